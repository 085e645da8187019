/*
 * Robolectric tests that drive the teacher side of the app through Menu_Activity: each test logs
 * in with abrirMenu, opens a menu entry by its visible title with abrirOpcion, and asserts on what
 * the resulting screen shows. Lists filled asynchronously are gated with esperar or
 * esperarRespuestas before any assertion reads them. The grade-report tests move from the subject
 * list to the grade sheet of one subject, so the filters, the tapped row and the sheet's labels
 * must agree. Two private helpers, notas and celda, turn grade cells and timetable cells into
 * string lists so a whole row compares in one assertion.
 */
package l.udi_movil.docente;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Docente.ActadeNota.ActaNotasP_Fragment;
import l.udi_movil.fragment.Docente.RegistroNotas.RegNotasPrincipal_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DocenteNotasTest extends DocenteApp {

    @Test
    public void reporteDeNotasMuestraLaActaDeLaMateriaPorTipo() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirOpcion(menu, "Reporte de notas");
        RecyclerView materias = (RecyclerView) menu.findViewById(R.id.recyclerview_docmateriap);
        // The count of four is waited on so that the row assertions below read a filled adapter
        // and not a partly loaded one.
        esperar(() -> materias.getAdapter().getItemCount() == 4);
        // The gestion spinner lists the newest term first and ends with "Todas"; the four rows
        // shown belong to its first entry.
        assertEquals(Arrays.asList("Semestre2/2025", "Semestre1/2025", "Todas"),
                opciones((Spinner) menu.findViewById(R.id.docmateria_prin_spinnerGestion)));
        View programacion = fila(materias, 0);
        assertEquals("Programación I", texto(programacion, R.id.itreasis_principal_nombreMateria));
        assertEquals("A", texto(programacion, R.id.itreasis_principal_GRUPO));
        assertEquals("501", texto(programacion, R.id.itreasis_principal_codigoGestion));
        assertEquals("Semestre 2/2025", texto(programacion, R.id.itreasis_principal_nombreGestion));
        assertEquals("Abierto", texto(programacion, R.id.itreasis_principal_estado));

        // The click goes to the row's container view; it replaces the current screen with
        // ActaNotasP_Fragment, whose labels then carry the tapped subject's data.
        programacion.findViewById(R.id.itreasis_principal_contenedor).performClick();
        assertTrue(actual(menu) instanceof ActaNotasP_Fragment);
        assertEquals(Arrays.asList("Programación I", "Ingeniería de Sistemas", "SIS-111", "Semestre 2/2025", "A"), Arrays.asList(
                texto(menu, R.id.dactanotap_lblNombreMateria), texto(menu, R.id.dactanotap_lblCarrera), texto(menu, R.id.dactanotap_lblSigla),
                texto(menu, R.id.dactanotap_lblgestion), texto(menu, R.id.dactanotap_lblGrupo)));

        // The sheet opens on type 1 ("Primer parcial"), as its spinner shows.
        Spinner tipo = (Spinner) menu.findViewById(R.id.dactanotap_spinner);
        RecyclerView acta = (RecyclerView) menu.findViewById(R.id.recyclerview_dactanotp);
        // The lookup starts at the activity root, and findViewById returns the first view with
        // that id; the EX1/PR1/LB1 check below shows that this is the header cell and not a
        // student row's, and its parent holds the five header cells that notas reads.
        View cabecera = (View) menu.findViewById(R.id.tv_card_estudiante_celda_nombre01).getParent();
        esperarRespuestas();
        assertEquals("Primer parcial", tipo.getSelectedItem());
        assertEquals(Arrays.asList("EX1", "PR1", "LB1"), notas(cabecera));
        // Row 3 is the fourth student, Diego Salazar Pinto; under type 1 the sheet shows three
        // grade columns.
        assertEquals(Arrays.asList("51", "40", "65"), notas(fila(acta, 3)));

        // "Nota final" is type 3.
        tipo.setSelection(0);
        esperarRespuestas();
        // Position 0 is "Nota final", so spinner order does not follow the type number; the sheet
        // is read only after esperarRespuestas, because a new selection refills both the header
        // and the rows.
        assertEquals(Arrays.asList("1P", "2P", "EF"), notas(cabecera));
        assertEquals(Arrays.asList("Ana Belén Choque Rojas", "Bruno Mamani Vargas", "Carla Gutiérrez Flores", "Diego Salazar Pinto"),
                textos(acta, R.id.tv_card_estudiante_celda_nombre));
        assertEquals(Arrays.asList("52", "57", "48"), notas(fila(acta, 3)));

        // Type 2 has five evaluations: the two headers the last type hid show again.
        tipo.setSelection(2);
        esperarRespuestas();
        assertEquals(Arrays.asList("EX2", "PR2", "LB2", "TR2", "PY2"), notas(cabecera));
        // Row 1 is Bruno Mamani Vargas; notas counts only visible cells, so its result grows from
        // three to five entries without any change to the helper.
        assertEquals(Arrays.asList("50", "58", "62", "55", "61"), notas(fila(acta, 1)));

        // Rebuilt by the system, the sheet shows the same course.
        Menu_Activity rehecho = recrear(menu);
        esperarRespuestas();
        assertEquals("Programación I", texto(rehecho, R.id.dactanotap_lblNombreMateria));
    }

    @Test
    public void elFiltroDeMateriasSigueLaGestionYElEstado() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirOpcion(menu, "Reporte de notas");
        RecyclerView materias = (RecyclerView) menu.findViewById(R.id.recyclerview_docmateriap);
        // The same four subjects of the first term as in the test above; the order checked is the
        // adapter's order.
        esperar(() -> materias.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Programación I", "Base de Datos I", "Seminario de Titulación", "Estructuras de Datos"),
                textos(materias, R.id.itreasis_principal_nombreMateria));
        ((RadioButton) menu.findViewById(R.id.docmateria_prin_rbAbierta)).performClick();
        // Abierta keeps three of the four rows and Cerradas keeps the remaining one, so the two
        // radio filters split the list: 3 + 1 = 4. The one closed row has the state "Notas
        // Provisional", not "Cerrado".
        assertEquals(Arrays.asList("501", "502", "505"), textos(materias, R.id.itreasis_principal_codigoGestion));
        ((RadioButton) menu.findViewById(R.id.docmateria_prin_rbCerradas)).performClick();
        assertEquals(Arrays.asList("Notas Provisional"), textos(materias, R.id.itreasis_principal_estado));

        // "Todas" asks for every gestion (code 0); the checked filter still applies.
        ((Spinner) menu.findViewById(R.id.docmateria_prin_spinnerGestion)).setSelection(2);
        esperar(() -> materias.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("506", "503", "504"), textos(materias, R.id.itreasis_principal_codigoGestion));
        assertEquals(Arrays.asList("Notas Provisional", "Notas Cerradas", "Cerrado"), textos(materias, R.id.itreasis_principal_estado));
        ((RadioButton) menu.findViewById(R.id.docmateria_prin_rbTodo)).performClick();
        assertEquals(6, materias.getAdapter().getItemCount());

        ((Spinner) menu.findViewById(R.id.docmateria_prin_spinnerGestion)).setSelection(1);
        // Position 1 is Semestre1/2025; its two subjects are both closed, so checking Abierta
        // afterwards gives an empty adapter with zero rows.
        esperar(() -> materias.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Semestre 1/2025", "Semestre 1/2025"), textos(materias, R.id.itreasis_principal_nombreGestion));
        ((RadioButton) menu.findViewById(R.id.docmateria_prin_rbAbierta)).performClick();
        assertEquals(0, materias.getAdapter().getItemCount());

        // A tap opens the subject shown in that row of the filtered list.
        ((RadioButton) menu.findViewById(R.id.docmateria_prin_rbCerradas)).performClick();
        fila(materias, 1).findViewById(R.id.itreasis_principal_contenedor).performClick();
        assertTrue(actual(menu) instanceof ActaNotasP_Fragment);
        assertEquals("Redes de Computadoras", texto(menu, R.id.dactanotap_lblNombreMateria));
        // Redes de Computadoras has no grades, and the sheet reports this through the message that
        // mensaje() reads instead of filling rows.
        esperar(() -> "No hay notas registradas para esta materia.".equals(mensaje()));
    }

    @Test
    public void horarioDeClasesDibujaLaTablaDelDocente() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirOpcion(menu, "Horario de clases");
        TableLayout tabla = (TableLayout) menu.findViewById(R.id.mhorario_table);
        // The grid has 22 rows. Row 0 holds the day names, and column 0 is left for the time, so
        // the days start at column 1 with "Lun.". The other rows are 45-minute slots that start at
        // 07:00.
        esperar(() -> tabla.getChildCount() == 22);
        assertEquals("Lun.", ((TextView) ((TableRow) tabla.getChildAt(0)).getChildAt(1)).getText().toString());
        // Row 1 is 07:00 - 07:45, column 1 Monday: Programación I in B-204.
        assertEquals(Arrays.asList("B-204", "SIS-111", "A"), celda(tabla, 1, 1));
        // Each cell reads as room, subject code and group. SIS-111 group A also sits in row 2
        // column 3, and in LAB-2 at row 3 column 5.
        assertEquals(Arrays.asList("B-204", "SIS-111", "A"), celda(tabla, 2, 3));
        assertEquals(Arrays.asList("LAB-2", "SIS-111", "A"), celda(tabla, 3, 5));
        assertEquals(Arrays.asList("LAB-1", "SIS-221", "B"), celda(tabla, 5, 2));
        assertEquals(Arrays.asList("B-110", "SIS-121", "C"), celda(tabla, 11, 2));
        assertEquals(Arrays.asList("A-101", "SIS-500", "M"), celda(tabla, 17, 4));
        // By the 45-minute slots, row 4 starts at 09:15 and row 13 at 16:00 (07:00 + 12 × 45 min),
        // which is the Wednesday slot checked next; joining and trimming the three texts of an
        // empty cell gives "".
        assertEquals(Arrays.asList("A-101", "SIS-500", "M"), celda(tabla, 4, 7));
        // Last gestion's Redes de Computadoras (Wednesday 16:00) is not in this semester's table.
        assertEquals("", String.join("", celda(tabla, 13, 3)).trim());

        // A teacher who also studies gets the student timetable: Saturday 07:45 to 09:15.
        preferencias().removePreferences();
        // A second Menu_Activity is opened for the other user, and its timetable is read from its
        // own table, suya, not from tabla.
        menu = abrirMenu("docenteest", "5678");
        abrirOpcion(menu, "Horario de clases");
        TableLayout suya = (TableLayout) menu.findViewById(R.id.mhorario_table);
        esperar(() -> suya.getChildCount() == 22);
        // Rows 2 and 3 are the 07:45 and 08:30 slots of column 6, so one 90-minute class fills two
        // cells with the same text.
        assertEquals(Arrays.asList("C-05", "ADM-305", "C"), celda(suya, 2, 6));
        assertEquals(Arrays.asList("C-05", "ADM-305", "C"), celda(suya, 3, 6));
    }

    @Test
    public void registroDeNotasAbreSuPantalla() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirOpcion(menu, "Registro de notas");
        // Only the screen's fragment type and its toolbar title, which is lowercase, are checked
        // here.
        assertTrue(actual(menu) instanceof RegNotasPrincipal_Fragment);
        assertEquals("registro de notas", texto(menu, R.id.tooltar_titulo));
    }

    /** The texts of the row's (or the header's) grade cells that show. */
    private static List<String> notas(View fila) {
        List<String> notas = new ArrayList<>();
        for (int id : new int[]{R.id.tv_card_estudiante_celda_nombre01, R.id.tv_card_estudiante_celda_nombre02,
                R.id.tv_card_estudiante_celda_nombre03, R.id.tv_card_estudiante_celda_nombre04, R.id.tv_card_estudiante_celda_nombre05}) {
            // Any visibility other than VISIBLE (INVISIBLE or GONE) skips the cell, so a type with
            // three evaluations gives three texts even though all five cells exist; if a view
            // lacks one of these ids, findViewById returns null and this line throws.
            if (fila.findViewById(id).getVisibility() == View.VISIBLE) {
                notas.add(texto(fila, id));
            }
        }
        return notas;
    }

    /**
     * Reads one timetable cell by row and column index. The cell is a LinearLayout whose first
     * three children are TextViews, which the assertions read as room, subject code and group. An
     * index outside the table makes getChildAt return null, and the casts then fail.
     */
    private static List<String> celda(TableLayout tabla, int fila, int columna) {
        LinearLayout c = (LinearLayout) ((TableRow) tabla.getChildAt(fila)).getChildAt(columna);
        return Arrays.asList(((TextView) c.getChildAt(0)).getText().toString(), ((TextView) c.getChildAt(1)).getText().toString(),
                ((TextView) c.getChildAt(2)).getText().toString());
    }

    @Test
    public void bibliotecaVirtualBuscaComoLaDelEstudiante() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirOpcion(menu, "Biblioteca virtual");
        // The ids are looked up inside the view of the shown fragment, so they resolve within the
        // library screen.
        View pantalla = actual(menu).getView();
        ((SearchView) pantalla.findViewById(R.id.bibliotecap_searchview)).setQuery("calculo", false);
        pantalla.findViewById(R.id.bilioteca_btnBuscar).performClick();
        RecyclerView libros = (RecyclerView) pantalla.findViewById(R.id.recyclerview_biblioteca_principal);
        // The null check keeps the condition from throwing while no adapter is set; the query
        // "calculo" yields one book.
        esperar(() -> libros.getAdapter() != null && libros.getAdapter().getItemCount() == 1);
        assertEquals("Cálculo Diferencial e Integral", texto(fila(libros, 0), R.id.biblioteca_principal_titulolibro));
    }
}
