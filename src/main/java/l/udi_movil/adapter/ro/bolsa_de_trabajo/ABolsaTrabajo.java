/*
 * Shows job offers grouped under header rows in a RecyclerView, with expand, share and contact
 * actions on each offer. Items are either headers (BolsaTrabajoCabecera) or offers
 * (BolsaTrabajoDetalle); getItemViewType reports each item's type, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. The filter searches the full list itemsCopia and
 * publishes its result into items, the list actually shown. Whether an offer is expanded lives in
 * booleanList, indexed by the offer's place in itemsCopia, so the state outlasts searches and view
 * recycling.
 */
package l.udi_movil.adapter.ro.bolsa_de_trabajo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;

public class ABolsaTrabajo extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Every bind appends its holder here, so the same holder can appear many times.
     */
    ArrayList <RecyclerView.ViewHolder> modificarLista;
    private static final int DURATION = 250;
    /**
     * Full list as given to the constructor; the filter always searches this one, and an empty
     * search restores it.
     */
    private List<BolsaTrabajoAbstact> itemsCopia;
    /**
     * List currently shown; the positions passed to bind, count and view type all refer to it.
     */
    @NonNull
    private List<BolsaTrabajoAbstact> items;
    Context context;
    /**
     * One expanded flag per item of the constructor list, all false at start; header positions get
     * flags too, but only offer positions are read.
     */
    List<Boolean> booleanList;
    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The shown list itself is only replaced in publishResults, on the UI thread.
                List<BolsaTrabajoAbstact> resultado;

                String Key= charSequence.toString();
                // An empty search brings back the full list, headers included.
                if (Key.isEmpty()){
                    resultado = itemsCopia;

                }else {
                    List<BolsaTrabajoAbstact> bolsaFiltrada= new ArrayList<>();
                    for (BolsaTrabajoAbstact row: itemsCopia){
                        // Only offer rows are tested, so a non-empty search drops every header; an
                        // offer matches when the key appears, ignoring case, in its title, its
                        // HTML content or its company. E.g. key "java" keeps an offer whose
                        // content holds "Java".
                        if (row.getType()==BolsaTrabajoAbstact.TYPE_DETALLE)
                            if (((BolsaTrabajoDetalle)row).getBolsadeTrabajo().getTitulo().toLowerCase().contains(Key.toLowerCase()) ||
                                    ((BolsaTrabajoDetalle)row).getBolsadeTrabajo().getContenidoHTML().toLowerCase().contains(Key.toLowerCase()) ||
                                    ((BolsaTrabajoDetalle)row).getBolsadeTrabajo().getEmpresa().toLowerCase().contains(Key.toLowerCase()))
                                bolsaFiltrada.add(row);
                    }
                    resultado = bolsaFiltrada;

                }
                FilterResults filterResults=new FilterResults();
                filterResults.values=resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Runs on the UI thread; replaces the shown list and redraws every row.
                items= (ArrayList<BolsaTrabajoAbstact>) results.values;
                notifyDataSetChanged();
            }
        };

    }


    public ABolsaTrabajo(@NonNull List<BolsaTrabajoAbstact> items, Context context) {
        this.items = items;
        this.context = context;
        modificarLista= new ArrayList<>();
        // items and itemsCopia start as the same list object, and the flag count is fixed at this
        // size.
        this.itemsCopia=items;
        booleanList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            booleanList.add(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType, i.e. the item's own getType value.
        switch (viewType) {
            case BolsaTrabajoAbstact.TYPE_CABECERA: {
                return new HeaderViewHolder(inflater.inflate(R.layout.item_bolsa_trabajo_header, parent, false));
            }
            case BolsaTrabajoAbstact.TYPE_DETALLE: {
                View view = inflater.inflate(R.layout.item_bolsa_trabajo, parent, false);

                    return new DetalleViewHolder(view);

            }

            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is read from the shown list at this position, so it matches the holder created
        // for it.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case BolsaTrabajoAbstact.TYPE_CABECERA: {

                    // Header rows only set their text; they get no listeners.
                    final BolsaTrabajoCabecera cabecera = (BolsaTrabajoCabecera) items.get(position);
                        final HeaderViewHolder eventHolder = (HeaderViewHolder) holder;
                        eventHolder.tv_cabecera.setText(cabecera.getString());
                        modificarLista.add(holder);

                }

            break;
            case BolsaTrabajoAbstact.TYPE_DETALLE: {

                final BolsaTrabajoDetalle detalle = (BolsaTrabajoDetalle) items.get(position);
                // The offer's flag is kept at its place in the full list, so a search keeps it.
                final int indice = itemsCopia.indexOf(detalle);
                final DetalleViewHolder eventHolder=(DetalleViewHolder)holder;
                eventHolder.item_bolsaTrabajo_empresa.setText(detalle.getBolsadeTrabajo().getEmpresa());
                // The offer fields are joined into one HTML string with bold labels and line
                // breaks, with the offer's own HTML content appended last; the share action later
                // reuses this rendered text.
                eventHolder.item_bolsaTrabajo_detalle.setText(Html.fromHtml(
                        "<b>Titulo:</b> "+
                        detalle.getBolsadeTrabajo().getTitulo()+"<br>"+
                        "<b>Carrera:</b>  "+detalle.getBolsadeTrabajo().getCarrera()+"<br>"+
                        "<b>Puesto:</b>  "+detalle.getBolsadeTrabajo().getPuesto()+"<br>"+
                        "<b>Celular:</b>  "+detalle.getBolsadeTrabajo().getCelular()+"<br>"+
                        "<b>Correo:</b>  "+detalle.getBolsadeTrabajo().getCorreo()+"<br>"+
                        "<b>Encargado:</b>  "+detalle.getBolsadeTrabajo().getEncargado()+"<br>"+
                        "<b>Empresa:</b>  "+detalle.getBolsadeTrabajo().getEmpresa()+"<br>"+
                        detalle.getBolsadeTrabajo().getContenidoHTML()
                       ));
                // Rows start collapsed: the extra section is hidden while this offer's flag is
                // false, and the label follows the flag.
                if(booleanList.get(indice) == false){
                    eventHolder.linearLayout.setVisibility(View.GONE);
                    eventHolder.item_bolsaTrabajo_vermas.setText("Leer Mas");
                }else{
                    eventHolder.linearLayout.setVisibility(View.VISIBLE);
                    eventHolder.item_bolsaTrabajo_vermas.setText("Leer Menos");
                }

                    // Sends the company and the rendered detail text as plain text through the
                    // system chooser.
                    eventHolder.item_bolsaTrabajo_compartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the offer up again by the position captured at bind time, in the shown
                    // list.
                    BolsaTrabajoDetalle detalle = (BolsaTrabajoDetalle) items.get(position);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,"BOLSA DE TRABAJO UDI "+"UDI"
                            +"\n\n"+
                            detalle.getBolsadeTrabajo().getEmpresa()+"\n\n"+
                            eventHolder.item_bolsaTrabajo_detalle.getText().toString()
                    + "\n");
                    context.startActivity(Intent.createChooser(sendIntent,"Compartir Enlace:"));

                }
            });
            // Tapping the detail text opens the call/mail dialog for this offer.
            eventHolder.item_bolsaTrabajo_detalle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                opciones(detalle);
                }
            });
            eventHolder.item_bolsaTrabajo_vermas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips this offer's flag and updates the label and section in place,
                    // without rebinding the row.
                    Boolean bandera = !booleanList.get(indice);
                    booleanList.set(indice,bandera);
                    if(booleanList.get(indice) == true){
                        eventHolder.item_bolsaTrabajo_vermas.setText("Leer Menos");
                        eventHolder.linearLayout.setVisibility(View.VISIBLE);
                    }else{
                        eventHolder.item_bolsaTrabajo_vermas.setText("Leer Mas");
                        eventHolder.linearLayout.setVisibility(View.GONE);
                    }
                }
            });
                modificarLista.add(holder);
            }
            break;

            default:
                throw new IllegalStateException("unsupported item type");
        }

    }
