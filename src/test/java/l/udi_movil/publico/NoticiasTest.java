/*
 * Robolectric tests of the news screen, driven through the main menu activity and checked against
 * the public data file that datos reads. The guest test compares titles and dates with the file,
 * expands a row, shares it, filters with the toolbar search and then goes home through the drawer.
 * The logged-in test toggles favourites with the heart button, reopens the screen to see what the
 * server stored, and checks that a guest's tap is refused. Both tests tell a row's heart by the
 * drawable resource its background was created from.
 */
package l.udi_movil.publico;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.ro.FEventos;
import l.udi_movil.fragment.ro.FNoticias;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticiasTest extends Pantallas {

    /**
     * Opens the home grid's Noticias entry through abrir, asserts that the section shown is
     * FNoticias, and returns its list once the adapter is set.
     */
    private static RecyclerView abrirNoticias(Menu_Activity menu) {
        return abrir(menu, "Noticias", FNoticias.class, R.id.rv_noticia);
    }

    private static int corazon(View fila) {
        // Robolectric's shadow reports the resource id the like button's background came from, so
        // ic_como and ic_corazon can be compared as ints.
        return shadowOf(fila.findViewById(R.id.item_noticias_like).getBackground()).getCreatedFromResId();
    }

    @Test
    public void invitadoLeeBuscaYComparteLasNoticias() {
        Menu_Activity menu = abrirMenu(null, null);
        RecyclerView rv = abrirNoticias(menu);
        // Expected values are taken in file order, so the rows must appear in the same order as
        // the items in the data file.
        JsonArray noticias = datos().getAsJsonArray("noticias");
        assertEquals(campo(noticias, "Titulo"), textos(rv, R.id.item_noticias_titulo));
        assertEquals(campo(noticias, "Fecha"), textos(rv, R.id.item_noticias_fecha));
        // With no session, the first item shows the empty heart ic_como.
        assertEquals(R.drawable.ic_como, corazon(fila(rv, 0)));

        // Leer más shows the body, as text without its tags.
        View fila = fila(rv, 1);
        // The expected body is the second item's HTML turned into plain text by Html.fromHtml,
        // which is how the detail view renders it.
        String cuerpo = Html.fromHtml(campo(noticias, "ContenidoHTML").get(1)).toString();
        assertEquals(View.GONE, fila.findViewById(R.id.item_noticias_ll_detalle).getVisibility());
        fila.findViewById(R.id.item_noticias_leermas).performClick();
        assertEquals(View.VISIBLE, fila.findViewById(R.id.item_noticias_ll_detalle).getVisibility());
        assertEquals("Leer Menos", texto(fila, R.id.item_noticias_leermas));
        assertEquals(cuerpo, texto(fila, R.id.item_noticias_detalle));

        // Share: the row's picture, and its title and body.
        fila.findViewById(R.id.item_noticias_compartir).performClick();
        // The shared text is the row's title, a newline and the plain body; the title is written
        // out here, so it must match item 1 in the data file.
        compartioImagen(menu, "Feria de emprendimiento\n" + cuerpo);

        // Search: title, body or date; an empty query brings every item back.
        buscar(menu, rv, "FERIA", 1);
        assertEquals(Arrays.asList("Feria de emprendimiento"), textos(rv, R.id.item_noticias_titulo));
        // The open item stays open through a search.
        assertEquals("Leer Menos", texto(fila(rv, 0), R.id.item_noticias_leermas));
        assertEquals(View.VISIBLE, fila(rv, 0).findViewById(R.id.item_noticias_ll_detalle).getVisibility());
        buscar(menu, rv, "inscripciones", 1);
        assertEquals(Arrays.asList("Torneo interno de ajedrez"), textos(rv, R.id.item_noticias_titulo));
        // A date fragment matches three items, and the empty query at the end brings back the same
        // three.
        buscar(menu, rv, "/03/2025", 3);
        buscar(menu, rv, "ninguna", 0);
        buscar(menu, rv, "", 3);

        // The drawer closes the search box before going home, so the grid opens sections again.
        buscar(menu, rv, "feria", 1);
        // The query is still active when the drawer goes home; if the search box stayed open, the
        // Eventos entry would not open its section and the toolbar title check would fail.
        abrirCajon(menu, R.id.nav_inicio);
        abrir(menu, "Eventos", FEventos.class, R.id.rv_eventos);
        assertEquals("eventos", texto(menu, R.id.tooltar_titulo));
    }

    @Test
    public void elCorazonGuardaElFavoritoDeQuienInicioSesion() {
        // Logs in with credentials so that favourites belong to a user.
        Menu_Activity menu = abrirMenu("administrativo", "adm2024");
        RecyclerView rv = abrirNoticias(menu);
        // The data marks news 2 as this user's favourite.
        assertEquals(R.drawable.ic_como, corazon(fila(rv, 0)));
        assertEquals(R.drawable.ic_corazon, corazon(fila(rv, 1)));
        // Rows are held in final locals so the lambdas can read them, and esperar polls because
        // the heart changes only after the answer to the tap arrives.
        final View primera = fila(rv, 0);
        primera.findViewById(R.id.item_noticias_like).performClick();
        esperar(() -> corazon(primera) == R.drawable.ic_corazon);
        final View segunda = fila(rv, 1);
        segunda.findViewById(R.id.item_noticias_like).performClick();
        esperar(() -> corazon(segunda) == R.drawable.ic_como);

        // The next load shows what the server kept.
        menu.onBackPressed();
        idle();
        rv = abrirNoticias(menu);
        // After the reload, item 0 is now a favourite and item 1 is not, which matches the two
        // taps; item 2 was never touched.
        assertEquals(R.drawable.ic_corazon, corazon(fila(rv, 0)));
        assertEquals(R.drawable.ic_como, corazon(fila(rv, 1)));
        assertEquals(R.drawable.ic_como, corazon(fila(rv, 2)));

        // A guest has no user to keep favourites for: the server refuses and the heart stays.
        preferencias().removePreferences();
        final View fila = fila(abrirNoticias(abrirMenu(null, null)), 0);
        assertEquals(R.drawable.ic_como, corazon(fila));
        fila.findViewById(R.id.item_noticias_like).performClick();
        // The refusal shows up as a toast, and the heart stays on ic_como.
        esperar(() -> "ocurrio un error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_como, corazon(fila));
    }
}
