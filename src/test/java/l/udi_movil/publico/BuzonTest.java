/*
 * Tests the suggestion box: the case table with its subject spinner and state radio filters, the
 * detail screen opened from a row's Consultar cell, and the form that sends a new case. Rows and
 * the detail screen are read as the depth-first list of TextView texts under a view, so expected
 * strings follow layout order. Expected rows come from the data's sugerencias entry for the user,
 * reversed because the table shows the newest case first.
 */
package l.udi_movil.publico;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Publico.Buzon_Sugerencia.BuzonS_detalleSug_Fragment;
import l.udi_movil.fragment.Publico.Buzon_Sugerencia.BuzonS_principal_Fragment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BuzonTest extends Pantallas {

    /**
     * Opens the box from the drawer and waits until the table has at least its header row.
     */
    private static TableLayout abrirBuzon(Menu_Activity menu) {
        abrirCajon(menu, R.id.nav_buzon);
        assertTrue(actual(menu) instanceof BuzonS_principal_Fragment);
        final TableLayout tabla = (TableLayout) menu.findViewById(R.id.buzonS_principal_tableLayout);
        esperar(() -> tabla.getChildCount() > 0);
        return tabla;
    }

    /** The texts under v, in order. */
    private static List<String> celdas(View v, List<String> textos) {
        // The walk is pre-order: a TextView's own text comes before any text in its children, so a
        // row yields Consultar and then its three cells.
        if (v instanceof TextView) {
            textos.add(((TextView) v).getText().toString());
        }
        // The type check sits in the loop condition, so views that are not groups add nothing
        // beyond their own text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            celdas(((ViewGroup) v).getChildAt(i), textos);
        }
        return textos;
    }

    /** Each data row's cells: the Consultar link, then state, subject and description. */
    private static List<String> filas(TableLayout tabla) {
        List<String> filas = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < tabla.getChildCount(); i++) {
            filas.add(String.join(" | ", celdas(tabla.getChildAt(i), new ArrayList<String>())));
        }
        return filas;
    }

    /** The detail screen's texts: subject, sent date, state, description, then the answer's date, state, type, who and text. */
    private static List<String> detalle(Menu_Activity menu) {
        // Lets the pending fragment transaction finish before the screen shown is checked.
        idle();
        assertTrue(actual(menu) instanceof BuzonS_detalleSug_Fragment);
        return celdas(actual(menu).getView(), new ArrayList<String>());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void casosDelUsuarioConFiltrosYDetalle() {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        TableLayout tabla = abrirBuzon(menu);
        assertEquals(Arrays.asList("Consulta", "Estado", "Asunto", "Descripcion"), celdas(tabla.getChildAt(0), new ArrayList<String>()));
        // The user's cases, newest first.
        List<String> todos = new ArrayList<>();
        // The data lists the cases oldest first; the reverse below matches the table's
        // newest-first order.
        for (JsonElement e : datos().getAsJsonObject("sugerencias").getAsJsonArray("estudiante")) {
            JsonObject caso = e.getAsJsonObject();
            todos.add("Consultar | " + caso.get("DescripcionEstado").getAsString() + " | " + caso.get("AsuntoCaso").getAsString()
                    + " | " + caso.get("DescripcionCaso").getAsString());
        }
        Collections.reverse(todos);
        assertEquals(todos, filas(tabla));
        // The text is the dimension's size, scaled once for the screen's density.
        assertEquals(menu.getResources().getDimension(R.dimen.ContenidoXXPPequeno),
                ((TextView) ((ViewGroup) ((TableRow) tabla.getChildAt(1)).getChildAt(0)).getChildAt(0)).getTextSize(), 0.01f);

        // Subject and state filters combine.
        Spinner asunto = (Spinner) menu.findViewById(R.id.buzonS_principal_spinner);
        // Spinner position 2 keeps the two newest cases. The radio buttons below then narrow that
        // set by state.
        asunto.setSelection(2);
        idle();
        assertEquals(todos.subList(0, 2), filas(tabla));
        menu.findViewById(R.id.masistencia_a_rbsem_falta).performClick();
        // With the subject filter still set, the falta radio leaves only the newest case and lic
        // only the second.
        assertEquals(todos.subList(0, 1), filas(tabla));
        menu.findViewById(R.id.masistencia_a_rbsem_lic).performClick();
        assertEquals(todos.subList(1, 2), filas(tabla));
        menu.findViewById(R.id.masistencia_a_rbsem_asis).performClick();
        assertEquals(0, filas(tabla).size());
        asunto.setSelection(0);
        idle();
        // The asis radio stays checked when the subject goes back to position 0, which leaves only
        // the third case.
        assertEquals(todos.subList(2, 3), filas(tabla));
        menu.findViewById(R.id.masistencia_a_rbsem_total).performClick();
        // The total radio with subject position 0 shows every case again.
        assertEquals(todos, filas(tabla));

        // Consultar opens the case with its answer.
        ((TableRow) tabla.getChildAt(3)).getChildAt(0).performClick();
        // Detail order: subject, sent date, state and description, then the answer's date, state,
        // type, who answered and its text.
        List<String> caso = Arrays.asList("Sugerencia", "10/02/2025", "Atendido", "Ampliar el horario de la biblioteca.", "14/02/2025",
                "Cerrado", "Ampliación de horario", "Jefatura de biblioteca", "La biblioteca abrirá hasta las 21:00 desde marzo.");
        assertEquals(caso, detalle(menu));
        // Rebuilt by the system, the screen shows the same case.
        assertEquals(caso, detalle(recrear(menu)));
    }

    @Test
    public void elFormularioPideElAsuntoYElCasoEnviadoApareceEnLaLista() {
        // This user starts with exactly one case.
        Menu_Activity menu = abrirMenu("docente", "1234");
        final TableLayout tabla = abrirBuzon(menu);
        final List<String> antes = filas(tabla);
        assertEquals(1, antes.size());

        menu.findViewById(R.id.buzonS_principal_fab).performClick();
        Dialog formulario = ShadowDialog.getLatestDialog();
        // The form fills in today's date, formatted here the same way as dd/MM/yyyy.
        String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(hoy, texto(formulario.getWindow().getDecorView(), R.id.buzonS_envio_TFecha));
        String mensaje = "Falta agua en los baños del bloque B.";
        ((EditText) formulario.findViewById(R.id.buzonS_envio_etMensaje)).setText(mensaje);

        // Without Sugerencia or Reclamo nothing is sent.
        formulario.findViewById(R.id.buzonS_envio_btnEnviar).performClick();
        // Lets the snackbar be shown before its text is read.
        idle();
        assertEquals("Seleccione una opcion", texto(menu.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        assertTrue(formulario.isShowing());
        // The form stays open and no other dialog replaced it, so nothing was sent.
        assertSame(formulario, ShadowDialog.getLatestDialog());

        formulario.findViewById(R.id.buzonS_envio_RBReclamo).performClick();
        formulario.findViewById(R.id.buzonS_envio_btnEnviar).performClick();
        // Waits until the send has reported a result, which must be OK.
        esperar(() -> !mensaje().isEmpty());
        assertEquals("OK", mensaje());
        AlertDialog exito = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button closes the success dialog and also the form behind it.
        exito.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertFalse(formulario.isShowing());

        // The list reloads with the new case first; it has no answer yet.
        esperar(() -> tabla.getChildCount() == antes.size() + 2);
        // The table now holds the header, the old rows and the new one; the new case comes first,
        // Sin atender.
        assertEquals("Consultar | Sin atender | Reclamo | " + mensaje, filas(tabla).get(0));
        assertEquals(antes, filas(tabla).subList(1, antes.size() + 1));
        ((TableRow) tabla.getChildAt(1)).getChildAt(0).performClick();
        // A case with no answer shows five empty answer fields.
        assertEquals(Arrays.asList("Reclamo", hoy, "Sin atender", mensaje, "", "", "", "", ""), detalle(menu));
    }
}
