/*
 * Checks the student timetable screen under Robolectric. After logging in and opening Mis
 * horarios, it reads the table cell by cell to see which slot and day each class fills. It then
 * opens one cell's detail dialog, picks a new colour and checks that the colour is stored under
 * the sigla and applied to every cell of that sigla. A second test checks which HorasHorario rows
 * a class's start and end times select, by calling HorarioJSON.estaEnelRango directly.
 */
package l.udi_movil.estudiante;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.Mis_Horarios.MHorario_Fragment;
import l.udi_movil.json.Estudiantes.HorarioJSON;
import l.udi_movil.utils.Preferencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MisHorariosTest extends PantallaEstudiante {

    /** The cell of this slot (0 = the first hour) and day (0 = Monday). */
    private static LinearLayout celda(TableLayout tabla, int hora, int dia) {
        // Row 0 and column 0 are headers, hence the +1 on both: hora 10, dia 1 reads row 11, child
        // 2. From the reads below, each cell holds the room at child 0, the sigla at child 1 and
        // the group at child 2.
        return (LinearLayout) ((TableRow) tabla.getChildAt(hora + 1)).getChildAt(dia + 1);
    }

    private static String sigla(LinearLayout celda) {
        // An empty text here marks a free slot, which is how the walk below tells filled cells
        // from empty ones.
        return ((TextView) celda.getChildAt(1)).getText().toString();
    }

    private static int fondo(View v) {
        // The cast holds only while cells and the swatch carry a plain ColorDrawable background.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void horarioDeLaSemanaConDetalleYColor() {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        abrirOpcion(menu, "Mis horarios");
        View pantalla = esperarPantalla(menu, MHorario_Fragment.class).getView();
        TableLayout tabla = (TableLayout) pantalla.findViewById(R.id.mhorario_table);
        // 22 rows are the header plus the 21 slots the loop walks, so the table is complete before
        // it is read.
        esperar(() -> tabla.getChildCount() == 22);

        // Every filled cell as "slot/day sigla": each class fills the slots of its hours on its day.
        List<String> llenas = new ArrayList<>();
        for (int hora = 0; hora < 21; hora++) {
            for (int dia = 0; dia < 7; dia++) {
                if (!sigla(celda(tabla, hora, dia)).isEmpty()) {
                    llenas.add(hora + "/" + dia + " " + sigla(celda(tabla, hora, dia)));
                }
            }
        }
        // The order follows the loops, slot first and then day. A two-slot class appears once per
        // slot, as SIS-311 does at slots 0 and 1 on days 0 and 2.
        assertEquals(Arrays.asList("0/0 SIS-311", "0/2 SIS-311", "0/4 SIS-312", "1/0 SIS-311", "1/2 SIS-311",
                "2/5 ADM-101", "3/3 MAT-207", "3/5 ADM-101", "4/3 MAT-207", "10/1 SIS-312", "11/1 SIS-312"), llenas);
        LinearLayout viernes = celda(tabla, 0, 4);
        assertEquals("A-12", ((TextView) viernes.getChildAt(0)).getText().toString());
        assertEquals("B", ((TextView) viernes.getChildAt(2)).getText().toString());
        // SIS-312 fills slot 10 on day 1 and slot 0 on day 4, and both cells share one colour, so
        // colour goes with the sigla, not the cell.
        assertEquals(fondo(celda(tabla, 10, 1)), fondo(viernes));
        // The text is the dimension's size, scaled once for the screen's density.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.ContenidoXXPPequeno),
                ((TextView) viernes.getChildAt(1)).getTextSize(), 0.01f);

        viernes.performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // The subject name sits in the view with id buzonS_envio_TFecha; the room line adds the
        // block to the cell's room.
        assertEquals(Arrays.asList("Estructura de Datos", "Viernes", "07:00 - 07:45", "A-12 Bloque A", "Ing. Marcelo Rojas Paz"),
                Arrays.asList(texto(dialogo.getWindow().getDecorView(), R.id.buzonS_envio_TFecha),
                        texto(dialogo.getWindow().getDecorView(), R.id.mhorario_detalle_dia),
                        texto(dialogo.getWindow().getDecorView(), R.id.mhorario_detalle_hora),
                        texto(dialogo.getWindow().getDecorView(), R.id.mhorario_detalle_lab),
                        texto(dialogo.getWindow().getDecorView(), R.id.mhorario_detalle_docente)));
        assertEquals(fondo(viernes), fondo(dialogo.findViewById(R.id.mhorario_detalle_color)));

        // A new colour from the picker: stored under the sigla, shown in the swatch and on all its cells.
        dialogo.findViewById(R.id.mhorario_detalle_btnColor).performClick();
        // Lets the picker's list lay out so that its rows have view holders for tocar.
        avanzar(50);
        int[] colores = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.initial_colors);
        // Unlike both siglas' colours, which the table may have picked at random.
        int nuevo = 0;
        // Takes the first palette entry that differs from both SIS-312's colour and SIS-311's
        // colour (cell 0/0). If entries 0 and 1 matched those colours, nuevo would end at 2. This
        // lets the checks below prove both a change and that SIS-311 was left alone.
        while (colores[nuevo] == fondo(viernes) || colores[nuevo] == fondo(celda(tabla, 0, 0))) {
            nuevo++;
        }
        tocar((RecyclerView) dialogo.findViewById(R.id.mhorario_detalle_recyclerview), nuevo, R.id.contenedor_imagencolor);
        // The choice is kept in the PrefsLogin preferences, keyed by the sigla.
        assertEquals(colores[nuevo], Preferencias.getColor(
                RuntimeEnvironment.getApplication().getSharedPreferences("PrefsLogin", 0), "SIS-312"));
        assertEquals(colores[nuevo], fondo(dialogo.findViewById(R.id.mhorario_detalle_color)));
        assertEquals(colores[nuevo], fondo(viernes));
        // The other SIS-312 cell is recoloured too, not just the one tapped.
        assertEquals(colores[nuevo], fondo(celda(tabla, 11, 1)));
        assertFalse(colores[nuevo] == fondo(celda(tabla, 0, 0)));
        // This button closes the detail dialog.
        dialogo.findViewById(R.id.buzonS_envio_btnEnviar).performClick();
        assertFalse(dialogo.isShowing());
    }

    /** The timetable's slots (HorasHorario) that a class from inicio to fin is shown in. */
    private static List<String> filasDe(String inicio, String fin) {
        // Only the times are set. Each HorasHorario row is read as "HH:mm - HH:mm": split on
        // spaces, tokens 0 and 2 are its bounds. The rows estaEnelRango accepts are kept in
        // resource order.
        HorarioJSON clase = new HorarioJSON();
        clase.setHoraInicio(inicio);
        clase.setHoraFin(fin);
        List<String> filas = new ArrayList<>();
        for (String fila : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.HorasHorario)) {
            String[] horas = fila.split(" ");
            if (clase.estaEnelRango(horas[0], horas[2])) {
                filas.add(fila);
            }
        }
        return filas;
    }

    @Test
    public void unaClaseOcupaCadaFilaQueTocanSusHoras() {
        // Start and end are given on a 12-hour clock while the rows use 24 hours, so 02:30 PM to
        // 04:00 PM selects 14:30 - 15:15 and 15:15 - 16:00.
        assertEquals(Arrays.asList("07:00 - 07:45"), filasDe("07:00 AM", "07:45 AM"));
        assertEquals(Arrays.asList("14:30 - 15:15", "15:15 - 16:00"), filasDe("02:30 PM", "04:00 PM"));
        assertEquals(Arrays.asList("09:15 - 10:00"), filasDe("09:15 AM", "10:00 AM"));
        // 06:30 PM starts inside the 18:15 - 19:00 slot, so that slot counts as well and three
        // rows result.
        assertEquals(Arrays.asList("18:15 - 19:00", "19:00 - 19:45", "19:45 - 20:30"), filasDe("06:30 PM", "08:00 PM"));
        // A class shorter than its slot.
        assertEquals(Arrays.asList("07:00 - 07:45"), filasDe("07:10 AM", "07:40 AM"));
    }
}
