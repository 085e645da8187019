/*
 * Lists the user's study plans as image tiles and forwards the chosen plan to the grades or
 * attendance screen, after first checking for unpaid debt. onCreateView reads the OP argument into
 * Operacion and calls RMora. A positive debt amount adds an error fragment; otherwise
 * CargarDatosSem fetches the plans. With one plan or fewer it jumps straight to
 * siguienteFragment(0). With more, mostrarFragment matches each plan to a drawable through
 * ConvertirContenido and CargarImagenCarrera, then shows a two-column grid whose taps call
 * siguienteFragment.
 */
package l.udi_movil.fragment.Estudiante.Mis_Notas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_Carrera;
import l.udi_movil.fragment.Estudiante.Mis_Asistencias.MAsistencia_principal_Fragment;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.CarreraJSON;
import l.udi_movil.json.Estudiantes.MoraJSON;
import l.udi_movil.pojo.CarreraPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.retrofit.UdiService;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Carerra_Fragment extends Fragment implements RecyclerView_ClickListener {

        private RecyclerView recyclerView;
        private Adapter_RV_Carrera adapter;
        private ArrayList<CarreraJSON> cateList;
        private  View mview;
        Preferencias preferencias;
        Alert_Dialog_P pdialog;
        /**
         * Set true when a response callback runs and false on a network failure; mostrarFragment
         * uses it to choose between the grid and the offline screen.
         */
        private boolean CargoTodo = false;
        /**
         * 1 opens grades and 2 opens attendance. 0, the default when no arguments are given,
         * matches no case in siguienteFragment and opens nothing.
         */
        public int Operacion;
        Call<Respuesta<ArrayList<CarreraJSON>>> call;
        Call<Respuesta<MoraJSON>> callM;

        public Carerra_Fragment() {
        // Required empty public constructor
    }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is inflated and the requests started only once. When the fragment comes
            // back from the back stack, the cached view is returned without reloading.
            if(mview ==null) {
                mview =  inflater.inflate(R.layout.fragment_carerra, container, false);
                preferencias = new Preferencias(getContext());
                Bundle bundle = getArguments();
                if (bundle != null) {
                    Operacion = bundle.getInt("OP");
                }else{
                    Operacion = 0;
                }

                RMora();
            }
    return mview;
    }

    public void RMora(){
        UdiService udiService = Cliente.getClient();

        String usuario = preferencias.getUserPrefs();
        String contrasena = preferencias.getPassPreferences();
        callM = udiService.cargarMontoMora(usuario, contrasena);

        // pdialog is null until CargarDatosSem runs, so the error paths in this callback check it
        // before dismissing.
        callM.enqueue(new Callback<Respuesta<MoraJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<MoraJSON>> call, Response<Respuesta<MoraJSON>> response) {
                CargoTodo=true;

                if (response.isSuccessful()) {
                    try {

                        Respuesta<MoraJSON> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            float montomora = respuesta.getValues().getMontoMora();
                            // Any amount above zero blocks the grades: an error fragment carrying
                            // a message and image is added through Menu_Activity, and the plans
                            // are never requested.
                            if (montomora > 0) {
                                Error_404_Fragment e404 =  new Error_404_Fragment();

                                e404.setMensaje("Usted  tiene mora pendiente porfavor realizar el pago de las mismas para ver sus notas.");
                                e404.setIdImagen(R.drawable.menalto);
                                e404.borrarFragment(getActivity().getSupportFragmentManager());
                                ((Menu_Activity) getActivity()).addFragment(e404, "CarreraFragmentMNotas");

                            }else{
                                CargarDatosSem();
                            }

                        } else if (!respuesta.respuestaExitosa()) {
                            if (pdialog != null) {
                                pdialog.dismiss();
                            }
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception ex) {
                        if (pdialog != null) {
                            pdialog.dismiss();
                        }
                        ShowAlert(ex.getMessage().toString());
                    }
                } else {
                    if (pdialog != null) {
                        pdialog.dismiss();
                    }
                    ShowAlert(response.message());
                }
            }

            // A network failure here only clears the dialog and the flag; no message is shown and
            // the plans are not requested.
            @Override
            public void onFailure(Call<Respuesta<MoraJSON>> call, Throwable t) {
                    if (pdialog != null) {
                        pdialog.dismiss();
                    }
                CargoTodo=false;
            }
        });



    }

    public void CargarDatosSem(){
            pdialog = new Alert_Dialog_P(getContext());
            pdialog.showwait();
            cateList = new ArrayList<>();
            // The credentials pass through a CarreraPOJO before being sent to cargarcarrera.
            CarreraPOJO carreraPOJO = new CarreraPOJO();
            carreraPOJO.setUsuario(preferencias.getUserPrefs());
            carreraPOJO.setContrasena(preferencias.getPassPreferences());

            UdiService udiService = Cliente.getClient();

            call = udiService.cargarcarrera(carreraPOJO.getUsuario(), carreraPOJO.getContrasena());
            call.enqueue(new Callback<Respuesta<ArrayList<CarreraJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<CarreraJSON>>> call, Response<Respuesta<ArrayList<CarreraJSON>>> response) {
                CargoTodo=true;
                if (response.isSuccessful()) {
                    try {

                        Respuesta<ArrayList<CarreraJSON>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            cateList = respuesta.getValues();
                            pdialog.dismiss();
                            // With at most one plan the list is skipped: the top back stack entry
                            // is popped and the first plan opens directly. An empty list makes
                            // cateList.get(0) throw, and the catch below then shows that
                            // exception's message.
                            if (cateList.size() <= 1) {
                                saltofragment(getActivity().getSupportFragmentManager());
                                siguienteFragment(0);
                            } else {
                              mostrarFragment();

                            }

                        } else if (!respuesta.respuestaExitosa()) {
                            pdialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception ex) {
                        pdialog.dismiss();
                        ShowAlert(ex.getMessage().toString());
                    }
                } else {
                    pdialog.dismiss();
                    ShowAlert(response.message());
                }
            }

            // With CargoTodo false, mostrarFragment shows the no-connection error fragment instead
            // of the grid.
            @Override
            public void onFailure(Call<Respuesta<ArrayList<CarreraJSON>>> call, Throwable t) {
                pdialog.dismiss();
                CargoTodo=false;
                mostrarFragment();
            }
        });
    }


    /**
     * Any exception while building the grid or the error fragment is swallowed.
     */
    public void mostrarFragment(){
        try {
            if (CargoTodo == true) {
                CargarImagenCarrera();

                recyclerView = (RecyclerView) mview.findViewById(R.id.recyclerview_carrera);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                adapter = new Adapter_RV_Carrera(getActivity(), cateList);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(this);
            }else{
                Error_404_Fragment e404 =  new Error_404_Fragment();
                e404.setMensaje(getString(R.string.sinconexion));
                e404.borrarFragment(getActivity().getSupportFragmentManager());
                ((Menu_Activity) getActivity()).addFragment(e404, "CarreraFragmentMNotas");
            }

        }catch (Exception ex){

        }
    }

    public void siguienteFragment(int position){

        Bundle bundle = new Bundle();

        // The next screen receives the chosen plan's code under "CDGestion".
        bundle.putInt("CDGestion", cateList.get(position).getCodigoPlanDeEstudios());
        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
        switch (Operacion){
            case 1:
                ((Menu_Activity) getActivity()).addFragment(new MNota_gestion_Fragment(), "MNota_gestion_Fragment", bundle);
                break;
            case 2:
                ((Menu_Activity) getActivity()).addFragment(new MAsistencia_principal_Fragment(),"MAsistencia_principal_Fragment", bundle);
                break;
        }

    }

    /**
     * Matching uses a Collator at PRIMARY strength, so names that differ only in case or accents
     * count as equal. When several entries match, the last one wins. A plan still left with image
     * id 0, either unmatched or matched to a drawable name that did not resolve, gets
     * R.drawable.icon_udi.
     */
    public void CargarImagenCarrera(){
        List<String> CarrerasEstudiante = ConvertirContenido();
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        String[] Dato;
        for (int i = 0; i < cateList.size(); i++) {
            for (int j = 0; j < CarrerasEstudiante.size(); j++) {
                Dato = CarrerasEstudiante.get(j).split("/");
                if (collator.compare(Dato[0], cateList.get(i).getDescripcionPlanDeEstudios()) == 0) {
                    cateList.get(i).setIdImagen(Integer.parseInt(Dato[1]));
                }
            }
            if (cateList.get(i).getIdImagen() == 0) {
                cateList.get(i).setIdImagen(R.drawable.icon_udi);
            }
        }

    }

    /**
     * Each R.array.CarrerasEstudiante entry has the form name/drawableName. getIdentifier turns
     * the drawable name into a resource id, giving 0 when no such drawable exists, and the entry
     * is rebuilt as name/id for CargarImagenCarrera to split again.
     */
    public List<String> ConvertirContenido(){
        String[] Carrera_Estudiante;
        Carrera_Estudiante = getResources().getStringArray(R.array.CarrerasEstudiante);
        List<String> vector = new ArrayList<String>();
        for (int i = 0; i < Carrera_Estudiante.length; i++) {
            String[] nameCarrera = Carrera_Estudiante[i].split("/");
            int id =  getResources().getIdentifier(nameCarrera[1], "drawable", getActivity().getPackageName());
            vector.add(nameCarrera[0] +"/"+id);

    }
        return  vector;
    }

        public void ShowAlert(String Message) {
        Alert_Dialog_P alert_dialog = new Alert_Dialog_P(getActivity());
        alert_dialog.setTitulo(getString(R.string.opsproblema));
        alert_dialog.setContenido(Message);
        alert_dialog.enableNeutralButton(true);
        alert_dialog.setTextNeutralButton("Aceptar");
        alert_dialog.show();
        // The back stack is popped after the alert is shown, so every error reported here also
        // leaves the current screen.
        getFragmentManager().popBackStack();
    }

    /**
     * position is the index of the tapped tile in cateList, which the adapter was built from.
     */
    @Override
    public void onClick(View view, int position) {
        siguienteFragment(position);

    }
    /**
     * Pops the top entry only if the back stack has one, and returns whether it did.
     */
    public static boolean saltofragment(FragmentManager fm){
        if (fm.getBackStackEntryCount() > 0 ){
            fm.popBackStack();
            return true;
        }
        return false;

    }

    @Override
    public void onDestroy() {
        // Cancelling the debt and plans requests keeps their callbacks from running after this
        // fragment is destroyed.
        if (callM != null) {
            callM.cancel();
        }
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
