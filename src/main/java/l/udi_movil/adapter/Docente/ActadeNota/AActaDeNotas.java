/*
 * A RecyclerView adapter that shows one row per student, with the name and up to five grades, and
 * filters the rows by name. estudiantesList is the full list that the filter reads.
 * estudiantesFilterList is the list that getItemCount and onBindViewHolder use, so every row
 * position indexes the filtered list. Both fields start as the same list object. A filter run then
 * points estudiantesFilterList at either that object or a new list of matches, and Clear empties
 * whichever list is shown at that moment.
 */
package l.udi_movil.adapter.Docente.ActadeNota;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.json.Docente.DNotasJSON;

import static android.view.View.GONE;

public class AActaDeNotas  extends RecyclerView.Adapter<AActaDeNotas.CustomViewHolder> implements Filterable{
    Context context;
    private List<DNotasJSON> estudiantesList;
    private List<DNotasJSON> estudiantesFilterList;

    public AActaDeNotas(List<DNotasJSON> estudiantesList, Context context) {
        this.context = context;
        this.estudiantesList = estudiantesList;
        // Until a filter publishes results, both fields hold the same object. Clear at that point
        // also empties the list the filter searches, and a later empty query then shows nothing.
        this.estudiantesFilterList = estudiantesList;

    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_docente_nota, null);
        return new CustomViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // position comes from the shown list, whose size getItemCount reports, so it is never read
        // against the full list.
        DNotasJSON estudiante = estudiantesFilterList.get(position);
        // The background is reset on every bind, so a reused row view starts transparent.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_card_estudiante_celda_nombre.setText(estudiante.getNombreEstudiante());
        // Up to five grades map onto n1 to n5 in order. Cells past the grade count are hidden, and
        // a recycled row shows again the cells that an earlier student hid. A count outside 1 to 5
        // matches no case and sets no cell.
        int tam = estudiante.getListaNotas().size();
        TextView[] celdas = {holder.n1, holder.n2, holder.n3, holder.n4, holder.n5};
        for (int c = 0; c < celdas.length && c < tam; c++) {
            celdas[c].setVisibility(View.VISIBLE);
        }
        // Example: three grades 4.5, 3.0 and 2.8 make the loop above show n1 to n3, and case 3
        // writes those values into them and hides n4 and n5. A later bind with five grades on the
        // same view shows all five cells again through the loop.
        switch (tam){
         case 1:
             // Concatenating with an empty string writes the grade's string form, so the grade
             // needs no conversion of its own.
             holder.n1.setText(""+estudiante.getListaNotas().get(0).getNota());
             holder.n2.setVisibility(GONE);
             holder.n3.setVisibility(GONE);
             holder.n4.setVisibility(GONE);
             holder.n5.setVisibility(GONE);
          break;

            case 2:
                holder.n1.setText(""+estudiante.getListaNotas().get(0).getNota());
                holder.n2.setText(""+estudiante.getListaNotas().get(1).getNota());
                holder.n3.setVisibility(GONE);
                holder.n4.setVisibility(GONE);
                holder.n5.setVisibility(GONE);
                break;

        case 3:
            holder.n1.setText(""+estudiante.getListaNotas().get(0).getNota());
            holder.n2.setText(""+estudiante.getListaNotas().get(1).getNota());
            holder.n3.setText(""+estudiante.getListaNotas().get(2).getNota());
            holder.n4.setVisibility(GONE);
            holder.n5.setVisibility(GONE);
            break;
            case 4:
                holder.n1.setText(""+estudiante.getListaNotas().get(0).getNota());
                holder.n2.setText(""+estudiante.getListaNotas().get(1).getNota());
                holder.n3.setText(""+estudiante.getListaNotas().get(2).getNota());
                holder.n4.setText(""+estudiante.getListaNotas().get(3).getNota());
                holder.n5.setVisibility(GONE);
                break;

            case 5:
                holder.n1.setText(""+estudiante.getListaNotas().get(0).getNota());
                holder.n2.setText(""+estudiante.getListaNotas().get(1).getNota());
                holder.n3.setText(""+estudiante.getListaNotas().get(2).getNota());
                holder.n4.setText(""+estudiante.getListaNotas().get(3).getNota());
                holder.n5.setText(""+estudiante.getListaNotas().get(4).getNota());
                break;
        }

    }

    /**
     * Empties the shown list in place and redraws. When the list is already empty, nothing changes
     * and no redraw is requested.
     */
    public void Clear() {
        if (estudiantesFilterList.size() > 0) {
            estudiantesFilterList.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return estudiantesFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Its results replace estudiantesFilterList on the UI
        // thread, in publishResults, and estudiantesList is only read.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
               String charString = charSequence.toString();
                List<DNotasJSON> resultado;
                // An empty query shows the full list object itself rather than a copy, so later
                // changes to that list appear in the shown rows too.
                if (charString.isEmpty()) {
                    resultado = estudiantesList;
                } else {
                    ArrayList<DNotasJSON> filteredList = new ArrayList<>();
                    // Matching ignores case and looks for the query anywhere in the name. For
                    // example, "an" keeps "Ana" and "JUAN" but drops "Pedro", and the matches keep
                    // the full list's order.
                    for (DNotasJSON row : estudiantesList) {

                        // name match condition
                        if (row.getNombreEstudiante().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultado = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // From here on, Clear and binding work on the list just published, not on
                // estudiantesList.
                estudiantesFilterList = (ArrayList<DNotasJSON>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * The name cell plus five grade cells n1 to n5, looked up once per row view and reused on
         * every bind.
         */
        TextView tv_card_estudiante_celda_nombre,n1,n2,n3,n4,n5;
        CustomViewHolder(View itemView) {
            super(itemView);
            tv_card_estudiante_celda_nombre = itemView.findViewById(R.id.tv_card_estudiante_celda_nombre);
            n1 = itemView.findViewById(R.id.tv_card_estudiante_celda_nombre01);
            n2 = itemView.findViewById(R.id.tv_card_estudiante_celda_nombre02);
            n3 = itemView.findViewById(R.id.tv_card_estudiante_celda_nombre03);
            n4 = itemView.findViewById(R.id.tv_card_estudiante_celda_nombre04);
            n5 = itemView.findViewById(R.id.tv_card_estudiante_celda_nombre05);

        }
    }
}
