/*
 * Fetches the signed-in user's class schedule over Retrofit and draws it as a grid of time slots
 * by weekday. onCreateView starts cargarHorario, whose callback stores the returned list in
 * catelist and calls ControlCarga. ControlCarga runs ordenarHorario, which places each entry in
 * the ListaHorario matrix and then has cargarTabla hand that matrix to a TablaDinamicaHorario. A
 * tapped cell comes back through onClick with a row/column tag that indexes the same matrix and
 * opens a detail dialog. That dialog can call cambiarRColor, so the table must already exist by
 * then.
 */
package l.udi_movil.fragment.Estudiante.Mis_Horarios;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListenerTag;
import l.udi_movil.json.Estudiantes.HorarioJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.retrofit.UdiService;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;
import l.udi_movil.utils.TablaDinamicaHorario;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MHorario_Fragment  extends Fragment implements RecyclerView_ClickListenerTag {

    private TableLayout tableLayout;
    private RecyclerView recyclerView;
    /**
     * Entries returned by the server; null until a successful response arrives.
     */
    private List<HorarioJSON> catelist;
    private boolean CargoTodo = false;
    /**
     * Slot-by-day grid filled in ordenarHorario: rows follow R.array.HorasHorario, columns are
     * days 0 to 6, and a null cell has no class. onClick reads it with the indices taken from a
     * cell tag.
     */
    HorarioJSON[][] ListaHorario;
    Preferencias preferencias;
    View mview;
    public TablaDinamicaHorario tablaDinamicaHorario;
    List<ArrayList<HorarioJSON>> Horarios;
    Alert_Dialog_P pDialog;
    /**
     * Kept so onDestroy can cancel the request while it is still in flight.
     */
    Call<Respuesta<ArrayList<HorarioJSON>>> call;

    public MHorario_Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferencias = new Preferencias(getContext());
        mview = inflater.inflate(R.layout.fragment_mhorario , container , false);
        tableLayout =  (TableLayout) mview.findViewById(R.id.mhorario_table);
        cargarHorario();
        return mview;

    }







    /**
     * Sets CargoTodo and draws the table. Any exception while ordering or drawing is swallowed, so
     * a null catelist after a failed request simply leaves no table built and shows no error.
     */
    public void ControlCarga(){
        try {
            CargoTodo =true;
            ordenarHorario();

        }catch (Exception e){

        }
    }
    public void ordenarHorario(){
        String[] HorasHorario = getResources().getStringArray(R.array.HorasHorario);

        HorarioJSON horarioJSON;
        // 21 slot rows by 7 day columns. HorasHorario must have at most 21 entries and getDia must
        // return 1 to 7, otherwise indexing throws and ControlCarga catches it.
        int[] Dimension = {21,7};
        ListaHorario = (HorarioJSON[][]) Array.newInstance(HorarioJSON.class, Dimension);

        for (int i = 0; i < catelist.size() ; i++) {
            horarioJSON = catelist.get(i);

            for (int j = 0; j < HorasHorario.length ; j++) {
                // Each slot string is split on spaces; its first token is the start and its third
                // token is the end passed to estaEnelRango.
                String[] Horas =  HorasHorario[j].split(" ");
                if(  horarioJSON.estaEnelRango(Horas[0] , Horas[2])){
                    // Day 1 maps to column 0. An entry covering several slots fills each matching
                    // row, and a later entry in the same cell replaces an earlier one.
                    ListaHorario[j][horarioJSON.getDia() -1] = horarioJSON;
                }
            }

        }
        cargarTabla(HorasHorario.length);
    }

    public void cargarTabla(int cantFilas){
        // A new table helper is created on every call, and this fragment is registered so that
        // cell taps arrive at onClick(View, String).
        tablaDinamicaHorario =  new TablaDinamicaHorario(tableLayout , getContext());
        tablaDinamicaHorario.setClickListener(this);
        String[] header = {"Hora","Lun.","Mar.","Mie.","Jue.","Vie.","Sab.","Dom."};
        tablaDinamicaHorario.addHeader(header);
        tablaDinamicaHorario.setCantFilas(cantFilas);
        // Seven day columns, the header minus its "Hora" label, which matches the matrix width.
        tablaDinamicaHorario.setCantColumnas(header.length-1);
        tablaDinamicaHorario.addAll(ListaHorario);
        tablaDinamicaHorario.backgroundHeader(getResources().getColor(R.color.colorPrimary));
        tablaDinamicaHorario.lineColor(getResources().getColor(R.color.negro));
        tablaDinamicaHorario.textColorHeader(getResources().getColor(R.color.blanco));


    }
    /**
     * Only valid after cargarTabla has run; before that, tablaDinamicaHorario is null.
     */
    public void cambiarRColor(String Sigla , int color) {
        tablaDinamicaHorario.CambiarColor(Sigla , color);
    }





    public void cargarHorario() {
        pDialog =  new Alert_Dialog_P(getContext());
        pDialog.showwait();

        UdiService udiService = Cliente.getClient();
        String usuario = preferencias.getUserPrefs();
        String contra =  preferencias.getPassPreferences();

        // A user type of "docente", in any letter case, uses the teacher endpoint; every other
        // type uses the student one.
        if(preferencias.getTipoUsuario().toLowerCase().equals("docente")){
            call = udiService.cargarHorariosDocente(usuario, contra);
        }else {
            call = udiService.cargarHorarios(usuario, contra);
        }
        call.enqueue(new Callback<Respuesta<ArrayList<HorarioJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<HorarioJSON>>> call, Response<Respuesta<ArrayList<HorarioJSON>>> response) {
                if (response.isSuccessful()) {
                    CargoTodo =true;
                    try {
                        Respuesta<ArrayList<HorarioJSON>> respuesta = response.body();

                        // A null body throws here, and the catch below reports it through the
                        // exception message.
                        if (respuesta.respuestaExitosa()) {
                            catelist = respuesta.getValues();
                            // The wait dialog is dismissed only after the table has been drawn.
                            ControlCarga();
                            pDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            pDialog.dismiss();
                            ShowAlert(respuesta.getMessage());
                        }
                    } catch (Exception ex) {
                        pDialog.dismiss();
                        ShowAlert(ex.getMessage().toString());
                    }
                } else {
                    CargoTodo =false;
                    pDialog.dismiss();
                    ShowAlert(response.message());
                }
            }

            // The failure path still calls ControlCarga, which draws from whatever catelist holds
            // or silently does nothing.
            @Override
            public void onFailure(Call<Respuesta<ArrayList<HorarioJSON>>> call, Throwable t) {
                pDialog.dismiss();
                CargoTodo =false;
                ControlCarga();
            }
        });
    }
    @Override
    public void onDestroy() {
        // Cancelling keeps the callback from touching this fragment's views after it is destroyed.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
    public void ShowAlert(String Message) {
        Alert_Dialog_P alert_dialog = new Alert_Dialog_P(getActivity());
        alert_dialog.setTitulo(getString(R.string.opsproblema));
        alert_dialog.setContenido(Message);
        alert_dialog.enableNeutralButton(true);
        alert_dialog.setTextNeutralButton("Aceptar");
        alert_dialog.show();
    }

    /**
     * The tag has the form "row/col". For example, "3/1" selects ListaHorario[3][1], the fourth
     * slot on the second day.
     */
    @Override
    public void onClick(View view, String position) {
        String[] separar = position.split("/");
        HorarioJSON horarioJSON = ListaHorario[Integer.parseInt(separar[0])][Integer.parseInt(separar[1])];
        Mhorario_Detalle_DialogManager dialog = new Mhorario_Detalle_DialogManager(getContext(), this);
        dialog.setValues(horarioJSON , R.color.falta);
        dialog.show();
    }
}
