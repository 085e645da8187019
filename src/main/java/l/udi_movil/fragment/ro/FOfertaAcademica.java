/*
 * Fetches a list from a remote service, shows it in a vertical RecyclerView, and lets the user
 * filter it from a search action in the options menu. onCreateView inflates the layout, turns the
 * options menu on and calls iniciar. iniciar builds Preferencias, sets up the RecyclerView and
 * starts the asynchronous request in LoadRecycler. The response callback creates the adapter and
 * attaches it; until then the adapter field stays null. The search item captured in
 * onCreateOptionsMenu is used by onOptionsItemSelected to attach a query listener that forwards
 * typed text to the adapter's filter.
 */
package l.udi_movil.fragment.ro;

import android.annotation.SuppressLint;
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
import l.udi_movil.adapter.ro.AOfertaAcademica;
import l.udi_movil.json.ro.OfertaAcademicaJSON;
import l.udi_movil.pojo.UserIdPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class FOfertaAcademica extends Fragment {
    RecyclerView recyclerView;
    AOfertaAcademica aOfertaAcademica;
    Preferencias preferencias;

    MenuItem search;

    @SuppressLint("ValidFragment")
    public FOfertaAcademica() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noticia, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked, so the search action never appears.
        setHasOptionsMenu(true);
        iniciar(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        search = menu.findItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
                // The listener is attached each time the item is selected, and the new listener
                // replaces the previous one, so only one is active at a time.
                search(searchView);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void search(SearchView searchView) {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to the SearchView's default behaviour,
                // since filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // aOfertaAcademica stays null until the first successful response arrives. Text
                // typed before then is ignored.
                if (aOfertaAcademica != null) {
                    aOfertaAcademica.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    public void iniciar(View view) {
        preferencias = new Preferencias(getActivity());
        recyclerView = view.findViewById(R.id.rv_noticia);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        LoadRecycler();
    }

    public void LoadRecycler() {
        UserIdPOJO userIdPOJO = new UserIdPOJO(preferencias.getUserPrefs());
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure back on the main thread. That is why the callback can touch the
        // RecyclerView directly.
        Cliente.getClientOsb(getContext()).listOfertaAcademica(userIdPOJO).enqueue(
                new Callback<RespuestaOsb<List<OfertaAcademicaJSON>>>() {
                    @Override
                    public void onResponse(Call<RespuestaOsb<List<OfertaAcademicaJSON>>> call, Response<RespuestaOsb<List<OfertaAcademicaJSON>>> response) {
                        // Only HTTP success codes reach the body checks. On any other code, or
                        // when respuestaExitosa is false, no adapter is set and the list stays
                        // empty.
                        if (response.isSuccessful()) {
                            System.out.println("bien   RespuestaOsbServe");
                            System.out.println(response.body().getData() + "  RespuestaOsbServe");
                            if (response.body().respuestaExitosa())
                            {
                                aOfertaAcademica = new AOfertaAcademica(response.body().getData(), getContext());
                                recyclerView.setAdapter(aOfertaAcademica);
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            System.out.println("correcto   RespuestaOsbServe");
                        }
                    }

                    @Override
                    public void onFailure(Call<RespuestaOsb<List<OfertaAcademicaJSON>>> call, Throwable t) {
                        // Failures are only logged: the list stays empty and the request is not
                        // retried.
                        System.out.println("onFailure    RespuestaOsbServe");
                    }
                }
        );
    }
}
