/*
 * Fetches the institution's information as a single object. It shows the object's DatosUDI entries
 * as a list, dropping any entry whose value is empty. The request needs no user id. The whole
 * response handling sits in a try block, so an unexpected shape in the data is logged instead of
 * ending the callback with an exception.
 */
package l.udi_movil.fragment.ro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.adapter.ro.ASobreLaUDI;
import l.udi_movil.json.ro.SobreUDIJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint check on construction; the framework re-creates fragments through the public
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class FInfoUDI extends Fragment
{
    RecyclerView recyclerView;
    /**
     * Created only after a successful, flagged response.
     */
    ASobreLaUDI aSobreLaUDI;
    Context context;

    @SuppressLint("ValidFragment")
    public FInfoUDI()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_datos_u, container, false);
        setHasOptionsMenu(true);
        // context is set here before iniciar starts the request with it.
        context=view.getContext();
        iniciar(view);
        return view;
    }

    public void iniciar(View view)
    {
        recyclerView=view.findViewById(R.id.rv_sobrela_u);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        LoadRecycler();
    }

    public void LoadRecycler()
    {
        //----------------Servicio---------------------
        Cliente.getClientOsb(context).sobreUdi().enqueue(new Callback<RespuestaOsb<SobreUDIJSON>>()
        {
            @Override
            public void onResponse(Call<RespuestaOsb<SobreUDIJSON>> call, Response<RespuestaOsb<SobreUDIJSON>> response)
            {

                // HTTP errors fall through silently, and onFailure covers network and parsing
                // failures.
                if(response.isSuccessful())
                {
                    // Any exception while reading the body lands in the catch below and is only
                    // logged, for example a null body or a null DatosUDI list.
                    try
                    {
                        if (response.body().respuestaExitosa())
                        {
                            // Builds a fresh filtered list, so the response's own list is left as
                            // received.
                            List<SobreUDIJSON.DatosUDI> lista = new ArrayList<>();
                            for(int i=0; i<response.body().getData().getDatosUDI().size(); i++)
                            {
                                // An empty or missing valor is dropped.
                                if(!TextUtils.isEmpty(response.body().getData().getDatosUDI().get(i).getValor()))
                                {
                                    lista.add(response.body().getData().getDatosUDI().get(i));
                                }
                            }
                            // If every entry is dropped, the adapter gets an empty list and
                            // nothing is shown.
                            aSobreLaUDI = new ASobreLaUDI(lista, getContext());
                            recyclerView.setAdapter(aSobreLaUDI);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        System.out.println("correcto " + "  RespuestaOsbServe");
                    }
                    catch (Exception e)
                    {
                        System.out.println("catch " + "  RespuestaOsbServe");
                    }
                }
            }

            @Override
            public void onFailure(Call<RespuestaOsb<SobreUDIJSON>> call, Throwable t)
            {
                // Failures are only logged.
                System.out.println("onFailure  " + "  RespuestaOsbServe");
            }
        });
    }
}
