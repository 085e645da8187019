/*
 * Robolectric test of the student library search. It logs in, opens the screen and drives the
 * search box and button through an empty query, matching and non-matching queries, one book's
 * detail dialog, and a request that cannot connect. Each query is typed with setQuery(…, false),
 * so the box itself does not submit it and only the button click searches. Rows are compared
 * through filas with the ids in LIBRO.
 */
package l.udi_movil.estudiante;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.Biblioteca_Virtual.Biblioteca_principal_Fragment;
import l.udi_movil.retrofit.BaseUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BibliotecaTest extends PantallaEstudiante {

    /**
     * Title, author and state, the order in which filas joins a row's texts with " | ".
     */
    private static final int[] LIBRO = {R.id.biblioteca_principal_titulolibro, R.id.biblioteca_principal_autor,
            R.id.biblioteca_principal_estado};

    @Test
    public void buscarLibrosYVerElDetalle() throws Exception {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        abrirOpcion(menu, "Biblioteca virtual");
        View pantalla = esperarPantalla(menu, Biblioteca_principal_Fragment.class).getView();
        SearchView buscar = (SearchView) pantalla.findViewById(R.id.bibliotecap_searchview);
        RecyclerView libros = (RecyclerView) pantalla.findViewById(R.id.recyclerview_biblioteca_principal);
        View botonBuscar = pantalla.findViewById(R.id.bilioteca_btnBuscar);

        // The search is clicked with an empty query; the alert is dismissed so that the next
        // getLatestDialog returns the detail dialog and not this one.
        botonBuscar.performClick();
        Dialog alerta = ShadowDialog.getLatestDialog();
        assertEquals("Debe llenar el campo de búsqueda", texto(alerta.getWindow().getDecorView(), android.R.id.message));
        alerta.dismiss();

        // Title or author, whatever the case and accents.
        buscar.setQuery("DATOS", false);
        botonBuscar.performClick();
        esperar(() -> libros.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Fundamentos de Bases de Datos | Ana Lucía Prado | Disponible",
                "Bases de Datos Relacionales | Tomás Herrera Vidal | Prestado",
                "Estructuras de Datos en Java | Ana Lucía Prado | Disponible"), filas(libros, LIBRO));
        assertEquals(View.VISIBLE, libros.getVisibility());

        // Row 1 is the second result, so the detail must show "Bases de Datos Relacionales"; the
        // button with id buzonS_envio_btnEnviar closes the dialog.
        tocar(libros, 1, R.id.biblioteca_contenedorlibro);
        Dialog detalle = ShadowDialog.getLatestDialog();
        assertTrue(detalle.isShowing());
        assertEquals("Bases de Datos Relacionales", texto(detalle.getWindow().getDecorView(), R.id.biblioteca_detallelibro_titulolibro));
        assertEquals("Tomás Herrera Vidal", texto(detalle.getWindow().getDecorView(), R.id.biblioteca_detallelibro_autor));
        detalle.findViewById(R.id.buzonS_envio_btnEnviar).performClick();
        assertFalse(detalle.isShowing());

        buscar.setQuery("calculo", false);
        botonBuscar.performClick();
        esperar(() -> libros.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Cálculo Diferencial e Integral | Miguel Ángel Torrez | Disponible"), filas(libros, LIBRO));

        buscar.setQuery("astronomía", false);
        botonBuscar.performClick();
        esperar(() -> libros.getAdapter().getItemCount() == 0);
        // With zero results the list is set to GONE, and the search-message panel shows in its
        // place.
        assertEquals(View.GONE, libros.getVisibility());
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.biblioteca_MenBusqueda).getVisibility());
        assertEquals("La búsqueda no generó ningún resultado.", texto(pantalla, R.id.biblioteca_Mensaje));

        // A search that cannot reach the server shows the error panel; the next one that works hides it.
        try (ServerSocket libre = new ServerSocket(0)) {
            BaseUrl.setBaseUrl("http://localhost:" + libre.getLocalPort() + "/");
        }
        botonBuscar.performClick();
        View error = pantalla.findViewById(R.id.biblioteca_MenError);
        esperar(() -> error.getVisibility() == View.VISIBLE);
        // The base URL is set back to server.wcfUrl() before the next search; a successful search
        // must hide the error panel and show the list again.
        BaseUrl.setBaseUrl(server.wcfUrl());
        buscar.setQuery("calculo", false);
        botonBuscar.performClick();
        esperar(() -> libros.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, libros.getVisibility());
    }
}