/**
 * Shows a non-cancelable dialog whose option order matches the switch below: index 0 dials the
 * offer's phone, index 1 composes a mail to its address, and Cancel only closes it.
 */
private void opciones(final BolsaTrabajoDetalle detalleCabecera){
    final ArrayList options = new ArrayList();
    options.add("Marcar Nro Celular");
    options.add("Correo Mail");
    AlertDialog.Builder alertBuilder =new AlertDialog.Builder(this.context);
    //set the title
    alertBuilder.setTitle("Elija una Opción:");
    //allow to user cancel dialog
    alertBuilder.setCancelable(false);
    // ArrayAdapter shows each option as one simple list row.
    ArrayAdapter adapter=new ArrayAdapter<String>(this.context, android.R.layout.simple_list_item_1, options);
    alertBuilder.setAdapter(adapter,new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int item) {
            switch (item){
                case 0:
                    String phonenumber=detalleCabecera.getBolsadeTrabajo().getCelular();
                    // An empty or null number shows a short message and starts nothing.
                    if (TextUtils.isEmpty(phonenumber)) {
                        Toast.makeText(ABolsaTrabajo.this.context, "Enter a phone number",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The number gets the prefix 591 before the URI is built, e.g. "12345" becomes
                    // "tel:59112345"; ACTION_DIAL opens the dialer with it filled in, without
                    // placing the call.
                    String dial = "tel:591" + phonenumber;
                    ABolsaTrabajo.this.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
                    break;
                case 1:
                    // The recipient is the offer's email; subject and body are fixed texts the
                    // user edits in the mail app.
                    String[] to = { detalleCabecera.getBolsadeTrabajo().getCorreo() };
                    String[] cc = { "" };
                    //Creamos el Intent
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setData(Uri.parse("mail:"));
                    emailIntent.setType("text/plain");
                    //Ponemos los datos
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
                    emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Asunto");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Escribe aquí tu mensaje");
                    // When no app can handle the chooser, the exception is caught and a short
                    // message is shown instead.
                    try {
                        //Enviamos el Correo iniciando una nueva Activity con el emailIntent.
                        ABolsaTrabajo.this.context.startActivity(Intent.createChooser(emailIntent, "Enviar email..."));
                    }
                    catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(ABolsaTrabajo.this.context, "No tienes clientes de email instalados.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    });
    // The cancel button has no action of its own; pressing it just closes the dialog.
    alertBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }).show();
}
    @Override
    public int getItemCount() {
        // Counts the shown list, so it shrinks while a search is active.
        return items.size();
    }




    /**
     * Both onCreateViewHolder and onBindViewHolder switch on this value, and any value other than
     * the two type constants makes them throw.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * View holder for a header row, holding its single text view.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cabecera;
        HeaderViewHolder(final View itemView) {
            super(itemView);
            tv_cabecera=(TextView) itemView.findViewById(R.id.item_bolsatrabajo_cabecera_fecha);
        }
    }
    /**
     * View holder for an offer row: company, detail text, the expandable section, its Leer
     * Mas/Menos button and the share icon.
     */
    private class DetalleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout linearLayout;
        TextView item_bolsaTrabajo_empresa;
        TextView item_bolsaTrabajo_detalle;
        Button item_bolsaTrabajo_vermas;
        ImageView item_bolsaTrabajo_compartir;
        DetalleViewHolder(final View itemView) {
            super(itemView);

            linearLayout=(LinearLayout) itemView.findViewById(R.id.item_bolsaTrabajo_ll_detalle);
            item_bolsaTrabajo_empresa=(TextView) itemView.findViewById(R.id.item_bolsaTrabajo_empresa);
            item_bolsaTrabajo_detalle=(TextView) itemView.findViewById(R.id.item_bolsaTrabajo_detalle);
            item_bolsaTrabajo_vermas=(Button) itemView.findViewById(R.id.item_bolsaTrabajo_vermas);
            item_bolsaTrabajo_compartir=(ImageView) itemView.findViewById(R.id.item_bolsaTrabajo_compartir);
        }

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }

}
