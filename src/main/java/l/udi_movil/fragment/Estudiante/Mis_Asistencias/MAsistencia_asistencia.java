/*
 * Loads and shows the attendance detail of one offered subject for the student. The first
 * onCreateView inflates a hidden layout, reads the "CDOferta" argument, wires the views, radio
 * buttons, pie chart and three horizontal RecyclerViews, then sends a Retrofit request with the
 * credentials stored in Preferencias. On a successful answer the result is split into weeks and
 * months, the month and week spinners are filled, the active section is bound and the view is
 * shown; on a network failure an error fragment is added instead. There are three expandable
 * sections, semester, month and week, and the enabled flag of each LinearLayout marks the single
 * active one. verificarDatos reads that flag and the section's radio buttons to filter a cached
 * list into the section's adapter, and the spinners replace the month or week cache when their
 * selection changes.
 */
package l.udi_movil.fragment.Estudiante.Mis_Asistencias;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_Masistencia_asistencia;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.json.Estudiantes.DetalleAsistenciaJSON;
import l.udi_movil.pojo.DetalleAsistenciaPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.ExpandAndCollapseViewUtil;
import l.udi_movil.utils.PieChar_Controller;
import l.udi_movil.utils.Preferencias;
import l.udi_movil.utils.classes.DetAsistencia;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment para procesar los datos el detalle de asistencia a una materia especifica
 */
public class MAsistencia_asistencia extends Fragment{

    /**
     * Length handed to every expand and collapse call, so all three sections animate alike.
     */
    private static final int DURATION = 250;

    /**
     * Kept across view re-creation: onCreateView inflates and loads only while this is null, so a
     * returning fragment reuses the bound view without a new request.
     */
    private View mview; //vista global de fragment

