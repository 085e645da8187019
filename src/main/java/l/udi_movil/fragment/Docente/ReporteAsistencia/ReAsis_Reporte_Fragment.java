/*
 * Shows materia records filtered by gestion and radio button, and opens a follow-up screen for the
 * tapped one. On first view creation it fetches the gestiones and fills a spinner with "Todas"
 * plus each description. Each spinner selection requests the materias for that gestion code and
 * stores them in cateList. The radio group then filters cateList into the adapter without a new
 * request. The view stays invisible until a load result is shown, a network failure on either
 * request swaps in an error fragment, and the "OP" argument decides which screen a tap opens.
 */
package l.udi_movil.fragment.Docente.ReporteAsistencia;

import android.os.Bundle;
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
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Docente.Adapter_RV_DocMateriaP;
import l.udi_movil.fragment.Docente.ActadeNota.ActaNotasP_Fragment;
import l.udi_movil.fragment.Docente.RegistroAsistencia.RegAsis_Mat_Fragment;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Docente.DGestionDocJSON;
import l.udi_movil.json.Docente.DListaMateriaDocJSON;
import l.udi_movil.json.Docente.DMateriaDocJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReAsis_Reporte_Fragment extends Fragment implements RecyclerView_ClickListener {

//Vistas
    private View mview;
    private Spinner comboGestion;
    private ImageView buttonleft, buttonright;
    private RadioGroup radioGroupFiltro;


    private RecyclerView recyclerView;
    private Adapter_RV_DocMateriaP adapter;
    /**
     * True after any HTTP response arrives, including error statuses, and false only after a
     * network failure; CargarDatosRecyclerView reads it to choose between filling the list and
     * showing the error fragment.
     */
    private boolean CargoTodo;

    //Clases
    private DListaMateriaDocJSON cateList;
    private List<String> contenidoSpinner;
    private List<DGestionDocJSON> listGestionJSON;


    //Dialogo y preferencias
    Alert_Dialog_P pdialog;
    Preferencias preferencias;


    /**
     * posicion is the spinner index, where 0 is "Todas"; codGestion is the code sent with the
     * materia request, 0 for "Todas"; CodigoOp picks the target screen in goNextView.
     */
    int CodigoOp, codGestion, posicion;

    /**
     * Kept so onDestroy can cancel requests still in flight; callM is overwritten on each spinner
     * selection.
     */
    Call<Respuesta<ArrayList<DGestionDocJSON>>> callG;
    Call<Respuesta<ArrayList<DMateriaDocJSON>>> callM;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment's view is recreated it returns the
        // same view without calling the services again.
        if (mview == null) {
            mview = inflater.inflate(R.layout.fragment_drepasis__reporte, container, false);
            // Hidden until CargarDatosRecyclerView has data to show, so the empty list and spinner
            // are not seen while loading.
            mview.setVisibility(View.INVISIBLE);
            IniciarComponentes();
            cargarArgumentsandPrefer();
            IniciarRecyclerView();
            RVloadGestion();
        }

        return mview;
    }


    public void IniciarComponentes(){
        radioGroupFiltro = (RadioGroup)mview.findViewById(R.id.docmateria_prin_rgfiltro);
        radioGroupFiltro.setOnCheckedChangeListener(cambio_RBtn);
    }





    //Argumentos y preferencias
    public void cargarArgumentsandPrefer() {
        // Without arguments CodigoOp is 0, which goNextView ignores, so taps open nothing.
        if(getArguments() != null)
            CodigoOp = getArguments().getInt("OP");
        else
            CodigoOp=0;


        preferencias= new Preferencias(getContext());

    }

    //CARGAR RECYCLER VIEW
    public void IniciarRecyclerView() {
        recyclerView = (RecyclerView) mview.findViewById(R.id.recyclerview_docmateriap);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<DMateriaDocJSON> listaMaterias = new ArrayList<>();
        adapter = new Adapter_RV_DocMateriaP(getActivity(), listaMaterias);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void RVloadGestion() {
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        listGestionJSON = new ArrayList<DGestionDocJSON>();
        // The stored user and password from Preferencias are sent with every request, so they must
        // be saved before this screen opens.
        callG = Cliente.getClient().cargarGestionDocente(preferencias.getUserPrefs(), preferencias.getPassPreferences());
        System.out.println("USURIO  " + preferencias.getUserPrefs());
        callG.enqueue(new Callback<Respuesta<ArrayList<DGestionDocJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DGestionDocJSON>>> call, Response<Respuesta<ArrayList<DGestionDocJSON>>> response) {
                // Set before the status is checked, because only onFailure treats the load as a
                // connection loss.
                CargoTodo = true;
                if(response.isSuccessful()){
                    try {
                        Respuesta<ArrayList<DGestionDocJSON>> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            // The spinner is built only here, so if this request does not succeed
                            // no gestion can be chosen and no materias load.
                            listGestionJSON = respuesta.getValues();
                            System.out.println("NUMERO DE GESTION " + ""+listGestionJSON.size());
                            cargarSpinner();
                            pdialog.dismiss();
                        }else if(!respuesta.respuestaExitosa()){
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());                                }
                    } catch (Exception e) {
                        pdialog.dismiss();
                        // Also reached if the body is null on a successful status, since
                        // respuestaExitosa is then called on null.
                        ShowAlert(e.getMessage().toString());
                    }
                }else{
                    pdialog.dismiss();
                    // Un error HTTP no trae cuerpo, se muestra el mensaje de estado
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());                        }
            }
            @Override
            public void onFailure(Call<Respuesta<ArrayList<DGestionDocJSON>>> call, Throwable t) {
                pdialog.dismiss();
                CargoTodo = false;
                // With CargoTodo false this replaces the screen with the error fragment instead of
                // touching the adapter.
                CargarDatosRecyclerView();             }
        });
    }

    public void RVcargarMateriaSemestre(){
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        // codGestion was set by the spinner listener just before this call; 0 means "Todas".
        callM = Cliente.getClient().cargarMateriaDocente(preferencias.getUserPrefs(), preferencias.getPassPreferences(), codGestion);
        callM.enqueue(new Callback<Respuesta<ArrayList<DMateriaDocJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DMateriaDocJSON>>> call, Response<Respuesta<ArrayList<DMateriaDocJSON>>> response) {
                CargoTodo = true;
                if(response.isSuccessful()){
                    try {
                        Respuesta<ArrayList<DMateriaDocJSON>> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            // Replaces the previous result completely, then the current radio
                            // filter is applied to the new list.
                            cateList = new DListaMateriaDocJSON(respuesta.getValues());
                            CargarDatosRecyclerView();
                            pdialog.dismiss();
                        }
                        else if(!respuesta.respuestaExitosa()){
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());                                }
                    } catch (Exception e) {
                        pdialog.dismiss();
                        ShowAlert(e.getMessage().toString());
                    }
                }else{
                    pdialog.dismiss();
                    ShowAlert(response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<ArrayList<DMateriaDocJSON>>> call, Throwable t) {
                pdialog.dismiss();
                CargoTodo = false;
                // Same connection-loss path as the gestion request: an error fragment is added
                // instead of the list.
                CargarDatosRecyclerView();
            }
        });
    }

    /**
     * Maps the checked radio button to one of cateList's subsets; if no listed button is checked
     * the result is an empty list. onClick depends on this returning the same list the adapter was
     * last given.
     */
    public List<DMateriaDocJSON>verificarRadioButton(){
        List<DMateriaDocJSON>listMateriaJSON = new ArrayList<DMateriaDocJSON>();
        switch (radioGroupFiltro.getCheckedRadioButtonId()){
            case R.id.docmateria_prin_rbAbierta:
                listMateriaJSON = cateList.getAprobadas();
                break;
            case R.id.docmateria_prin_rbCerradas:
                listMateriaJSON = cateList.getReprobadas();
                break;
            case R.id.docmateria_prin_rbTodo:
                listMateriaJSON = cateList.getTodo();
                break;
        }
        return listMateriaJSON;
    }

    public void CargarDatosRecyclerView(){
        try{
            // The empty catch below also absorbs the case where cateList is still null, leaving
            // the list unchanged.
            if(CargoTodo) {
                mview.setVisibility(View.VISIBLE);
                adapter.setcambioEstado(verificarRadioButton());
            }else if(!CargoTodo){
                Error_404_Fragment errorFragment = new Error_404_Fragment();
                errorFragment.setMensaje(getString(R.string.sinconexion));
                // Any error fragment already added is cleared first, so repeated failures do not
                // stack several error screens.
                Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity)getActivity()).addFragment(errorFragment,"CarreraFragmentMNotas");
            }
        }catch (Exception e){

        }
    }

    //Spinner Gestion
    public void cargarSpinner() {
        CargarListaSpinnerGestion();
        comboGestion = (Spinner) mview.findViewById(R.id.docmateria_prin_spinnerGestion);
        ArrayAdapter<String> adapterGestiones = new ArrayAdapter
                (getContext(), R.layout.item_spinner_personalizadodown, contenidoSpinner);
        adapterGestiones.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        try {
            // Reflection on Spinner's private mPopup caps the dropdown height; if the field is
            // missing or the popup is not a ListPopupWindow, the spinner keeps its default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(comboGestion);
            // Set popupWindow height to 500px
            popupWindow.setHeight(500);
        }catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        // The listener is attached after setSelection. Android's Spinner reports its initial
        // selection on layout, so a materia load normally starts for posicion without a user tap.
        comboGestion.setAdapter(adapterGestiones);
        comboGestion.setSelection(posicion);
        comboGestion.setOnItemSelectedListener(spinnerchanged);

    }

    public void CargarListaSpinnerGestion() {
        contenidoSpinner = new ArrayList<String>();
        // "Todas" always occupies index 0, so spinner index k corresponds to listGestionJSON index
        // k-1; a null list leaves only "Todas".
        contenidoSpinner.add("Todas");
        if (listGestionJSON != null) {
            for (int i = 0; i < listGestionJSON.size(); i++) {
                contenidoSpinner.add(listGestionJSON.get(i).getDescripcionGestion());
            }
        }
    }

    //ALERTA MENSAJE
    public void ShowAlert(String mensaje){
        // Built from getActivity, so it needs the fragment to still be attached when a callback
        // arrives.
        Alert_Dialog_P alert = new Alert_Dialog_P(getActivity());
        alert.setTitulo(getString(R.string.opsproblema));
        alert.setContenido(mensaje);
        alert.enableNeutralButton(true);
        alert.setTextNeutralButton("Aceptar");
        alert.show();
    }

    //LISTENERS
    public RadioGroup.OnCheckedChangeListener cambio_RBtn = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only re-filters the already loaded cateList; no request is made when the radio
            // selection changes.
            CargarDatosRecyclerView();
        }
    };

    public AdapterView.OnItemSelectedListener spinnerchanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            posicion = position;
            // Index 0 maps to code 0; for example position 2 takes the code of
            // listGestionJSON.get(1), the second gestion returned by the service.
            codGestion = (posicion == 0)?0:listGestionJSON.get(posicion-1).getCodigoGestion();

            recyclerView.setVisibility(View.VISIBLE);
            // Each selection, including reselecting after a return, starts a new request and a new
            // wait dialog.
            RVcargarMateriaSemestre();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    //SOBRECARGAS
    @Override
    public void onDestroy() {
        // Cancelling keeps callbacks from running dialogs and fragment transactions after the
        // fragment is gone; either call may be null if its request never started.
        if(callM!=null){
            callM.cancel();
        }
        if(callG!= null){
            callG.cancel();
        }
        super.onDestroy();
    }


    //IR A VISTAS
    private void goNextView(DMateriaDocJSON item){
        System.out.println("NOMBRE MATERIA "+item.getNombreMateria());
        // Each case hands the tapped item to a new fragment through setDoMateria and adds it
        // through Menu_Activity with a fixed tag; any other code, including 0, does nothing.
        switch (CodigoOp){
            case 1: // Acta de notas
                ActaNotasP_Fragment actaNotasP_fragment = new ActaNotasP_Fragment();
                actaNotasP_fragment.setDoMateria(item);
                ((Menu_Activity)getActivity()).addFragment(actaNotasP_fragment,"ActaNotasP_Fragment");
                break;
            case 2: // Registro de Asistencia
                RegAsis_Mat_Fragment regAsis_fragment = new RegAsis_Mat_Fragment();
                regAsis_fragment.setDoMateria(item);
                ((Menu_Activity)getActivity()).addFragment(regAsis_fragment,"RegAsis_Mat_Fragment");
                break;
            case 3: // Reporte de Asistencia
                ReAsis_Reporte_Mat_Fragment reAsis_reporte_mat_fragment = new ReAsis_Reporte_Mat_Fragment();
                reAsis_reporte_mat_fragment.setDoMateria(item);
                ((Menu_Activity)getActivity()).addFragment(reAsis_reporte_mat_fragment,"ReAsis_Reporte_Mat_Fragment");
                break;
            default:
                break;
        }
    }

    //Recycler
    @Override
    public void onClick(View view, int position) {
        System.out.println("POSICION "+position);
        // The position is looked up in a freshly filtered list, which matches the rows only while
        // the radio selection and cateList are unchanged since the adapter was last filled.
        goNextView(verificarRadioButton().get(position));

    }
}
