/*
 * Fragment that fetches the user's suggestions from a Retrofit service, using credentials read
 * from Preferencias, and shows them in a dynamic table filtered by subject (spinner) and by status
 * (four radio buttons). onCreateView builds the view once and starts RCargarDatosSugerencia. A
 * successful reply is stored in a ListaSugerenciaJSON, and mostrarDatos then sets up the spinner.
 * The spinner's selection fills cateList, verificarDatos narrows it by the checked status, and
 * cargarTabla redraws the table and records listaFiltrada, which onClick uses to map a tapped row
 * to its suggestion. A network failure replaces the screen with an error fragment.
 */
package l.udi_movil.fragment.Publico.Buzon_Sugerencia;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Publico.ListaSugerenciaJSON;
import l.udi_movil.json.Publico.SugerenciaJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;
import l.udi_movil.utils.TablaDinamicaBuzonS;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row taps from TablaDinamicaBuzonS through RecyclerView_ClickListener, which passes the
 * position of the tapped data row.
 */
public class BuzonS_principal_Fragment extends Fragment implements RecyclerView_ClickListener {


    FloatingActionButton fab;
    Spinner spinnerAsunto;
    public View mview;
    private RadioButton rbsug_atendido, rbsug_sinatender, rbsug_recha,rbsug_todo;

    /**
     * Set to true on any successful HTTP reply and false on network failure; mostrarDatos reads it
     * to choose between showing the data and showing the error fragment.
     */
    boolean CargoTodo=false;
    Preferencias preferencias;
    ListaSugerenciaJSON listaSugerenciaJSON;
    private ArrayList SpAsuntoContenido;
    /**
     * cateList is the subject-filtered list chosen by the spinner; listaFiltrada is the list
     * currently drawn, so its indexes match table row positions.
     */
    List<SugerenciaJSON> cateList,listaFiltrada;
    /**
     * Kept in a field so onDestroy can cancel a request that is still pending.
     */
    Call<Respuesta<ArrayList<SugerenciaJSON>>> call;
    Alert_Dialog_P pdialog;

