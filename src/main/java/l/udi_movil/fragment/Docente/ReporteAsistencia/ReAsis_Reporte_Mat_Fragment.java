/*
 * Shows a teacher's attendance report for one course offer as a list of students, each with the
 * attendance entries fetched from the server. onCreateView reads the course from the arguments,
 * fills the header labels and wires a RecyclerView adapter to listaEstudiantes. RVloadEstudiantes
 * then requests the attendance rows asynchronously behind a wait dialog. The callback groups the
 * rows by student code, using listaAUX as a parallel index, and updates the list given to the
 * adapter before notifying it. Server-side errors appear as an alert, while a network failure
 * replaces this screen with an error fragment.
 */
package l.udi_movil.fragment.Docente.ReporteAsistencia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Docente.ReporteAsistencia.Adapter_RV_Estudiante_RepAsis;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.json.Docente.DListaAsistenciaOfertaJSON;
import l.udi_movil.json.Docente.DMateriaDocJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.retrofit.UdiService;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Estudiante;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReAsis_Reporte_Mat_Fragment extends Fragment{

    private View mview;
    private DMateriaDocJSON materia;
    Preferencias preferencias;
    List<Estudiante>listaEstudiantes;
    // Student codes in the same order as listaEstudiantes, used to find a student's index
    List<Integer>listaAUX=new ArrayList<>();
    Adapter_RV_Estudiante_RepAsis adapter;
    private RecyclerView recyclerView;
    private TextView Sigla,NombreMateria,Grupo;
    LinearLayout ll_repasis_cabecera_tabla;
    LinearLayout ll_repasis_tabla;
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private Call<Respuesta<ArrayList<DListaAsistenciaOfertaJSON>>> callE;
    /**
     * Read from the "OP" argument, and 0 when there are no arguments.
     */
    int CodigoOp;
    /**
     * Wait dialog shown while the request runs; the callback dismisses it on its success, error
     * and failure paths.
     */
    Alert_Dialog_P pdialog ;
    /**
     * Set to true once any HTTP response arrives and to false on a network failure;
     * CargarDatosRecyclerView uses it to choose between showing the view and showing the error
     * screen.
     */
    private boolean CargoTodo ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in mview, so when the fragment returns from the
        // back stack the same view is handed back and no second request is made.
        if(mview==null) {
            mview = inflater.inflate(R.layout.fragment_drepasis_mat, container, false);
            CargoTodo = false;
            // Arguments must be read first, because IniciarComponentes uses materia both for the
            // labels and for the request.
            cargarArgumentsandPrefer();
            IniciarComponentes();
        }
        return mview;
    }

    /**
     * Must be called before the view is created, because IniciarComponentes reads materia right
     * away. The course is kept in the arguments too, so a screen the system rebuilds shows it.
     */
    public void setDoMateria(DMateriaDocJSON materia) {
        this.materia = materia;
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("materia", materia);
        setArguments(argumentos);
    }
    public void cargarArgumentsandPrefer(){
        CodigoOp = getArguments()!=null?getArguments().getInt("OP"):0;
        // materia is read without a null check on the arguments, so the Bundle set by setDoMateria
        // must be present; since setDoMateria replaces the whole Bundle, an "OP" value set earlier
        // is dropped and CodigoOp reads 0.
        materia = (DMateriaDocJSON) getArguments().getSerializable("materia");
        preferencias=new Preferencias(getContext());
    }
    public void IniciarComponentes(){
        ll_repasis_cabecera_tabla=(LinearLayout) mview.findViewById(R.id.ll_repasis_cabecera_tabla);
        ll_repasis_tabla=(LinearLayout) mview.findViewById(R.id.ll_repasis_tabla);
        Sigla=(TextView)mview.findViewById(R.id.drepasis_lblSigla);
        NombreMateria=(TextView)mview.findViewById(R.id.drepasis_lblNombreMateria);
        Grupo=(TextView)mview.findViewById(R.id.drepasis_lblGrupo);
        NombreMateria.setText(materia.getNombreMateria());
        Sigla.setText(materia.getSiglaMateria());
        Grupo.setText(materia.getGrupo());
        recyclerView= (RecyclerView) mview.findViewById(R.id.recyclerview_drepasis_mat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listaEstudiantes=new ArrayList<>();
        // listaEstudiantes is passed to the adapter here and is later only added to and updated in
        // place, never reassigned, before notifyDataSetChanged is called.
        adapter=new Adapter_RV_Estudiante_RepAsis(getContext(),listaEstudiantes,materia.getNombreMateria());
        recyclerView.setAdapter(adapter);
        RVloadEstudiantes();
    }
    public void RVloadEstudiantes(){
        pdialog=new Alert_Dialog_P(getContext());
        // The dialog is shown before the request is queued and is dismissed inside the callback.
        pdialog.showwait();
        UdiService client= Cliente.getClient();

        System.out.println("REPORTE ASISTENCIA POR ITEM "+preferencias.getUserPrefs()+" "+materia.getCodOferta());
        // The password preference goes through Integer.parseInt, so a non-numeric stored value
        // throws NumberFormatException here, before the request is queued.
        callE = client.cargarListaAsistenciaOferta(preferencias.getUserPrefs(),Integer.parseInt(preferencias.getPassPreferences()),materia.getCodOferta());

        callE.enqueue(new Callback<Respuesta<ArrayList<DListaAsistenciaOfertaJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DListaAsistenciaOfertaJSON>>> call, Response<Respuesta<ArrayList<DListaAsistenciaOfertaJSON>>> response) {
                // Set for every HTTP response, unsuccessful ones included, so only onFailure marks
                // the load as not done.
                CargoTodo = true;
                if(response.isSuccessful()) {
                    try{
                        Respuesta<ArrayList<DListaAsistenciaOfertaJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {


                            // Each row carries one student and an attendance list of which only
                            // the first entry is read, and rows for the same student are merged.
                            // For example, codes 7, 9, 7 give listaAUX [7, 9] and two students,
                            // with student 7 holding two attendance entries.
                            for(int i =0;i<respuesta.getValues().size();i++){

                                System.out.println(" REPORTE ASISTENCIA con "+respuesta.getValues().get(i).getListaAsistencia().size()+" "+respuesta.getValues().size());
                                // isAgregado and getIndexListaEstudiante scan the same listaAUX,
                                // so the index found in this branch is never -1.
                                if(isAgregado(respuesta.getValues().get(i).getCodigoEstudiante())){
                                    int index=getIndexListaEstudiante(respuesta.getValues().get(i).getCodigoEstudiante());
                                    Estudiante objEstudiante=listaEstudiantes.get(index);
                                    List<Estudiante.Asistencia> listaAsistencia=listaEstudiantes.get(index).getListaAsistencia();
                                    // The new entry is appended to the student's existing list,
                                    // and then the list and the student are written back at the
                                    // same index.
                                    listaAsistencia.add(new Estudiante.Asistencia(
                                            respuesta.getValues().get(i).getListaAsistencia().get(0).getCodigoAsistencia(),
                                            respuesta.getValues().get(i).getListaAsistencia().get(0).getEstadoAsistencia(),
                                            respuesta.getValues().get(i).getListaAsistencia().get(0).getFechaAsistencia()
                                    ));
                                    objEstudiante.setListaAsistencia(listaAsistencia);

                                    listaEstudiantes.set(index,objEstudiante);

                                }else{
                                    System.out.println("nuevo estudiante en la lista "+respuesta.getValues().get(i).getCodigoEstudiante());
                                    // The code goes into listaAUX in the same step as the student
                                    // goes into listaEstudiantes, which keeps both lists aligned
                                    // by index; adding to one without the other breaks every later
                                    // lookup.
                                    listaAUX.add(respuesta.getValues().get(i).getCodigoEstudiante());
                                    Estudiante nuevoEstudiante=new Estudiante(respuesta.getValues().get(i).getCodigoEstudiante(),respuesta.getValues().get(i).getNombreEstudiante(),respuesta.getValues().get(i).getRegistroEstudiante());
                                    Estudiante.Asistencia asis=new Estudiante.Asistencia(
                                            respuesta.getValues().get(i).getListaAsistencia().get(0).getCodigoAsistencia(),
                                            respuesta.getValues().get(i).getListaAsistencia().get(0).getEstadoAsistencia(),
                                            respuesta.getValues().get(i).getListaAsistencia().get(0).getFechaAsistencia()
                                    );
                                    List<Estudiante.Asistencia>listaAsis=new ArrayList<>();
                                    listaAsis.add(asis);
                                    nuevoEstudiante.setListaAsistencia(listaAsis);
                                    listaEstudiantes.add(nuevoEstudiante);
                                    System.out.println("LISTA AUX ESTA CON ESTUDIANTES "+listaAUX.size());
                                    System.out.println("listaEstudiantes ESTA CON ESTUDIANTES "+listaEstudiantes.size());

                                }

                            }
                            // A single notification after the loop redraws the whole list at once.
                            adapter.notifyDataSetChanged();

                            // The header, list and table are shown together only when at least one
                            // student came back; an empty result hides all three.
                            if(listaEstudiantes.size()>0) {
                                System.out.println("listaEstudiantes FINAL "+listaEstudiantes.size());
                                ll_repasis_cabecera_tabla.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_repasis_tabla.setVisibility(View.VISIBLE);
                            }
                            else{
                                ll_repasis_cabecera_tabla.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                ll_repasis_tabla.setVisibility(View.GONE);
                            }

                            pdialog.dismiss();

                        } else {
                            if (!respuesta.respuestaExitosa()) {
                                pdialog.dismiss();
                                ShowAlert(respuesta.getMessage());
                            }
                        }
                    }
                    catch (Exception ex){
                        pdialog.dismiss();
                        ShowAlert(ex.getMessage().toString());
                    }
                }
                else{
                    pdialog.dismiss();
                    // Retrofit leaves body() null on unsuccessful responses, so in practice the
                    // HTTP status message from response.message() is what the alert shows.
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<DListaAsistenciaOfertaJSON>>> call, Throwable t) {
                pdialog.dismiss();
                CargoTodo = false;
                // A network failure marks the load as not done, which makes
                // CargarDatosRecyclerView switch to the no-connection error screen.
                CargarDatosRecyclerView();
            }
        });

    }

    /**
     * Returns the position of the code in listaAUX, which is also the student's position in
     * listaEstudiantes, or -1 when the code is absent. equals is used because the values are
     * Integer objects, not ints.
     */
    private int getIndexListaEstudiante(Integer codigoEstudiante) {
        for(int i=0;i<listaAUX.size();i++){
            if(listaAUX.get(i).equals(codigoEstudiante)){
                return i;
            }
        }
        return -1;
    }

    /**
     * True exactly when getIndexListaEstudiante would return a non-negative index for the same
     * code.
     */
    private boolean isAgregado(Integer codigoEstudiante) {
        for(int i=0;i<listaAUX.size();i++){
            if(listaAUX.get(i).equals(codigoEstudiante)){
                return true;
            }
        }
        return false;
    }


    /**
     * Shows this view when the load finished and otherwise shows the no-connection error.
     * Exceptions are swallowed, for example the IllegalStateException from getString when the
     * fragment is no longer attached.
     */
    public void CargarDatosRecyclerView(){
        try {
            if (CargoTodo) {
                mview.setVisibility(View.VISIBLE);
            } else {
                setError(getString(R.string.sinconexion));
            }
        }
        catch (Exception ex){

        }
    }
    /**
     * The host activity must be a Menu_Activity or the cast throws ClassCastException.
     * Error_404_Fragment.borrarFragment is called before the new error fragment is added under the
     * tag "CarreraFragmentMNotas".
     */
    public void setError(String mensaje) {
        Error_404_Fragment fragmentError404 = new Error_404_Fragment();
        fragmentError404.setMensaje(mensaje);
        Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
        ((Menu_Activity)getActivity()).addFragment(fragmentError404,"CarreraFragmentMNotas");
    }

    public void ShowAlert(String messagetxt){

        // A new local dialog is built, so the pdialog field holding the wait dialog is left
        // untouched.
        Alert_Dialog_P pdialog=new Alert_Dialog_P(getActivity());
        pdialog.setTitulo(getString(R.string.opsproblema));
        pdialog.setContenido(messagetxt);
        pdialog.enableNeutralButton(true);
        pdialog.setTextNeutralButton("Aceptar");
        pdialog.show();
    }


    @Override
    public void onDestroy() {
        // An answer that comes after the screen is gone has no context to show it in.
        if (callE != null) {
            // Retrofit reports a cancelled enqueued call through onFailure, so that callback can
            // still run after this point.
            callE.cancel();
        }
        super.onDestroy();
    }
}
