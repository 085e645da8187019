package l.udi_movil.interfaces;

import android.view.View;

public interface RecyclerView_ClickListenerTag {
    /**
     * Reports the clicked view with its tag, a "row/column" position, instead of an int position.
     */
    void onClick(View view, String position);
}
