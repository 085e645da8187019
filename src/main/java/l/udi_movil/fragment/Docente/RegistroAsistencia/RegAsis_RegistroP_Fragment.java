/*
 * Shows a teacher's subjects for a chosen academic period and, when one is tapped, opens a
 * follow-up screen chosen by the "OP" argument. onCreateView builds the view once and keeps it
 * hidden, then requests the teacher's periods with Retrofit. A successful reply fills a spinner
 * with "Todas" plus each period's description. Picking a spinner item requests that period's
 * subjects, wraps them in DListaMateriaDocJSON, and hands the subset picked by the radio filter to
 * the adapter. The shared CargoTodo flag decides whether data is shown or replaced by a
 * no-connection error fragment. A tap is resolved against the current filtered list.
 */
package l.udi_movil.fragment.Docente.RegistroAsistencia;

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

public class RegAsis_RegistroP_Fragment extends Fragment implements RecyclerView_ClickListener {
    /**
     * Cached root view; onCreateView reuses it, so setup and the period request run only the first
     * time the view is built.
     */
    View mview;
    /**
     * Read from the "OP" argument: 1 opens ActaNotasP_Fragment, 2 opens RegAsis_Mat_Fragment, and
     * any other value makes taps do nothing.
     */
    int CodigoOp;
    //variables Spinner
    private Spinner comboGestion;
    /**
     * Spinner labels: index 0 is "Todas", and index i maps to listGestionJSON index i-1.
     */
    private List<String> contenidoSpinner;
    private List<DGestionDocJSON> listGestionJSON;
    /**
     * posicion is the last spinner index and is reapplied by cargarSpinner; codGestion is 0 for
     * "Todas", otherwise the selected period's code.
     */
    int posicion,codGestion;

    /**
     * Set true on any HTTP response and false on network failure; CargarDatosRecyclerView branches
     * on it.
     */
    private boolean CargoTodo;
    //variables RecyclerView
    private RecyclerView recyclerView;
    /**
     * Stays null until the first successful subject reply; verificarRadioButton reads it without a
     * null check.
     */
    private DListaMateriaDocJSON cateList;
    private Adapter_RV_DocMateriaP adapter;
    //Preferencias
    Preferencias preferencias;

    //Variables Retrofit
    Call<Respuesta<ArrayList<DMateriaDocJSON>>> callM;
    /**
     * Both calls are kept in fields so onDestroy can cancel whichever is still pending.
     */
    Call<Respuesta<ArrayList<DGestionDocJSON>>> callG;
    Alert_Dialog_P pdialog;
    //RadioGroup
    private RadioGroup radioGroupFiltro;
    private ImageView buttonright, buttonleft;


