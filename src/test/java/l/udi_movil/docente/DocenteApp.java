package l.udi_movil.docente;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.AppTest;
import l.udi_movil.Menu_Activity;
import l.udi_movil.R;


/** The teacher's screens, on a Spanish device. */
@Config(qualifiers = "es-w360dp-h640dp")
abstract class DocenteApp extends AppTest {

    static List<String> opciones(Spinner spinner) {
        List<String> opciones = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            opciones.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return opciones;
    }

    /** Taps a view that opens a date picker and picks this date (month 1-12). */
    static void elegirFecha(View vista, int ano, int mes, int dia) {
        vista.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(ano, mes - 1, dia);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the teacher's entry and taps the subject at this position of the current gestion's list. */
    static RecyclerView abrirMateria(Menu_Activity menu, String entrada, int posicion) {
        abrirOpcion(menu, entrada);
        RecyclerView materias = (RecyclerView) menu.findViewById(R.id.recyclerview_docmateriap);
        esperar(() -> materias.getAdapter().getItemCount() > 0);
        fila(materias, posicion).findViewById(R.id.itreasis_principal_contenedor).performClick();
        idle();
        return materias;
    }
}
