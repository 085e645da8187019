/*
 * Shows a student's payment-plan instalments and late-payment amount, fetched with two chained
 * Retrofit requests. onCreateView inflates the layout once and starts RVcargarPPago, which on
 * success starts RMora. IniciarVista runs only after RMora succeeds or after either request fails
 * at network level, and it shows the tables, a no-debts panel, or an error fragment. Plan
 * descriptions from listPlanPago fill a spinner, and each selection filters listPlanPago into
 * cateList, from which InicializartablaDeudas builds the instalment rows and a totals row. Arrow
 * buttons step the spinner, and onDestroy cancels both pending requests.
 */
package l.udi_movil.fragment.Estudiante.Estado_Economico;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.json.Estudiantes.MoraJSON;
import l.udi_movil.json.Estudiantes.PlanPagoJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;
import l.udi_movil.utils.TablaDinamica;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Eeconomico_planpago_Fragment extends Fragment {
    View mview;
    TextView txtMora;
    private TableLayout tableLayoutTotal,tableLayout;
    /**
     * Reusable row buffer filled by CargarDatosTabla; it is cleared and refilled on every spinner
     * selection, so the table receives the same list object each time.
     */
    private ArrayList<String[]> rows;
    private ImageView buttonleftGestion,buttonrightGestion,buttonlefNavigation,buttonrightNavigation;
    Spinner spinnerGestion,spinnerNavigation;
    List<String> contenidoSpinnerGestion;
    private MoraJSON mora;
    /**
     * Set true on any successful HTTP response and false on network failure; IniciarVista reads it
     * to choose between the content and the no-connection fragment.
     */
    boolean CargoTodo=false;
    Preferencias preferencias;
    Button btnDondePagar;
    /**
     * Full instalment list for every plan as returned by the server, while cateList holds only the
     * subset for the selected spinner entry, which the table and totals read.
     */
    private List<PlanPagoJSON> listPlanPago;
    Alert_Dialog_P pDialog;
    Call<Respuesta<ArrayList<PlanPagoJSON>>> call;
    Call<Respuesta<MoraJSON>> callM;
    public TablaDinamica tablaDinamicaPPago, tablaDinamicaPTotal;
    private List<PlanPagoJSON> cateList;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in mview, so later onCreateView calls on the same instance
        // return it without inflating again or repeating the requests.
        if(mview == null){
            mview = inflater.inflate(R.layout.fragment_eeconomico_planpago, container, false);
            // Stays hidden until IniciarVista has data to show, so the empty layout never appears
            // behind the wait dialog.
            mview.setVisibility(View.INVISIBLE);
            preferencias = new Preferencias(getContext());
            txtMora = mview.findViewById(R.id.eeconomico_planpago_montomora);
            tableLayout = mview.findViewById(R.id.eeconomico_planpago_table);
            btnDondePagar = mview.findViewById(R.id.eeconomico_planpago_dondePagar);
            btnDondePagar.setOnClickListener(clickDondePagar);
            rows = new ArrayList<>();
            RVcargarPPago();
        }

        return mview;
    }

    /**
     * Called only from the network callbacks. When CargoTodo is true, both listPlanPago and mora
     * have already been assigned by the chained requests.
     */
    public void IniciarVista(){
        try{
            if(CargoTodo==true){
                mview.setVisibility(View.VISIBLE);
                // An empty plan list shows the no-debts panel and hides the plan selector, but the
                // late-payment amount is still written.
                if(listPlanPago.size() ==0) {
                    SinCuotasPendiente();
                    LinearLayout contenedorGestion = mview.findViewById(R.id.contenedorGestion);
                    contenedorGestion.setVisibility(View.INVISIBLE);
                    txtMora.setText(this.mora.getMontoMora()+" BS");
                }else{
                    InicializarComponentes();
                    txtMora.setText(this.mora.getMontoMora()+" BS");
                }
            }else {
                Error_404_Fragment errorFragment = new Error_404_Fragment();
                errorFragment.setMensaje(getString(R.string.sinconexion));
                // The no-connection fragment is added through Menu_Activity, so the host activity
                // must be that class; any other host throws a ClassCastException, which the catch
                // below handles.
                Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity) getActivity()).addFragment(errorFragment, "CarreraFragmentMNotas");
            }
        }catch(Exception e){
            // Any exception while building the view, for example a cast failure or a detached
            // fragment, pops the back stack instead of leaving a half-built screen.
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Resets both lists, shows a wait dialog and sends the stored user and password; the dialog
     * stays open until RMora finishes or an error path dismisses it.
     */
    private void RVcargarPPago(){
        cateList = new ArrayList<>();
        listPlanPago = new ArrayList<>();
        pDialog = new Alert_Dialog_P(getContext());
        pDialog.showwait();
        call = Cliente.getClient().cargarplanpago(preferencias.getUserPrefs(),preferencias.getPassPreferences());
        call.enqueue(new Callback<Respuesta<ArrayList<PlanPagoJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<PlanPagoJSON>>> call, Response<Respuesta<ArrayList<PlanPagoJSON>>> response) {
                // On these error paths IniciarVista is never called, so the layout stays hidden
                // and only the alert is shown.
                if(response.isSuccessful()){
                    CargoTodo = true;
                    try{
                        Respuesta<ArrayList<PlanPagoJSON>> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            listPlanPago=respuesta.getValues();
                            // The late-payment request starts only after the plan list arrives, so
                            // mora and listPlanPago are both set when IniciarVista runs.
                            RMora();
                        }else if (!respuesta.respuestaExitosa()) {
                            pDialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    }catch (Exception ex){
                        pDialog.dismiss();
                        ShowAlert(ex.getMessage().toString());
                    }
                }else {
                    pDialog.dismiss();
                    // Uses the body's message when a body was parsed, otherwise the HTTP status
                    // message.
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<PlanPagoJSON>>> call, Throwable t) {
                // With CargoTodo false, IniciarVista shows the no-connection fragment instead of
                // the tables.
                CargoTodo = false;
                pDialog.dismiss();
                IniciarVista();
            }
        });
    }

    /**
     * Second step of the chain: it fetches the late-payment amount, and only its success path
     * builds the view, before dismissing the wait dialog.
     */
    public void RMora(){
        callM = Cliente.getClient().cargarMontoMora(preferencias.getUserPrefs(),preferencias.getPassPreferences());
        callM.enqueue(new Callback<Respuesta<MoraJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<MoraJSON>> call, Response<Respuesta<MoraJSON>> response) {
                // CargoTodo becomes true even for an unsuccessful HTTP response, but IniciarVista
                // is reached only in the successful branch below.
                CargoTodo = true;
                if(response.isSuccessful()){
                    try{
                        Respuesta<MoraJSON> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            mora=respuesta.getValues();
                            IniciarVista();
                            pDialog.dismiss();
                        }else if (!respuesta.respuestaExitosa()) {
                            pDialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    }catch (Exception ex){
                        pDialog.dismiss();
                        ShowAlert(ex.getMessage().toString());
                    }
                }else {
                    pDialog.dismiss();
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<MoraJSON>> call, Throwable t) {
                pDialog.dismiss();
                CargoTodo = false;
                IniciarVista();
            }
        });
    }

    /**
     * Swaps the scrollable instalment content for the no-debts panel.
     */
    private void SinCuotasPendiente() {
        LinearLayout llsindeudas = mview.findViewById(R.id.eeconomico_planpago_llsinDeudas);
        ScrollView scrollView = mview.findViewById(R.id.eeconomico_planpago_scrollviewContenido);
        scrollView.setVisibility(View.GONE);
        llsindeudas.setVisibility(View.VISIBLE);
    }

    /**
     * The spinner is wired first and the table second. The table object has to exist before the
     * spinner's first selection callback, which calls InicializartablaDeudas.
     */
    public void InicializarComponentes(){
        cargarSpinnerGestion();
        tablaDinamicaPPago = new TablaDinamica(tableLayout, getContext());
    }

    /**
     * Rebuilds the whole table for the current cateList: it clears the table, adds the five-column
     * header, the instalment rows and colours, then the totals row.
     */
    public  void  InicializartablaDeudas(){
        tablaDinamicaPPago.LimpiarTabla();
        String[] encabezados_deuda =  {"#","F. Vencimiento","Cuota","Pagado","Saldo"};
        tablaDinamicaPPago.addHeader(encabezados_deuda);
        tablaDinamicaPPago.addData(CargarDatosTabla());
        tablaDinamicaPPago.backgroundHeader(getResources().getColor(R.color.colorPrimary));
        tablaDinamicaPPago.backgroundData(getResources().getColor(R.color.blanco),getResources().getColor(R.color.plomo));
        tablaDinamicaPPago.lineColor(getResources().getColor(R.color.negro));
        tablaDinamicaPPago.textColorData(getResources().getColor(R.color.negro));
        tablaDinamicaPPago.textColorHeader(getResources().getColor(R.color.blanco));
        TablaTotal();
    }

    /**
     * Sums cuota, pagado and saldo over cateList in floats. For example, instalments of 150.5 and
     * 200 give totalcuota 350.5, shown as "350.5", while a zero sum is shown as "0" rather than
     * "0.0".
     */
    public void TablaTotal(){
        float totalcuota=0;
        float totalpagado=0;
        float totalsaldo=0;
        for(int i =0;i<cateList.size();i++){
            totalcuota= totalcuota+cateList.get(i).getCuota();
            totalpagado= totalpagado+cateList.get(i).getPagado();
            totalsaldo= totalsaldo+cateList.get(i).getSaldo();
        }
        // A row built from the transparent colour is added just before the totals row.
        tablaDinamicaPPago.addItemsnull(getResources().getColor(R.color.transparent));
        String[]dato={"Extracto Total",totalcuota==0?"0":totalcuota+"",totalpagado==0?"0":totalpagado+"",totalsaldo==0?"0":totalsaldo+""};
        tablaDinamicaPPago.addItemsTotal(dato);
}
    /**
     * Numbers the rows from 1 in list order and prints values that stringify as "0.0" as "0". For
     * example, a cuota of 0 becomes "0", and a cuota of 250 stays "250.0".
     */
    private ArrayList<String[]> CargarDatosTabla() {
        this.rows.clear();
        for(int i=0;i<cateList.size();i++){
            String fvencimiento = cateList.get(i).getFechaFormateadaVencimiento();
            String cuota =String.valueOf(cateList.get(i).getCuota()).equals("0.0")?"0":String.valueOf(cateList.get(i).getCuota());
            String pagado = String.valueOf(cateList.get(i).getPagado()).equals("0.0")?"0":String.valueOf(cateList.get(i).getPagado());
            String saldo =String.valueOf(cateList.get(i).getSaldo()).equals("0.0")?"0":String.valueOf(cateList.get(i).getSaldo());
            this.rows.add(new String[]{String.valueOf(i+1), fvencimiento, cuota,pagado,saldo});
        }
        return this.rows;
    }

    /**
     * NavegacionSpinner must run before ocultarNavegacion, because ocultarNavegacion uses the
     * arrow buttons that NavegacionSpinner looks up. With zero or one plan, the arrows are hidden
     * and the spinner is disabled.
     */
    public void cargarSpinnerGestion(){
        NavegacionSpinner();
        CargarListaSpinnerGestion();
        spinnerGestion = mview.findViewById(R.id.misnotas_mat_spinnerGestion);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),R.layout.item_spinner_personalizado, contenidoSpinnerGestion);
        adapter.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinnerGestion);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {

        }
        spinnerGestion.setAdapter(adapter);
        spinnerGestion.setOnItemSelectedListener(spinnerchanged);
        if(contenidoSpinnerGestion.size()<=1){
            ocultarNavegacion();
        }
    }


    /**
     * Collects each description in upper case in a HashSet, so "Ing. Sistemas" and "ING. SISTEMAS"
     * become one entry. Spinner order follows HashSet iteration, not the order of the response.
     */
    public void CargarListaSpinnerGestion(){
        contenidoSpinnerGestion = new ArrayList<>();
        HashSet<String> mySet= new HashSet<String>();
        if(listPlanPago !=null) {
            for (int i = 0; i < listPlanPago.size(); i++) {
                mySet.add(listPlanPago.get(i).getDescripcionPlanEstudio().toUpperCase());
            }
            contenidoSpinnerGestion.addAll(mySet);
        }
    }

    /**
     * Opens an Eecomomico_DondePagar_DialogManager on the current context.
     */
    public View.OnClickListener clickDondePagar = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            Eecomomico_DondePagar_DialogManager df = new Eecomomico_DondePagar_DialogManager(getContext());
            df.show();
        }
    };

    private void ocultarNavegacion() {
        buttonleftGestion.setVisibility(View.GONE);
        buttonrightGestion.setVisibility(View.GONE);
        spinnerGestion.setEnabled(false);
    }

    /**
     * Compares in lower case on both sides, so the upper-case spinner label "ING. SISTEMAS"
     * matches every instalment whose description is "Ing. Sistemas" in any casing.
     */
    private List<PlanPagoJSON> FiltroSpinnerGestion(String plan){
        List<PlanPagoJSON> lstfiltrada = new ArrayList<>();
        for (int i = 0; i < listPlanPago.size(); i++) {
            if (listPlanPago.get(i).getDescripcionPlanEstudio().toLowerCase().equals(plan.toLowerCase())) {
                lstfiltrada.add(listPlanPago.get(i));
            }
        }
        return lstfiltrada;
    }

    /**
     * Each selection, including one made by setSelection from the arrow buttons, refilters
     * cateList and redraws the table and totals.
     */
    public AdapterView.OnItemSelectedListener spinnerchanged=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            cateList=FiltroSpinnerGestion(spinnerGestion.getSelectedItem().toString());
            InicializartablaDeudas();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public void NavegacionSpinner(){
        buttonleftGestion=mview.findViewById(R.id.eeconomico_planpago_lefbc);
        buttonrightGestion=mview.findViewById(R.id.eeconomico_planpago_rightbc);
        buttonleftGestion.setOnClickListener(navigationclick);
        buttonrightGestion.setOnClickListener(navigationclick);
        buttonleftGestion.setOnClickListener(navigationclick);
        buttonrightGestion.setOnClickListener(navigationclick);
    }

    /**
     * Moves the spinner selection one step, keeping it within 0 and size-1. For example, with
     * three plans the right arrow does nothing at position 2.
     */
    public View.OnClickListener navigationclick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.eeconomico_planpago_lefbc:
                    if(spinnerGestion.getSelectedItemPosition()>0){
                        int ids=spinnerGestion.getSelectedItemPosition();
                        spinnerGestion.setSelection(ids-1);
                    }
                    break;
                case R.id.eeconomico_planpago_rightbc:
                    if(spinnerGestion.getSelectedItemPosition()<contenidoSpinnerGestion.size()-1){
                        int ids=spinnerGestion.getSelectedItemPosition();
                        spinnerGestion.setSelection(ids+1);
                    }
                    break;
            }
        }
    };

    /**
     * Cancels whichever request is still pending when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if(call != null){
            call.cancel();
        }
        if(callM !=null){
            callM.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each call builds a new dialog with a fixed title, the given message and a single neutral
     * "Aceptar" button.
     */
    public void ShowAlert(String mensaje){
        Alert_Dialog_P al=new Alert_Dialog_P(getActivity());
        al.setTitulo(getString(R.string.opsproblema));
        al.setContenido(mensaje);
        al.enableNeutralButton(true);
        al.setTextNeutralButton("Aceptar");
        al.show();
    }

}
