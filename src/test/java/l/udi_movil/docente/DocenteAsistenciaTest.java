/*
 * Drives the teacher's attendance screens against the replacement server: taking attendance for a
 * subject on a date, choosing the schedule slot of that date's weekday, saving and reloading
 * absences, the per-student report with its state and date filters, and an HTTP error while
 * loading slots. Each test signs in as the teacher and opens a subject through abrirMateria. The
 * private helpers at the end wait for the attendance table or the report to load, toggle and read
 * the absence checkboxes, and save while waiting for the confirmation toast. The slot radio
 * buttons are compared with a one-hot list built by elegido.
 */
package l.udi_movil.docente;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Docente.RegistroAsistencia.RegAsis_Mat_Fragment;
import l.udi_movil.fragment.Docente.ReporteAsistencia.ReAsis_Reporte_Mat_Fragment;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.retrofit.BaseUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DocenteAsistenciaTest extends DocenteApp {

    /**
     * The four students of Seminario de Titulación, in the order the attendance list shows them.
     */
    private static final List<String> SEMINARIO = Arrays.asList("Ana Belén Choque Rojas", "Diego Salazar Pinto", "Elena Torrico Arce", "Fabián Ortiz Cárdenas");

    @Test
    public void registroDeAsistenciaGuardaLasFaltasDeHoy() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        // Seminario de Titulación meets every day of the week.
        RecyclerView materias = abrirMateria(menu, "Registro de asistencia", 2);
        assertTrue(actual(menu) instanceof RegAsis_Mat_Fragment);
        RecyclerView alumnos = esperarAlumnos(menu);
        // The date defaults to today in LocalDate's ISO form, such as 2025-09-03.
        assertEquals(LocalDate.now().toString(), texto(menu, R.id.dregasis_lblFecha));
        assertEquals("Seminario de Titulación", texto(menu, R.id.dregasis_lblNombreMateria));
        assertEquals("A-101 Auditorio", texto(menu, R.id.dregasis_lblAula));
        assertEquals("505", texto(menu, R.id.dregasis_lblCodigo));
        RecyclerView horarios = (RecyclerView) menu.findViewById(R.id.recyclerview_dresasis_mat_horario);
        // Slots run Monday to Sunday, so index 2 is Wednesday and index 6 is Sunday.
        assertEquals("Miercoles. (19:00-20:30)", horarios(horarios).get(2).getText().toString());
        assertEquals("Domingo. (08:30-10:00)", horarios(horarios).get(6).getText().toString());
        // getValue() is 1 for Monday through 7 for Sunday, so minus one is the slot index; on a
        // Thursday it is 3, giving false, false, false, true, false, false, false.
        assertEquals(elegido(7, LocalDate.now().getDayOfWeek().getValue() - 1), marcados(horarios(horarios)));
        assertEquals(SEMINARIO, textos(alumnos, R.id.tv_card_estudiante_celda_nombre));
        assertEquals(Arrays.asList(false, false, false, false), marcadas(alumnos));

        // Marks Diego and Fabián absent and saves.
        marcar(alumnos, 1);
        marcar(alumnos, 3);
        registrar(menu);

        // Leaving and reopening the same subject reloads today's list from the server, which now
        // holds the two absences.
        menu.onBackPressed();
        idle();
        fila(materias, 2).findViewById(R.id.itreasis_principal_contenedor).performClick();
        alumnos = esperarAlumnos(menu);
        assertEquals(Arrays.asList(false, true, false, true), marcadas(alumnos));

        // Rebuilt by the system, the screen shows the same course.
        Menu_Activity rehecho = recrear(menu);
        esperarAlumnos(rehecho);
        assertEquals("Seminario de Titulación", texto(rehecho, R.id.dregasis_lblNombreMateria));
    }

    @Test
    public void seEligeElHorarioDelDiaDeLaFecha() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        // Programación I meets on Monday, Wednesday and Friday.
        abrirMateria(menu, "Registro de asistencia", 0);
        RecyclerView horarios = (RecyclerView) menu.findViewById(R.id.recyclerview_dresasis_mat_horario);
        // The idle() after the three slots arrive lets them be laid out before their view holders
        // are read.
        esperar(() -> horarios.getAdapter().getItemCount() == 3);
        idle();
        List<RadioButton> radios = horarios(horarios);
        List<String> textos = new ArrayList<>();
        for (RadioButton radio : radios) {
            textos.add(radio.getText().toString());
        }
        assertEquals(Arrays.asList("Lunes. (07:00-08:30)", "Miercoles. (07:00-08:30)", "Viernes. (08:30-10:00)"), textos);
        int hoy = LocalDate.now().getDayOfWeek().getValue();
        // Maps today's ISO weekday to a slot: Monday 1 gives 0, Wednesday 3 gives 1, Friday 5
        // gives 2, and any other day gives -1. For -1 no radio is checked and the table stays
        // hidden.
        int horario = hoy == 1 ? 0 : hoy == 3 ? 1 : hoy == 5 ? 2 : -1;
        // Students load only when a slot matches the day.
        if (horario >= 0) {
            esperarAlumnos(menu);
        }
        assertEquals(elegido(3, horario), marcados(radios));
        assertEquals(horario >= 0 ? View.VISIBLE : View.GONE, menu.findViewById(R.id.ll_regasis_tabla).getVisibility());

        View fecha = menu.findViewById(R.id.dregasis_lblFecha);
        // elegirFecha takes months 1-12, so this is 3 September 2025, a Wednesday, which selects
        // slot 1 and loads that day's list.
        elegirFecha(fecha, 2025, 9, 3);
        RecyclerView alumnos = esperarAlumnos(menu);
        assertEquals("2025-09-03", texto(menu, R.id.dregasis_lblFecha));
        assertEquals(elegido(3, 1), marcados(radios));
        // That Wednesday Bruno and Diego were absent and Carla on leave.
        assertEquals(Arrays.asList(false, true, false, true), marcadas(alumnos));

        // 2 September 2025 is a Tuesday, which has no slot.
        elegirFecha(fecha, 2025, 9, 2);
        assertEquals(elegido(3, -1), marcados(radios));
        assertEquals(View.GONE, menu.findViewById(R.id.ll_regasis_tabla).getVisibility());
    }

    @Test
    @Config(qualifiers = "es-w640dp-h360dp-land")
    public void enUnTelefonoApaisadoSeEligeElHorarioQueNoSeVe() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        // Seminario de Titulación has seven slots; Sunday's is the last.
        abrirMateria(menu, "Registro de asistencia", 2);
        RecyclerView horarios = (RecyclerView) menu.findViewById(R.id.recyclerview_dresasis_mat_horario);
        esperar(() -> horarios.getAdapter().getItemCount() == 7);
        // At landscape height fewer than seven slot rows are laid out, so Sunday's is off screen.
        assertTrue(horarios.getChildCount() < 7);
        // 7 September 2025 is a Sunday, slot 6. The checks go through fila for all seven positions
        // instead of horarios(), whose view holders exist only for rows that are laid out.
        elegirFecha(menu.findViewById(R.id.dregasis_lblFecha), 2025, 9, 7);
        esperarAlumnos(menu);
        List<Boolean> marcados = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            marcados.add(((RadioButton) fila(horarios, i)).isChecked());
        }
        assertEquals(elegido(7, 6), marcados);
    }

    @Test
    public void alGuardarSeEnvianTodasLasFaltasMarcadas() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirMateria(menu, "Registro de asistencia", 2);
        esperarAlumnos(menu);
        View fecha = menu.findViewById(R.id.dregasis_lblFecha);
        elegirFecha(fecha, 2025, 9, 1);
        RecyclerView alumnos = esperarAlumnos(menu);
        // On Monday 1 September Diego was absent (stored) and Elena on leave.
        assertEquals(Arrays.asList(false, true, false, false), marcadas(alumnos));

        // Marking Ana and saving keeps Diego's stored absence beside hers, so a save sends every
        // checked box and not only the changes.
        marcar(alumnos, 0);
        registrar(menu);
        elegirFecha(fecha, 2025, 9, 1);
        alumnos = esperarAlumnos(menu);
        assertEquals(Arrays.asList(true, true, false, false), marcadas(alumnos));

        // Unchecking Diego and saving removes his stored absence; picking the same date again
        // reloads the list from the server.
        marcar(alumnos, 1);
        registrar(menu);
        elegirFecha(fecha, 2025, 9, 1);
        alumnos = esperarAlumnos(menu);
        assertEquals(Arrays.asList(true, false, false, false), marcadas(alumnos));

        // With Ana also unchecked, nothing is left stored for that day.
        marcar(alumnos, 0);
        registrar(menu);
        elegirFecha(fecha, 2025, 9, 1);
        alumnos = esperarAlumnos(menu);
        assertEquals(Arrays.asList(false, false, false, false), marcadas(alumnos));
    }

    @Test
    public void reporteDeAsistenciaMuestraLasFechasDeCadaEstudiante() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirMateria(menu, "Reporte de asistencia", 0);
        assertTrue(actual(menu) instanceof ReAsis_Reporte_Mat_Fragment);
        RecyclerView alumnos = esperarReporte(menu);
        // The rows are on screen once the answer is in, before anything else lays the list out again.
        assertEquals(4, alumnos.getChildCount());
        assertEquals(Arrays.asList("Ana Belén Choque Rojas", "Bruno Mamani Vargas", "Carla Gutiérrez Flores", "Diego Salazar Pinto"),
                textos(alumnos, R.id.tv_card_estudiante_celda_nombre));
        // The number column counts rows from 1.
        assertEquals(Arrays.asList("1", "2", "3", "4"), textos(alumnos, R.id.tv_card_estudiante_celda_numero));

        // The second row's view button opens a dialog with Bruno's dates.
        fila(alumnos, 1).findViewById(R.id.tv_card_estudiante_celda_ver).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        idle();
        assertEquals("Bruno Mamani Vargas", texto(dialogo.getWindow().getDecorView(), R.id.drepasis_lblNombreEstudiante));
        assertEquals("Programación I", texto(dialogo.getWindow().getDecorView(), R.id.drepasis_lblNombreMateria));
        RecyclerView fechas = (RecyclerView) dialogo.findViewById(R.id.rv_fecha);
        assertEquals(Arrays.asList("01 sep", "03 sep", "05 sep", "08 sep"), textos(fechas, R.id.item_masisa_fecha));
        // An F date is drawn with the falta colour; the first row, 01 sep, is an F.
        assertEquals(Arrays.asList("F", "F", "A", "A"), textos(fechas, R.id.item_masisa_obs));
        assertEquals(menu.getResources().getColor(R.color.falta),
                ((ColorDrawable) fila(fechas, 0).findViewById(R.id.item_masisa_fecha).getBackground()).getColor());
        // The dialog's button closes it.
        dialogo.findViewById(R.id.btn_regisasis).performClick();
        assertFalse(dialogo.isShowing());

        // Rebuilt by the system, the report shows the same course.
        Menu_Activity rehecho = recrear(menu);
        esperarRespuestas();
        assertEquals("Programación I", texto(rehecho, R.id.drepasis_lblNombreMateria));
    }

    @Test
    public void elReporteAgrupaPorEstudianteYFiltraPorEstadoYFecha() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        RecyclerView materias = abrirMateria(menu, "Reporte de asistencia", 0);
        // Four dates of four students come as sixteen rows: one per student remains, with all their dates.
        RecyclerView alumnos = esperarReporte(menu);
        // Four rows remain after grouping, and the table header is shown.
        assertEquals(4, alumnos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_repasis_cabecera_tabla).getVisibility());

        fila(alumnos, 0).findViewById(R.id.tv_card_estudiante_celda_ver).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        idle();
        RecyclerView fechas = (RecyclerView) dialogo.findViewById(R.id.rv_fecha);
        assertEquals(Arrays.asList("A", "A", "L", "A"), textos(fechas, R.id.item_masisa_obs));
        Spinner filtro = (Spinner) dialogo.findViewById(R.id.sp_destudiante_reporte_filtro);
        // On Ana's dates A, A, L, A: position 3 keeps only the L date, 2 keeps the three A dates,
        // 4 keeps none of hers, and 1 brings back all four.
        filtrar(filtro, 3, fechas, Arrays.asList("05 sep"));
        filtrar(filtro, 2, fechas, Arrays.asList("01 sep", "03 sep", "08 sep"));
        filtrar(filtro, 4, fechas, Arrays.<String>asList());
        filtrar(filtro, 1, fechas, Arrays.asList("01 sep", "03 sep", "05 sep", "08 sep"));
        // Picking a date in the dialog narrows the list to that day and writes the date, in ISO
        // form, into drepasis_lblSigla.
        elegirFecha(dialogo.findViewById(R.id.iv_destudiante), 2025, 9, 3);
        esperar(() -> fechas.getAdapter().getItemCount() == 1);
        assertEquals("2025-09-03", texto(dialogo.getWindow().getDecorView(), R.id.drepasis_lblSigla));
        assertEquals(Arrays.asList("03 sep"), textos(fechas, R.id.item_masisa_fecha));
        dialogo.dismiss();

        // Base de Datos I has no attendance taken yet: neither the header nor the table shows.
        menu.onBackPressed();
        idle();
        fila(materias, 1).findViewById(R.id.itreasis_principal_contenedor).performClick();
        idle();
        // With no attendance taken, both the table and its header are GONE.
        esperar(() -> menu.findViewById(R.id.ll_repasis_tabla).getVisibility() == View.GONE);
        assertEquals(View.GONE, menu.findViewById(R.id.ll_repasis_cabecera_tabla).getVisibility());
    }

    @Test
    public void unErrorDelServidorConLosHorariosSeMuestra() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        // The subject's slots come back with an HTTP error: the error screen tells it.
        abrirOpcion(menu, "Registro de asistencia");
        RecyclerView materias = (RecyclerView) menu.findViewById(R.id.recyclerview_docmateriap);
        esperar(() -> materias.getAdapter().getItemCount() > 0);
        // The base URL is redirected only after the subject list has loaded, so the slots request
        // fails rather than the list. The error screen then shows Not Found, and no dialog is left
        // showing.
        BaseUrl.setBaseUrl(server.wcfUrl() + "fuera/");
        fila(materias, 0).findViewById(R.id.itreasis_principal_contenedor).performClick();
        esperar(() -> actual(menu) instanceof Error_404_Fragment);
        assertEquals("Not Found", texto(menu, R.id.error_frag_txt));
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    /**
     * Selects a filter position, waits for the list to reach the expected size, then compares the
     * dates, so a filter with the right count but the wrong dates still fails.
     */
    private static void filtrar(Spinner filtro, int posicion, RecyclerView fechas, List<String> esperadas) {
        filtro.setSelection(posicion);
        esperar(() -> fechas.getAdapter().getItemCount() == esperadas.size());
        assertEquals(esperadas, textos(fechas, R.id.item_masisa_fecha));
    }

    /**
     * The table turning VISIBLE marks that the students for a matching slot have loaded. When no
     * slot matches it stays GONE, so the tests call this only after a matching date.
     */
    private static RecyclerView esperarAlumnos(Menu_Activity menu) {
        esperar(() -> menu.findViewById(R.id.ll_regasis_tabla).getVisibility() == View.VISIBLE);
        return (RecyclerView) menu.findViewById(R.id.recyclerview_dresasis_mat);
    }

    /**
     * Waits for at least one student, then calls idle() so the rows are laid out before children
     * or cells are read.
     */
    private static RecyclerView esperarReporte(Menu_Activity menu) {
        RecyclerView alumnos = (RecyclerView) menu.findViewById(R.id.recyclerview_drepasis_mat);
        esperar(() -> alumnos.getAdapter().getItemCount() > 0);
        idle();
        return alumnos;
    }

    /**
     * Clicking the absence checkbox toggles it, so marking the same row twice undoes the mark.
     */
    private static void marcar(RecyclerView alumnos, int posicion) {
        fila(alumnos, posicion).findViewById(R.id.cb_card_estudiante_celda_falta).performClick();
    }

    /**
     * One value per student position, in list order.
     */
    private static List<Boolean> marcadas(RecyclerView alumnos) {
        List<Boolean> marcadas = new ArrayList<>();
        for (int i = 0; i < alumnos.getAdapter().getItemCount(); i++) {
            marcadas.add(((CheckBox) fila(alumnos, i).findViewById(R.id.cb_card_estudiante_celda_falta)).isChecked());
        }
        return marcadas;
    }

    private static void registrar(Menu_Activity menu) {
        // Toasts are reset first so that a toast from an earlier save cannot satisfy the wait for
        // this one.
        ShadowToast.reset();
        menu.findViewById(R.id.btn_regisasis).performClick();
        esperar(() -> "Asistencia registrada".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The slot cards as laid out, without scrolling (the adapter finds them by bind order). */
    private static List<RadioButton> horarios(RecyclerView horarios) {
        // Every position must already have a view holder or the cast meets null, so this suits
        // only lists that are fully laid out.
        List<RadioButton> radios = new ArrayList<>();
        for (int i = 0; i < horarios.getAdapter().getItemCount(); i++) {
            radios.add((RadioButton) horarios.findViewHolderForAdapterPosition(i).itemView);
        }
        return radios;
    }

    private static List<Boolean> marcados(List<RadioButton> radios) {
        List<Boolean> marcados = new ArrayList<>();
        for (RadioButton radio : radios) {
            marcados.add(radio.isChecked());
        }
        return marcados;
    }

    /**
     * Builds a one-hot list of the given size: elegido(3, 1) is false, true, false; -1 or any
     * position outside the size gives all false.
     */
    private static List<Boolean> elegido(int horarios, int posicion) {
        List<Boolean> elegido = new ArrayList<>();
        for (int i = 0; i < horarios; i++) {
            elegido.add(i == posicion);
        }
        return elegido;
    }
}
