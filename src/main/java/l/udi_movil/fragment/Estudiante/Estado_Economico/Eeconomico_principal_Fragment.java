/*
 * Entry menu for the economic-status screens. Tapping the payment-plan container replaces
 * contenedorfragment with Eeconomico_planpago_Fragment and adds the transaction to the back stack,
 * so Back returns to this menu. Tapping the late-payment container only shows a toast.
 */
package l.udi_movil.fragment.Estudiante.Estado_Economico;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import l.udi_movil.R;

public class Eeconomico_principal_Fragment extends Fragment {
    private LinearLayout EstadoEconomico,Mora;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mview = inflater.inflate(R.layout.fragment_eeconomico_principal, container, false);
        EstadoEconomico =mview.findViewById(R.id.eeconomico_principal_ppagocontenedor);
        Mora=mview.findViewById(R.id.eeconomico_principal_moracontenedor);
        Mora.setOnClickListener(moraclick);

        EstadoEconomico.setOnClickListener(eeconomico);
        return mview;
    }
    private View.OnClickListener moraclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getContext(),"Hola World",Toast.LENGTH_SHORT).show();
        }
    };

    private View.OnClickListener eeconomico=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new plan fragment instance is created on every tap, so its requests run again each
            // time.
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.contenedorfragment,new Eeconomico_planpago_Fragment()).commit();

        }
    };
}