    public RegAsis_RegistroP_Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mview==null) {
            mview = inflater.inflate(R.layout.fragment_dregasis_registrop, container, false);
            // Hidden until CargarDatosRecyclerView has data to show.
            mview.setVisibility(View.INVISIBLE);

            // Order matters: the radio group and adapter must exist before any reply arrives, and
            // preferencias must be set before RVloadGestion reads the credentials.
            IniciarComponentes();
            cargarArgumentsandPrefer();
            IniciarRecyclerView();

            RVloadGestion();
        }
        return mview;
    }

    public void IniciarComponentes(){
        radioGroupFiltro= (RadioGroup) mview.findViewById(R.id.docmateria_prin_rgfiltro);
        radioGroupFiltro.setOnCheckedChangeListener(cambio_RBtn);
    }
    public void cargarArgumentsandPrefer(){

        // Without arguments CodigoOp is 0, so goNextView matches no case.
        CodigoOp = getArguments() != null ? getArguments().getInt("OP") : 0 ;
        preferencias = new Preferencias(getContext());

    }
    public void IniciarRecyclerView(){
        recyclerView = mview.findViewById(R.id.recyclerview_docmateriap);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<DMateriaDocJSON> dato = new ArrayList<>();
        // Starts empty; rows arrive later through setcambioEstado.
        adapter = new Adapter_RV_DocMateriaP(getActivity(),dato);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void RVloadGestion() {

        // A new dialog is created per request; the field holds the latest one, which the callbacks
        // dismiss.
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        listGestionJSON = new ArrayList<>();
        callG = Cliente.getClient().cargarGestionDocente(preferencias.getUserPrefs(),preferencias.getPassPreferences());
        System.out.println("USURIO  "+preferencias.getUserPrefs());
        callG.enqueue(new Callback<Respuesta<ArrayList<DGestionDocJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DGestionDocJSON>>> call, Response<Respuesta<ArrayList<DGestionDocJSON>>> response) {
                // Any HTTP response, even an error status, counts as reaching the server, so the
                // error fragment is only used from onFailure.
                CargoTodo=true;
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ArrayList<DGestionDocJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {

                            listGestionJSON = respuesta.getValues();
                            System.out.println("NUMERO DE GESTION "+listGestionJSON.size());
                            // The spinner is only built once periods have arrived.
                            cargarSpinner();
                            pdialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception e) {
                        pdialog.dismiss();
                        ShowAlert(e.getMessage().toString());
                    }
                } else {
                    pdialog.dismiss();
                    // an unsuccessful response has no parsed body
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<DGestionDocJSON>>> call, Throwable t) {
                pdialog.dismiss();
                // With the flag false, CargarDatosRecyclerView swaps in the no-connection error
                // fragment instead of showing data.
                CargoTodo=false;
                CargarDatosRecyclerView();
            }
        });
    }

    /**
     * The only caller is the spinner's selection listener, so each new selection issues a fresh
     * request.
     */
    public void RVcargarMateriaSemestre() {
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        // codGestion 0 is sent when "Todas" is selected.
        callM = Cliente.getClient().cargarMateriaDocente(preferencias.getUserPrefs(), preferencias.getPassPreferences(), codGestion);
        callM.enqueue(new Callback<Respuesta<ArrayList<DMateriaDocJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DMateriaDocJSON>>> call, Response<Respuesta<ArrayList<DMateriaDocJSON>>> response) {
                CargoTodo=true;
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ArrayList<DMateriaDocJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Wrapping the values lets verificarRadioButton pick a filtered subset
                            // without another request.
                            cateList = new DListaMateriaDocJSON(respuesta.getValues());
                            CargarDatosRecyclerView();
                            pdialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception e) {
                        pdialog.dismiss();
                        ShowAlert(e.getMessage().toString());
                    }
                } else {
                    pdialog.dismiss();
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<DMateriaDocJSON>>> call, Throwable t) {
                pdialog.dismiss();
                CargoTodo=false;
                CargarDatosRecyclerView();
            }
        });
    }

    /**
     * Maps the checked radio button to a subset: rbAbierta to getAprobadas, rbCerradas to
     * getReprobadas, rbTodo to getTodo; with no button checked it returns an empty list.
     */
    public List<DMateriaDocJSON> verificarRadioButton(){
        List<DMateriaDocJSON> materia = new ArrayList<>();
        switch (radioGroupFiltro.getCheckedRadioButtonId()) {
            case R.id.docmateria_prin_rbAbierta: {
                materia = cateList.getAprobadas();
                break;
            }
            case R.id.docmateria_prin_rbCerradas: {
                materia = cateList.getReprobadas();
                break;
            }
            case R.id.docmateria_prin_rbTodo: {
                materia = cateList.getTodo();
                break;
            }
        }
        return materia;
    }
    /**
     * Shows the filtered list, or on network failure replaces the screen with the error fragment;
     * any exception, including one from a null cateList, is discarded.
     */
    public void CargarDatosRecyclerView() {
        try {
            if (CargoTodo) {
                mview.setVisibility(View.VISIBLE);
                adapter.setcambioEstado(verificarRadioButton());
            } else {
                Error_404_Fragment error404Fragment= new Error_404_Fragment();
                error404Fragment.setMensaje(getString(R.string.sinconexion));
                // Any existing error fragment is removed first, then the new one is added.
                Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity) getActivity()).addFragment(error404Fragment, "CarreraFragmentMNotas");
            }
        } catch (Exception e) {

        }
    }
    public void cargarSpinner() {
        CargarListaSpinnerGestion();
        comboGestion=(Spinner) mview.findViewById(R.id.docmateria_prin_spinnerGestion);

        // Uses the labels just rebuilt by CargarListaSpinnerGestion, so it must run after that
        // call.
        ArrayAdapter adapterGestiones = new ArrayAdapter(getContext(), R.layout.item_spinner_personalizadodown, contenidoSpinner);
        adapterGestiones.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        // limit the dropdown height through the spinner's private popup
        try {
            // Reads the spinner's private mPopup field to cap the dropdown at 500 pixels; if the
            // field is missing or is not a ListPopupWindow, the error is caught and the default
            // height stays.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(comboGestion);
            popupWindow.setHeight(500);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        comboGestion.setAdapter(adapterGestiones);
        // Restores the last chosen index when the spinner is rebuilt.
        comboGestion.setSelection(posicion);
        comboGestion.setOnItemSelectedListener(spinnerchanged);
    }

    public void CargarListaSpinnerGestion() {
        contenidoSpinner = new ArrayList<>();
        // "Todas" goes first, which shifts every period's spinner index up by one.
        contenidoSpinner.add("Todas");
        if(listGestionJSON!=null) {
            for (int i = 0; i < listGestionJSON.size(); i++) {
                contenidoSpinner.add(listGestionJSON.get(i).getDescripcionGestion());
            }
        }
    }

    public void ShowAlert(String msg) {
        Alert_Dialog_P alert_dialog = new Alert_Dialog_P(getActivity());
        alert_dialog.setTitulo(getString(R.string.opsproblema));
        alert_dialog.setContenido(msg);
        alert_dialog.enableNeutralButton(true);
        alert_dialog.setTextNeutralButton("Aceptar");
        alert_dialog.show();
    }


    @Override
    public void onDestroy()
    {
        // Cancelling keeps callbacks from touching the fragment after it is destroyed.
        if(callM!=null) {
            callM.cancel();
        }
        if(callG!=null) {
            callG.cancel();
        }
        super.onDestroy();
    }


    private void goNextView(DMateriaDocJSON dMateriaDocJSON){
        System.out.println("NOMBRE MATERIA "+dMateriaDocJSON.getNombreMateria());
        // CodigoOp picks the destination; the selected subject is passed to the new fragment
        // before it is added to Menu_Activity.
        switch (CodigoOp) {
            case 1: {
                ActaNotasP_Fragment actaNotasP_fragment = new ActaNotasP_Fragment();
                actaNotasP_fragment.setDoMateria(dMateriaDocJSON);
                ((Menu_Activity) getActivity()).addFragment(actaNotasP_fragment, "ActaNotasP_Fragment");
                break;
            }
            case 2: {
                RegAsis_Mat_Fragment regAsis_mat_fragment = new RegAsis_Mat_Fragment();
                regAsis_mat_fragment.setDoMateria(dMateriaDocJSON);
                ((Menu_Activity) getActivity()).addFragment(regAsis_mat_fragment, "RegAsis_Mat_Fragment");

                break;
            }
        }


    }
    /**
     * Changing the filter re-filters the subjects already loaded; nothing is fetched again.
     */
    public RadioGroup.OnCheckedChangeListener cambio_RBtn = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            CargarDatosRecyclerView();
        }
    };
    public AdapterView.OnItemSelectedListener spinnerchanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
            posicion = position;
            // Position 0 gives code 0; position 2 reads listGestionJSON.get(1).getCodigoGestion().
            codGestion = posicion == 0 ? 0 : listGestionJSON.get(posicion-1).getCodigoGestion();
            recyclerView.setVisibility(View.VISIBLE);
            RVcargarMateriaSemestre();
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Override
    public void onClick(View view, int position) {
        System.out.println("POSICION "+position);
        // The position indexes the list the radio filter currently selects, so it is recomputed
        // here with the same filter the adapter was given.
        goNextView(verificarRadioButton().get(position));
    }


}
