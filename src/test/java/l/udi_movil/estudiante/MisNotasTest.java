/*
 * Drives the student grades flow under Robolectric: the plan list, the term list with its search,
 * a term's subjects with a state filter and arrow navigation, and the subject detail, including
 * the state that survives an activity recreation. Other tests cover the debt screen that replaces
 * both grades and attendance, and going back while the first answer is still held by a local HTTP
 * relay. A last test covers how ListaMateriaGesJSON splits subjects by estado. Rows are compared
 * as strings whose parts follow the order of the id arrays below.
 */
package l.udi_movil.estudiante;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.Mis_Notas.Carerra_Fragment;
import l.udi_movil.fragment.Estudiante.Mis_Notas.MNota_detallemateria_Fragment;
import l.udi_movil.fragment.Estudiante.Mis_Notas.MNota_gestion_Fragment;
import l.udi_movil.fragment.Estudiante.Mis_Notas.MNota_materias_Fragment;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.fragment.Principal_Fragment;
import l.udi_movil.json.Estudiantes.ListaMateriaGesJSON;
import l.udi_movil.json.Estudiantes.MateriaGesJSON;
import l.udi_movil.retrofit.BaseUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MisNotasTest extends PantallaEstudiante {

    /**
     * Views read from each term row, in the order their texts appear in the expected strings:
     * name, subjects enrolled, average, passed, failed.
     */
    private static final int[] GESTION = {R.id.misnotas_sem_nombreSemestre, R.id.misnotas_sem_matInscritas,
            R.id.misnotas_sem_promediofinal, R.id.misnotas_sem_mataprobadas, R.id.misnotas_sem_matreprobadas};
    /**
     * Views read from each subject row: name, final grade and state.
     */
    private static final int[] MATERIA = {R.id.misnotas_mat_nombremateria, R.id.item_minotas_mat_notafinal,
            R.id.item_minotas_mat_estado};

    @Test
    public void notasPorPlanGestionYMateria() {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        abrirOpcion(menu, "Mis notas");
        esperarPantalla(menu, Carerra_Fragment.class);
        RecyclerView planes = (RecyclerView) menu.findViewById(R.id.recyclerview_carrera);
        // The adapter is set only once the plans have arrived, so waiting on it waits for the
        // answer.
        esperar(() -> planes.getAdapter() != null);
        assertEquals(Arrays.asList("Ingeniería de Sistemas", "Administración de Empresas"),
                filas(planes, R.id.carrera_nombre));

        // The terms of the plan, newest first; the current one shows N/A for its results.
        tocar(planes, 0, R.id.carerra_contenedor);
        View gestiones = esperarPantalla(menu, MNota_gestion_Fragment.class).getView();
        RecyclerView lista = (RecyclerView) gestiones.findViewById(R.id.recyclerview_mnota_principal);
        // Terms are listed newest first. The current term has no results yet, so its average and
        // counts read N/A.
        assertEquals(Arrays.asList("2 SEMESTRE 2026 | 3 | N/A | N/A | N/A",
                "1 SEMESTRE 2026 | 2 | 76.5 | 2 | 0",
                "2 SEMESTRE 2025 | 2 | 59.5 | 1 | 1"), filas(lista, GESTION));

        // The search filters the terms; once cleared, a tap opens the term tapped.
        SearchView buscar = (SearchView) gestiones.findViewById(R.id.mnota_principal_searchview);
        // Passing false filters the list without submitting the query; only the 2025 term matches.
        buscar.setQuery("2025", false);
        assertEquals(Arrays.asList("2 SEMESTRE 2025 | 2 | 59.5 | 1 | 1"), filas(lista, GESTION));
        buscar.setQuery("", false);
        // Clearing the query restores all three rows before the tap, so position 2 is the 2025
        // term of the full list.
        assertEquals(3, lista.getAdapter().getItemCount());
        tocar(lista, 2, R.id.contenedorsem);

        View materias = esperarPantalla(menu, MNota_materias_Fragment.class).getView();
        RecyclerView listaMaterias = (RecyclerView) materias.findViewById(R.id.recyclerview_mnota_materia);
        Spinner gestion = (Spinner) materias.findViewById(R.id.misnotas_mat_spinnerGestion);
        // Waits for the term's two subjects, since they load after the screen appears.
        esperar(() -> listaMaterias.getAdapter().getItemCount() == 2);
        // The spinner names the term by a short key, not the label shown in the term list.
        assertEquals("2-SEM-2025", gestion.getSelectedItem());
        assertEquals(Arrays.asList("2", "59.5", "1", "1"), Arrays.asList(texto(materias, R.id.misnotas_mat_matInscritas),
                texto(materias, R.id.misnotas_mat_promediofinal), texto(materias, R.id.misnotas_mat_mataprobadas),
                texto(materias, R.id.misnotas_mat_matreprobadas)));
        assertEquals(Arrays.asList("Introducción a la Programación | 71 | aprobado", "Cálculo I | 48 | reprobado"),
                filas(listaMaterias, MATERIA));
        ((RadioButton) materias.findViewById(R.id.misnotas_mat_rbreprobado)).setChecked(true);
        // The reprobado filter keeps only the failed subject, grade 48.
        assertEquals(Arrays.asList("Cálculo I | 48 | reprobado"), filas(listaMaterias, MATERIA));
        ((RadioButton) materias.findViewById(R.id.misnotas_mat_rbaprobado)).setChecked(true);
        assertEquals(Arrays.asList("Introducción a la Programación | 71 | aprobado"), filas(listaMaterias, MATERIA));

        // The arrow moves to the term before it in the list, and the filter still applies.
        materias.findViewById(R.id.misnotas_mat_leftbutton).performClick();
        avanzar(50);
        // Once the term's load is over, as its wait dialog keeps the user from tapping before.
        esperar(() -> !ShadowDialog.getLatestDialog().isShowing() && filas(listaMaterias, MATERIA).size() == 2);
        // The term before 2-SEM-2025 in the newest-first list is 1-SEM-2026. Both of its subjects
        // are aprobado, so the aprobado filter still left on shows both.
        assertEquals("1-SEM-2026", gestion.getSelectedItem());
        assertEquals("76.5", texto(materias, R.id.misnotas_mat_promediofinal));
        assertEquals(Arrays.asList("Cálculo I | 65 | aprobado", "Programación Orientada a Objetos | 88 | aprobado"),
                filas(listaMaterias, MATERIA));

        // Row 1 is Programación Orientada a Objetos, graded 88.
        tocar(listaMaterias, 1, R.id.contenedoritem_mnota_mat);
        View detalle = esperarPantalla(menu, MNota_detallemateria_Fragment.class).getView();
        assertEquals(Arrays.asList("Programación Orientada a Objetos", "SIS-211", "2º semestre", "A",
                "Ing. Hernán Soliz Vaca", "88", "APROBADO"), Arrays.asList(texto(detalle, R.id.mnota_detallemat_nombre),
                texto(detalle, R.id.mnota_detallemat_sigla), texto(detalle, R.id.mnota_detallemat_periodo),
                texto(detalle, R.id.mnota_detallemat_grupo), texto(detalle, R.id.mnota_detallemat_ndocente),
                texto(detalle, R.id.mnota_detallemat_notafinal), texto(detalle, R.id.mnota_detallemat_estado)));
        // Each evaluation row gives name, weight and grade; the weights 30 + 30 + 40 add up to 100
        // %.
        assertEquals(Arrays.asList("Primer parcial | 30 % | 85", "Segundo parcial | 30 % | 90", "Examen final | 40 % | 88"),
                filas((RecyclerView) detalle.findViewById(R.id.recyclerview_mnota_detallemateria),
                        R.id.misnotas_notamat_nombrenota, R.id.misnotas_notamat_porcentajenota,
                        R.id.misnotas_notamat_notamateria));

        // Rebuilt by the system, the screen shows the same subject, and back its term's subjects.
        Menu_Activity rehecho = recrear(menu);
        // After recreation the detail screen is shown again for the same subject.
        detalle = esperarPantalla(rehecho, MNota_detallemateria_Fragment.class).getView();
        assertEquals("Programación Orientada a Objetos", texto(detalle, R.id.mnota_detallemat_nombre));
        rehecho.onBackPressed();
        // Back returns to the subjects of 1-SEM-2026, not to the term the flow started from, and
        // both subjects are listed again.
        materias = esperarPantalla(rehecho, MNota_materias_Fragment.class).getView();
        assertEquals("1-SEM-2026", ((Spinner) materias.findViewById(R.id.misnotas_mat_spinnerGestion)).getSelectedItem());
        assertEquals(2, ((RecyclerView) materias.findViewById(R.id.recyclerview_mnota_materia)).getAdapter().getItemCount());
    }

    @Test
    public void laMoraCierraNotasYAsistenciasYUnSoloPlanPasaDirecto() {
        // This user owes a payment, so both options below lead to the error screen instead of
        // data.
        Menu_Activity menu = abrirMenu("estudiante2", "est2025");
        for (String opcion : new String[]{"Mis notas", "Mis asistencias"}) {
            abrirOpcion(menu, opcion);
            View error = esperarPantalla(menu, Error_404_Fragment.class).getView();
            // The message is compared exactly, including its double space.
            assertEquals("Usted  tiene mora pendiente porfavor realizar el pago de las mismas para ver sus notas.",
                    texto(error, R.id.error_frag_txt));
            // The image is checked through the resource id its background drawable was created
            // from.
            assertEquals(R.drawable.menalto,
                    shadowOf(error.findViewById(R.id.error_frag_imagen).getBackground()).getCreatedFromResId());
            // Rebuilt by the system, the screen tells the same.
            menu = recrear(menu);
            View rehecha = esperarPantalla(menu, Error_404_Fragment.class).getView();
            // Compares against the screen shown before recreation, so the text must survive the
            // rebuild.
            assertEquals(texto(error, R.id.error_frag_txt), texto(rehecha, R.id.error_frag_txt));
            assertEquals(R.drawable.menalto,
                    shadowOf(rehecha.findViewById(R.id.error_frag_imagen).getBackground()).getCreatedFromResId());
            menu.onBackPressed();
            avanzar(50);
            // Back from the error screen returns to the main screen, so the loop starts the next
            // option from there.
            assertTrue(actual(menu) instanceof Principal_Fragment);
        }

        // No debt and a single plan: its terms at once.
        preferencias().removePreferences();
        // Only one plan exists for this user, so the plan list is skipped and the terms show at
        // once.
        menu = abrirMenu("estudiante3", "est2026");
        abrirOpcion(menu, "Mis notas");
        View gestiones = esperarPantalla(menu, MNota_gestion_Fragment.class).getView();
        assertEquals(Arrays.asList("2 SEMESTRE 2026 | 1 | N/A | N/A | N/A", "1 SEMESTRE 2026 | 1 | 66.0 | 1 | 0"),
                filas((RecyclerView) gestiones.findViewById(R.id.recyclerview_mnota_principal), GESTION));
    }

    @Test
    public void dejarNotasAntesDeQueLlegueLaDeuda() throws Exception {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        // A slow network: the server's answer is held until the user has gone back.
        CountDownLatch salio = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer lenta = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        lenta.createContext("/", intercambio -> {
            // Forwards each request to the real test server by appending the path, without its
            // leading slash, to wcfUrl. The upstream answer is opened first and is sent back only
            // after the latch opens.
            try (InputStream respuesta = new URL(server.wcfUrl() + intercambio.getRequestURI().toString().substring(1)).openStream()) {
                // Holds the answer until the test has gone back, so it arrives with the grades
                // screen gone.
                salio.await();
                byte[] cuerpo = respuesta.readAllBytes();
                // The body length is sent up front, so the answer has a fixed length.
                intercambio.sendResponseHeaders(200, cuerpo.length);
                intercambio.getResponseBody().write(cuerpo);
            } catch (Exception e) {
                // The app gave up on the request.
            }
            // The exchange is closed on both paths, so a relay that failed still ends its request.
            intercambio.close();
        });
        lenta.start();
        // From here the app's requests go through the relay instead of straight to the test
        // server.
        BaseUrl.setBaseUrl("http://localhost:" + lenta.getAddress().getPort() + "/");
        abrirOpcion(menu, "Mis notas");
        // Back is pressed right after the option opens, while its first request is still held.
        menu.onBackPressed();
        idle();
        // The held answers go out only after the screen change has run, and the test then waits
        // for them.
        salio.countDown();
        esperarRespuestas();
        lenta.stop(0);
        // The late answer must not move the app away from the main screen.
        assertTrue(actual(menu) instanceof Principal_Fragment);
    }

    /**
     * Maps subjects to their names, keeping list order.
     */
    private static List<String> nombres(List<MateriaGesJSON> materias) {
        List<String> nombres = new ArrayList<>();
        for (MateriaGesJSON materia : materias) {
            nombres.add(materia.getNombreMaeria());
        }
        return nombres;
    }

    @Test
    public void elFiltroDeMateriasVaPorSuEstado() {
        ListaMateriaGesJSON lista = new ListaMateriaGesJSON();
        // Before an answer, as after a failed request, every filter is empty.
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(lista.getTodo().size(), lista.getAprobadas().size(),
                lista.getReprobadas().size()));
        List<MateriaGesJSON> materias = new ArrayList<>();
        for (String nombre : new String[]{"Base de Datos I", "Cálculo I", "Estadística", "Física I"}) {
            MateriaGesJSON materia = new MateriaGesJSON();
            materia.setNombreMaeria(nombre);
            materias.add(materia);
        }
        materias.get(1).setEstado(2);
        materias.get(2).setEstado(1);
        materias.get(3).setEstado(1);
        lista.setValues(materias);
        // 0 (under way) only under Todo.
        assertEquals(Arrays.asList("Base de Datos I", "Cálculo I", "Estadística", "Física I"), nombres(lista.getTodo()));
        assertEquals(Arrays.asList("Estadística", "Física I"), nombres(lista.getAprobadas()));
        assertEquals(Arrays.asList("Cálculo I"), nombres(lista.getReprobadas()));
    }
}
