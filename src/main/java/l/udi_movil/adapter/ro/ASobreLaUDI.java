/*
 * Shows a list of UDI info entries, each as a title plus a body whose value is rendered as HTML,
 * and lets a search text narrow the list by title. The full list and the shown list start as the
 * same object; the filter builds its result from the full list off the UI thread, and
 * publishResults swaps in the shown list and refreshes the view. Binding and item count read only
 * the shown list.
 */
package l.udi_movil.adapter.ro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.json.ro.SobreUDIJSON;

public class ASobreLaUDI extends RecyclerView.Adapter<ASobreLaUDI.CustomViewHolder>implements Filterable {
    /**
     * publicacionesList is what the filter searches; publicacionesFilterList is what gets bound
     * and counted.
     */
    private List<SobreUDIJSON.DatosUDI> publicacionesList;
    private List<SobreUDIJSON.DatosUDI> publicacionesFilterList;
    Context context;
    List<Boolean>booleanList;

    public ASobreLaUDI(List<SobreUDIJSON.DatosUDI> publicacionesList, Context context) {
        this.context     = context;
        this.publicacionesList     = publicacionesList;
        // Both fields hold the same list object until a filter result is published, so Clear()
        // before any search also empties the list passed in.
        this.publicacionesFilterList     = publicacionesList;
        booleanList = new ArrayList<>();
        for (int i = 0; i < publicacionesList.size(); i++) {
            booleanList.add(false);
        }
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sobrelau,null);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Position i indexes the shown (filtered) list, not the full list.
        final SobreUDIJSON.DatosUDI dato = publicacionesFilterList.get(i);
        customViewHolder.titulo.setText(dato.getTitulo());
        customViewHolder.detalle.setText( Html.fromHtml(dato.getValor()));
    }

    /**
     * Skips the refresh when the shown list is already empty.
     */
    public void Clear() {
        if (publicacionesFilterList.size() > 0) {
            publicacionesFilterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return publicacionesFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The shown list itself is only replaced in publishResults, on the UI thread.
                List<SobreUDIJSON.DatosUDI> resultado;
                String Key = charSequence.toString();
                // An empty search returns the full list itself, so every entry shows again.
                if (Key.isEmpty()){
                    resultado = publicacionesList;
                }else {
                    List<SobreUDIJSON.DatosUDI> publicacionesFiltradas = new ArrayList<>();
                    for (SobreUDIJSON.DatosUDI row: publicacionesList){
                        // Case-insensitive substring match on the title only; e.g. key "sis" keeps
                        // a title "Sistemas".
                        if (row.getTitulo().toLowerCase().contains(Key.toLowerCase())){
                            publicacionesFiltradas.add(row);
                        }
                    }
                    resultado = publicacionesFiltradas;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                publicacionesFilterList = (ArrayList<SobreUDIJSON.DatosUDI>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Holds the title and detail text views of one item_sobrelau row.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder{
        TextView titulo;
        TextView detalle;
        CustomViewHolder(View itemView){
            super(itemView);
            titulo=(TextView)itemView.findViewById(R.id.itreasis_principal_nombreCarrera);
            detalle=(TextView)itemView.findViewById(R.id.itreasis_principal_nombreMateria);
        }
    }

}
