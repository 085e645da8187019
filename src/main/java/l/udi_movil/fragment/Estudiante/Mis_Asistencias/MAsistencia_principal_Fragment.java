/*
 * Shows a student's attendance records, one list per academic period ("gestion"), with a period
 * spinner, arrow buttons and a text search. On its first view creation it fetches the periods and,
 * if that succeeds, the attendance list, using chained asynchronous Retrofit calls behind a wait
 * dialog. Only after both succeed does CargarVista wire up the widgets and make the view visible;
 * a network failure in either call replaces the screen with an error fragment. The spinner sets
 * codGestion, which filters the attendance list into catelist; the search text filters catelist
 * further, and tapping a row opens its detail screen.
 */
package l.udi_movil.fragment.Estudiante.Mis_Asistencias;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.SearchView;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_Asistencia_Principal;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.AsisteciaJSON;
import l.udi_movil.json.Estudiantes.GestionJSON;
import l.udi_movil.json.Estudiantes.ListaAsistenciaJSON;
import l.udi_movil.pojo.GestionPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MAsistencia_principal_Fragment extends Fragment implements RecyclerView_ClickListener{
    /**
     * Cached root view: onCreateView inflates and starts loading only while this is null, so a
     * recreated view reuses it instead of repeating both requests.
     */
    private View mview;
    //Variable para el recyclerview
    private RecyclerView recyclerView;
    //objeto personalizado de recyclerview
    private Adapter_RV_Asistencia_Principal adapter;
    //Variable para cargar los datos de la api
    private ListaAsistenciaJSON contenedorAsistencias;
    //objeto que contendra los datos del jsonCarga
    private List<AsisteciaJSON> catelist;
    //checking conexion
    private boolean CargoTodo = false;
    /*spinner de gestion*/
    private List<String> contenidocombo;
    /**
     * Periods in reversed server order; index i here matches spinner position i because
     * CargarGestion copies descriptions in the same order.
     */
    private List<GestionJSON> cateListGestion;
    private Spinner comboGestion;
    /**
     * Read from the "CDGestion" argument and sent with both requests; falls back to 0 when the
     * fragment has no arguments.
     */
    private int codPEstudios;//codigo plan de estudios
    /**
     * 0 is the value chosen when the trailing "Todas" spinner entry is selected; otherwise it
     * holds the selected period's code.
     */
    private int codGestion;//codigo gestion
    private Preferencias preferencias;
    Alert_Dialog_P pDialog;
    /*dibujar objetos de busqueda*/
    private SearchView searchView;
    /**
     * Arrows that move the spinner one entry back or forward.
     */
    private ImageView buttonleft, buttonright;

    //variable para la creacion de la llamada a los datos
    Call<Respuesta<ArrayList<AsisteciaJSON>>> call;
    //variable para la creacion de la llamada a los datos
    Call<Respuesta<ArrayList<GestionJSON>>> callM;

    private int estadoPagina =0;

    @Override
    public void onCreate(@Nullable Bundle savedStateInstance){
        super.onCreate(savedStateInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){

        if (mview == null){
            mview = inflater.inflate(R.layout.fragment_masistencia_principal, container,false);
            // Hidden until CargarVista finishes setting up the widgets; it stays hidden if a
            // request ends in a server error alert.
            mview.setVisibility(View.INVISIBLE);
            //iniciar las clase para con datos del usuario
            codPEstudios = getArguments() !=null ? getArguments().getInt("CDGestion"): 0;
            codGestion = 0;
            preferencias = new Preferencias(getContext());
            contenidocombo = new ArrayList<>();
            //Cargar los datos de gestion
            CargarDatosGestion();
        }
        return mview;
    }
    public void CargarVista(){
        try{
            // CargoTodo is true here only when the call comes from CargarDatos after both requests
            // succeeded.
            if (CargoTodo) {
                searchView = (SearchView) mview.findViewById(R.id.masistencia_sv_principal);
                searchView.setOnQueryTextListener(escribiendo);
                // Order matters: the search view and adapter must exist before cargarSpinner
                // attaches its listener, because the first selection event calls
                // cargarRecyclerview and touches searchView.
                IniciarRecyclerView();
                cargarSpinner();
                NavegacionSpinner();
                mview.setVisibility(View.VISIBLE);
            }else{
                Error_404_Fragment fragment = new Error_404_Fragment();
                fragment.setMensaje(getString(R.string.sinconexion));
                Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity)getActivity()).addFragment(fragment,"CarreraFragmentMNotas");
            }
        }catch (Exception e){

        }

    }
    /**
     * The adapter starts empty; rows arrive only when a spinner selection calls
     * cargarRecyclerview.
     */
    public void IniciarRecyclerView(){
        ArrayList<AsisteciaJSON> temp = new ArrayList<>();
        recyclerView = (RecyclerView)mview.findViewById(R.id.recyclerview_masistencia_principal);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Adapter_RV_Asistencia_Principal(getActivity(),temp);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }
    /**
     * catelist keeps the current period's subset as the base for the search filters, so clearing
     * the search restores exactly this period.
     */
    public void cargarRecyclerview(){
        catelist = contenedorAsistencias.getFiltro(codGestion);
        adapter.refreshresult(contenedorAsistencias.getFiltro(codGestion));
    }


    /**
     * First request, using the stored user name and password. On success it chains CargarDatos,
     * and the wait dialog stays open until that second request finishes. On a server-side error it
     * shows an alert instead.
     */
    public void CargarDatosGestion(){
        pDialog = new Alert_Dialog_P(getContext());
        pDialog.showwait();
        GestionPOJO gestionPOJO = new GestionPOJO();
        gestionPOJO.setUsuario(preferencias.getUserPrefs());
        gestionPOJO.setContrasena(preferencias.getPassPreferences());
        gestionPOJO.setCodPlangestion(codPEstudios);
        callM = Cliente.getClient().cargarGestion(gestionPOJO.getUsuario(), gestionPOJO.getContrasena(),gestionPOJO.getCodPlangestion());
        callM.enqueue(new Callback<Respuesta<ArrayList<GestionJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<GestionJSON>>> call, Response<Respuesta<ArrayList<GestionJSON>>> response) {
                if (response.isSuccessful()){
                    CargoTodo = true;
                    try {
                        Respuesta<ArrayList<GestionJSON>> contenedor = response.body();
                        if (contenedor.respuestaExitosa()){
                            cateListGestion = contenedor.getValues();
                            // Reversed in place, so for values [A, B, C] spinner position 0 shows
                            // C.
                            Collections.reverse(cateListGestion);
                            CargarDatos();
                        }else {
                            if (!contenedor.respuestaExitosa())
                            {
                                pDialog.dismiss();
                                ShowAlert(contenedor.getMessage());
                            }
                        }
                    }catch (Exception e)
                    {
                        pDialog.dismiss();
                        ShowAlert(e.getMessage().toString());
                    }

                }else{
                    pDialog.dismiss();
                    // Uses the body's message when a body was parsed, otherwise the HTTP status
                    // message.
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<ArrayList<GestionJSON>>> call, Throwable t) {
                // Network failure, with no response at all: CargarVista sees CargoTodo false and
                // shows the no-connection error fragment.
                CargoTodo = false;
                pDialog.dismiss();
                CargarVista();
            }
        });
    }

    /**
     * Second request, with the same credentials and study-plan code. It fills a fresh
     * ListaAsistenciaJSON and then builds the screen.
     */
    public void CargarDatos(){
        contenedorAsistencias = new ListaAsistenciaJSON();
        call  = Cliente.getClient().cargarAsistencias(preferencias.getUserPrefs(), preferencias.getPassPreferences(), codPEstudios);
        call.enqueue(new Callback<Respuesta<ArrayList<AsisteciaJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<AsisteciaJSON>>> call, Response<Respuesta<ArrayList<AsisteciaJSON>>> response) {
                if (response.isSuccessful()){
                    CargoTodo = true;
                    try {
                        Respuesta<ArrayList<AsisteciaJSON>> contenedor = response.body();
                        if (contenedor.respuestaExitosa()){
                            contenedorAsistencias.setValues(contenedor.getValues());
                            Collections.reverse(contenedorAsistencias.getTodo());
                            // The view is built before the dialog closes, so the user never sees a
                            // half-wired screen.
                            CargarVista();
                            pDialog.dismiss();
                        }else {
                            if (!contenedor.respuestaExitosa())
                            {
                                pDialog.dismiss();
                                ShowAlert(contenedor.getMessage());
                            }
                        }
                    }catch (Exception e)
                    {
                        pDialog.dismiss();
                        ShowAlert(e.getMessage().toString());
                    }

                }else{
                    pDialog.dismiss();
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<ArrayList<AsisteciaJSON>>> call, Throwable t) {
                pDialog.dismiss();
                CargoTodo = false;
                CargarVista();
            }
        });
    }

    /**
     * Rebuilds the spinner entries from cateListGestion and attaches the adapter and selection
     * listener.
     */
    public void cargarSpinner(){
        CargarGestion();
        comboGestion = (Spinner)mview.findViewById(R.id.masistenciap_principal_spinnerGestion);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),R.layout.item_spinner_personalizado,contenidocombo);
        arrayAdapter.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        //cambio el tamaño del scroll del dropdown
        try{
            // Reads Spinner's private mPopup field by reflection to cap the dropdown at 400 px. If
            // the field is missing or of another type, the catch leaves the default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(comboGestion);
            // Set popupWindow height to 400px
            popupWindow.setHeight(400);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        comboGestion.setAdapter(arrayAdapter);
        comboGestion.setOnItemSelectedListener(spinnerchanged);
    }
    /**
     * Example: with periods [G2, G1] this yields ["G2", "G1", "Todas"], so the last index (2)
     * means all periods.
     */
    public void CargarGestion(){
        contenidocombo = new ArrayList<>();
        if (cateListGestion !=null)
        {
            for (int x=0; x<cateListGestion.size(); x++)
            {
                contenidocombo.add(cateListGestion.get(x).getDescripcionGestion());
            }
        }
        // "Todas" is always appended last, even when cateListGestion is null; spinnerchanged
        // relies on this position.
        contenidocombo.add("Todas");
    }
    public void NavegacionSpinner(){
        buttonleft =(ImageView)mview.findViewById(R.id.masistenciap_principal_leftbutton);
        buttonright =(ImageView)mview.findViewById(R.id.masistenciap_principal_rightbutton);
        buttonleft.setOnClickListener(navigationclick);
        buttonright.setOnClickListener(navigationclick);
    }
    /**
     * Shows an error dialog with the given text and a single neutral "Aceptar" button.
     */
    public void ShowAlert(String mensaje){
        Alert_Dialog_P alert = new Alert_Dialog_P(getActivity());
        alert.setTitulo(getString(R.string.opsproblema));
        alert.setContenido(mensaje);
        alert.enableNeutralButton(true);
        alert.setTextNeutralButton("Aceptar");
        alert.show();
    }

    /**
     * Cancels any pending request so its callback does not run after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (call!=null){
            call.cancel();
        }
        if (callM !=null){
            callM.cancel();
        }
        super.onDestroy();
    }

    /*******listener de objetos para la vista********/
    //buscador cada letra ingresada
    public SearchView.OnQueryTextListener escribiendo = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // An empty submit restores the whole period subset. Otherwise it filters catelist by
            // the text and clears focus to drop the keyboard; returning true marks the submit as
            // handled.
            if (s.equals("")) {
                adapter.refreshresult(catelist);
            } else {
                adapter.refreshresult(contenedorAsistencias.getFiltroCriterio(catelist,s));
                searchView.clearFocus();
            }
            return true;
        }
        @Override
        public boolean onQueryTextChange(String s) {
            // Filters on every keystroke, always starting from catelist, so deleting characters
            // widens the results again.
            if (s.equals("")) {
                adapter.refreshresult(catelist);
            } else {
                adapter.refreshresult(contenedorAsistencias.getFiltroCriterio(catelist,s));
            }
            return false;
        }
    };
    //optenemos la spinner seleccionada
    public Spinner.OnItemSelectedListener spinnerchanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Example with 3 entries: position 2 is "Todas" and sets codGestion to 0, while
            // position 1 takes cateListGestion.get(1)'s code.
            if (position!= contenidocombo.size()-1)
            {
                codGestion = cateListGestion.get(position).getCodigoGestion();
            }else{codGestion = 0;}
            // The query is cleared before reloading so the new period is shown unfiltered and the
            // search box matches the list.
            searchView.setQuery("",false);
            searchView.clearFocus();
            cargarRecyclerview();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    //cambiando de spinner
    public View.OnClickListener navigationclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.masistenciap_principal_leftbutton:
                    // Stops at the first entry. setSelection fires spinnerchanged, which reloads
                    // the list, so no reload is needed here.
                    if (comboGestion.getSelectedItemPosition()>0){
                        comboGestion.setSelection(comboGestion.getSelectedItemPosition()-1);
                        searchView.clearFocus();
                        searchView.setQuery("",false);
                    }
                    break;
                case R.id.masistenciap_principal_rightbutton:
                    // Stops at the last entry ("Todas"); for example, with 3 entries it moves only
                    // from positions 0 and 1.
                    if (comboGestion.getSelectedItemPosition()<contenidocombo.size()-1){
                        comboGestion.setSelection(comboGestion.getSelectedItemPosition()+1);
                        searchView.setQuery("",false);
                        searchView.clearFocus();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view, int posicion) {
        Bundle args = new Bundle();
        // posicion indexes the adapter's current list, which may be a search-filtered subset, not
        // catelist.
        args.putInt("CDOferta", adapter.getList().get(posicion).getCodigoOferta());
        ((Menu_Activity)getActivity()).addFragment(new MAsistencia_asistencia(),"CarreraFragmentMNotas",args);
    }
}
