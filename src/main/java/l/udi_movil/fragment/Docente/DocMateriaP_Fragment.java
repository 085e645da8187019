/*
 * Shows a teacher the subjects for a chosen academic period and opens a follow-up screen for the
 * tapped subject. On first creation it requests the period list, fills the spinner from it, and
 * each spinner selection requests that period's subjects. Those subjects are then shown in the
 * RecyclerView through the radio-button filter. Both requests share the progress dialog and the
 * CargoTodo flag, and CargoTodo decides whether the list or a no-connection fragment is shown. The
 * OP argument chooses which follow-up fragment a tap opens.
 */
package l.udi_movil.fragment.Docente;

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
import l.udi_movil.fragment.Docente.ReporteAsistencia.ReAsis_Reporte_Mat_Fragment;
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

public class DocMateriaP_Fragment extends Fragment implements RecyclerView_ClickListener
{
    /**
     * Inflated once and then reused, so returning to this fragment keeps the loaded data instead
     * of requesting it again.
     */
    private View mview;
    private ImageView buttonleft, buttonright;
    private Spinner comboGestion;
    private RecyclerView recyclerView;
    /**
     * Value of the OP argument, or 0 when no arguments were passed; goNextView switches on it.
     */
    int CodigoOp;
    private Adapter_RV_DocMateriaP adapter;
    private RadioGroup radioGroupFiltro;
    Preferencias preferencias;
    /**
     * True after any HTTP response arrives and false after a network failure;
     * CargarDatosRecyclerView reads it to pick between the list and the error fragment.
     */
    private boolean CargoTodo;
    private List<String> contenidoSpinner;
    private DListaMateriaDocJSON cateList;
    /**
     * posicion is the spinner index last selected, restored by cargarSpinner; codGestion is the
     * period code sent with the subject request, 0 for the trailing "Todas" entry.
     */
    int posicion, codGestion;
    private List<DGestionDocJSON> listGestionJSON;
    Alert_Dialog_P pdialog;
    Call<Respuesta<ArrayList<DGestionDocJSON>>> callG;
    Call<Respuesta<ArrayList<DMateriaDocJSON>>> callM;

