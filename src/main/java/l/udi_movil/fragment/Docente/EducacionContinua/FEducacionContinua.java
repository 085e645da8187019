/*
 * Lists continuing education entries fetched from the service and lets the toolbar search box
 * filter them. The fragment asks for an options menu. The search listener is attached only when
 * the search item is selected, and it filters through the adapter once the asynchronous load has
 * created one. Guests load with a fixed pair of values instead of their stored credentials.
 */
package l.udi_movil.fragment.Docente.EducacionContinua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import l.udi_movil.R;
import l.udi_movil.adapter.Docente.AEducacionContinua;
import l.udi_movil.json.Docente.DEducacionContinuaJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.retrofit.UdiService;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class FEducacionContinua extends Fragment {
    /**
     * Stays null until the first successful load; the search listener checks it before filtering.
     */
    AEducacionContinua aEducacionContinua;
    RecyclerView recyclerView;
    /**
     * The view's context, kept so the load callback can open its error dialog.
     */
    Context context;
    Preferencias preferencias;
    MenuItem search;

    @SuppressLint("ValidFragment")
    public FEducacionContinua() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_educacion_continua, container, false);
        // Without this, the fragment never receives the menu callbacks below.
        setHasOptionsMenu(true);
        context = view.getContext();
        iniciar(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // Kept so the item's action view can be fetched when the item is selected.
        this.search=menu.findItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.search:
                // Each selection sets the listener again, replacing the earlier one; returning
                // true marks the item as handled.
                search((SearchView) MenuItemCompat.getActionView(this.search));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void search(SearchView search) {
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView run its default submit handling; filtering
                // already happens while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Before the list arrives there is no adapter, so text typed then filters nothing
                // and is not applied later.
                if(aEducacionContinua != null){
                    aEducacionContinua.getFilter().filter(s);
                    return true;
                }else{
                    return true;
                }
            }
        });
    }

    public void iniciar(View view){
        preferencias = new Preferencias(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_noticia);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        LoadRecycler();
    }


    public void LoadRecycler(){
        UdiService service = Cliente.getClient();
        System.out.println(preferencias.getUserPrefs()+" educacionc ");
        Call<Respuesta<List<DEducacionContinuaJSON>>> call;
        // getTipoUsuario must not return null here, or equals throws before any request is sent.
        if (preferencias.getTipoUsuario().equals("invitado")){
            call= service.listEducacionContinua("0", "1108");
        }else{
            call= service.listEducacionContinua(preferencias.getUserPrefs(), preferencias.getPassPreferences());
        }
        call.enqueue(new Callback<Respuesta<List<DEducacionContinuaJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DEducacionContinuaJSON>>> call, Response<Respuesta<List<DEducacionContinuaJSON>>> response) {
                // Non-2xx statuses, like failures in onFailure, only print to standard output; the
                // user sees no message.
                if(response.isSuccessful()){
                    System.out.println("bien   RespuestaServe");
                    Respuesta<List<DEducacionContinuaJSON>> respuesta = response.body();
                    if(respuesta.respuestaExitosa()){
                        // A new adapter is built from the full server list on each load, so it
                        // replaces whatever adapter was attached before.
                        aEducacionContinua = new AEducacionContinua(response.body().getValues(),getContext());
                        recyclerView.setAdapter(aEducacionContinua);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }else{
                        // The server refused the request, so its message is shown in a dialog with
                        // a Cerrar button.
                        Alert_Dialog_P dialog = new Alert_Dialog_P(context);
                        dialog.setTitulo("Error");
                        dialog.setContenido(respuesta.getMessage());
                        dialog.setTextNeutralButton("Cerrar");
                        dialog.show();
                    }
                    System.out.println("correcto   RespuestaServe");
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<DEducacionContinuaJSON>>> call, Throwable t) {
                System.out.println("onFailure    RespuestaServe");
            }
        });
    }
}
