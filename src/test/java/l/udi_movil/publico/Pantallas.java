package l.udi_movil.publico;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import l.udi_movil.AppTest;
import l.udi_movil.Menu_Activity;
import l.udi_movil.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the public area's tests share: its data file, the lists' rows, the toolbar's menu and the share sheet. */
abstract class Pantallas extends AppTest {

    /** stubs/udi-data-publico.json as first read (the server's writes live in the server). */
    static JsonObject datos() {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/udi-data-publico.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** This field of each item. */
    static List<String> campo(JsonArray items, String clave) {
        List<String> valores = new ArrayList<>();
        items.forEach(e -> valores.add(e.getAsJsonObject().get(clave).getAsString()));
        return valores;
    }

    /** A grouped list as the screen shows it: each group's heading, then that field of its items. */
    static List<String> agrupadas(String clave, String cabecera, String items, String campo) {
        List<String> filas = new ArrayList<>();
        for (JsonElement g : datos().getAsJsonArray(clave)) {
            filas.add(g.getAsJsonObject().get(cabecera).getAsString());
            filas.addAll(campo(g.getAsJsonObject().getAsJsonArray(items), campo));
        }
        return filas;
    }

    /** The section's list once its answer has arrived. */
    static RecyclerView lista(Menu_Activity menu, int id) {
        final RecyclerView rv = (RecyclerView) menu.findViewById(id);
        esperar(() -> rv.getAdapter() != null);
        return rv;
    }

    /** Opens the home grid's entry, which shows this section, and returns its list once loaded. */
    static RecyclerView abrir(Menu_Activity menu, String opcion, Class<?> seccion, int lista) {
        abrirOpcion(menu, opcion);
        assertTrue(seccion.isInstance(actual(menu)));
        return lista(menu, lista);
    }

    /** The first view under v, depth first, that matches. */
    static View vista(View v, Predicate<View> condicion) {
        if (condicion.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hallada = vista(((ViewGroup) v).getChildAt(i), condicion);
            if (hallada != null) {
                return hallada;
            }
        }
        return null;
    }

    /** Taps the toolbar's menu item. */
    static MenuItem accionMenu(Menu_Activity menu, int id) {
        idle();
        Menu opciones = ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu();
        assertTrue(opciones.performIdentifierAction(id, 0));
        idle();
        return opciones.findItem(id);
    }

    /** Opens the search box and types the text; then waits until the list holds that many rows. */
    static void buscar(Menu_Activity menu, final RecyclerView rv, String texto, final int filas) {
        ((SearchView) accionMenu(menu, R.id.search).getActionView()).setQuery(texto, false);
        esperar(() -> rv.getAdapter().getItemCount() == filas);
    }

    /** The intent the last share offered through the chooser, once the app has offered it. */
    static Intent compartido(Menu_Activity menu, String tituloChooser) {
        esperar(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(tituloChooser, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The last share offered the row's picture, as a PNG, with this text. */
    static void compartioImagen(Menu_Activity menu, String texto) {
        Intent envio = compartido(menu, "Compartir imagen via:");
        assertEquals("image/png", envio.getType());
        assertEquals(texto, envio.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
