/*
 * Lets a teacher record attendance for one course offering on a chosen date. onCreateView builds
 * the screen once, reads the course from the fragment arguments, wires two lists and starts
 * loading the offering's schedule slots. When the slots arrive, the slot whose weekday matches the
 * selected date is checked and its code kept in CodigoHorario, and then that slot's students are
 * loaded for the date. Students already marked "A" start checked, and checkbox changes add or
 * remove their codes in CodigosEstudiantes. The save button sends those codes, comma-joined,
 * together with CodigoHorario and fecha. A network failure or an HTTP error replaces the screen
 * with an error fragment, while a server-side refusal only shows an alert.
 */
package l.udi_movil.fragment.Docente.RegistroAsistencia;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Docente.RegistroAsistencia.Adapter_RV_Horario_RegAsis;
import l.udi_movil.adapter.Docente.RegistroAsistencia.Adapter_RV_Estudiante_RegAsis;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.interfaces.EstudianteInterface;
import l.udi_movil.interfaces.HorarioInterface;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Docente.DEstudianteRegistroJSON;
import l.udi_movil.json.Docente.DHorarioRegistroAsistenciaJSON;
import l.udi_movil.json.Docente.DMateriaDocJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegAsis_Mat_Fragment extends Fragment implements RecyclerView_ClickListener {
    /**
     * Root view kept across onCreateView calls; it is inflated only while null, so returning to
     * this fragment reuses the same view and its loaded lists instead of starting the requests
     * again.
     */
    View mview;
    private Preferencias preferencias;

    private TextView lblNombreMat, lblSigla, dregasis_lblAula, dregasis_lblCodigo, lblGrupo, lblFecha;
    private RecyclerView recyclerview_dresasis_mat, recyclerview_dresasis_mat_horario;
    private Adapter_RV_Estudiante_RegAsis adapter_rv_estudiante_regAsis;
    private Adapter_RV_Horario_RegAsis adapter_rv_horario_regAsis;
    /**
     * Position last reported by spinnerchanged; reset to 0 only on the first inflation.
     */
    int posicion;
    LinearLayout ll_regasis_cabecera_tabla, ll_regasis_tabla;
    private Button btn_grabar;
    //CALENDARIO
    private int ano, mes,dia;
    /**
     * Selected date as yyyy-MM-dd text; the weekday lookup, the student request and the save
     * request all read this one field.
     */
    private String fecha;
    private Alert_Dialog_P pdialog;
    /**
     * Set true whenever any HTTP answer arrives and false on a transport failure;
     * CargarDatosRecyclerView reads it to choose between showing the view and the no-connection
     * error.
     */
    private boolean CargoTodo;
    private List<String> contenidoSpinner;
    private DMateriaDocJSON materia;
    //CALL
    private Call<Respuesta<ArrayList<DHorarioRegistroAsistenciaJSON>>> callHorario;
    private Call<Respuesta<ArrayList<DEstudianteRegistroJSON>>> callEstudiante;
    private Call<Respuesta<String>> callGuardar;
    private List<DEstudianteRegistroJSON> estudiantes;
    private List<DHorarioRegistroAsistenciaJSON> horarios;
    //VAR
    private int CodigoHorario;
    /**
     * Comma-joined form of CodigosEstudiantes, rebuilt on every save.
     */
    private String CodigoEstudiantes;

    //INTERFACE HORARIO
    HorarioInterface horarioInterface;
    EstudianteInterface estudianteInterface;

    /**
     * Codes of the currently checked students; RVloadEstudiante replaces it with a new list on
     * each load, so checks made for an earlier slot or date are dropped.
     */
    List<Integer> CodigosEstudiantes;

    public RegAsis_Mat_Fragment() {
        // Required empty public constructor
    }

    /**
     * Order matters on first inflation: the callbacks must exist before IniciarComponentes hands
     * them to the adapters, and materia and preferencias must be loaded before IniciarComponentes,
     * because it ends by calling RVloadHorario, which reads both. cargarDatosMateria runs last
     * because it needs the labels found in IniciarComponentes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mview == null) {
            mview = inflater.inflate(R.layout.fragment_dregasis_mat, container, false);
            CargoTodo = false;
            posicion = 0;
            iniciarInterface();
            this.cargarArgumentsandPrefer();
            this.IniciarComponentes();
            this.cargarDatosMateria();
        }


        return mview;
    }

    /**
     * Builds the two callbacks the adapters call: choosing a slot stores its code and reloads the
     * roster, and toggling a student keeps CodigosEstudiantes in step with the checkboxes.
     */
    private void iniciarInterface() {
        horarioInterface = new HorarioInterface() {
            @Override
            public void enviarCodigoHorario(int codigoHorario) {
                CodigoHorario = codigoHorario;
                RVloadEstudiante();
            }
        };

        estudianteInterface= new EstudianteInterface() {
            @Override
            public void enviarCodigoEstudiante(int CodigoEstudiante, boolean isCheck) {
                if(isCheck){
                    // The add does not look for an existing entry, and the removal below drops
                    // only the first matching entry.
                    CodigosEstudiantes.add(CodigoEstudiante);
                    System.out.println("ENVIO");
                }else{
                    int index=getIndex(CodigoEstudiante);
                    if(index!=-1){
                        CodigosEstudiantes.remove(index);
                        System.out.println("BORRO");
                    }
                }
                imprimirCodigoEstudiante();
            }
        };
    }

    private void imprimirCodigoEstudiante() {
        for(int i=0;i<CodigosEstudiantes.size();i++){
            System.out.println("CODIGOS ESTUDIANTE CON FALTA "+String.valueOf(CodigosEstudiantes.get(i)));
        }
    }

    /**
     * Linear search comparing with equals, so boxed codes match by value rather than by reference;
     * returns -1 when the code is absent.
     */
    private int getIndex(Integer CodigoEstudiante){
        for(int i=0;i<CodigosEstudiantes.size();i++){
            if(CodigosEstudiantes.get(i).equals(CodigoEstudiante)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Requires arguments holding "materia", as setDoMateria stores them; with no arguments,
     * getArguments() returns null and this line throws.
     */
    public void cargarArgumentsandPrefer() {
        materia = (DMateriaDocJSON) getArguments().getSerializable("materia");
        preferencias = new Preferencias(getContext());

    }

    /**
     * The lists are created before the adapters, so each adapter starts with an empty list.
     * Today's date is stored as the default before the schedule request is sent.
     */
    public void IniciarComponentes() {

        CodigosEstudiantes= new ArrayList<>();
        estudiantes = new ArrayList<>();
        horarios = new ArrayList<>();
        dregasis_lblAula = (TextView) mview.findViewById(R.id.dregasis_lblAula);
        dregasis_lblCodigo = (TextView) mview.findViewById(R.id.dregasis_lblCodigo);
        ll_regasis_tabla = (LinearLayout) mview.findViewById(R.id.ll_regasis_tabla);
        ll_regasis_cabecera_tabla = (LinearLayout) mview.findViewById(R.id.ll_regasis_cabecera_tabla);
        //RecyclerView
        recyclerview_dresasis_mat = (RecyclerView) mview.findViewById(R.id.recyclerview_dresasis_mat);
        // Students are shown as a vertical list, and the schedule slots below as a grid of two
        // columns.
        recyclerview_dresasis_mat.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter_rv_estudiante_regAsis = new Adapter_RV_Estudiante_RegAsis(getContext(), estudiantes,estudianteInterface);
        recyclerview_dresasis_mat.setAdapter(adapter_rv_estudiante_regAsis);
        //RecyclerView_Horario

        recyclerview_dresasis_mat_horario= (RecyclerView) mview.findViewById(R.id.recyclerview_dresasis_mat_horario);
        recyclerview_dresasis_mat_horario.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter_rv_horario_regAsis=new Adapter_RV_Horario_RegAsis(getContext(),horarios,horarioInterface);
        recyclerview_dresasis_mat_horario.setAdapter(adapter_rv_horario_regAsis);
        btn_grabar=(Button)mview.findViewById(R.id.btn_regisasis);
        //TV
        lblNombreMat = (TextView) mview.findViewById(R.id.dregasis_lblNombreMateria);
        lblFecha = (TextView) mview.findViewById(R.id.dregasis_lblFecha);
        lblGrupo = (TextView) mview.findViewById(R.id.dregasis_lblGrupo);
        lblSigla = (TextView) mview.findViewById(R.id.dregasis_lblSigla);

        // CALENDAR ACTUALIZAR
        final Calendar calendar = Calendar.getInstance();
        this.dia = calendar.get(Calendar.DAY_OF_MONTH);
        this.mes = calendar.get(Calendar.MONTH);
        this.ano = calendar.get(Calendar.YEAR);

        lblFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        ano =  year;
                        mes = month;
                        dia = dayOfMonth;
                        // twoDigits pads month and day, so month index 2 and day 5 give "-03-05".
                        fecha = year + "-" + twoDigits(mes+1) + "-" + twoDigits(dia);
                        lblFecha.setText(fecha);
                        Date date = null;
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                        try {
                            date = df.parse(fecha);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The Spanish weekday name is NFD-decomposed and its non-ASCII marks are
                        // stripped, so "miércoles" becomes "miercoles" and "sábado" becomes
                        // "sabado". The same conversion is used in RVloadHorario, so both compare
                        // day names in the same form.
                        String dayOfTheWeek = Normalizer.normalize(new SimpleDateFormat("EEEE", new Locale("es")).format(date),Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");//OBTENER DIA DE LA SEMANA
                             System.out.println(dayOfTheWeek+"      CALENDARIO FECHA");
                           // Only passes the weekday to the slot adapter; this handler itself
                           // neither changes CodigoHorario nor reloads students.
                           adapter_rv_horario_regAsis.verificarDia(dayOfTheWeek);

                    }
                }, ano, mes, dia);

                datePickerDialog.show();
            }
        });
        // fecha must be set before RVloadHorario, because its success callback parses this value
        // to find the matching slot.
        fecha = ano + "-" + twoDigits(mes+1) + "-" + twoDigits(dia);
        lblFecha.setText(fecha);
        RVloadHorario();
        btn_grabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardarAsistencia();
            }
        });

    }

    /**
     * Shows a wait dialog, then joins the checked codes, so [12, 7, 30] becomes "12,7,30". An
     * empty list is sent as "0" rather than an empty string.
     */
    private void guardarAsistencia(){
        pdialog= new Alert_Dialog_P(getContext());
        pdialog.showwait();
        CodigoEstudiantes="";
        for(int i=0;i<CodigosEstudiantes.size();i++){
            if(i==CodigosEstudiantes.size()-1){
                CodigoEstudiantes+=String.valueOf(CodigosEstudiantes.get(i));
            }else {
                CodigoEstudiantes+=String.valueOf(CodigosEstudiantes.get(i))+",";
            }
        }
        if(CodigoEstudiantes.equals("")){
            CodigoEstudiantes="0";
        }
       System.out.println("CODIGOS DE ESTUDIANTES POR REGISTRAR "+CodigoEstudiantes);
        // The stored pass preference is parsed as an int, so non-numeric text throws
        // NumberFormatException before any request is made.
        callGuardar = Cliente.getClient().guardarAsistencia(preferencias.getUserPrefs(), Integer.parseInt(preferencias.getPassPreferences()),CodigoHorario,fecha,CodigoEstudiantes);
        System.out.println(""+preferencias.getUserPrefs()+"   "+ CodigoHorario+"   "+fecha+"   "+CodigoEstudiantes);
        callGuardar.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                // Any HTTP answer, successful or not, counts as loaded for
                // CargarDatosRecyclerView.
                CargoTodo = true;
                if(response.isSuccessful()){
                    try {
                        Respuesta<String> respuesta  = response.body();
                        if(respuesta.respuestaExitosa()){
                            pdialog.dismiss();
                            Toast.makeText(getContext(),"Asistencia registrada",Toast.LENGTH_SHORT).show();
                        }else if(!respuesta.respuestaExitosa()){
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    }catch (Exception e){
                        pdialog.dismiss();
                        setError(""+e.getMessage().toString());
                    }

                }else {
                    pdialog.dismiss();
                    // Retrofit leaves body() null for a non-2xx response, so in practice the HTTP
                    // status message is what reaches the error fragment.
                    setError(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                pdialog.dismiss();
                CargoTodo = false;
                CargarDatosRecyclerView();            }
        });
    }
    /**
     * Left-pads to two digits: 3 gives "03" and 11 gives "11".
     */
    private String twoDigits(int n) {
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }
    /**
     * Sets the course both in the field and in a fresh arguments Bundle, which replaces any
     * arguments already set.
     */
    public void setDoMateria(DMateriaDocJSON doMateria) {
        this.materia = doMateria;
        // Kept in the arguments too, so a screen the system rebuilds shows the same course.
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("materia", doMateria);
        setArguments(argumentos);
    }

    @Override
    public void onClick(View view, int position) {
    }

    /**
     * A null materia or a failing getter is logged instead of crashing. The classroom label is
     * cleared here and filled only when the schedule arrives.
     */
    private void cargarDatosMateria() {
        try {
            lblNombreMat.setText(materia.getNombreMateria());
            lblSigla.setText(materia.getSiglaMateria());
            dregasis_lblAula.setText("");
            lblGrupo.setText(materia.getGrupo());
        } catch (Exception e) {
            Log.d("Constraints", e.toString());
        }
    }

    /**
     * Fetches the schedule slots of materia's offering. On success it fills the header from the
     * first slot, preselects the slot for fecha's weekday and always goes on to RVloadEstudiante,
     * which only hides the table when no slot matched.
     */
    public void RVloadHorario() {
        pdialog= new Alert_Dialog_P(getContext());
        pdialog.showwait();
        callHorario = Cliente.getClient().cargarHorarioRegistro(preferencias.getUserPrefs(), Integer.parseInt(preferencias.getPassPreferences()),materia.getCodOferta());
        callHorario.enqueue(new Callback<Respuesta<ArrayList<DHorarioRegistroAsistenciaJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DHorarioRegistroAsistenciaJSON>>> call, Response<Respuesta<ArrayList<DHorarioRegistroAsistenciaJSON>>> response) {
                CargoTodo = true;
                if (response.isSuccessful()) {
                    Respuesta<ArrayList<DHorarioRegistroAsistenciaJSON>> respuesta = response.body();
                    if (respuesta.respuestaExitosa()) {
                        // Replaces the list reference; the adapter sees the new list only through
                        // the setLista calls below.
                        horarios = respuesta.getValues();
                        System.out.println("HORARIOSSSS "+horarios.size());
                        pdialog.dismiss();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = formatter.parse(fecha);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                             String dayOfTheWeek = Normalizer.normalize(new SimpleDateFormat("EEEE", new Locale("es")).format(date),Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");//OBTENER DIA DE LA SEMANA
                              System.out.println(dayOfTheWeek+"      CALENDARIO FECHA");
                            // The first slot whose day matches wins, so if two slots share a
                            // weekday, the earlier one in the answer is chosen.
                            int indiceHorario=getIndexHorario(dayOfTheWeek);

                        // The header comes from the first slot whether or not any slot matches the
                        // date; an empty answer leaves the labels as they were.
                        if (horarios.size() > 0) {
                            dregasis_lblAula.setText(""+horarios.get(0).getAula());
                            dregasis_lblCodigo.setText(""+horarios.get(0).getCodigoOferta());
                        }

                           if(indiceHorario!=-1){
                               CodigoHorario=horarios.get(indiceHorario).getCodigoHorario();
                               horarios.get(indiceHorario).setCheck(true);
                               adapter_rv_horario_regAsis.setLista(horarios);
                               // Setting the adapter again makes the list redraw with the new
                               // items and check state.
                               recyclerview_dresasis_mat_horario.setAdapter(adapter_rv_horario_regAsis);
                           }else {
                               CodigoHorario=0;
                               adapter_rv_horario_regAsis.setLista(horarios);
                               recyclerview_dresasis_mat_horario.setAdapter(adapter_rv_horario_regAsis);
                           }

                        // The wait dialog was dismissed above; RVloadEstudiante opens its own in
                        // the same pdialog field, which each request overwrites.
                        RVloadEstudiante();
                    } else if (!respuesta.respuestaExitosa()) {
                        pdialog.dismiss();
                        ShowAlert(respuesta.getMessage());

                    }

                } else {
                    pdialog.dismiss();
                    setError(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<DHorarioRegistroAsistenciaJSON>>> call, Throwable t) {
                pdialog.dismiss();
                CargoTodo = false;
                CargarDatosRecyclerView();
            }
        });
    }

    /**
     * Compares day names without regard to case, for example "Lunes" matches "lunes"; returns -1
     * when no slot falls on that day.
     */
    private int getIndexHorario(String dayOfTheWeek) {
        for(int i=0;i<horarios.size();i++){
            if(horarios.get(i).getNombreDia().toLowerCase().equals(dayOfTheWeek.toLowerCase())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the roster and hides the table first, so students of an earlier slot never stay on
     * screen; with CodigoHorario 0 the table stays hidden and no request is sent.
     */
    public void RVloadEstudiante() {
        adapter_rv_estudiante_regAsis.clear();
        ll_regasis_cabecera_tabla.setVisibility(View.GONE);
        ll_regasis_tabla.setVisibility(View.GONE);
        if(CodigoHorario!=0) {
            CodigosEstudiantes= new ArrayList<>();
            pdialog = new Alert_Dialog_P(getContext());
            pdialog.showwait();
            callEstudiante = Cliente.getClient().cargarEstudianteRegistro(preferencias.getUserPrefs(), Integer.parseInt(preferencias.getPassPreferences()), materia.getCodOferta(),CodigoHorario, fecha);
            System.out.println(preferencias.getUserPrefs() + "   " + materia.getCodOferta() + "   " + CodigoHorario + "   " + fecha);
            callEstudiante.enqueue(new Callback<Respuesta<ArrayList<DEstudianteRegistroJSON>>>() {
                @Override
                public void onResponse(Call<Respuesta<ArrayList<DEstudianteRegistroJSON>>> call, Response<Respuesta<ArrayList<DEstudianteRegistroJSON>>> response) {
                    CargoTodo = true;
                    if (response.isSuccessful()) {
                        try {
                            Respuesta<ArrayList<DEstudianteRegistroJSON>> respuesta = response.body();
                            if (respuesta.respuestaExitosa()) {
                                estudiantes = respuesta.getValues();
                                System.out.println("estudiantes " + estudiantes.size());
                                for(int i=0;i<estudiantes.size();i++){
                                    // Students whose fault type is "A" start checked and their
                                    // codes are added at once, so saving with no changes sends
                                    // back the same set; any other value starts unchecked.
                                    if(estudiantes.get(i).getTipoFalta().equals("A")){
                                        estudiantes.get(i).setCheck(true);
                                        CodigosEstudiantes.add(estudiantes.get(i).getCodigoEstudiante());
                                    }else {
                                        estudiantes.get(i).setCheck(false);
                                    }

                                }
                                // The table header and body become visible only after the roster
                                // is filled.
                                adapter_rv_estudiante_regAsis.setLista(estudiantes);
                                recyclerview_dresasis_mat.setAdapter(adapter_rv_estudiante_regAsis);
                                ll_regasis_cabecera_tabla.setVisibility(View.VISIBLE);
                                ll_regasis_tabla.setVisibility(View.VISIBLE);
                                pdialog.dismiss();
                            } else if (!respuesta.respuestaExitosa()) {
                                pdialog.dismiss();
                                ShowAlert(respuesta.getMessage());

                            }

                        } catch (Exception e) {
                            pdialog.dismiss();
                            setError("" + e.getMessage().toString());
                        }
                    } else {
                        pdialog.dismiss();
                        setError(response.body() != null ? response.body().getMessage() : response.message());
                    }
                }

                @Override
                public void onFailure(Call<Respuesta<ArrayList<DEstudianteRegistroJSON>>> call, Throwable t) {
                    pdialog.dismiss();
                    CargoTodo = false;
                    CargarDatosRecyclerView();

                }
            });
        }
    }



    /**
     * Any exception is swallowed here, for example getString throwing IllegalStateException when
     * the fragment is no longer attached.
     */
    public void CargarDatosRecyclerView() {
        try {
            if (CargoTodo) {
                mview.setVisibility(View.VISIBLE);
            } else {
                setError(getString(R.string.sinconexion));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes any earlier error fragment through borrarFragment before adding the new one. The
     * cast requires the hosting activity to be a Menu_Activity, or it throws ClassCastException.
     */
    public void setError(String mensaje) {
        Error_404_Fragment error_404_fragment = new Error_404_Fragment();
        error_404_fragment.setMensaje(mensaje);
        Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
        ((Menu_Activity) getActivity()).addFragment(error_404_fragment, "CarreraFragmentMNotas");
    }
    /**
     * Uses a local dialog, so the pdialog field, which holds the wait dialog, is not overwritten.
     */
    public void ShowAlert(String mensaje) {
        Alert_Dialog_P pdialog = new Alert_Dialog_P(getActivity());
        pdialog.setTitulo(getString(R.string.opsproblema));
        pdialog.setContenido(mensaje);
        pdialog.enableNeutralButton(true);
        pdialog.setTextNeutralButton("Aceptar");
        pdialog.show();
    }


    @Override
    public void onDestroy() {
        // Answers that come after the screen is gone have no context to show them in.
        for (Call<?> call : new Call<?>[]{callHorario, callEstudiante, callGuardar}) {
            // Each call field stays null until its request starts; callGuardar, for example, is
            // null if nothing was ever saved.
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Only records the selected position in posicion.
     */
    public AdapterView.OnItemSelectedListener spinnerchanged= new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            posicion=position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
}
