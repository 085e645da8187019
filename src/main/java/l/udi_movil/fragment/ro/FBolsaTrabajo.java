/*
 * Shows the job board as a searchable list. When the view is created, iniciar sets up the
 * RecyclerView and LoadRecycler asks the OSB client for the list, passing the stored user id. The
 * asynchronous callback turns each returned group into one header row followed by its detail rows,
 * all in listaBolsaTrabajo. It then builds the ABolsaTrabajo adapter from that list. The search
 * action view sends its text to the adapter's filter, so searching does nothing until that adapter
 * exists.
 */
package l.udi_movil.fragment.ro;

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

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.adapter.ro.bolsa_de_trabajo.ABolsaTrabajo;
import l.udi_movil.adapter.ro.bolsa_de_trabajo.BolsaTrabajoAbstact;
import l.udi_movil.adapter.ro.bolsa_de_trabajo.BolsaTrabajoCabecera;
import l.udi_movil.adapter.ro.bolsa_de_trabajo.BolsaTrabajoDetalle;
import l.udi_movil.json.ro.BolsaTrabajoJSON;
import l.udi_movil.pojo.UserIdPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint check on this fragment's construction; the framework re-creates fragments
 * through the public no-argument constructor below.
 */
@SuppressLint("ValidFragment")
public class FBolsaTrabajo extends Fragment
{
    RecyclerView recyclerView;
    Preferencias preferencias;
    MenuItem search;
    ABolsaTrabajo aBolsaTrabajo;
    /**
     * Holds the mixed header and detail rows in display order; it is created in iniciar just
     * before the request is sent, and the callback appends to it.
     */
    List<BolsaTrabajoAbstact>listaBolsaTrabajo;
    Context context;

    @SuppressLint("ValidFragment")
    public FBolsaTrabajo()
    {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // Kept so onOptionsItemSelected can later fetch the SearchView that the menu resource
        // attaches to this item.
        search = menu.findItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The query listener is attached only when the search item is selected, not when the menu
        // is built, and each selection attaches it again.
        if (item.getItemId() == R.id.search) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
            search(searchView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Filtering happens on every text change, so the list narrows while the user types; an empty
     * string is passed to the filter as well.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView to do its default submit handling, since
                // the change listener has already filtered.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is null until a successful response arrives, so typing before then
                // is ignored.
                if (aBolsaTrabajo!=null)
                {
                    aBolsaTrabajo.getFilter().filter(newText);
                }
                return true;
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment_bolsa_trabajo, container, false);
        setHasOptionsMenu(true);
        // context must be set before iniciar, because Preferencias and the service client are both
        // built from it.
        context=view.getContext();
        iniciar(view);
        return view;
    }

    public void iniciar(View view)
    {
        // Must be created before LoadRecycler, which reads the stored user id from it.
        preferencias =new Preferencias(context);
        listaBolsaTrabajo=new ArrayList<>();
        recyclerView=view.findViewById(R.id.rv_bolsatrabajo);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        LoadRecycler();
    }

    public void LoadRecycler()
    {

        UserIdPOJO userIdPOJO=new UserIdPOJO(preferencias.getUserPrefs());
        //----------------Servicio---------------------
        Cliente.getClientOsb(context).listaBolsaTrabajo(userIdPOJO).enqueue(new Callback<RespuestaOsb<List<BolsaTrabajoJSON>>>()
        {
            @Override
            public void onResponse(Call<RespuestaOsb<List<BolsaTrabajoJSON>>> call, Response<RespuestaOsb<List<BolsaTrabajoJSON>>> response)
            {

                // Only HTTP-successful responses are handled; an error status and a failure both
                // leave the list empty.
                if(response.isSuccessful())
                {
                    System.out.println("bien "  + "  RespuestaOsbServe");
                    System.out.println(response.body().getData()  + "  RespuestaOsbServe");
                    // Besides the HTTP status, the response wrapper carries its own success flag,
                    // and rows are only built when it is set.
                    if(response.body().respuestaExitosa())
                    {

                        BolsaTrabajoCabecera cabecera;
                        BolsaTrabajoDetalle detalle;
                        // Flattens the groups: two groups with 3 and 1 offers give 6 rows, each
                        // group's header followed by its own offers.
                        int i = 0;
                        int x=response.body().getData().size();
                        for(;i<x;i++)
                        {
                            System.out.println(response.body().getData().get(i).getTipo()+  "  RespuestaOsbServe");
                            cabecera=new BolsaTrabajoCabecera(response.body().getData().get(i).getTipo());
                            listaBolsaTrabajo.add(cabecera);
                            int j=0;
                            int y=response.body().getData().get(i).getBolsadeTrabajo().size();
                            for(;j<y;j++)
                            {
                                System.out.println(response.body().getData().get(i).getBolsadeTrabajo().get(j).toString()  + "  RespuestaOsbServe");
                                detalle=new BolsaTrabajoDetalle(response.body().getData().get(i).getBolsadeTrabajo().get(j));
                                listaBolsaTrabajo.add(detalle);
                            }
                        }

                        // A new adapter is built from the full flattened list on each successful
                        // load, replacing any earlier one.
                        aBolsaTrabajo=new ABolsaTrabajo(listaBolsaTrabajo, getContext());
                        recyclerView.setAdapter(aBolsaTrabajo);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    System.out.println("correcto "  + "  RespuestaOsbServe");
                }
            }

            @Override
            public void onFailure(Call<RespuestaOsb<List<BolsaTrabajoJSON>>> call, Throwable t)
            {
                // Network or parsing failures are only logged; nothing is shown to the user.
                System.out.println("onFailure  " + "  RespuestaOsbServe");
            }
        });
    }
}
