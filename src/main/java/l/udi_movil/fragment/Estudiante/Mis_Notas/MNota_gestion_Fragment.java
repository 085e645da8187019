/*
 * Loads the student's study terms for one plan through a Retrofit call, then asks for an overdue
 * amount with a second call, and only then shows the terms in a searchable list. Control runs
 * onCreateView, RCargarDatosSem, RMora, mostrarRView, and a network failure in either call ends in
 * mostrarRView with CargoTodo false, which puts an error fragment in place of the list. cateList
 * keeps every term in reversed order, while listafiltrada is the subset on screen, and clicks
 * index into it. A tap opens MNota_materias_Fragment with the chosen term's codes and its index in
 * cateList.
 */
package l.udi_movil.fragment.Estudiante.Mis_Notas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_MNotaF_Gestion;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.GestionJSON;
import l.udi_movil.json.Estudiantes.MoraJSON;
import l.udi_movil.pojo.GestionPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MNota_gestion_Fragment extends Fragment implements RecyclerView_ClickListener {
    private View mview;
    private int codGestion;
    private RecyclerView recyclerView;
    private Adapter_RV_MNotaF_Gestion adapter;
    Call<Respuesta<ArrayList<GestionJSON>>> call;
    Call<Respuesta<MoraJSON>> callM;
    Alert_Dialog_P pDialog;
    Preferencias preferencias;
    private ArrayList<GestionJSON> cateList;
    SearchView searchView;
    private List<GestionJSON> listafiltrada;
    /**
     * Set true as soon as any response arrives, even an unsuccessful one, and false only on a
     * network failure; mostrarRView reads it to choose between the list and the error screen.
     */
    private Boolean CargoTodo=false;
    int estadoPagina=0;/*BUSANDO  EL CONTENDO*/
    public MNota_gestion_Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loaded once per instance; a later onCreateView on the same
        // fragment returns the kept view without a new request.
        if (mview==null){
            mview=inflater.inflate(R.layout.fragment_mnota_gestion,container,false);
            // Stays hidden until mostrarRView has data, so an empty list is never shown while
            // waiting.
            mview.setVisibility(View.INVISIBLE);
            preferencias= new Preferencias(getContext());
            // With no arguments the plan code is 0, and that 0 is still sent to the server.
            codGestion=getArguments()!=null ? getArguments().getInt("CDGestion"):0;
            RCargarDatosSem();
        }
        return mview;
    }