    public DocMateriaP_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The setup chain runs only the first time. Its order matters: preferences must exist
        // before RVloadGestion reads the credentials, and the adapter must exist before any result
        // is pushed into it.
        if(mview == null)
        {
            mview = inflater.inflate(R.layout.fragment_docmateria__principal, container, false);
            // Kept hidden until CargarDatosRecyclerView has data to show.
            mview.setVisibility(View.INVISIBLE);

            IniciarComponentes();
            cargarArgumentsandPrefer();
            IniciarRecyclerView();
            RVloadGestion();
        }
        return mview;
    }

    public void IniciarComponentes()
    {
        radioGroupFiltro = (RadioGroup) mview.findViewById(R.id.docmateria_prin_rgfiltro);
        radioGroupFiltro.setOnCheckedChangeListener(cambio_RBtn);
    }

    public void cargarArgumentsandPrefer()
    {
        CodigoOp = (getArguments() != null) ? getArguments().getInt("OP") : 0;
        preferencias =  new Preferencias(getContext());
    }

    public void IniciarRecyclerView()
    {
        recyclerView = (RecyclerView) mview.findViewById(R.id.recyclerview_docmateriap);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        ArrayList<DMateriaDocJSON> lista = new ArrayList<>();
        adapter = new Adapter_RV_DocMateriaP(getActivity(), lista);
        recyclerView.setAdapter(adapter);
        // The fragment is its own click listener, so taps reach onClick with the adapter position.
        adapter.setClickListener(this);
    }

    public void RVloadGestion()
    {
        // Each request creates its own wait dialog in the shared pdialog field, and every outcome
        // path dismisses it.
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        listGestionJSON = new ArrayList<DGestionDocJSON>();
        callG = Cliente.getClient().cargarGestionDocente(preferencias.getUserPrefs(), preferencias.getPassPreferences());
        callG.enqueue(new Callback<Respuesta<ArrayList<DGestionDocJSON>>>()
        {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DGestionDocJSON>>> call, Response<Respuesta<ArrayList<DGestionDocJSON>>> response) {
                // Set before the body is checked, so a server-side error message still counts as a
                // reached server, not as lost connectivity.
                CargoTodo = true;

                if(response.isSuccessful())
                {
                    try
                    {
                        Respuesta<ArrayList<DGestionDocJSON>> respuesta = response.body();
                        if(respuesta.respuestaExitosa())
                        {
                            listGestionJSON = respuesta.getValues();
                            // cargarSpinner must run after listGestionJSON is replaced, because it
                            // builds the spinner text from that list.
                            cargarSpinner();
                            pdialog.dismiss();
                        }
                        else if(!respuesta.respuestaExitosa())
                        {
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception e) {
                        pdialog.dismiss();
                        ShowAlert(e.getMessage().toString());
                    }
                }
                else
                {
                    pdialog.dismiss();
                    // Unsuccessful responses carry no parsed body
                    ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<DGestionDocJSON>>> call, Throwable t)
            {
                pdialog.dismiss();
                // A transport failure skips the alert and routes through CargarDatosRecyclerView,
                // which shows the no-connection fragment because the flag is now false.
                CargoTodo = false;
                CargarDatosRecyclerView();
            }
        });
    }

    public void RVcargarMateriaSemestre()
    {
        pdialog = new Alert_Dialog_P(getContext());
        pdialog.showwait();
        // Uses the period code chosen in the spinner listener; 0 is sent when "Todas" is selected.
        callM = Cliente.getClient().cargarMateriaDocente(preferencias.getUserPrefs(), preferencias.getPassPreferences(), codGestion);
        callM.enqueue(new Callback<Respuesta<ArrayList<DMateriaDocJSON>>>()
        {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<DMateriaDocJSON>>> call, Response<Respuesta<ArrayList<DMateriaDocJSON>>> response)
            {
                CargoTodo = true;

                if(response.isSuccessful())
                {
                    try
                    {
                        Respuesta<ArrayList<DMateriaDocJSON>> respuesta = response.body();
                        if(respuesta.respuestaExitosa())
                        {
                            // The response is wrapped so the radio filter can ask it for the open,
                            // closed or full subset without another request.
                            cateList = new DListaMateriaDocJSON(respuesta.getValues());
                            CargarDatosRecyclerView();
                            pdialog.dismiss();
                        }
                        else if(!respuesta.respuestaExitosa())
                        {
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }

                    } catch (Exception e) {
                        pdialog.dismiss();
                        ShowAlert(e.getMessage().toString());
                    }
                }
                else
                {
                    pdialog.dismiss();
                    ShowAlert(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<DMateriaDocJSON>>> call, Throwable t)
            {
                pdialog.dismiss();
                CargoTodo = false;
                CargarDatosRecyclerView();
            }
        });
    }

    /**
     * Maps the checked radio button to one subset of cateList. If no button is checked, the switch
     * matches nothing and an empty list is returned.
     */
    public List<DMateriaDocJSON> verificarRadioButton()
    {
        int RBselecionado = radioGroupFiltro.getCheckedRadioButtonId();
        List<DMateriaDocJSON> listaMaterias = new ArrayList<>();

        switch (RBselecionado)
        {
            case R.id.docmateria_prin_rbAbierta:
                listaMaterias = cateList.getAprobadas();
                break;

            case R.id.docmateria_prin_rbCerradas:
                listaMaterias = cateList.getReprobadas();
                break;

            case R.id.docmateria_prin_rbTodo:
                listaMaterias = cateList.getTodo();
                break;
        }

        return listaMaterias;
    }

    /**
     * Any filter change re-pushes the filtered list to the adapter, so what is shown and what
     * onClick indexes stay the same list.
     */
    public RadioGroup.OnCheckedChangeListener cambio_RBtn = (group, checkedId) -> CargarDatosRecyclerView();

    public void CargarDatosRecyclerView()
    {
        try
        {
            // This true branch also makes the root view visible for the first time.
            if (CargoTodo)
            {
                mview.setVisibility(View.VISIBLE);
                adapter.setcambioEstado(verificarRadioButton());
            }
            else
            {
                Error_404_Fragment fragmentsinconexion = new Error_404_Fragment();
                fragmentsinconexion.setMensaje(getString(R.string.sinconexion));
                // The previous error fragment is cleared before a new one is added, so repeated
                // failures do not stack several copies.
                Error_404_Fragment.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity) getActivity()).addFragment(fragmentsinconexion, "CarreraFragmentMNotas");
            }
        }
        catch (Exception e){ }
    }

    public void cargarSpinner()
    {
        // Must run first, because the ArrayAdapter below is built on contenidoSpinner.
        CargarListaSpinnerGestion();
        comboGestion = (Spinner) mview.findViewById(R.id.docmateria_prin_spinnerGestion);
        ArrayAdapter<String> adapterGestiones = new ArrayAdapter<String>(getContext(), R.layout.item_spinner_personalizadodown, contenidoSpinner);
        adapterGestiones.setDropDownViewResource(R.layout.item_spinnerdropdown_personalizado);

        // Reaches the Spinner's private popup field by reflection to cap the dropdown height at
        // 500 pixels. If the field is absent or of another type, the exception is ignored and the
        // dropdown keeps its default height.
        try
        {
            int maxSize = 500;
            Field popMenu = Spinner.class.getDeclaredField("mPopup");
            popMenu.setAccessible(true);
            ListPopupWindow popup = (ListPopupWindow) popMenu.get(comboGestion);
            popup.setHeight(maxSize);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException ignore){}

        comboGestion.setAdapter(adapterGestiones);
        // The selection is set before the listener is attached. The first load then comes from the
        // selection event the spinner reports afterwards, and that event starts the subject
        // request.
        comboGestion.setSelection(posicion);
        comboGestion.setOnItemSelectedListener(spinnerchanged);
    }

    public AdapterView.OnItemSelectedListener spinnerchanged = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            posicion = position;
            // The last entry is the added "Todas", which has no matching item in listGestionJSON,
            // so it maps to 0. For example, with three periods the spinner has four entries;
            // position 3 equals 4 - 1 and gives 0, while position 1 gives
            // listGestionJSON.get(1).getCodigoGestion().
            codGestion = (posicion == contenidoSpinner.size() - 1) ? 0 : listGestionJSON.get(posicion).getCodigoGestion();
            recyclerView.setVisibility(View.VISIBLE);
            RVcargarMateriaSemestre();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    public void CargarListaSpinnerGestion()
    {
        contenidoSpinner = new ArrayList<String>();
        // When the list is null the spinner gets no entries, and "Todas" is not added either.
        if(listGestionJSON != null)
        {
            for (int i = 0; i < listGestionJSON.size(); i++)
            {
                contenidoSpinner.add(listGestionJSON.get(i).getDescripcionGestion());
            }
            // Appended after the periods so that index size - 1 always means "all periods", as the
            // selection listener assumes.
            contenidoSpinner.add("Todas");
        }
    }

    public void ShowAlert(String Mensaje)
    {
        Alert_Dialog_P alert = new Alert_Dialog_P(getActivity());
        alert.setTitulo(getString(R.string.opsproblema));
        alert.setContenido(Mensaje);
        alert.enableNeutralButton(true);
        alert.setTextNeutralButton("Aceptar");
        alert.show();
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight so its callback does not keep working against a
        // destroyed fragment.
        if (callM != null) {
            callM.cancel();
        }

        if (callG != null)
        {
            callG.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view, int position)
    {
        // The tapped position indexes the currently filtered list, the same list last handed to
        // the adapter.
        DMateriaDocJSON materia = verificarRadioButton().get(position);

        goNextView(materia);
    }

    private void goNextView(DMateriaDocJSON materia)
    {
        // OP 1 opens the grade record, 2 attendance registration and 3 the attendance report. Any
        // other value, including the default 0, leaves the tap with no effect.
        switch (CodigoOp)
        {
            case 1:
                ActaNotasP_Fragment actaFragment = new ActaNotasP_Fragment();
                actaFragment.setDoMateria(materia);
                ((Menu_Activity) getActivity()).addFragment(actaFragment, "ActaNotasP_Fragment");
                break;
            case 2:
                RegAsis_Mat_Fragment regAsis = new RegAsis_Mat_Fragment();
                regAsis.setDoMateria(materia);
                ((Menu_Activity) getActivity()).addFragment(regAsis, "RegAsis_Mat_Fragment");
                break;
            case 3:
                ReAsis_Reporte_Mat_Fragment reAsisFragment = new ReAsis_Reporte_Mat_Fragment();
                reAsisFragment.setDoMateria(materia);
                ((Menu_Activity) getActivity()).addFragment(reAsisFragment, "ReAsis_Reporte_Mat_Fragment");
                break;
        }
    }
}
