/*
 * Robolectric tests of the student attendance screens and of the JSON classes behind them. The
 * first test walks from the plan list to the per-term subject list, filters that list by term and
 * by name, then opens one subject and checks its semester, month and week panels, their counts and
 * the pie chart, and ends with a failed request. The second test feeds Gson-parsed records
 * straight to ListaAsistenciaJSON and DetalleAsistenciaJSON to pin down their filters without any
 * screen. The helpers barras, tajadas and conteos read progress bars, chart slices and count
 * labels into lists.
 */
package l.udi_movil.estudiante;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.Mis_Asistencias.MAsistencia_asistencia;
import l.udi_movil.fragment.Estudiante.Mis_Asistencias.MAsistencia_principal_Fragment;
import l.udi_movil.fragment.Estudiante.Mis_Notas.Carerra_Fragment;
import l.udi_movil.json.Estudiantes.AsisteciaJSON;
import l.udi_movil.retrofit.BaseUrl;
import l.udi_movil.json.Estudiantes.DetalleAsistenciaJSON;
import l.udi_movil.json.Estudiantes.ListaAsistenciaJSON;
import l.udi_movil.utils.classes.DetAsistencia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MisAsistenciasTest extends PantallaEstudiante {

    /**
     * Name, attendance share and absence share of a subject row, the fields that filas joins.
     */
    private static final int[] MATERIA = {R.id.item_masisp_nombre, R.id.item_masisp_progasispor, R.id.item_masisp_progfalpor};

    /** The progress of each row's bar, as "progress/max". */
    private static List<String> barras(RecyclerView lista) {
        List<String> barras = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so each row is read even if
            // the RecyclerView has not laid it out; view type 0 is used for every row.
            RecyclerView.ViewHolder holder = lista.getAdapter().createViewHolder(lista, 0);
            lista.getAdapter().bindViewHolder(holder, i);
            ProgressBar barra = (ProgressBar) holder.itemView.findViewById(R.id.item_masis_progressBar);
            barras.add(barra.getProgress() + "/" + barra.getMax());
        }
        return barras;
    }

    /** The chart's slices. */
    private static List<Float> tajadas(View pantalla) {
        PieDataSet datos = ((PieChart) pantalla.findViewById(R.id.masistencia_apiechart)).getData().getDataSet();
        List<Float> tajadas = new ArrayList<>();
        for (int i = 0; i < datos.getEntryCount(); i++) {
            // getY is the slice's value, and the slices come out in the data set's entry order.
            tajadas.add(datos.getEntryForIndex(i).getY());
        }
        return tajadas;
    }

    /**
     * Reads each label's text by id, in the order the ids are given.
     */
    private static List<String> conteos(View pantalla, int... ids) {
        List<String> conteos = new ArrayList<>();
        for (int id : ids) {
            conteos.add(texto(pantalla, id));
        }
        return conteos;
    }

    @Test
    public void asistenciaPorGestionYDetalleDeUnaMateria() {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        abrirOpcion(menu, "Mis asistencias");
        esperarPantalla(menu, Carerra_Fragment.class);
        RecyclerView planes = (RecyclerView) menu.findViewById(R.id.recyclerview_carrera);
        // The null check guards the tap that follows, which needs the adapter's row 0.
        esperar(() -> planes.getAdapter() != null);
        tocar(planes, 0, R.id.carerra_contenedor);

        // The current term first; each subject with its share of attendance and absence.
        View principal = esperarPantalla(menu, MAsistencia_principal_Fragment.class).getView();
        Spinner gestion = (Spinner) principal.findViewById(R.id.masistenciap_principal_spinnerGestion);
        RecyclerView lista = (RecyclerView) principal.findViewById(R.id.recyclerview_masistencia_principal);
        esperar(() -> lista.getAdapter().getItemCount() > 0);
        // Terms are listed newest first, with "Todas" as the last entry.
        assertEquals(Arrays.asList("2-SEM-2026", "1-SEM-2026", "2-SEM-2025", "Todas"),
                Arrays.asList(gestion.getItemAtPosition(0), gestion.getItemAtPosition(1),
                        gestion.getItemAtPosition(2), gestion.getItemAtPosition(3)));
        // The shares match the bars checked next: 2/2 = 100% and 0%, 2/3 ≈ 67% and 33%, 7/9 ≈ 78%
        // and 22%.
        assertEquals(Arrays.asList("Estadística | 100% | 0%", "Estructura de Datos | 67% | 33%", "Base de Datos I | 78% | 22%"),
                filas(lista, MATERIA));
        assertEquals(Arrays.asList("2/2", "2/3", "7/9"), barras(lista));
        ((SearchView) principal.findViewById(R.id.masistencia_sv_principal)).setQuery("datos", false);
        // The name filter ignores case: "datos" keeps the two subjects containing "Datos" and
        // drops Estadística.
        assertEquals(Arrays.asList("Estructura de Datos | 67% | 33%", "Base de Datos I | 78% | 22%"), filas(lista, MATERIA));

        // The right arrow moves to position 1, the previous term, and the list is refilled with
        // that term's two subjects.
        principal.findViewById(R.id.masistenciap_principal_rightbutton).performClick();
        avanzar(50);
        assertEquals("1-SEM-2026", gestion.getSelectedItem());
        assertEquals(Arrays.asList("Programación Orientada a Objetos | 100% | 0%", "Cálculo I | 100% | 0%"), filas(lista, MATERIA));
        gestion.setSelection(3);
        avanzar(50);
        // Position 3 is "Todas", with 7 subjects across the terms; position 0 is then restored so
        // that row 2 below is Base de Datos I.
        assertEquals(7, lista.getAdapter().getItemCount());
        gestion.setSelection(0);
        avanzar(50);

        // One subject: the semester panel, then the month and week panels.
        tocar(lista, 2, R.id.contenedorasistenciaprincipal);
        View detalle = esperarPantalla(menu, MAsistencia_asistencia.class).getView();
        RecyclerView dias = (RecyclerView) detalle.findViewById(R.id.masistencia_a_rvsem);
        assertEquals("Base de Datos I", texto(detalle, R.id.masistencia_asistencia_nombremateria));
        // 10 days = 7 attended + 2 absent + 1 licence; the bar's 7/9 matches 10 days less the 1
        // licence.
        assertEquals(Arrays.asList("10", "7", "2", "1"), conteos(detalle, R.id.masistencia_a_sem_infototal,
                R.id.masistencia_a_sem_infoasis, R.id.masistencia_a_sem_infofalta, R.id.masistencia_a_sem_infolic));
        assertEquals(Arrays.asList("A", "A", "A", "F", "A", "A", "L", "A", "A", "F"), filas(dias, R.id.item_masisa_obs));
        // The slices are attended, absent and licence: 7, 2 and 1.
        assertEquals(Arrays.asList(7f, 2f, 1f), tajadas(detalle));
        ((RadioButton) detalle.findViewById(R.id.masistencia_a_rbsem_falta)).setChecked(true);
        // Checking the absence radio button narrows the day list to its two F rows.
        assertEquals(Arrays.asList("F", "F"), filas(dias, R.id.item_masisa_obs));

        detalle.findViewById(R.id.masistencia_a_mensual).performClick();
        avanzar(300);
        // The panels switch by visibility; the clock is advanced by 300 here, more than the 50
        // used after spinner changes.
        assertEquals(View.GONE, detalle.findViewById(R.id.masistencia_a_llsemestre).getVisibility());
        assertEquals(View.VISIBLE, detalle.findViewById(R.id.masistencia_a_llmensual).getVisibility());
        Spinner mes = (Spinner) detalle.findViewById(R.id.masistencia_a_spmensual);
        assertEquals(Arrays.asList("Agosto", "Septiembre"), Arrays.asList(mes.getItemAtPosition(0), mes.getItemAtPosition(1)));
        // August holds the first seven days (A A A F A A L): 5 + 1 + 1 = 7.
        assertEquals(Arrays.asList("7", "5", "1", "1"), conteos(detalle, R.id.masistencia_a_men_infototal,
                R.id.masistencia_a_men_infoasis, R.id.masistencia_a_men_infofalta, R.id.masistencia_a_men_infolic));
        assertEquals(Arrays.asList(5f, 1f, 1f), tajadas(detalle));
        mes.setSelection(1);
        avanzar(50);
        assertEquals(Arrays.asList("3", "2", "1", "0"), conteos(detalle, R.id.masistencia_a_men_infototal,
                R.id.masistencia_a_men_infoasis, R.id.masistencia_a_men_infofalta, R.id.masistencia_a_men_infolic));
        // September's three days (A A F) include no licence, and the chart then has two slices, so
        // the zero count gets no slice.
        assertEquals(Arrays.asList(2f, 1f), tajadas(detalle));
        assertEquals(Arrays.asList("A", "A", "F"), filas((RecyclerView) detalle.findViewById(R.id.masistencia_a_rvmen),
                R.id.item_masisa_obs));

        detalle.findViewById(R.id.masistencia_a_semanal).performClick();
        avanzar(300);
        assertEquals(View.GONE, detalle.findViewById(R.id.masistencia_a_llmensual).getVisibility());
        Spinner semana = (Spinner) detalle.findViewById(R.id.masistencia_a_spsemanal);
        // There are six week entries; week 2 has two days, one attended and one absent, and the
        // attendance radio button then leaves one row.
        assertEquals(6, semana.getCount());
        semana.setSelection(1);
        avanzar(50);
        assertEquals("SEMANA 2", semana.getSelectedItem());
        assertEquals(Arrays.asList("2", "1", "1", "0"), conteos(detalle, R.id.masistencia_a_se_infototal,
                R.id.masistencia_a_se_infoasis, R.id.masistencia_a_se_infofalta, R.id.masistencia_a_se_infolic));
        ((RadioButton) detalle.findViewById(R.id.masistencia_a_rbse_asis)).setChecked(true);
        assertEquals(Arrays.asList("A"), filas((RecyclerView) detalle.findViewById(R.id.masistencia_a_rvse), R.id.item_masisa_obs));

        detalle.findViewById(R.id.masistencia_a_semestre).performClick();
        avanzar(300);
        assertEquals(View.GONE, detalle.findViewById(R.id.masistencia_a_llsemanal).getVisibility());
        // Back on the semester panel, the chart shows the semester's 7, 2 and 1 again, not the
        // last week's figures.
        assertEquals(Arrays.asList(7f, 2f, 1f), tajadas(detalle));

        // An HTTP error on the terms' request is told.
        menu.onBackPressed();
        // The two back presses return past the detail and the subject list to the plan list that
        // planes was taken from, so the same view can be tapped again.
        menu.onBackPressed();
        avanzar(50);
        // Only requests made after this point go to "fuera/"; the expected message is the HTTP
        // reason text.
        BaseUrl.setBaseUrl(server.wcfUrl() + "fuera/");
        tocar(planes, 0, R.id.carerra_contenedor);
        esperar(() -> "Not Found".equals(mensaje()));
    }

    @Test
    public void filtrosDeAsistencia() {
        // The summary: by term (0 is every term), then by part of the subject's name within it.
        AsisteciaJSON[] materias = new Gson().fromJson("[{NombreMateria:'Base de Datos I',CodigoGestion:62},"
                + "{NombreMateria:'Cálculo I',CodigoGestion:61},{NombreMateria:'Estructura de Datos',CodigoGestion:62}]",
                AsisteciaJSON[].class);
        ListaAsistenciaJSON resumen = new ListaAsistenciaJSON();
        resumen.setValues(Arrays.asList(materias));
        // getFiltro(0) returns all three records; 62 keeps the two with CodigoGestion 62 in input
        // order, and the name filter then matches "BASE" against "Base de Datos I" regardless of
        // case.
        assertEquals(3, resumen.getFiltro(0).size());
        assertEquals(Arrays.asList(materias[0], materias[2]), resumen.getFiltro(62));
        assertEquals(Arrays.asList(materias[0]), resumen.getFiltroCriterio(resumen.getFiltro(62), "BASE"));

        // The days: weeks numbered in date order, months by name, observations whatever their case; an
        // observation of another kind counts only in the total.
        DetalleAsistenciaJSON detalle = new Gson().fromJson("{Asistencia:["
                + "{Fecha:'2026-04-22',Semana:17,Mes:4,Observacion:'falta'},{Fecha:'2026-03-30',Semana:14,Mes:3,Observacion:'Presente'},"
                + "{Fecha:'2026-04-08',Semana:15,Mes:4,Observacion:'LICENCIA'},{Fecha:'2026-04-01',Semana:14,Mes:4,Observacion:'Atraso'}]}",
                DetalleAsistenciaJSON.class);
        String[] meses = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Mes);
        // The week and month getters below are called only after parseSemana and parseMes, and the
        // same month-name array is passed to parseMes and to getArrayMes.
        detalle.parseSemana();
        detalle.parseMes(meses);
        // Weeks 14, 15 and 17 become SEMANA 1, 2 and 3: they are numbered by rank, so the absent
        // week 16 leaves no gap.
        assertEquals(Arrays.asList("SEMANA 1", "SEMANA 2", "SEMANA 3"), detalle.getArraySemana());
        assertEquals(Arrays.asList("Marzo", "Abril"), detalle.getArrayMes(meses));
        List<DetAsistencia> primera = detalle.getAsistenciaSemanal(1);
        // Week 14 holds 2026-03-30 and 2026-04-01 in date order, even though 04-01 comes last in
        // the input; that record has Mes 4, so it counts in April while its week begins in March.
        assertEquals(Arrays.asList("2026-03-30", "2026-04-01"), Arrays.asList(primera.get(0).getFecha(), primera.get(1).getFecha()));
        assertEquals("falta", detalle.getAsistenciaSemanal(3).get(0).getObservacion());
        List<DetAsistencia> abril = detalle.getAsistenciaMensual("ABRIL");
        // The month is asked for in upper case as "ABRIL". Its three records (04-22 falta, 04-08
        // LICENCIA, 04-01 Atraso) give total 3, attended 0, absent 1 and licence 1.
        assertArrayEquals(new int[]{3, 0, 1, 1}, detalle.getValores(abril));
        assertEquals(1, detalle.getAsistenciaFiltroCriterio(abril, "licencia").size());
        assertEquals(abril, detalle.getAsistenciaFiltroCriterio(abril, "todo"));
    }
}
