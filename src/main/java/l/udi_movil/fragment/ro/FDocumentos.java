/*
 * Shows a searchable document list. On view creation, it asks the Permisos helper to request
 * permissions, then sets up the RecyclerView and asks the OSB client for the documents. The
 * request sends no user id. On a successful response, the returned list is handed directly to a
 * new ADocumentos adapter. The search action view drives that adapter's filter once the adapter
 * exists.
 */
package l.udi_movil.fragment.ro;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import l.udi_movil.adapter.ro.ADocumentos;
import l.udi_movil.json.ro.DocumentoJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.utils.Permisos;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint check on construction; the framework re-creates fragments through the public
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class FDocumentos extends Fragment
{
    RecyclerView recyclerView;
    /**
     * Null until the first successful response, and the search listener checks for that.
     */
    ADocumentos aDocumentos;
    MenuItem search;
    Context context;
    Permisos permisos;

    @SuppressLint("ValidFragment")
    public FDocumentos()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_documento, container, false);
        setHasOptionsMenu(true);
        context=view.getContext();
        // The cast requires the view's context to be an Activity, since Permisos is built from
        // one.
        permisos=new Permisos((Activity) context);
        // The permission request is issued before the list load starts; the load does not wait for
        // the user's answer.
        permisos.solicitarPermisos();
        iniciar(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // Stored for onOptionsItemSelected, which fetches the SearchView attached to this item.
        search = menu.findItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The text listener is attached only when the search item is selected, and it is attached
        // again on each selection.
        if (item.getItemId() == R.id.search) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
            search(searchView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit behaviour; filtering
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing before the documents have loaded does nothing.
                if (aDocumentos!=null)
                {
                    aDocumentos.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    public void iniciar(View view)
    {
        // This layout's list uses the rv_noticia id, so the lookup uses that name.
        recyclerView=view.findViewById(R.id.rv_noticia);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        LoadRecycler();
    }

    public void LoadRecycler()
    {
        //----------------Servicio---------------------
        Cliente.getClientOsb(context).listaDocumentos().enqueue(new Callback<RespuestaOsb<List<DocumentoJSON>>>()
        {
            @Override
            public void onResponse(Call<RespuestaOsb<List<DocumentoJSON>>> call, Response<RespuestaOsb<List<DocumentoJSON>>> response)
            {

                // Error statuses and failures both leave the list without an adapter.
                if(response.isSuccessful())
                {
                    System.out.println("bien "  + "  RespuestaOsbServe");
                    System.out.println(response.body().getData()  + "  RespuestaOsbServe");
                    // Besides the HTTP status, the wrapper's own success flag must be set before
                    // the data is shown.
                    if(response.body().respuestaExitosa())
                    {

                        // The response list is used as is, with no grouping or filtering before
                        // display.
                        aDocumentos=new ADocumentos(response.body().getData(), getContext());
                        recyclerView.setAdapter(aDocumentos);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    System.out.println("correcto "  + "  RespuestaOsbServe");
                }
            }

            @Override
            public void onFailure(Call<RespuestaOsb<List<DocumentoJSON>>> call, Throwable t)
            {
                // Failures are only logged.
                System.out.println("onFailure  " + "  RespuestaOsbServe");
            }
        });
    }
}
