package l.udi_movil.estudiante;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import l.udi_movil.AppTest;
import l.udi_movil.Menu_Activity;

import static org.robolectric.Shadows.shadowOf;

/** What the student area's tests share: the screen shown, its lists and taps on them. */
abstract class PantallaEstudiante extends AppTest {

    /** Waits until the container shows a fragment of this class whose view is visible. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T esperarPantalla(Menu_Activity menu, Class<T> clase) {
        esperar(() -> clase.isInstance(actual(menu)) && actual(menu).getView() != null
                && actual(menu).getView().getVisibility() == View.VISIBLE);
        return (T) actual(menu);
    }

    /** Lets the clock run, for animations and layout passes. */
    static void avanzar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the view with this id in the list's row, as a user does. */
    static void tocar(RecyclerView lista, int posicion, int id) {
        lista.scrollToPosition(posicion);
        avanzar(50);
        lista.findViewHolderForAdapterPosition(posicion).itemView.findViewById(id).performClick();
        avanzar(50);
    }
}
