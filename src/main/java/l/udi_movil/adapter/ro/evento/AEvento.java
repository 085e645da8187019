/*
 * Shows a mixed list of header rows and event rows in a RecyclerView, and lets the user filter
 * events by an exact date key, share an event as plain text, and confirm or cancel attendance.
 * getItemViewType reads each row's getType(), onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the views and wires the share and attendance buttons. items is the list
 * on screen and itemsCopia is the full list; the filter builds its result from itemsCopia and
 * swaps it into items. The attendance button opens a confirmation dialog whose accept button calls
 * asistir, which sends the change to the server and updates the row only when the server reports
 * success.
 */
package l.udi_movil.adapter.ro.evento;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.json.ro.EventoJSON;
import l.udi_movil.pojo.NoticiaFavoritaPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.retrofit.UdiService;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every row's getType() must be TYPE_CABECERA or TYPE_DETALLE, since any other value makes both
 * onCreateViewHolder and onBindViewHolder throw IllegalStateException.
 */
public   class AEvento extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Rows currently displayed and counted by getItemCount; publishResults replaces this list and
     * asistir writes into it after a confirmed attendance change.
     */
    @NonNull
    private List<EventoAbstact> items;
    /**
     * Full list that every filter pass starts from. The constructor assigns the same reference as
     * items, so before any non-empty query, and again after the query is cleared, items.set in
     * asistir writes into this list as well.
     */
    private List<EventoAbstact> itemsCopia;
    Context context;

    /**
     * Every holder passed to onBindViewHolder is appended here, once per bind.
     */
    ArrayList<RecyclerView.ViewHolder> modificarLista;
    /**
     * Overwritten each time a confirmation dialog opens, so it holds the content TextView of the
     * latest dialog.
     */
    TextView descripcion;
    /**
     * Supplies the user value that asistir sends with each attendance request.
     */
    Preferencias preferencias;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The shown list itself is only replaced in publishResults, on the UI thread.
                List<EventoAbstact> resultado;

                // The query is converted directly, so the CharSequence must not be null; an empty
                // string restores the full list.
                String textoImput = charSequence.toString();

                if(textoImput.isEmpty()){
                    // Returns itemsCopia itself rather than a copy, so after publishResults items
                    // and itemsCopia are again the same list.
                    resultado = itemsCopia ;
                }
                else {
                    List<EventoAbstact> eventosFiltrados = new ArrayList<>();
                    // Always filter from the full list so that editing the query widens results again
                    for (EventoAbstact obj : itemsCopia) {
                        // Only detail rows can match, so header rows are dropped whenever the
                        // query is non-empty. Example: for [header, event A, event B] where only
                        // B's getFecha() equals the query, the result is [B].
                        if(obj.getType() == EventoAbstact.TYPE_DETALLE ) {
                            EventoDetalle detalle = (EventoDetalle) obj;
                            System.out.println(detalle.getEvento().getFecha() + "    --REVISAR--  COMPA");

                            // Exact match on getFecha() (the calendar key), not on the formatted
                            // date shown in the row.
                            if (detalle.getEvento().getFecha().equals(textoImput)) {
                                eventosFiltrados.add(obj);
                            }
                        }
                    }
                    resultado = eventosFiltrados;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // FilterResults.values is typed Object, hence the cast; notifyDataSetChanged
                // rebinds every row because positions may have shifted.
                items = (ArrayList<EventoAbstact>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Keeps the caller's list reference without copying it, so changes the caller makes to that
     * list appear here after a notify call.
     */
    public AEvento(@NonNull List<EventoAbstact> items, Context context) {
        this.items = items;
        this.itemsCopia = items;
        this.context = context;
        modificarLista = new ArrayList<>();
        preferencias =new Preferencias(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case EventoAbstact.TYPE_CABECERA:
                View itemView = inflater.inflate(R.layout.item_eventos_header, parent, false);
                return new HeaderViewHolder(itemView);
            case EventoAbstact.TYPE_DETALLE:
                View itemViewDetalle = inflater.inflate(R.layout.item_eventos, parent, false);
                return new EventViewHolder(itemViewDetalle);
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the same type value that onCreateViewHolder used, so the holder casts below
        // agree with the row casts.
        switch (getItemViewType(position)) {
            case EventoAbstact.TYPE_CABECERA:
                EventoCabecera header = (EventoCabecera) items.get(position);
                HeaderViewHolder itemControllerHeader = (HeaderViewHolder) holder;
                itemControllerHeader.tv_cabecera.setText(header.getString());
                modificarLista.add(holder);
                break;
            case EventoAbstact.TYPE_DETALLE:
                final EventoDetalle detalleCabecera = (EventoDetalle) items.get(position);
                final EventViewHolder itemDetalle = (EventViewHolder) holder;
                itemDetalle.item_eventos_nombre.setText(detalleCabecera.getEvento().getTitulo());

                // Html.fromHtml renders the event's HTML as styled text, so markup tags do not
                // appear in the row.
                itemDetalle.item_eventos_detalle.setText(Html.fromHtml(detalleCabecera.getEvento().getContenidoHTML()));

                // Builds three lines: start and end time, the formatted date, then the location.
                itemDetalle.item_eventos_fecha.setText("Hora: " + detalleCabecera.getEvento().getHorarioInicio()+" - "+detalleCabecera.getEvento().getHorarioFinal()+"\nFecha: "+detalleCabecera.getEvento().getFechaformateada()+"\nLugar: "+detalleCabecera.getEvento().getUbicacion());

                // The label reflects the attendance flag at bind time; asistir changes it later
                // without a rebind.
                if (detalleCabecera.getEvento().getAsistencia()){
                    itemDetalle.item_eventos_asistir.setText("Asistiré");
                } else{
                    itemDetalle.item_eventos_asistir.setText("Confirmar Asistencia") ;
                }



                itemDetalle.item_eventos_compartir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the row from items at click time, using the position captured at
                        // bind time. The body text comes from the rendered detail TextView, so the
                        // shared text carries no HTML tags.
                        EventoDetalle detalleCabecera = (EventoDetalle) items.get(position);

                        // ACTION_SEND with text/plain behind a chooser lets the user pick any app
                        // that accepts shared text.
                        Intent compartir =new Intent(Intent.ACTION_SEND);
                        compartir.setType("text/plain");
                        String text = "Evento UDI\n\n"+detalleCabecera.getEvento().getTitulo()+"\n"+itemDetalle.item_eventos_detalle.getText().toString()+"\nUbicación:"+detalleCabecera.getEvento().getUbicacion()+"\nHora: "+detalleCabecera.getEvento().getHorarioInicio()+" - "+detalleCabecera.getEvento().getHorarioFinal();
                        compartir.putExtra(Intent.EXTRA_TEXT,text);
                        context.startActivity(Intent.createChooser(compartir,"Compartir Enlace:"));
                    }
                });



                itemDetalle.item_eventos_asistir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built on every click. Because setCancelable(false), back
                        // presses and outside touches do not close it; only the two buttons
                        // dismiss it.
                        final Dialog ventana_emergente =new Dialog(context);
                        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ventana_emergente.setContentView(R.layout.alertdialog_cerrar_sesion);
                        ventana_emergente.setCancelable(false);
                        // A transparent window background lets the layout's own shape show instead
                        // of the default dialog frame.
                        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView titulo =(TextView) ventana_emergente.findViewById(R.id.al_titulo);
                        descripcion =(TextView) ventana_emergente.findViewById(R.id.al_contenido_s);
                        titulo.setText("Confirmar");

                        // An attending user is offered cancellation; everyone else is offered
                        // confirmation.
                        if (detalleCabecera.getEvento().getAsistencia()){
                            descripcion.setText( "Cancelar Asistencia");
                        } else{
                            descripcion.setText( "Confirmar Asistencia") ;
                        }

                        Button aceptar =(Button) ventana_emergente.findViewById(R.id.al_btnaceptar);
                        Button cancelar =(Button) ventana_emergente.findViewById(R.id.al_btncancelar);
                        aceptar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog closes before the request is sent. The value sent is
                                // the negation of the flag as it stands when accept is pressed.
                                ventana_emergente.dismiss();
                                if (detalleCabecera.getEvento().getAsistencia()){
                                    asistir(false,detalleCabecera,itemDetalle.item_eventos_asistir,position);
                                } else{
                                    asistir(true,detalleCabecera,itemDetalle.item_eventos_asistir,position) ;
                                }
                            }
                        });
                        cancelar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ventana_emergente.dismiss();
                            }
                        });

                        // Sizes the dialog to the full screen width and 90% of the screen height
                        // in pixels: on a 1080 by 1920 display the window is 1080 by 1728, since
                        // 1920 × 0.9 truncates to 1728.
                        int ancho = context.getResources().getDisplayMetrics().widthPixels;
                        int alto = context.getResources().getDisplayMetrics().heightPixels;
                        ventana_emergente.getWindow().setLayout(ancho,  (int)(alto * 0.9));
                        ventana_emergente.show();
                    }
                });
                modificarLista.add(holder);
                break;
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    /**
     * Sends the requested attendance state for one event through enqueue, so the method returns
     * before the server answers. The button label, the model flag and the list slot change only
     * inside onResponse.
     */
    private void asistir(final Boolean confirmar, final EventoDetalle detalleEvento, final Button item_eventos_asistir, final int pos){

        System.out.println(preferencias.getUserPrefs()+ "     detalleEvento");
        // Concatenation converts the numeric event id to its string form for the request body.
        NoticiaFavoritaPOJO noticiaFavoritaPOJO = new NoticiaFavoritaPOJO(confirmar, detalleEvento.getEvento().getEventoId()+"", preferencias.getUserPrefs());
        UdiService clientOsb = Cliente.getClientOsb(context);
        System.out.println("RespuestaOsbServe"+ noticiaFavoritaPOJO.toString());
        Call<RespuestaOsb<List<EventoJSON>>> objCall = clientOsb.asistirEventos(noticiaFavoritaPOJO);

        objCall.enqueue(new Callback<RespuestaOsb<List<EventoJSON>>>() {
            @Override
            public void onResponse(Call<RespuestaOsb<List<EventoJSON>>> call,  Response<RespuestaOsb<List<EventoJSON>>> response) {
                if (response.isSuccessful()) {
                    RespuestaOsb<List<EventoJSON>> respuesta = response.body();

                    System.out.println("RespuestaOsbServe " + respuesta.getData() + " " + respuesta.getMensaje());
                    // Local state changes only when the HTTP call succeeds and the body also
                    // reports respuestaExitosa(); otherwise the user sees an error toast and the
                    // flag keeps its old value.
                    if (respuesta.respuestaExitosa() ) {
                        System.out.println("bien   RespuestaOsbServe "+response.body().getMensaje());
                        if (confirmar){
                            Toast.makeText(context, "Asistencia confirmada", Toast.LENGTH_LONG).show();
                            item_eventos_asistir.setText("Asistiré");
                            // Mutating the Evento object also affects itemsCopia, because filtered
                            // lists hold the same row objects, so a later filter pass still shows
                            // the new state.
                            detalleEvento.getEvento().setAsistencia(true);
                            // pos is the adapter position captured when the row was bound.
                            items.set(pos,detalleEvento);
                        }else{
                            Toast.makeText(context, "Asistencia cancelada", Toast.LENGTH_LONG).show();
                            item_eventos_asistir.setText( "Confirmar Asistencia") ;
                            detalleEvento.getEvento().setAsistencia(false);
                            items.set(pos,detalleEvento);
                        }
                    } else {
                        Toast.makeText(context, "Ocurrio un error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    RespuestaOsb<List<EventoJSON>> respuesta = response.body();
                    Toast.makeText(context, "Ocurrio un error", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<RespuestaOsb<List<EventoJSON>>> call, Throwable t) {
                System.out.println("onFailure    RespuestaOsbServe");
                Toast.makeText(context, "Ocurrio un eroor.", Toast.LENGTH_LONG).show();
            }
        });
    }



    @Override
    public int getItemCount() {
        // Counts the currently shown list, which may be filtered, including header rows.
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // This value drives the layout choice in onCreateViewHolder and the casts in
        // onBindViewHolder.
        return items.get(position).getType();
    }



    /**
     * Holds the views of one event row; the share and attendance listeners are attached on each
     * bind in onBindViewHolder.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        /**
         * Field initializers run after super(view) has set itemView, so these lookups see the
         * inflated row.
         */
        TextView item_eventos_nombre = itemView.findViewById(R.id.item_eventos_nombre);
        TextView item_eventos_detalle = itemView.findViewById(R.id.item_eventos_detalle);
        TextView item_eventos_fecha = itemView.findViewById(R.id.item_eventos_fecha);
        Button item_eventos_asistir = itemView.findViewById(R.id.item_eventos_asistir);
        ImageView item_eventos_compartir = itemView.findViewById(R.id.item_eventos_compartir);
        EventViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){

            }
        }

    }

    /**
     * Holds the single TextView of a header row, which onBindViewHolder fills with
     * EventoCabecera.getString().
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cabecera;
        HeaderViewHolder(View itemView) {
            super(itemView);
            tv_cabecera = itemView.findViewById(R.id.item_eventos_cabecera_fecha);
        }
    }
}
