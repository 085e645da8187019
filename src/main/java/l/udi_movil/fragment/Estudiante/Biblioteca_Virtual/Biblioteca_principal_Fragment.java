/*
 * Searches the library with the text in the SearchView and lists the matching books, opening a
 * detail dialog when one is tapped. The search button leads to CargarLibros, which sends a
 * Retrofit request with the stored user and token under a wait dialog. Its callback hands the
 * result to the adapter and switches between the list, a no-results panel (menBusqueda) and an
 * error panel (menError). cateList is shared by that callback and by onClick, which indexes it by
 * the tapped position. A pending request is cancelled in onDestroy.
 */
package l.udi_movil.fragment.Estudiante.Biblioteca_Virtual;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_Biblioteca_principal;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Publico.BibliotecaJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Biblioteca_principal_Fragment extends Fragment implements RecyclerView_ClickListener {

    View mview;
    private RecyclerView recyclerView;
    private List<BibliotecaJSON> cateList;
    private Adapter_RV_Biblioteca_principal adapter;

    Call<Respuesta<ArrayList<BibliotecaJSON>>> call;

    LinearLayout menError,menBusqueda;


    Alert_Dialog_P pdialog;
    Preferencias preferencias;

    ImageView btnBuscar;
    SearchView searchView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Building only when mview is null keeps the inflated view, list, adapter and widget
        // references across later onCreateView calls instead of rebuilding them.
        if (mview==null){
            cateList=new ArrayList<>();
            mview=inflater.inflate(R.layout.fragment_biblioteca_principal, container,false);
            preferencias=new Preferencias(getContext());
            CreateRecyclerView();
            CargarElementos();
        }


        return mview;
    }

    /**
     * The adapter starts with the empty cateList. The fragment registers itself as the click
     * listener, so taps reach onClick(View, int).
     */
    public void CreateRecyclerView(){
        recyclerView=(RecyclerView)mview.findViewById(R.id.recyclerview_biblioteca_principal);
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter=new Adapter_RV_Biblioteca_principal(getActivity(),cateList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);

    }

    /**
     * Binds the search button, the search field and both message panels. Buscarclick, CargarLibros
     * and the callbacks all use these views, so this must run before any search.
     */
    public void CargarElementos(){
        btnBuscar=(ImageView)mview.findViewById(R.id.bilioteca_btnBuscar);
        btnBuscar.setOnClickListener(Buscarclick);
        searchView=(SearchView)mview.findViewById(R.id.bibliotecap_searchview);
        menError=(LinearLayout)mview.findViewById(R.id.biblioteca_MenError) ;
        menBusqueda=(LinearLayout)mview.findViewById(R.id.biblioteca_MenBusqueda);

    }

    /**
     * A tapped book opens its detail dialog.
     */
    @Override
    public void onClick(View v, int position) {
        // The position is looked up in cateList, the list last given to the adapter by the
        // constructor or by refreshdata.
        Biblioteca_detallelibro_DialogManager detalle = new Biblioteca_detallelibro_DialogManager(getContext());
        detalle.cargarDatos(cateList.get(position));
        detalle.show();
    }

    public View.OnClickListener Buscarclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty query shows an alert and sends no request. A query of only spaces is not
            // equal to "" and is sent.
            if (searchView.getQuery().toString().equals("")){
                ShowAlert("Alerta","Debe llenar el campo de búsqueda");
            }else{

                // The list is shown at once, without an earlier message or error; the callback may
                // hide it again on an empty result or a failure.
                CargarLibros();
                menBusqueda.setVisibility(View.GONE);
                menError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchView.clearFocus();

            }
        }
    };

    /**
     * Empties the current list, then starts an asynchronous search. The wait dialog stays open
     * until one of the callbacks dismisses it.
     */
    public void CargarLibros(){
        if (cateList==null){
            cateList=new ArrayList<>();
        }
        if (cateList.size()>0){
            cateList.clear();
        }
        pdialog=new Alert_Dialog_P(getContext());
        pdialog.showwait();

        // The value from getPassPreferences is passed as the token argument. The query is read
        // again here from the SearchView.
        String user=preferencias.getUserPrefs();
        String token=preferencias.getPassPreferences();
        String search=searchView.getQuery().toString();

        // Stored in a field so that onDestroy can cancel it.
        call= Cliente.getClient().cargarLibros(user,token,search);


        call.enqueue(new Callback<Respuesta<ArrayList<BibliotecaJSON>>>() {
            @Override
            public void onResponse(Call<Respuesta<ArrayList<BibliotecaJSON>>> call, Response<Respuesta<ArrayList<BibliotecaJSON>>> response) {
                if (response.isSuccessful()){
                    try{
                        Respuesta<ArrayList<BibliotecaJSON>> respuesta=response.body();
                        // A reply that is not successful carries a server message, which is shown
                        // as an alert instead of results.
                        if (respuesta.respuestaExitosa()){

                            // The field is replaced by the server's list rather than filled in
                            // place, and the adapter receives that new list through refreshdata.
                            cateList=respuesta.getValues();
                            pdialog.dismiss();
                            adapter.refreshdata(cateList);

                            // For example, zero books hides the list and shows menBusqueda with
                            // the no-results text.
                            if (cateList.size()==0){
                                recyclerView.setVisibility(View.GONE);
                                menBusqueda.setVisibility(View.VISIBLE);
                                TextView mensaje=(TextView)mview.findViewById(R.id.biblioteca_Mensaje);
                                mensaje.setText("La búsqueda no generó ningún resultado.");
                            }else{
                                // If an earlier state has hidden the list, both panels are hidden
                                // and the list is shown again.
                                if (recyclerView.getVisibility()==View.GONE){
                                    menError.setVisibility(View.GONE);
                                    menBusqueda.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }



                        }else{
                            if (!respuesta.respuestaExitosa()){
                                pdialog.dismiss();
                                ShowAlert(getString(R.string.opsproblema),respuesta.getMessage());

                            }
                        }

                    }catch (Exception e){
                        // Any exception while reading the reply, such as from a null body or a
                        // null list, closes the wait dialog and shows the exception message.
                        pdialog.dismiss();
                        ShowAlert(getString(R.string.opsproblema),e.getMessage().toString());
                    }
                }else{
                    pdialog.dismiss();
                    // an unsuccessful response has no parsed body
                    ShowAlert(getString(R.string.opsproblema),response.message());
                }


            }

            @Override
            public void onFailure(Call<Respuesta<ArrayList<BibliotecaJSON>>> call, Throwable t) {
                // A network failure shows the error panel and hides the list, with no alert.
                pdialog.dismiss();
                menError.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Builds a one-button alert labelled "Aceptar" with the given title and text, using the
     * activity as its context.
     */
    public void ShowAlert(String titulo,String mensaje){
        Alert_Dialog_P alertDialog = new Alert_Dialog_P(getActivity());
        alertDialog.setTitulo(titulo);
        alertDialog.setContenido(mensaje);
        alertDialog.enableNeutralButton(true);
        alertDialog.setTextNeutralButton("Aceptar");
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending search keeps its callbacks from running after this fragment is
        // destroyed.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

}