    public BuzonS_principal_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the request started only the first time; later calls return the
        // cached view, so the data is not fetched again when the fragment is shown again.
        if (mview == null) {
            mview = inflater.inflate(R.layout.fragment_buzon_s_principal, container, false);


            // Starts empty until the spinner's first selection replaces it.
            cateList = new ArrayList<>();
            preferencias= new Preferencias(getContext());
            tableLayout = (TableLayout) mview.findViewById(R.id.buzonS_principal_tableLayout);
            tablaDinamicaBuzonS = new TablaDinamicaBuzonS(tableLayout, getContext());
            tablaDinamicaBuzonS.setClickListener(this);


            fab = (FloatingActionButton) mview.findViewById(R.id.buzonS_principal_fab);
            fab.setOnClickListener(ClickNuevoAsunto);
            IniciarRadioButton();
            RCargarDatosSugerencia();
        }
        return mview;
    }

    public View.OnClickListener ClickNuevoAsunto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNewSugerencia();
        }
    };


    private TableLayout tableLayout;
    private TablaDinamicaBuzonS tablaDinamicaBuzonS;

    /**
     * All four buttons share the RadiogroupEstado listener, which keeps only one of them checked.
     */
    public void IniciarRadioButton() {
        rbsug_todo =  mview.findViewById(R.id.masistencia_a_rbsem_total);
        rbsug_atendido =  mview.findViewById(R.id.masistencia_a_rbsem_asis);
        rbsug_sinatender =  mview.findViewById(R.id.masistencia_a_rbsem_falta);
        rbsug_recha =  mview.findViewById(R.id.masistencia_a_rbsem_lic);


        rbsug_todo.setOnCheckedChangeListener(RadiogroupEstado);
        rbsug_atendido.setOnCheckedChangeListener(RadiogroupEstado);
        rbsug_sinatender.setOnCheckedChangeListener(RadiogroupEstado);
        rbsug_recha.setOnCheckedChangeListener(RadiogroupEstado);

    }

    /**
     * Clears the table, writes the four-column header, adds the rows, and only then applies
     * colours, so the colours cover the new rows. Saving the list in listaFiltrada keeps row
     * clicks aligned with what is drawn.
     */
    public void cargarTabla(List<SugerenciaJSON> listaSugerenciaJSON) {
        tablaDinamicaBuzonS.LimpiarTabla();
        String[] data= {"Consulta","Estado","Asunto","Descripcion"};
        tablaDinamicaBuzonS.addHeader(data);
        tablaDinamicaBuzonS.addAll(listaSugerenciaJSON);
        this.listaFiltrada=listaSugerenciaJSON;
        tablaDinamicaBuzonS.backgroundHeader(getResources().getColor(R.color.colorPrimary));
        tablaDinamicaBuzonS.backgroundData(getResources().getColor(R.color.blanco), getResources().getColor(R.color.plomo));
        tablaDinamicaBuzonS.lineColor(getResources().getColor(R.color.negro));
        tablaDinamicaBuzonS.textColorHeader(getResources().getColor(R.color.blanco));

    }

    /**
     * Shows a wait dialog and sends the stored user code and password asynchronously. Every path
     * through the callback dismisses the dialog, either directly or through mostrarDatos.
     */
    public void RCargarDatosSugerencia() {
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        listaSugerenciaJSON = new ListaSugerenciaJSON();

        String cod = preferencias.getUserPrefs();
        String pass = preferencias.getPassPreferences();
        call = Cliente.getClient().cargarSugerencia(cod, pass);
        call.enqueue(new Callback<Respuesta<ArrayList<SugerenciaJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<SugerenciaJSON>>> call, Response<Respuesta<ArrayList<SugerenciaJSON>>> response) {
                // A null body makes the next call throw; the catch then shows the exception
                // message, and concatenating it with "" turns a null message into the text "null".
                if (response.isSuccessful()) {
                    CargoTodo = true;
                    try {
                        Respuesta<ArrayList<SugerenciaJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // mostrarDatos runs only after the list is stored, because the spinner
                            // it sets up reads from listaSugerenciaJSON.
                            listaSugerenciaJSON.setLista(respuesta.getValues());
                            listaSugerenciaJSON.volcarLista();
                            mostrarDatos();
                        } else if (!respuesta.respuestaExitosa()) {
                            // Server-reported failure: CargoTodo stays true, but mostrarDatos is
                            // not called, so the table stays unbuilt and only the message is
                            // shown.
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    }catch (Exception e){
                        pdialog.dismiss();
                        ShowAlert(e.getMessage()+"");
                    }
                } else {
                    pdialog.dismiss();
                    ShowAlert("Error en el acceso a  los datos");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<SugerenciaJSON>>> call, Throwable t) {
                // With CargoTodo false, mostrarDatos shows the no-connection error fragment
                // instead of data.
                CargoTodo = false;
                pdialog.dismiss();
                mostrarDatos();

            }
        });
    }

    public void mostrarDatos() {
        // Any exception is swallowed, including the one getString or getActivity use can cause if
        // the fragment is no longer attached when the callback arrives.
        try{
        if (CargoTodo) {
           IniciarSpinner();
            pdialog.dismiss();
            mview.setVisibility(View.VISIBLE);
        } else {
            Error_404_Fragment fragmentError = new Error_404_Fragment();
            fragmentError.setMensaje(getString(R.string.sinconexion));
            // Any earlier error fragment is removed first, so repeated failures do not stack them.
            Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
            ((Menu_Activity)getActivity()).addFragment(fragmentError,"CarreraFragmentMNotas");
        }
   }catch (Exception e){

        }
    }

    /**
     * Maps the checked status button to the code passed to getFiltro: all 0, attended 3,
     * unattended 5, rejected 4. If no button is checked, the table is left as it is.
     */
    public void verificarDatos(){
        cateList.size();
        if (rbsug_todo.isChecked()) {
            List<SugerenciaJSON> sugerenciaJSONList=listaSugerenciaJSON.getFiltro(cateList, 0);
            cargarTabla(sugerenciaJSONList);
        } else if (rbsug_atendido.isChecked()) {
            List<SugerenciaJSON> sugerenciaJSONList=listaSugerenciaJSON.getFiltro(cateList, 3);
            cargarTabla(sugerenciaJSONList);
        } else if (rbsug_sinatender.isChecked()) {
            List<SugerenciaJSON> sugerenciaJSONList=listaSugerenciaJSON.getFiltro(cateList, 5);
            cargarTabla(sugerenciaJSONList);
        } else if (rbsug_recha.isChecked()) {
            List<SugerenciaJSON> sugerenciaJSONList=listaSugerenciaJSON.getFiltro(cateList, 4);
            cargarTabla(sugerenciaJSONList);
        }
    }
    public void IniciarSpinner(){
        spinnerAsunto=mview.findViewById(R.id.buzonS_principal_spinner);
        cargarSpinnerAsunto();
    }

    /**
     * A new local dialog is built for each alert, so the field pdialog holding the wait dialog is
     * not replaced.
     */
    public void ShowAlert(String Mensaje) {
        Alert_Dialog_P pdialog = new Alert_Dialog_P(getActivity());
        pdialog.setTitulo(getString(R.string.opsproblema));
        pdialog.setContenido(Mensaje);
        pdialog.enableNeutralButton(true);
        pdialog.setTextNeutralButton("Aceptar");
        pdialog.show();
    }

    public void ShowAlert(String Mensaje, View.OnClickListener l) {
        Alert_Dialog_P pdialog = new Alert_Dialog_P(getActivity());
        pdialog.setTitulo(getString(R.string.opsproblema));
        pdialog.setContenido(Mensaje);
        pdialog.enableNeutralButton(true);
        pdialog.setTextNeutralButton("Aceptar");
        pdialog.show();
    }

    /**
     * Position 0 takes the whole list from getTodo; any other position filters by the text of the
     * selected item. Android reports the initial selection after the adapter is set, so this is
     * also where the table is first drawn.
     */
    public AdapterView.OnItemSelectedListener spinnerItselectAsunto = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
           if(position==0) {
               cateList = listaSugerenciaJSON.getTodo();
               }else{
                   String asuntoSelecionado = spinnerAsunto.getSelectedItem().toString();
                   cateList = listaSugerenciaJSON.getxAsunto(asuntoSelecionado);
               }
            verificarDatos();

        }

            public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Unchecks all four buttons, then re-checks only the one that fired, so a single status stays
     * selected. The unchecks fire this listener with b false, which skips the reload; only the
     * check reloads the table.
     */
    public CompoundButton.OnCheckedChangeListener RadiogroupEstado = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            rbsug_todo.setChecked(false);
            rbsug_atendido.setChecked(false);
            rbsug_sinatender.setChecked(false);
            rbsug_recha.setChecked(false);
            if (b) {
                switch (compoundButton.getId()) {
                    case R.id.masistencia_a_rbsem_total:
                        rbsug_todo.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbsem_asis:
                        rbsug_atendido.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbsem_falta:
                        rbsug_sinatender.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbsem_lic:
                        rbsug_recha.setChecked(true);
                        break;
                }
               verificarDatos();
            }
        }
    };


    /**
     * Fills the spinner from the Buzon_Asunto string array. It reaches the private mPopup field by
     * reflection to cap the dropdown at 350 pixels when there are more than four items; if the
     * field is missing or is not a ListPopupWindow, the error is ignored and the default height
     * stays.
     */
    public void cargarSpinnerAsunto() {

        SpAsuntoContenido = new ArrayList();
        Collections.addAll(this.SpAsuntoContenido, this.getResources().getStringArray(R.array.Buzon_Asunto));
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_spinner_personalizadodown, this.SpAsuntoContenido);
        adapter.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        // Limit the dropdown height through the spinner's private popup
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) popup.get(spinnerAsunto);

             if (adapter.getCount() > 4) {
                 window.setHeight(350);
              }

        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        // The listener is attached after the adapter, so the initial selection reaches
        // spinnerItselectAsunto and loads the table.
        spinnerAsunto.setAdapter(adapter);
        spinnerAsunto.setOnItemSelectedListener(spinnerItselectAsunto);
    }

    BuzonS_envoSugerencia nuevasugerencia;

    /**
     * Opens the BuzonS_envoSugerencia dialog, handing it this fragment.
     */
    public void showNewSugerencia() {
        nuevasugerencia = new BuzonS_envoSugerencia(getContext(), this);
        nuevasugerencia.show();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the callback from touching the dialog or views after the fragment is
        // destroyed.
        if(call!=null)
            call.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view, int position) {
        BuzonS_detalleSug_Fragment buzonS_detalleSug_fragment = new BuzonS_detalleSug_Fragment();
        // The position indexes listaFiltrada, the list last passed to cargarTabla, so the detail
        // fragment gets the suggestion shown in that row.
        buzonS_detalleSug_fragment.setSugerenciaJSON(listaFiltrada.get(position));
        ((Menu_Activity)getActivity()).addFragment(buzonS_detalleSug_fragment,"BuzonS_detalleSug_Fragment");
    }
}
