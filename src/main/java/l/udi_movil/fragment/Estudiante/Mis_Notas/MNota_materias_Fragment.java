/*
 * Shows a student's subjects and grades for one academic term, picked from a spinner of terms
 * passed in the fragment arguments. Changing the spinner, directly or with the left and right
 * arrows, either shows only that term's totals when its getExisteMora() flag is set, or asks the
 * web service for the term's subjects through Retrofit. A successful answer fills cateList, from
 * which the radio group picks all, approved or failed subjects for the RecyclerView; tapping a row
 * opens the subject's detail fragment. Shared state in posicion, codGestion, cateList and
 * CargoTodo links the spinner, request callback, filter and click handlers, and a failed
 * connection swaps in an error fragment.
 */
package l.udi_movil.fragment.Estudiante.Mis_Notas;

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
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_MNotaF_Materia;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.GestionJSON;
import l.udi_movil.json.Estudiantes.ListaMateriaGesJSON;
import l.udi_movil.json.Estudiantes.MateriaGesJSON;
import l.udi_movil.pojo.MateriaGestionPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MNota_materias_Fragment extends Fragment implements RecyclerView_ClickListener {
    private ImageView buttonleft, buttonright;
    private Spinner comboGestion;
    private RecyclerView recyclerView;
    private List<GestionJSON> listGestionJSON;
    private View mview;
    private RadioGroup radioGroupFiltro;
    /**
     * Subjects from the last successful answer; null until the first request starts, then replaced
     * by an empty list at the start of each request.
     */
    private ListaMateriaGesJSON cateList;
    private Adapter_RV_MNotaF_Materia adapter;
    private List<String> contenidoSpinner;
    Preferencias preferencias;
    Alert_Dialog_P pdialog;
    /**
     * Only the most recent request is kept, so onDestroy can cancel only that one.
     */
    Call<Respuesta<ArrayList<MateriaGesJSON>>> call;
    TextView inscritas, aprobadas, reprobadas, ppp;
    int codPEstudios, codGestion;
    private LinearLayout linearLayoutconMora;
    // False only after a request fails; before any answer nothing has failed.
    private boolean CargoTodo = true;
    /**
     * Index of the chosen term, shared by the spinner and listGestionJSON because both lists are
     * built in the same order.
     */
    int posicion;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so when the fragment's view is created again the layout is
        // reused and nothing is reloaded; it stays invisible until data arrives or a term's totals
        // are shown.
        if (mview == null) {
            mview = inflater.inflate(R.layout.fragment_mnota_materias, container, false);
            mview.setVisibility(View.INVISIBLE);
            // Arguments are read first because the spinner setup needs listGestionJSON and
            // posicion, and views and the adapter must exist before the spinner's listener can
            // start a load.
            cargarArgumentsandPrefer();
            cargarElementos();
            IniciarRecyclerView();
            cargarSpinner();
            NavegacionSpinner();
        }
        return mview;
    }

    //Codigo para cargar los elementos restantes de la vista
    public void cargarElementos() {
        radioGroupFiltro = (RadioGroup) mview.findViewById(R.id.misnota_mat_rg_filtro);
        radioGroupFiltro.setOnCheckedChangeListener(cambio_RBtn);
        linearLayoutconMora = (LinearLayout) mview.findViewById(R.id.misnotas_mat_contenedormora);
        inscritas = (TextView) mview.findViewById(R.id.misnotas_mat_matInscritas);
        ppp = (TextView) mview.findViewById(R.id.misnotas_mat_promediofinal);
        aprobadas = (TextView) mview.findViewById(R.id.misnotas_mat_mataprobadas);
        reprobadas = (TextView) mview.findViewById(R.id.misnotas_mat_matreprobadas);
    }

    //Codigo par rescatar la el codigo de plan de estudios y el id de la gestion seleccionada anteriormente
    public void cargarArgumentsandPrefer() {
        preferencias = new Preferencias(getContext());
        // Without arguments the codes and position default to 0 and the term list is null, which
        // leaves the spinner empty.
        codPEstudios = getArguments() != null ? getArguments().getInt("CDPEstudios") : 0;
        codGestion = getArguments() != null ? getArguments().getInt("CDGestion") : 0;
        posicion = getArguments() != null ? getArguments().getInt("POS") : 0;
        listGestionJSON = getArguments() != null ? (List<GestionJSON>) getArguments().getSerializable("Semestres") : null;
    }

    //Codigo en el cual de obtiene de la base de datos externa las materias del semestre seleccionado
    public void RVcargarMateriaSemestre() {
        // A new wait dialog is made for each request and is dismissed on every path of the
        // callback.
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        // A fresh, empty list per request means a failed or rejected answer leaves the filter
        // showing nothing rather than the previous term's subjects.
        cateList = new ListaMateriaGesJSON();
        final MateriaGestionPOJO pojo = new MateriaGestionPOJO();
        pojo.setUsuario(preferencias.getUserPrefs());
        pojo.setContrasena(preferencias.getPassPreferences());
        pojo.setCodPlangestion(codGestion);
        pojo.setCodPlanEAcademicos(codPEstudios);
        // Credentials come from the stored preferences and are sent with the study plan and term
        // codes.
        call = Cliente.getClient().cargarMateriaGes(pojo.getUsuario(), pojo.getContrasena(), pojo.getCodPlanEAcademicos(), pojo.getCodPlangestion());
        call.enqueue(new Callback<Respuesta<ArrayList<MateriaGesJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<MateriaGesJSON>>> call, Response<Respuesta<ArrayList<MateriaGesJSON>>> response) {
                // Resetting here lets a later answer show the list again after an earlier
                // connection failure.
                CargoTodo = true;
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ArrayList<MateriaGesJSON>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            cateList.setValues(respuesta.getValues());
                            cargarVistaTotal();
                            CargarDatosRecyclerView();
                            pdialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception ex) {
                        pdialog.dismiss();
                        ShowAlert(String.valueOf(ex.getMessage()));
                    }
                } else {
                    pdialog.dismiss();
                    // El cuerpo es nulo en respuestas no exitosas
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                    // CargoTodo is true here, so the view is shown with the current filter over
                    // the still-empty cateList, which clears the list.
                    CargarDatosRecyclerView();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<MateriaGesJSON>>> call, Throwable t) {
                pdialog.dismiss();
                // A connection failure, unlike a bad answer, leads to the error screen below.
                CargoTodo = false;
                CargarDatosRecyclerView();
            }
        });
    }

    //Codigo que actualiza el recyclerview o muestra la pantalla de error si no hubo conexion
    public void CargarDatosRecyclerView() {
        // Any exception, such as a null cateList or activity, is swallowed, so the call then
        // changes nothing.
        try {
            if (CargoTodo) {
                mview.setVisibility(View.VISIBLE);
                // The adapter receives the subset chosen by the radio group, so each filter change
                // rebuilds the shown list from cateList without a new request.
                adapter.setcambioEstado(verificarRadioButton());
            } else {
                Error_404_Fragment fragment = new Error_404_Fragment();
                fragment.setMensaje(getString(R.string.sinconexion));
                // Error_404_Fragment.borrarFragment is called with the support fragment manager
                // before the new error fragment is added.
                Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity) getActivity()).addFragment(fragment, "CarreraFragmentMNotas");
            }
        } catch (Exception e) {
        }
    }

    //Click del radio para cambiar la vista del contenido de la materia
    public RadioGroup.OnCheckedChangeListener cambio_RBtn = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            CargarDatosRecyclerView();
        }
    };

    //Metodo que me permite comprobar que RBTN esta seleccionado
    public List<MateriaGesJSON> verificarRadioButton() {
        List<MateriaGesJSON> listfinal = new ArrayList<>();
        // An unchecked or unknown radio id leaves the new empty list, so the RecyclerView shows
        // nothing.
        switch (radioGroupFiltro.getCheckedRadioButtonId()) {
            case R.id.misnotas_mat_rbTodo:
                listfinal = cateList.getTodo();
                break;
            case R.id.misnotas_mat_rbaprobado:
                listfinal = cateList.getAprobadas();
                break;
            case R.id.misnotas_mat_rbreprobado:
                listfinal = cateList.getReprobadas();
                break;
        }
        return listfinal;
    }

    //Codigo para cargar el spinner con las gestiones academicas del estudiante
    public void cargarSpinner() {
        CargarListaSpinnerGestion();
        comboGestion = (Spinner) mview.findViewById(R.id.misnotas_mat_spinnerGestion);
        final ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_spinner_personalizado, contenidoSpinner);
        adapter.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);
        //Codigo para mejorar la visualizacion de la lista en el combo box
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) popup.get(comboGestion);
            window.setHeight(400);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
        }
        comboGestion.setAdapter(adapter);
        // Restores the term passed as "POS"; once the listener is set, the spinner reports this
        // selection, which is what starts the first load.
        comboGestion.setSelection(posicion);
        comboGestion.setOnItemSelectedListener(spinnerchanged);
    }

    //Codigo para cargar el contenido del sipnner con la el listado de gestiones del estudiantes
    public void CargarListaSpinnerGestion() {
        // Labels are added in the order of listGestionJSON, so a spinner position is also an index
        // into that list.
        contenidoSpinner = new ArrayList<>();
        if (listGestionJSON != null) {
            for (int i = 0; i < listGestionJSON.size(); i++) {
                contenidoSpinner.add(listGestionJSON.get(i).getDescripcionGestion());
            }
        }
    }

    //Inicio del recycler view
    public void IniciarRecyclerView() {
        recyclerView = (RecyclerView) mview.findViewById(R.id.recyclerview_mnota_materia);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; rows appear only after a successful answer.
        ArrayList<MateriaGesJSON> items = new ArrayList<>();
        adapter = new Adapter_RV_MNotaF_Materia(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // Row taps are routed to this fragment's onClick.
        adapter.setClickListener(this);
    }

    //Codigo para cambiar el seleccionado del spinner
    public AdapterView.OnItemSelectedListener spinnerchanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            posicion = pos;
            // For example choosing position 2 sends the code of the third term in listGestionJSON
            // with the next request.
            codGestion = listGestionJSON.get(posicion).getCodigoGestion();
            if (listGestionJSON.get(posicion).getExisteMora()) {
                // The term's totals are what it shows, so a change of filter keeps this screen.
                CargoTodo = true;
                recyclerView.setVisibility(View.GONE);
                linearLayoutconMora.setVisibility(View.VISIBLE);
                mview.setVisibility(View.VISIBLE);
                cargarVistaTotal();
            } else {
                // Without the flag the list replaces the flagged-term container and the subjects
                // are requested from the server.
                recyclerView.setVisibility(View.VISIBLE);
                linearLayoutconMora.setVisibility(View.GONE);
                RVcargarMateriaSemestre();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    //Codigo para mover el spinner con los botones
    public void NavegacionSpinner() {
        buttonleft = (ImageView) mview.findViewById(R.id.misnotas_mat_leftbutton);
        buttonright = (ImageView) mview.findViewById(R.id.misnotas_mat_rightbutton);
        buttonleft.setOnClickListener(navigationclick);
        buttonright.setOnClickListener(navigationclick);
    }


    public View.OnClickListener navigationclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each move calls setSelection, which goes through spinnerchanged and so loads the new
            // term.
            switch (v.getId()) {
                case R.id.misnotas_mat_leftbutton:
                    // At position 0 the left arrow does nothing.
                    if (comboGestion.getSelectedItemPosition() > 0) {
                        comboGestion.setSelection(comboGestion.getSelectedItemPosition() - 1);
                    }
                    break;
                case R.id.misnotas_mat_rightbutton:
                    // With five terms the right arrow stops at position 4, the last index of
                    // contenidoSpinner.
                    if (comboGestion.getSelectedItemPosition() < contenidoSpinner.size() - 1) {
                        comboGestion.setSelection(comboGestion.getSelectedItemPosition() + 1);
                    }
                    break;

            }
        }
    };

    //Codigo para cargar los totales de la gestion seleccionada
    public void cargarVistaTotal() {
        // Totals come from the term entry at posicion, not from the server answer, so they show
        // even when no subjects are requested.
        inscritas.setText((listGestionJSON.get(posicion).getMateriasInscritas()));
        ppp.setText(listGestionJSON.get(posicion).getPromedioNotas());
        aprobadas.setText(listGestionJSON.get(posicion).getCantidadMateriasAprobadas());
        reprobadas.setText(listGestionJSON.get(posicion).getCantintidadMateriasReprobadas());
    }

    //Setter para obtener el objetogestionJSON desde la otra clase
    public void setSemestre(List<GestionJSON> list) {
        listGestionJSON = list;
    }

    //Codigo para cargar una alerta poder si ocurre un fallo en la carga de la info al webservice
    public void ShowAlert(String error) {
        // Built on the activity, so it needs the fragment to still be attached; the only button is
        // a neutral one labelled "Aceptar".
        Alert_Dialog_P alert = new Alert_Dialog_P(getActivity());
        alert.setTitulo(getString(R.string.opsproblema));
        alert.setContenido(error);
        alert.enableNeutralButton(true);
        alert.setTextNeutralButton("Aceptar");
        alert.show();
    }

    @Override
    public void onDestroy() {
        // call is null until the first request, which happens only after a term is selected.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view, int position) {
        MNota_detallemateria_Fragment fragment = new MNota_detallemateria_Fragment();
        // The position refers to the filtered list now shown, so the same radio filter is applied
        // again to find the tapped subject in cateList.
        fragment.setMateria(verificarRadioButton().get(position));
        ((Menu_Activity) getActivity()).addFragment(fragment, "MNota_detallemateria_Fragment");
    }
}
