/*
 * Inflates one fixed layout as this fragment's entire screen, with no data loading, listeners or
 * arguments; the empty public constructor lets the framework recreate the fragment.
 */
package l.udi_movil.fragment.Docente.RegistroNotas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import l.udi_movil.R;

public class RegNotasPrincipal_Fragment extends Fragment {

    public RegNotasPrincipal_Fragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dregnotas_principal, container, false);

    }

}
