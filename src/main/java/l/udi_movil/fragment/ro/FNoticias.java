/*
 * Shows the news list for the stored user, with search. When the view is created, it sets up the
 * RecyclerView and sends the user id to the OSB news service. A successful response is handed
 * directly to a new ANoticias adapter. The search item's action view sends each text change to
 * that adapter's filter, which is skipped until the adapter exists.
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

import java.util.List;

import l.udi_movil.R;
import l.udi_movil.adapter.ro.ANoticias;
import l.udi_movil.json.ro.NoticiaJSON;
import l.udi_movil.pojo.UserIdPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint check on construction; the public no-argument constructor is what the
 * framework uses to re-create the fragment.
 */
@SuppressLint("ValidFragment")
public class FNoticias extends Fragment
{
    RecyclerView recyclerView;
    Preferencias preferencias;
    /**
     * Null until the first successful, flagged response; the search listener depends on that
     * check.
     */
    ANoticias aNoticias;
    MenuItem search;
    Context context;

    @SuppressLint("ValidFragment")
    public FNoticias()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_noticia, container, false);
        setHasOptionsMenu(true);
        // context must be set before iniciar, because Preferencias and the client are built from
        // it.
        context=view.getContext();
        iniciar(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // Kept so that selecting the item can reach the SearchView that the menu resource attaches
        // to it.
        search=menu.findItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The text listener is attached only after the search item is selected, and it is attached
        // again on each selection.
        if(item.getItemId()==R.id.search)
        {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
            search(searchView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private  void search(SearchView searchView)
    {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; results
                // already update as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Typing before the news has loaded has no effect.
                if (aNoticias!= null)
                {
                    aNoticias.getFilter().filter(newText);
                }
                return true;
            }
        });
    }


    public void iniciar(View view)
    {
        // Created before LoadRecycler, which reads the user id from it.
        preferencias=new Preferencias(context);
        recyclerView=view.findViewById(R.id.rv_noticia);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        LoadRecycler();
    }

    public void LoadRecycler()
    {
        UserIdPOJO userIdPOJO = new UserIdPOJO(preferencias.getUserPrefs());
        //----------------Servicio---------------------
        Cliente.getClientOsb(context).listaNoticias(userIdPOJO).enqueue(new Callback<RespuestaOsb<List<NoticiaJSON>>>()
        {
            @Override
            public void onResponse(Call<RespuestaOsb<List<NoticiaJSON>>> call, Response<RespuestaOsb<List<NoticiaJSON>>> response)
            {

                // Error statuses leave the list empty, with no retry.
                if(response.isSuccessful())
                {
                    System.out.println("bien " + "  RespuestaOsbServe");
                    System.out.println(response.body().getData() + "  RespuestaOsbServe");
                    // The wrapper's own success flag must also be set before anything is
                    // displayed.
                    if(response.body().respuestaExitosa())
                    {
                        // The returned list is displayed unchanged; each successful load replaces
                        // the adapter.
                        aNoticias=new ANoticias(response.body().getData(), getContext());
                        recyclerView.setAdapter(aNoticias);
                        recyclerView.getAdapter().notifyDataSetChanged();

                    }
                    System.out.println("correcto " + "  RespuestaOsbServe");
                }
            }

            @Override
            public void onFailure(Call<RespuestaOsb<List<NoticiaJSON>>> call, Throwable t)
            {
                // Failures are only logged, with no message to the user.
                System.out.println("onFailure  " + "  RespuestaOsbServe");
            }
        });
    }
}