//CARGAR LOS DATOS DE LA LISTA DE LAS GESTIONES DE ESTUDIOS
    public void  RCargarDatosSem(){
 // Reset so a reload never mixes with a previous result.
 cateList= new ArrayList<>();//se inisializa nuevamente
        pDialog = new Alert_Dialog_P(getContext());
        // The wait dialog stays open across both requests and is closed by whichever callback ends
        // the chain.
        pDialog.showwait();//se mostrar el elemento de mostrar el alertt dialog

        GestionPOJO pojo=new GestionPOJO();
        pojo.setUsuario(preferencias.getUserPrefs());pojo.setContrasena(preferencias.getPassPreferences());pojo.setCodPlangestion(codGestion);
        call= Cliente.getClient().cargarGestion(pojo.getUsuario(),pojo.getContrasena(),pojo.getCodPlangestion());
        call.enqueue(new Callback<Respuesta<ArrayList<GestionJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<GestionJSON>>> call, Response<Respuesta<ArrayList<GestionJSON>>> response) {
                CargoTodo=true;/*se cargan todos los datos*/
                if (response.isSuccessful()){
                    try {
                        Respuesta<ArrayList<GestionJSON>>respuesta = response.body();
                        // If a successful response has no body, respuesta is null and the
                        // exception is caught below and shown as an alert.
                        if (respuesta.respuestaExitosa()){
                            cateList=respuesta.getValues();
                            //inversion de los valores

                            Collections.reverse(cateList);
                            //cargamos la lita filtrada igual que la original porque todavia no se filtrara nada
                            listafiltrada=cateList;
                            // The mora request is chained here so the list is reversed before it
                            // is marked and shown, e.g. terms A, B, C arrive and are stored as C,
                            // B, A.
                            RMora();
                        }else if (!respuesta.respuestaExitosa()) {
                            pDialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    }catch (Exception e){
                        pDialog.dismiss();
                        ShowAlert(String.valueOf(e.getMessage()));
                    }
                }else{
                    pDialog.dismiss();
                    // Uses the server's message if a body was parsed, otherwise the HTTP reason
                    // phrase.
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<GestionJSON>>> call, Throwable t) {
                pDialog.dismiss();
                CargoTodo=false;/*no se cargan todos los datos*/
                // CargoTodo is false here, so mostrarRView shows the no-connection screen.
                mostrarRView();
            }
        });
    }

    //REFERECIA ESPECIAL PARA SABER SI EXISTE LA MORA EN LAS GESTIONES
    public void RMora(){
        // Only the stored credentials are sent; the amount is not tied to a single plan.
        callM= Cliente.getClient().cargarMontoMora(preferencias.getUserPrefs(),preferencias.getPassPreferences());
        callM.enqueue(new Callback<Respuesta<MoraJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<MoraJSON>> call, Response<Respuesta<MoraJSON>> response) {
                CargoTodo=true;/*se cargan todos los datos*/
                if (response.isSuccessful()){
                    try {
                        Respuesta<MoraJSON>respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            // An amount above zero marks every term whose estadoSemestre is 2;
                            // zero or less leaves all terms unmarked.
                            if(respuesta.getValues().getMontoMora()>0) {
                                //INTERACION PARA VER LOS GESTIONES REPROBADOS
                                for (GestionJSON cate : cateList) {
                                    //las gestiones con estado 2 se marcan con mora
                                    if (cate.getEstadoSemestre() == 2) {
                                        cate.setExisteMora(true);
                                    }
                                }
                            }
                            // The list is filled before the dialog closes, so the user never sees
                            // an empty screen between them.
                            mostrarRView();
                            pDialog.dismiss();

                        }else if (!respuesta.respuestaExitosa()) {
                            pDialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    }catch (Exception e){
                        pDialog.dismiss();
                        ShowAlert(String.valueOf(e.getMessage()));
                    }
                }else{
                    pDialog.dismiss();
                    // On an unsuccessful mora response mostrarRView is not called, so the view
                    // stays hidden behind the alert.
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<MoraJSON>> call, Throwable t) {
                pDialog.dismiss();
                CargoTodo=false;/*no se cargan todos los datos*/
                mostrarRView();
            }
        });
    }

    public void mostrarRView(){
        try {
            if (CargoTodo){
                mview.setVisibility(View.VISIBLE);
                //Datos que buscaremos de acuerdo al contido del SEARCH VIEW
                searchView = (SearchView) mview.findViewById(R.id.mnota_principal_searchview);
                // The search listener and adapter are wired only here, which is why searchView and
                // adapter are null until the first load finishes.
                searchView.setOnQueryTextListener(escribiendo);
                //RECYCLER VIEW
                recyclerView = (RecyclerView) mview.findViewById(R.id.recyclerview_mnota_principal);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The adapter starts with the full list, which matches listafiltrada at this
                // point.
                adapter = new Adapter_RV_MNotaF_Gestion(getActivity(), cateList);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(this);
            }else{
                Error_404_Fragment microFragment = new Error_404_Fragment();
                microFragment.setMensaje(getString(R.string.sinconexion));
                // Any earlier error fragment is removed first so repeated failures do not stack
                // copies under the same tag.
                Error_404_Fragment.borrarFragment((getActivity()).getSupportFragmentManager());
                ((Menu_Activity) getActivity()).addFragment(microFragment,"CarreraFragmentMNotas");
            }
        }catch (Exception e){}
    }

    public SearchView.OnQueryTextListener escribiendo=new SearchView.OnQueryTextListener(){
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (query.equals("")){
                // An empty submit restores the full list; listafiltrada then refers to cateList
                // itself, not a copy.
                adapter.refreshresult(listafiltrada=cateList);
                return true;
            }else {
                listafiltrada=filtrarLista(query);
                adapter.refreshresult(listafiltrada);
                // The keyboard is hidden only after a non-empty search.
                searchView.clearFocus();//inhabilitar el teclado del device
                return true;
            }
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText.equals("")) {
                adapter.refreshresult(listafiltrada=cateList);
                return false;
            }else {
                // Each keystroke filters the full list again, not the previous result, so deleting
                // characters widens the match.
                listafiltrada = filtrarLista(newText);
                adapter.refreshresult(listafiltrada);
                return false;
            }
        }
    };

    //FILTRAR LA LISTA
    public List<GestionJSON> filtrarLista(String nombre){
        List<GestionJSON> lista = new ArrayList<>();
        for(int i=0;i< cateList.size();i++){
            // Case-insensitive substring match on the description, e.g. query "SEM" matches a
            // description containing "Semestre"; the lowering uses the default locale.
            if(cateList.get(i).getDescripcionGestionMod().toLowerCase().contains(nombre.toLowerCase())){
                lista.add(cateList.get(i));
            }
        }
        return lista;
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled when the fragment is destroyed.
        if (call!=null){call.cancel();}// si la retrofit es diferentes a null se cancela el retrofit
        if (callM!=null){callM.cancel();}// si la retrofit es diferentes a null se cancela el retrofit
        super.onDestroy();
    }

    @Override
    public void onClick(View view, int position) {
        // searchView is set by the time a row can be clicked, because the adapter and its listener
        // are attached together in mostrarRView.
        searchView.clearFocus();//inhabilitar el teclado del device
        //CARGAR DATOS PARA LA SIGUIENTE CAPA
        Bundle argumentos = new Bundle();
        // position refers to the filtered list on screen, so codes are read from listafiltrada,
        // not cateList.
        argumentos.putInt("CDPEstudios",listafiltrada.get(position).getCodigoPlanDeEstudios());
        argumentos.putInt("CDGestion",listafiltrada.get(position).getCodigoGestion());
        // Maps the tapped row back to cateList, e.g. cateList C, B, A filtered to C, A: tapping
        // position 1 picks A and POS is 2.
        argumentos.putInt("POS",positionlist(position));
        // The terms go in the arguments too, so a screen the system rebuilds has them.
        argumentos.putSerializable("Semestres",cateList);
        MNota_materias_Fragment gestionFragment = new MNota_materias_Fragment();
        // The next screen gets the full term list directly as well as through the arguments.
        gestionFragment.setSemestre(cateList);
        //LLAMAR AL METODO DE ENVIAR DATOS A LA IU
        ((Menu_Activity) getActivity()).addFragment(gestionFragment, "CarreraFragmentMNotas", argumentos);
    }

    //METODO PARA ENCONTRAR LA POSICION EN LA LISTA OROGINAL
    public int positionlist(int pos){
        //buscar la posicion en la lista orgiinal
        for (int i=0 ; i<cateList.size(); i++){
            // Matches by term code and returns the first hit in cateList.
            if(cateList.get(i).getCodigoGestion()==listafiltrada.get(pos).getCodigoGestion()){
                return i;
            }
        }
        // Reached only when no code matches, giving the index of the first term.
        return 0;
    }

    public void ShowAlert(String Mensaje){
        Alert_Dialog_P alert = new Alert_Dialog_P(getActivity());
        // The alert has only a neutral "Aceptar" button to close it.
        alert.setTitulo(getString(R.string.opsproblema));alert.setContenido(Mensaje);alert.enableNeutralButton(true);alert.setTextNeutralButton("Aceptar");
        alert.show();
    }
}