    //Variales para contener los datos
    //////////////////////////////////////////////////////////
    //VISTAS
    private TextView txttitulo,txtsemestre,txtsemanal,txtmensual; //vistas
    /**
     * Found only in IniciarSpinner, which runs after the response arrives, so the month and week
     * branches of verificarDatos need the data loaded first.
     */
    private Spinner spinnerMensual,spinnerSemanal;
    private RecyclerView recyclerViewSem,recyclerViewMen, recyclerViewSe;//RecyclerView para mostrar los datos de los pojos de asistencia
    //RECYCLERVIEW
    Adapter_RV_Masistencia_asistencia adapterSem,adapterMen,adapterSe;//Adapter personalizado de asistencia
    //CodMateria
    private int codMateriaOfertada;
    //LLayout de BasePorcentaje
    private LinearLayout llsemestre,llmensual,llsemanal;
    /**
     * Set true as soon as the HTTP exchange succeeds, even if the server then reports a failure,
     * and false on a network failure; mostrarDatos chooses between binding the data and the error
     * screen by it.
     */
    private Boolean CargoTodo=false;
    PieChart pieChart; //Se declara el grafico
    PieChar_Controller pieChar_controller; //Controller para el grafico
    //Spinner
    private ArrayList SpMensualContenido;
    private ArrayList SpSemanalContenido;
    Preferencias preferencias;
    Alert_Dialog_P pdialog;
    /**
     * Held in a field so onDestroy can cancel the request if it is still pending.
     */
    Call<Respuesta<DetalleAsistenciaJSON>> call;
    //////////////////////////////////////////////////////////
    //JSON
    //Se declara el JSON
    private DetalleAsistenciaJSON detalleAsistenciaJSON;
    //////////////////////////////////////////////////////////
    //List para contener los pojos procesados de detalleasistencia y que serán informados o mostrados en los recyclerview
    private List<DetAsistencia> cateListSem,cateListMen,cateListSe;
    //////////////////////////////////////////////////////////
    //RADIOBUTTON
    private RadioButton rbsem_total,rbsem_asis,rbsem_falta,rbsem_lic;
    private RadioButton rbmen_total,rbmen_asis,rbmen_falta,rbmen_lic;
    private RadioButton rbse_total,rbse_asis,rbse_falta,rbse_lic;
    //////////////////////////////////////////////////////////
    //TEXTVIEW
    private TextView txt_sem_infototal,txt_sem_infoasis,txt_sem_infofalta,txt_sem_infolic;
    private TextView txt_men_infototal,txt_men_infoasis,txt_men_infofalta,txt_men_infolic;
    private TextView txt_se_infototal,txt_se_infoasis,txt_se_infofalta,txt_se_infolic;
    //////////////////////////////////////////////////////////
    /**
     * Metodo para atender los llamados de click en los botones de grupos
     * cargar los llayout de acceso a informacion
     */
    private View.OnClickListener clickbutton=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The section is switched before verificarDatos runs, so the refresh reads the section
            // that was just clicked.
            CambiarVistas(view.getId());
            verificarDatos();
        }
    };
    /////////////////////////////////////////////////////////////////
    /**
     * OnchangeListener para cada grupo de radiobuttons, estos cambian su valor dependiendo del mostrado en el grupo
     * siempre esta activo true un radiobutton y los otros estaran inactivos
     * se desactivan todos y se activa el click actual.
     */
    //Semestre
    public RadioButton.OnCheckedChangeListener RadiogroupSemestre = (new RadioButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Unchecking all four before rechecking the clicked one makes these independent
            // RadioButtons act as one group with a single checked button.
            rbsem_total.setChecked(false);
            rbsem_asis.setChecked(false);
            rbsem_falta.setChecked(false);
            rbsem_lic.setChecked(false);
            // Listener calls caused by unchecking arrive with isChecked false, so they only clear
            // and never refresh; the data is refreshed once per selection.
            if(isChecked){
                switch (buttonView.getId()){
                    case R.id.masistencia_a_rbsem_total:
                        rbsem_total.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbsem_asis:
                        rbsem_asis.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbsem_falta:
                        rbsem_falta.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbsem_lic:
                        rbsem_lic.setChecked(true);
                        break;
                }
                // Refilters only the active section, so a change in a section that is not enabled
                // has no visible effect until that section is opened.
                verificarDatos();
            }
        }
    });
    //Mes
    public RadioButton.OnCheckedChangeListener RadiogroupMes = (new RadioButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            rbmen_total.setChecked(false);
            rbmen_asis.setChecked(false);
            rbmen_falta.setChecked(false);
            rbmen_lic.setChecked(false);
            if(isChecked){
                switch (buttonView.getId()){
                    case R.id.masistencia_a_rbmen_total:
                        rbmen_total.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbmen_asis:
                        rbmen_asis.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbmen_falta:
                        rbmen_falta.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbmen_lic:
                        rbmen_lic.setChecked(true);
                        break;
                }
                verificarDatos();
            }
        }
    });
    //Semana
    public RadioButton.OnCheckedChangeListener RadiogroupSemana = (new RadioButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            rbse_total.setChecked(false);
            rbse_asis.setChecked(false);
            rbse_falta.setChecked(false);
            rbse_lic.setChecked(false);
            if(isChecked){
                switch (buttonView.getId()){
                    case R.id.masistencia_a_rbse_total:
                        rbse_total.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbse_asis:
                        rbse_asis.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbse_falta:
                        rbse_falta.setChecked(true);
                        break;
                    case R.id.masistencia_a_rbse_lic:
                        rbse_lic.setChecked(true);
                        break;
                }
                verificarDatos();
            }
        }
    });
    /////////////////////////////////////////////////////////////////
    /**
     * Esto puede variar dependiendo del mes y semana seleccionado
     */
    //Spinner de elecion de mes
    public AdapterView.OnItemSelectedListener spinnerItselectmes = (new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only the active month section reacts: it reloads the month list for the chosen
            // label, rewrites the counters and chart, then refilters the adapter. Otherwise the
            // selection is ignored and the cached list stays.
            if(llmensual.isEnabled()){
                cateListMen=detalleAsistenciaJSON.getAsistenciaMensual(SpMensualContenido.get(position).toString());
                mostrarDatosNumericos(cateListMen,new TextView[]{txt_men_infototal,txt_men_infoasis,txt_men_infofalta,txt_men_infolic});
                verificarDatos();
            }
            //Se asigna el nuevo valor dependiendo el mes seleccionado en el arraylist
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    });
    //Spinner de elecion de semana
    public AdapterView.OnItemSelectedListener spinnerItselectsemana = (new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(llsemanal.isEnabled()){
                // Spinner positions start at 0 while the week argument starts at 1, so the third
                // item, position 2, requests week 3.
                cateListSe=detalleAsistenciaJSON.getAsistenciaSemanal(position+1);
                mostrarDatosNumericos(cateListSe,new TextView[]{txt_se_infototal,txt_se_infoasis,txt_se_infofalta,txt_se_infolic});
                verificarDatos();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, wiring and the request happen only on the first call; later calls return the
        // same view.
        if(mview==null){
            mview=inflater.inflate(R.layout.fragment_masistencia_asistencia,container,false);
            // Hidden until mostrarDatos has bound the data, so half-filled views are never shown.
            mview.setVisibility(View.INVISIBLE);
            // Falls back to 0 when the fragment was created without arguments.
            codMateriaOfertada=getArguments()!=null?getArguments().getInt("CDOferta"):0;
            preferencias =new Preferencias(getContext());
            IniciarVistas();
            IniciarRadioButton();
            IniciarPieChar();
            IniciarRView();
            // Runs last because its callback writes to the views, adapters and chart that the
            // previous steps create.
            RCargarDatosSem();
        }
        return mview;
    }

    public void IniciarVistas(){
        txttitulo=mview.findViewById(R.id.masistencia_asistencia_nombremateria);
        //Vistas Padres para la expancion
        txtsemestre=mview.findViewById(R.id.masistencia_a_semestre);
        txtsemanal=mview.findViewById(R.id.masistencia_a_semanal);
        txtmensual=mview.findViewById(R.id.masistencia_a_mensual);
        txtsemestre.setOnClickListener(clickbutton);
        txtmensual.setOnClickListener(clickbutton);
        txtsemanal.setOnClickListener(clickbutton);
        //Vistas Hijas para la expancion
        llsemestre=mview.findViewById(R.id.masistencia_a_llsemestre);
        llmensual=mview.findViewById(R.id.masistencia_a_llmensual);
        llsemanal=mview.findViewById(R.id.masistencia_a_llsemanal);
        // Semester starts as the active section; the enabled flags, not visibility, are what
        // verificarDatos, CambiarVistas and the spinner listeners test.
        llsemestre.setEnabled(true);
        llmensual.setEnabled(false);
        llsemanal.setEnabled(false);

        //Asignar TextView donde se mostrara el resultado de totales Semestre
        txt_sem_infototal=mview.findViewById(R.id.masistencia_a_sem_infototal);
        txt_sem_infoasis=mview.findViewById(R.id.masistencia_a_sem_infoasis);
        txt_sem_infofalta=mview.findViewById(R.id.masistencia_a_sem_infofalta);
        txt_sem_infolic=mview.findViewById(R.id.masistencia_a_sem_infolic);
        //Asignar TextView donde se mostrara el resultado de totales Mes
        txt_men_infototal=mview.findViewById(R.id.masistencia_a_men_infototal);
        txt_men_infoasis=mview.findViewById(R.id.masistencia_a_men_infoasis);
        txt_men_infofalta=mview.findViewById(R.id.masistencia_a_men_infofalta);
        txt_men_infolic=mview.findViewById(R.id.masistencia_a_men_infolic);
        //Asignar TextView donde se mostrara el resultado de totales Semana
        txt_se_infototal=mview.findViewById(R.id.masistencia_a_se_infototal);
        txt_se_infoasis=mview.findViewById(R.id.masistencia_a_se_infoasis);
        txt_se_infofalta=mview.findViewById(R.id.masistencia_a_se_infofalta);
        txt_se_infolic=mview.findViewById(R.id.masistencia_a_se_infolic);
    }
    public void IniciarRadioButton(){
        //Asignar radiobutton de semestre
        rbsem_total=mview.findViewById(R.id.masistencia_a_rbsem_total);
        rbsem_asis=mview.findViewById(R.id.masistencia_a_rbsem_asis);
        rbsem_falta=mview.findViewById(R.id.masistencia_a_rbsem_falta);
        rbsem_lic=mview.findViewById(R.id.masistencia_a_rbsem_lic);
        // One listener serves all four buttons of a group and tells them apart by view id.
        rbsem_total.setOnCheckedChangeListener(RadiogroupSemestre);
        rbsem_asis.setOnCheckedChangeListener(RadiogroupSemestre);
        rbsem_falta.setOnCheckedChangeListener(RadiogroupSemestre);
        rbsem_lic.setOnCheckedChangeListener(RadiogroupSemestre);
        //Asignar radiobutton de mes
        rbmen_total=mview.findViewById(R.id.masistencia_a_rbmen_total);
        rbmen_asis=mview.findViewById(R.id.masistencia_a_rbmen_asis);
        rbmen_falta=mview.findViewById(R.id.masistencia_a_rbmen_falta);
        rbmen_lic=mview.findViewById(R.id.masistencia_a_rbmen_lic);
        rbmen_total.setOnCheckedChangeListener(RadiogroupMes);
        rbmen_asis.setOnCheckedChangeListener(RadiogroupMes);
        rbmen_falta.setOnCheckedChangeListener(RadiogroupMes);
        rbmen_lic.setOnCheckedChangeListener(RadiogroupMes);
        //Asignar radiobutton de semana
        rbse_total=mview.findViewById(R.id.masistencia_a_rbse_total);
        rbse_asis=mview.findViewById(R.id.masistencia_a_rbse_asis);
        rbse_falta=mview.findViewById(R.id.masistencia_a_rbse_falta);
        rbse_lic=mview.findViewById(R.id.masistencia_a_rbse_lic);
        rbse_total.setOnCheckedChangeListener(RadiogroupSemana);
        rbse_asis.setOnCheckedChangeListener(RadiogroupSemana);
        rbse_falta.setOnCheckedChangeListener(RadiogroupSemana);
        rbse_lic.setOnCheckedChangeListener(RadiogroupSemana);
    }
    public void IniciarPieChar(){
        //Se asigna el chart donde se escribirar los datos
        pieChart=mview.findViewById(R.id.masistencia_apiechart);
        //Se inicia el controller para escribir datos en el grafico
        pieChar_controller=new PieChar_Controller(pieChart,getContext());
    }
    /**
     * Instanciar el RecyclerView con su layoutmager
     */
    public void IniciarRView() {
        // All three adapters start on the same empty list and only show data after setNewData is
        // called in verificarDatos.
        ArrayList<DetAsistencia> emptyList=new ArrayList<>();
        //lista vacia para cargar la informacion instanciada del adapter
        recyclerViewSem=mview.findViewById(R.id.masistencia_a_rvsem);
        recyclerViewSem.setHasFixedSize(true);
        // Horizontal, non-reversed layout for each of the three lists.
        recyclerViewSem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclerViewMen=mview.findViewById(R.id.masistencia_a_rvmen);
        recyclerViewMen.setHasFixedSize(true);
        recyclerViewMen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclerViewSe=mview.findViewById(R.id.masistencia_a_rvse);
        recyclerViewSe.setHasFixedSize(true);
        recyclerViewSe.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        //Se crea el Adapter para la implementacion de datos dentro del recycler view
        adapterSem=new Adapter_RV_Masistencia_asistencia(getActivity(),emptyList);
        adapterMen=new Adapter_RV_Masistencia_asistencia(getActivity(),emptyList);
        adapterSe=new Adapter_RV_Masistencia_asistencia(getActivity(),emptyList);
        recyclerViewSem.setAdapter(adapterSem);
        recyclerViewMen.setAdapter(adapterMen);
        recyclerViewSe.setAdapter(adapterSe);
    }
    //Se carga los datos (JSON)
    public void RCargarDatosSem() {
        //Dialogo de espera
        pdialog =new Alert_Dialog_P(getContext());
        // The wait dialog is dismissed on every path of the callback below, directly or inside
        // mostrarDatos.
        pdialog.showwait();
        // Replaced by the response values on success; on failure mostrarDatos takes the error
        // branch and does not read it.
        detalleAsistenciaJSON=new DetalleAsistenciaJSON();
        DetalleAsistenciaPOJO detalleAsistenciaPOJO=new DetalleAsistenciaPOJO();
        detalleAsistenciaPOJO.setUsuario(preferencias.getUserPrefs());
        detalleAsistenciaPOJO.setContrasena(preferencias.getPassPreferences());
        detalleAsistenciaPOJO.setCodMateriaOfertada(codMateriaOfertada);

        // Only user, password and subject code are set on the POJO here, so getSemestre and
        // getFecha send whatever the POJO holds without them.
        call = Cliente.getClient().cargarDetalleAsistencia(detalleAsistenciaPOJO.getUsuario(),detalleAsistenciaPOJO.getContrasena(),detalleAsistenciaPOJO.getCodMateriaOfertada(),detalleAsistenciaPOJO.getSemestre(),detalleAsistenciaPOJO.getFecha());

        call.enqueue(new Callback<Respuesta<DetalleAsistenciaJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<DetalleAsistenciaJSON>> call, Response<Respuesta<DetalleAsistenciaJSON>> response) {
                if (response.isSuccessful()) {
                    CargoTodo=true;
                    try {
                        // A null body or any parsing error lands in the catch below, which closes
                        // the dialog and shows the exception text; String.valueOf keeps a null
                        // message printable.
                        Respuesta<DetalleAsistenciaJSON> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            detalleAsistenciaJSON = respuesta.getValues();
                            // Both parse steps run before mostrarDatos, which builds the spinners
                            // from the weeks and from the month names resource.
                            detalleAsistenciaJSON.parseSemana();
                            detalleAsistenciaJSON.parseMes(getResources().getStringArray(R.array.Mes));
                            mostrarDatos();
                        } else if(!respuesta.respuestaExitosa()) {
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception e) {
                        pdialog.dismiss();
                        ShowAlert(String.valueOf(e.getMessage()));
                    }
                  } else {
                    pdialog.dismiss();
                    ShowAlert("Error en el acceso a los datos");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<DetalleAsistenciaJSON>> call, Throwable t) {
                // A network failure routes mostrarDatos to the error screen instead of binding.
                CargoTodo=false;
                pdialog.dismiss();
                mostrarDatos();
            }
        });
    }
    //Se muestra los datos en los recyclerview
    public void mostrarDatos(){
        try {
            if(CargoTodo){
                //Se muestra estado inicial
                //Se asigna el nombre de la materia seleccionada al titulo del activity
                txttitulo.setText(detalleAsistenciaJSON.getNombreMateria());
                // Spinners are filled before verificarDatos because its month and week branches
                // read the spinner selection.
                IniciarSpinner();
                //Verificar el estado del layout
                //VERIFICA QUE LAYOUT ESTA ACTIVO Y SELECCIONA EL DATO DEL RADIOBUTTONM COLOCA EL NUEVO ARRAYLIST DEL DATO SOLICITADO Y LUEGO CAMBIARLO EN EL ADAPTER
                //DE CADA RADIOBUTTON LO MISMO
                verificarDatos();
                pdialog.dismiss();
                // The view becomes visible only after the title, spinners and active section are
                // bound.
                mview.setVisibility(View.VISIBLE);
            } else{
                //para devolver al anterior activity o refrescarlo
                Error_404_Fragment errorFragment=new Error_404_Fragment();
                errorFragment.setMensaje(getString(R.string.sinconexion));
                // borrarFragment is given the activity's fragment manager before the new error
                // fragment is added under its tag.
                Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity)getActivity()).addFragment(errorFragment,"CarreraFragmentMNotas");
            }
        } catch (Exception e) {
            // A failure while binding the data closes the wait dialog and tells it. The error
            // screen's branch fails only once this screen is gone, so it stays silent.
            pdialog.dismiss();
            if(CargoTodo) ShowAlert(String.valueOf(e.getMessage()));
        }
    }
    /**
     * instanciar  los spinner y sus ArrayList
     */
    public void IniciarSpinner(){
        // Found here rather than in IniciarVistas, right before the adapters that need the
        // response data are attached.
        spinnerMensual=mview.findViewById(R.id.masistencia_a_spmensual);
        spinnerSemanal=mview.findViewById(R.id.masistencia_a_spsemanal);
        cargarSpinnerMensual();
        cargarSpinnerSemanal();
    }

    /**
     * Verificar la vista que esta activa para mostrar sus radiobutton seleccionado y
     * segun el ArrayList del filtro lo introduce en el adapter para mostrar los datos en los RecyclerView
     */
    public void verificarDatos(){
        //Verificar qure vista ya esta completa o despliegada
        if(llsemestre.isEnabled()){
            //Esto es para cambiar los parametros del detalle
            if(cateListSem==null){
                // The semester list comes from the whole response and is computed once; later
                // radio changes only refilter it.
                cateListSem=detalleAsistenciaJSON.getAsistenciaSemestre();
                mostrarDatosNumericos(cateListSem,new TextView[]{txt_sem_infototal,txt_sem_infoasis,txt_sem_infofalta,txt_sem_infolic});
            }
            if(rbsem_total.isChecked()){
                adapterSem.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSem,"todo"));
            } else if(rbsem_asis.isChecked()){
                adapterSem.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSem,"presente"));
            } else if(rbsem_falta.isChecked()){
                adapterSem.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSem,"falta"));
            } else if(rbsem_lic.isChecked()){
                adapterSem.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSem,"licencia"));
            }
        } else if(llmensual.isEnabled()){
            if(cateListMen==null){
                // The month cache is computed from the selected spinner label the first time the
                // month section is shown.
                cateListMen=detalleAsistenciaJSON.getAsistenciaMensual(spinnerMensual.getSelectedItem().toString());
                mostrarDatosNumericos(cateListMen,new TextView[]{txt_men_infototal,txt_men_infoasis,txt_men_infofalta,txt_men_infolic});
            }
            if(rbmen_total.isChecked()){
                adapterMen.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListMen,"todo"));
            } else if(rbmen_asis.isChecked()){
                adapterMen.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListMen,"presente"));
            } else if(rbmen_falta.isChecked()){
                adapterMen.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListMen,"falta"));
            } else if(rbmen_lic.isChecked()){
                adapterMen.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListMen,"licencia"));
            }
        } else if(llsemanal.isEnabled()){
            if(cateListSe==null){
                // Same position plus one mapping as the week spinner listener, so the first item
                // asks for week 1.
                cateListSe=detalleAsistenciaJSON.getAsistenciaSemanal(spinnerSemanal.getSelectedItemPosition()+1);
                mostrarDatosNumericos(cateListSe,new TextView[]{txt_se_infototal,txt_se_infoasis,txt_se_infofalta,txt_se_infolic});
            }
            if(rbse_total.isChecked()){
                adapterSe.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSe,"todo"));
            } else if(rbse_asis.isChecked()){
                adapterSe.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSe,"presente"));
            } else if(rbse_falta.isChecked()){
                adapterSe.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSe,"falta"));
            } else if(rbse_lic.isChecked()){
                adapterSe.setNewData(detalleAsistenciaJSON.getAsistenciaFiltroCriterio(cateListSe,"licencia"));
            }
        }
    }
    /**
     * Mostrar los datos en las bases de asistencia
     */
    public void mostrarDatosNumericos(List<DetAsistencia> detAsistencia,TextView[] textView){
        // Index i of the counts goes to textView[i], so every caller passes its views in the
        // total, asis, falta, lic order.
        int valores[]=detalleAsistenciaJSON.getValores(detAsistencia);
        textView[0].setText(valores[0]+"");
        textView[1].setText(valores[1]+"");
        textView[2].setText(valores[2]+"");
        textView[3].setText(valores[3]+"");
        // The chart is redrawn from the same list, so counters and chart always describe the same
        // period.
        cargarPieChar(detAsistencia);
    }
    /**
     * Se muestra los datos en el char
     */
    public void cargarPieChar(List<DetAsistencia> detAsistencia){
        int valores[]=detalleAsistenciaJSON.getValores(detAsistencia);
        // Cleared first so values of the previously shown section do not add up with the new ones.
        pieChar_controller.clearList();
        pieChar_controller.addListValues(valores);
    }
    /**
     * Cambiar vistas segun la vista cuya expansion este enable
     * se cambian para que siempre exista una sola expandida al mismo tiempo
     * segun el SelectView se expandira el LLayout y cambiar su estado enable.
     */
    //CAMBIAR VISTAS
    public void CambiarVistas(int SelectView){
        // All three are disabled and exactly one is re-enabled below, keeping a single active
        // section.
        llsemestre.setEnabled(false);
        llmensual.setEnabled(false);
        llsemanal.setEnabled(false);
        switch (SelectView){
            case R.id.masistencia_a_semestre:
                llsemestre.setEnabled(true);
                // Expands only a hidden section; clicking the title of the open section keeps it
                // open and only re-enables it.
                if(llsemestre.getVisibility()==View.INVISIBLE || llsemestre.getVisibility()==View.GONE){
                    GONEAll();
                    ExpandAndCollapseViewUtil.expand(llsemestre,DURATION);
                    // The chart is shared, so opening a section redraws it from that section's
                    // cache; a null cache is computed and drawn by the verificarDatos call that
                    // follows the click.
                    if(cateListSem!=null) cargarPieChar(cateListSem);
                }
                break;
            case R.id.masistencia_a_mensual:
                llmensual.setEnabled(true);
                if(llmensual.getVisibility()==View.INVISIBLE || llmensual.getVisibility()==View.GONE){
                    GONEAll();
                    ExpandAndCollapseViewUtil.expand(llmensual,DURATION);
                    if(cateListMen!=null) cargarPieChar(cateListMen);
                }
                break;
            case R.id.masistencia_a_semanal:
                llsemanal.setEnabled(true);
                if(llsemanal.getVisibility()==View.INVISIBLE || llsemanal.getVisibility()==View.GONE){
                    GONEAll();
                    ExpandAndCollapseViewUtil.expand(llsemanal,DURATION);
                    if(cateListSe!=null) cargarPieChar(cateListSe);
                }
                break;
        }
    }

    /**
     * Estado inicial para comenzar
     */
    public void StartGone(){
        // Collapses the month and week sections, leaving the semester section as it is.
        ExpandAndCollapseViewUtil.collapse(llmensual,DURATION);
        ExpandAndCollapseViewUtil.collapse(llsemanal,DURATION);
    }
    /**
     * Colapsar las vistas que esten visibles
     */
    public void GONEAll(){
        // Only visible sections are collapsed, so already hidden ones do not run the animation
        // again.
        if(llsemestre.getVisibility()==View.VISIBLE){
            ExpandAndCollapseViewUtil.collapse(llsemestre,DURATION);
        }
        if(llmensual.getVisibility()==View.VISIBLE){
            ExpandAndCollapseViewUtil.collapse(llmensual,DURATION);
        }
        if(llsemanal.getVisibility()==View.VISIBLE){
            ExpandAndCollapseViewUtil.collapse(llsemanal,DURATION);
        }
    }
    /**
     * Cargar spinner
     * se editan el spinner para cargarlo segun el ArrayList correspondiente
     */
    //spinner mensual
    public void cargarSpinnerMensual(){
        SpMensualContenido=new ArrayList();
        // Labels come from getArrayMes given the month names resource, the same array used by
        // parseMes.
        SpMensualContenido.addAll(detalleAsistenciaJSON.getArrayMes(getResources().getStringArray(R.array.Mes)));
        ArrayAdapter SpinnerMens=new ArrayAdapter(getContext(),R.layout.item_spinner_personalizadodown,SpMensualContenido);
        SpinnerMens.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        try {
            // Reads the Spinner's private "mPopup" field through reflection to cap the dropdown
            // height; if the field is missing or not a ListPopupWindow the error is swallowed and
            // the default height stays.
            Field popup=Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow wind=(ListPopupWindow)popup.get(spinnerMensual);
            // A height of 300 is applied only when the month list has more than four entries.
            if(SpinnerMens.getCount()>4) wind.setHeight(300);
        }catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e){
        }
        // The listener is attached after the adapter, and it only acts while the month section is
        // enabled.
        spinnerMensual.setAdapter(SpinnerMens);
        spinnerMensual.setOnItemSelectedListener(spinnerItselectmes);
    }
    //spinner semanal
    public void cargarSpinnerSemanal(){
        SpSemanalContenido=new ArrayList();
        SpSemanalContenido.addAll(detalleAsistenciaJSON.getArraySemana());
        ArrayAdapter SpinnerSem=new ArrayAdapter(getContext(),R.layout.item_spinner_personalizadodown,SpSemanalContenido);
        SpinnerSem.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        try {
            Field popup=Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow wind=(ListPopupWindow)popup.get(spinnerSemanal);
            // Unlike the month list, the week dropdown height is set to 400 whatever the number of
            // weeks.
            wind.setHeight(400);
        }catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e){
        }
        spinnerSemanal.setAdapter(SpinnerSem);
        spinnerSemanal.setOnItemSelectedListener(spinnerItselectsemana);
    }
    @Override
    public void onDestroy() {
        //Cancelar llamados
        call.cancel();
        super.onDestroy();
    }
    public void ShowAlert(String mensaje){
        //Mensaje Emergente que indica que ocurrio
        Alert_Dialog_P alert_dialog_p=new Alert_Dialog_P(getActivity());
        alert_dialog_p.setTitulo(getString(R.string.opsproblema));
        alert_dialog_p.setContenido(mensaje);
        alert_dialog_p.enableNeutralButton(true);
        alert_dialog_p.setTextNeutralButton("Aceptar");
        alert_dialog_p.show();
    }
}
