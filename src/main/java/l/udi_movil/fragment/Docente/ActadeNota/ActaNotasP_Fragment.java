/*
 * Shows a teacher the grade sheet of one course offering. The course arrives as a serialized
 * argument and fills five header labels. A spinner picks which evaluation type to list, and each
 * pick sends an asynchronous request with the stored user and password, the offer code and a type
 * number. A successful answer builds a fresh list adapter and labels up to five note column
 * headers from the first student's notes. A refusal from the server opens a dialog, while HTTP
 * errors, network failures and exceptions while drawing leave the screen as it was.
 */
package l.udi_movil.fragment.Docente.ActadeNota;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Docente.ActadeNota.AActaDeNotas;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.json.Docente.DMateriaDocJSON;
import l.udi_movil.json.Docente.DNotasJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActaNotasP_Fragment extends Fragment {
    /**
     * Root view, inflated once and kept; later calls to onCreateView return this same view without
     * reading the arguments or loading again.
     */
    View mview;
    private AActaDeNotas adapter;
    private RecyclerView recyclerView;
    private Preferencias preferencias;
    private DMateriaDocJSON materia;
    private TextView lblNombreMat,lblCarrera,lblGestion,lblGrupo,lblSigla;
    private TextView n1,n2,n3,n4,n5;
    private Spinner comboEvaluacion;
    private TextView tv_card_estudiante_celda_nombre;
    private Alert_Dialog_P pdialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mview == null) {
            mview = inflater.inflate(R.layout.fragment_dactanotasp, container, false);
            // Order matters: the arguments supply materia, which label filling and loading read,
            // and the views must be found before labels are set or the list manager is attached.
            cargarArgumentsandPrefer();
            IniciarComponentes();
            cargarDatosMateria();
            IniciarRecyclerView();
            // The first load asks for evaluation type 1, which is the type spinner position 1 maps
            // to; the spinner starts there.
            RVloadEvaluacion(1);
        }
        return mview;
    }

    public void cargarArgumentsandPrefer() {
        // Throws if no arguments were set; setDoMateria is the shown way to put the "materia"
        // entry there.
        materia=(DMateriaDocJSON)getArguments().getSerializable("materia");
        preferencias=new Preferencias(getContext());
    }

    public void IniciarComponentes() {
        // Header row views: the name column title and the five note column titles that
        // RVloadEvaluacion relabels, shows and hides on each load.
        tv_card_estudiante_celda_nombre=(TextView) mview.findViewById(R.id.tv_card_estudiante_celda_nombre);
        n1=(TextView) mview.findViewById(R.id.tv_card_estudiante_celda_nombre01);
        n2=(TextView) mview.findViewById(R.id.tv_card_estudiante_celda_nombre02);
        n3=(TextView) mview.findViewById(R.id.tv_card_estudiante_celda_nombre03);
        n4=(TextView) mview.findViewById(R.id.tv_card_estudiante_celda_nombre04);
        n5=(TextView) mview.findViewById(R.id.tv_card_estudiante_celda_nombre05);
        lblNombreMat = (TextView) mview.findViewById(R.id.dactanotap_lblNombreMateria);
        lblCarrera = (TextView) mview.findViewById(R.id.dactanotap_lblCarrera);
        lblGestion = (TextView) mview.findViewById(R.id.dactanotap_lblgestion);
        lblGrupo = (TextView) mview.findViewById(R.id.dactanotap_lblGrupo);
        lblSigla = (TextView) mview.findViewById(R.id.dactanotap_lblSigla);
        comboEvaluacion=(Spinner)mview.findViewById(R.id.dactanotap_spinner);
        // The spinner shows the type of the first load.
        comboEvaluacion.setSelection(1);
        // Spinner positions map to evaluation types out of order: position 0 asks for type 3,
        // position 1 for type 1, position 2 for type 2; any other position sends no request.
        comboEvaluacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position){
                    case 0:RVloadEvaluacion(3);
                        break;
                    case 1:RVloadEvaluacion(1); break;
                    case 2: RVloadEvaluacion(2);  break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    /**
     * Call this before the fragment creates its view, because onCreateView reads materia from the
     * arguments only once; this replaces any earlier arguments bundle.
     */
    public void setDoMateria(DMateriaDocJSON materia) {
        this.materia=materia;
        // Kept in the arguments too, so a screen the system rebuilds shows the same course.
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("materia", materia);
        setArguments(argumentos);
    }
    private void cargarDatosMateria() {
        // Any failure here, such as a null course, is logged under the tag "Constraints" and
        // swallowed; labels set before the failing one keep their new text.
        try {
            lblNombreMat.setText(materia.getNombreMateria());
            lblCarrera.setText(materia.getNombreCarrera());
            lblSigla.setText(materia.getSiglaMateria());
            lblGestion.setText(materia.getNombreGestion());
            lblGrupo.setText(materia.getGrupo());
        }catch (Exception e){
            Log.d("Constraints",e.toString());
        }
    }
    public void IniciarRecyclerView() {
        recyclerView = (RecyclerView) mview.findViewById(R.id.recyclerview_dactanotp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }
    /**
     * Loads the notes of evaluation type tipoNota for the current offer. The answer arrives later
     * in a callback, so quick spinner changes can finish in either order, and the last answer to
     * arrive decides what is shown.
     */
    public void RVloadEvaluacion(int tipoNota){
        System.out.println(tipoNota+ "  tipoNota  "+materia.getCodOferta()+ " "+preferencias.getUserPrefs());
        // The user and password are read from Preferencias on every call, so a change of stored
        // user takes effect on the next load.
        Cliente.getClient().cargarListaNotas(preferencias.getUserPrefs(),preferencias.getPassPreferences(),materia.getCodOferta(),tipoNota).enqueue(new Callback<Respuesta<List<DNotasJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DNotasJSON>>> call, Response<Respuesta<List<DNotasJSON>>> response) {
                // A non-2xx HTTP status is dropped without any message to the user.
                if(response.isSuccessful()){
                    // Every exception thrown while handling the body, including a null body, is
                    // caught below and dropped.
                    try {
                        Respuesta<List<DNotasJSON>> respuesta=response.body();
                        if(respuesta.respuestaExitosa()){
                            // The adapter is built here but attached only at the end, so if
                            // drawing the headers throws, the list keeps its previous adapter and
                            // rows.
                            adapter=new AActaDeNotas(respuesta.getValues(),getActivity());
                            tv_card_estudiante_celda_nombre.setText("Estudiantes");

                            // Column headers follow the first student's note count. With n notes
                            // (1 to 5), the first n headers show evaluation abbreviations and the
                            // rest are hidden; for example, 3 notes hides n4 and n5. Counts
                            // outside that range leave the texts as they were, and an empty
                            // student list throws here.
                            TextView[] cabeceras = {n1, n2, n3, n4, n5};
                            for (int c = 0; c < cabeceras.length && c < respuesta.getValues().get(0).getListaNotas().size(); c++) {
                                cabeceras[c].setVisibility(View.VISIBLE);
                            }
                            // This switch only sets texts and hides the extra headers. The loop
                            // above has to run first so that headers hidden by an earlier load
                            // with fewer notes become visible again.
                            switch ( respuesta.getValues().get(0).getListaNotas().size() ){
                                case 1:
                                    n1.setText(respuesta.getValues().get(0).getListaNotas().get(0).getAbreviaturaEvaluacion());
                                    n2.setVisibility(View.GONE);
                                    n3.setVisibility(View.GONE);
                                    n4.setVisibility(View.GONE);
                                    n5.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    n1.setText(respuesta.getValues().get(0).getListaNotas().get(0).getAbreviaturaEvaluacion());
                                    n2.setText(respuesta.getValues().get(0).getListaNotas().get(1).getAbreviaturaEvaluacion());
                                    n3.setVisibility(View.GONE);
                                    n4.setVisibility(View.GONE);
                                    n5.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    n1.setText(respuesta.getValues().get(0).getListaNotas().get(0).getAbreviaturaEvaluacion());
                                    n2.setText(respuesta.getValues().get(0).getListaNotas().get(1).getAbreviaturaEvaluacion());
                                    n3.setText(respuesta.getValues().get(0).getListaNotas().get(2).getAbreviaturaEvaluacion());
                                    n4.setVisibility(View.GONE);
                                    n5.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    n1.setText(respuesta.getValues().get(0).getListaNotas().get(0).getAbreviaturaEvaluacion());
                                    n2.setText(respuesta.getValues().get(0).getListaNotas().get(1).getAbreviaturaEvaluacion());
                                    n3.setText(respuesta.getValues().get(0).getListaNotas().get(2).getAbreviaturaEvaluacion());
                                    n4.setText(respuesta.getValues().get(0).getListaNotas().get(3).getAbreviaturaEvaluacion());
                                    n5.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    n1.setText(respuesta.getValues().get(0).getListaNotas().get(0).getAbreviaturaEvaluacion());
                                    n2.setText(respuesta.getValues().get(0).getListaNotas().get(1).getAbreviaturaEvaluacion());
                                    n3.setText(respuesta.getValues().get(0).getListaNotas().get(2).getAbreviaturaEvaluacion());
                                    n4.setText(respuesta.getValues().get(0).getListaNotas().get(3).getAbreviaturaEvaluacion());
                                    n5.setText(respuesta.getValues().get(0).getListaNotas().get(4).getAbreviaturaEvaluacion());
                                    break;
                            }

                            // This repeats the first header text. If the first student has no
                            // notes, this get(0) throws, the catch swallows it, and the new
                            // adapter is never attached.
                            n1.setText(respuesta.getValues().get(0).getListaNotas().get(0).getAbreviaturaEvaluacion());
                            recyclerView.setAdapter(adapter);
                        }else {
                            // The server answered but refused the request, so its message is shown
                            // in a dialog.
                            if(!respuesta.respuestaExitosa()){
                                ShowAlert(respuesta.getMessage());
                            }
                        }
                    }catch (Exception e){
                    }
                }
            }
            // Network and response parsing failures arrive here and leave the screen unchanged,
            // with no message.
            @Override
            public void onFailure(Call<Respuesta<List<DNotasJSON>>> call, Throwable t) {
            }
        });
    }
    /**
     * Shows a new error screen carrying mensaje, after calling Error_404_Fragment.borrarFragment
     * on the activity's fragment manager. The cast requires the host activity to be a
     * Menu_Activity; any other host throws ClassCastException.
     */
    public void setError(String mensaje){
        Error_404_Fragment  e404 = new Error_404_Fragment();
        e404.setMensaje(mensaje);
        Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
        ((Menu_Activity) getActivity()).addFragment(e404, "CarreraFragmentMNotas");
    }

    /**
     * Uses the activity as its context, and getString needs the fragment to be attached, so this
     * must run while the fragment is still on screen.
     */
    public void ShowAlert(String mensaje){
        Alert_Dialog_P dndError = new Alert_Dialog_P(getActivity());
        dndError.setTitulo( getString(R.string.opsproblema));
        dndError.setContenido(mensaje);
        dndError.enableNeutralButton(true);
        dndError.setTextNeutralButton("Aceptar");
        dndError.show();
    }
}
