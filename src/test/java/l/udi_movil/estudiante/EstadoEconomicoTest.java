/*
 * Robolectric tests of the student payment-plan screen. Each case logs in, opens "Mi estado
 * económico" and compares the overdue amount and the plan table with fixed expected text. The
 * tabla helper flattens the table into one string per row, so a whole table compares in one
 * assertion. The second test keys its expectations by plan name and looks them up with the
 * spinner's selected item, so it passes whichever plan the spinner selects first.
 */
package l.udi_movil.estudiante;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.Estado_Economico.Eeconomico_planpago_Fragment;
import l.udi_movil.retrofit.BaseUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EstadoEconomicoTest extends PantallaEstudiante {

    /** Each row of the table, its cells' texts joined by " | ". */
    private static List<String> tabla(View pantalla) {
        TableLayout tabla = (TableLayout) pantalla.findViewById(R.id.eeconomico_planpago_table);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < tabla.getChildCount(); i++) {
            TableRow fila = (TableRow) tabla.getChildAt(i);
            StringBuilder texto = new StringBuilder();
            for (int j = 0; j < fila.getChildCount(); j++) {
                // Cells are trimmed and joined with " | " with no leading separator, so the blank
                // row of five empty cells becomes " |  |  |  | ", and the total row, which has
                // four cells, has one field fewer than the header.
                texto.append(j == 0 ? "" : " | ").append(((TextView) fila.getChildAt(j)).getText().toString().trim());
            }
            filas.add(texto.toString());
        }
        return filas;
    }

    /**
     * Logs in, opens the screen and returns the root view of the Eeconomico_planpago_Fragment that
     * esperarPantalla yields.
     */
    private static View abrirEstadoEconomico(String usuario, String clave) {
        Menu_Activity menu = abrirMenu(usuario, clave);
        abrirOpcion(menu, "Mi estado económico");
        return esperarPantalla(menu, Eeconomico_planpago_Fragment.class).getView();
    }

    @Test
    public void deudaCuotasYDondePagar() {
        View pantalla = abrirEstadoEconomico("estudiante2", "est2025");
        // 425.5 is the saldo of instalment 1 alone; instalment 2's 850.5 is not part of it.
        assertEquals("425.5 BS", texto(pantalla, R.id.eeconomico_planpago_montomora));
        // Total row: cuota 850.5 + 850.5 = 1701.0, paid 425.0 + 0 = 425.0, balance 425.5 + 850.5 =
        // 1276.0.
        assertEquals(Arrays.asList("# | F. Vencimiento | Cuota | Pagado | Saldo",
                "1 | 15/09/2025 | 850.5 | 425.0 | 425.5",
                "2 | 15/01/2027 | 850.5 | 0 | 850.5",
                " |  |  |  | ",
                "Extracto Total | 1701.0 | 425.0 | 1276.0"), tabla(pantalla));
        // A single plan: nothing to switch to.
        assertEquals("INGENIERÍA DE SISTEMAS",
                ((Spinner) pantalla.findViewById(R.id.misnotas_mat_spinnerGestion)).getSelectedItem());
        assertEquals(View.GONE, pantalla.findViewById(R.id.eeconomico_planpago_rightbc).getVisibility());

        pantalla.findViewById(R.id.eeconomico_planpago_dondePagar).performClick();
        Dialog dondePagar = ShadowDialog.getLatestDialog();
        assertTrue(dondePagar.isShowing());
        // The dialog is closed with its own donde_paga_cerrar button, not with dismiss(), so the
        // check covers that button's handler.
        dondePagar.findViewById(R.id.donde_paga_cerrar).performClick();
        assertFalse(dondePagar.isShowing());

        // No instalments: the no-debt panel instead of the table.
        preferencias().removePreferences();
        pantalla = abrirEstadoEconomico("estudiante3", "est2026");
        assertEquals("0.0 BS", texto(pantalla, R.id.eeconomico_planpago_montomora));
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.eeconomico_planpago_llsinDeudas).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.eeconomico_planpago_scrollviewContenido).getVisibility());

        // An HTTP error on the plan's request is told.
        preferencias().removePreferences();
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        // The base URL changes after login and before the option opens, so the screen's own
        // request is the one sent to the "fuera/" path; the expected message is the HTTP reason
        // text "Not Found".
        BaseUrl.setBaseUrl(server.wcfUrl() + "fuera/");
        abrirOpcion(menu, "Mi estado económico");
        esperar(() -> "Not Found".equals(mensaje()));
    }

    @Test
    public void cadaPlanConSusCuotasYSuTotal() {
        Map<String, List<String>> esperado = new HashMap<>();
        // Four instalments of 850.5 give 3402.0; paid 850.5 + 850.5 + 400.0 = 2101.0; balance
        // 450.5 + 850.5 = 1301.0.
        esperado.put("INGENIERÍA DE SISTEMAS", Arrays.asList("# | F. Vencimiento | Cuota | Pagado | Saldo",
                "1 | 15/09/2026 | 850.5 | 850.5 | 0",
                "2 | 15/11/2026 | 850.5 | 850.5 | 0",
                "3 | 15/01/2027 | 850.5 | 400.0 | 450.5",
                "4 | 15/03/2027 | 850.5 | 0 | 850.5",
                " |  |  |  | ",
                "Extracto Total | 3402.0 | 2101.0 | 1301.0"));
        // Two instalments of 620.25 give 1240.5, and half of that is paid.
        esperado.put("ADMINISTRACIÓN DE EMPRESAS", Arrays.asList("# | F. Vencimiento | Cuota | Pagado | Saldo",
                "1 | 20/09/2026 | 620.25 | 620.25 | 0",
                "2 | 20/02/2027 | 620.25 | 0 | 620.25",
                " |  |  |  | ",
                "Extracto Total | 1240.5 | 620.25 | 620.25"));

        View pantalla = abrirEstadoEconomico("estudiante", "est2024");
        // The overdue amount is 0.0 here even though both plans still have balances to pay.
        assertEquals("0.0 BS", texto(pantalla, R.id.eeconomico_planpago_montomora));
        Spinner plan = (Spinner) pantalla.findViewById(R.id.misnotas_mat_spinnerGestion);
        assertEquals(2, plan.getCount());
        // The table can still be empty when the screen appears, so its row count is waited on
        // before the comparison.
        esperar(() -> tabla(pantalla).size() > 0);
        assertEquals(esperado.get(plan.getSelectedItem()), tabla(pantalla));

        // The arrow moves to the other plan, the other arrow back; the table is rebuilt each time.
        int otro = 1 - plan.getSelectedItemPosition();
        pantalla.findViewById(otro == 1 ? R.id.eeconomico_planpago_rightbc : R.id.eeconomico_planpago_lefbc).performClick();
        // Both the spinner position and the rebuilt table are read only after avanzar(50).
        avanzar(50);
        assertEquals(otro, plan.getSelectedItemPosition());
        assertEquals(esperado.get(plan.getSelectedItem()), tabla(pantalla));
        pantalla.findViewById(otro == 1 ? R.id.eeconomico_planpago_lefbc : R.id.eeconomico_planpago_rightbc).performClick();
        avanzar(50);
        assertEquals(1 - otro, plan.getSelectedItemPosition());
        assertEquals(esperado.get(plan.getSelectedItem()), tabla(pantalla));
    }
}
