/*
 * Shows the teacher's class schedule screen by inflating its layout, with no logic of its own.
 */
package l.udi_movil.fragment.Docente.Horario;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import l.udi_movil.R;

public class HorarioClaseFragment extends Fragment {
    /**
     * Passes false so the fragment manager attaches the returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dhorarioclase, container, false);
    }
}
