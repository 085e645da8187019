/*
 * Callback contract that reports a click on a view together with its list position.
 */
package l.udi_movil.interfaces;

import android.view.View;

public interface RecyclerView_ClickListener {
    void onClick(View view, int position);
}
