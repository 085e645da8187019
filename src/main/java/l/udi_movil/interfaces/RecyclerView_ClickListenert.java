package l.udi_movil.interfaces;

import android.view.View;

public interface RecyclerView_ClickListenert {
    /**
     * Reports the clicked view with an attendance string instead of a position.
     */
    void onClick(View view, String asistencia);
}
