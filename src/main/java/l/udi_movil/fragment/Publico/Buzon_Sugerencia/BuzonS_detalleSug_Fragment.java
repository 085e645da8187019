/*
 * Shows one suggestion and its reply on a detail screen, read from a serialized SugerenciaJSON
 * stored under "sugerencia" in the fragment's arguments. setSugerenciaJSON must run before the
 * view is created. onCreateView then reads the arguments, looks up the views in Init and fills
 * them in setValues, in that order.
 */
package l.udi_movil.fragment.Publico.Buzon_Sugerencia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import l.udi_movil.R;
import l.udi_movil.json.Publico.SugerenciaJSON;

public class BuzonS_detalleSug_Fragment extends Fragment {
    View mview;
    SugerenciaJSON sugerenciaJSON;

    private TextView txtTituloAsunto;
    private TextView txtAfechaEnvio;
    private TextView txtAEstado;
    private TextView dtAdescripcion;

    private TextView txtRfechaEnvio;
    private TextView txtREstado;
    private TextView txtRActividad;
    private TextView txtREncargado;
    private TextView dtRdescripcion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview=inflater.inflate(R.layout.fragment_buzon_s_detalle_sug,container,false);
        // The suggestion is read from the arguments rather than from the field, so a rebuilt
        // fragment whose fields start empty still finds it; without arguments the field becomes
        // null.
        sugerenciaJSON=getArguments()!=null?(SugerenciaJSON)getArguments().getSerializable("sugerencia"):null;
        Init();
        // Must follow Init, since setValues writes into the views that Init looks up.
        setValues();
        return mview;
    }
    /**
     * Each id must exist in fragment_buzon_s_detalle_sug; a missing one leaves a null field, and
     * setText on it in setValues would throw.
     */
    private void Init(){
        txtTituloAsunto=(TextView)mview.findViewById(R.id.buzonS_detalle_tiuloAsunto);
        txtAfechaEnvio=(TextView)mview.findViewById(R.id.buzonS_detalle_AfechaEnviado);
        txtAEstado=(TextView)mview.findViewById(R.id.buzonS_detalle_Aestado);
        dtAdescripcion=(TextView)mview.findViewById(R.id.buzonS_detalle_Adescripcion);

        txtRfechaEnvio=(TextView)mview.findViewById(R.id.buzonS_detalle_RfechaEnviado);
        txtREstado=(TextView)mview.findViewById(R.id.buzonS_detalle_Restado);
        txtRActividad=(TextView)mview.findViewById(R.id.buzonS_detalle_Ractividad);
        txtREncargado=(TextView)mview.findViewById(R.id.buzonS_detalle_Rencargado);
        dtRdescripcion=(TextView)mview.findViewById(R.id.buzonS_detalle_Rdescripcion);

    }
    private void setValues(){
        // With no suggestion, every view keeps the text from the layout.
        if(sugerenciaJSON!=null) {
            txtTituloAsunto.setText(sugerenciaJSON.getAsunto());
            txtAfechaEnvio.setText(sugerenciaJSON.getFechaAsunto());
            txtAEstado.setText(sugerenciaJSON.getEstadoAsuntoDes());
            dtAdescripcion.setText(sugerenciaJSON.getDescripcionAsunto());

            // The reply date is blank while getFechaRespuestaH is null; otherwise
            // getFechaRespuesta is shown.
            txtRfechaEnvio.setText(sugerenciaJSON.getFechaRespuestaH() == null ? "" : sugerenciaJSON.getFechaRespuesta());
            txtREstado.setText(sugerenciaJSON.getEstadoRespuesta());
            txtRActividad.setText(sugerenciaJSON.getActividadRespuesta());
            txtREncargado.setText(sugerenciaJSON.getResponsable());
            dtRdescripcion.setText(sugerenciaJSON.getDescripcionRespuesta());
        }
    }
    public void setSugerenciaJSON(SugerenciaJSON sugerencia){
        sugerenciaJSON=sugerencia;
        // Kept in the arguments too, so a screen the system rebuilds shows the same suggestion.
        Bundle argumentos=new Bundle();
        argumentos.putSerializable("sugerencia",sugerencia);
        // Replaces any earlier arguments bundle instead of adding to it.
        setArguments(argumentos);
    }
}
