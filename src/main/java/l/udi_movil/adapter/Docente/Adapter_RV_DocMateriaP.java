/*
 * Shows one row per subject offering in cateList, with its name, group, offer code, term name and
 * a colored status label. Taps on a row's container go to the listener registered through
 * setClickListener, with the row's adapter position. setcambioEstado swaps in a new list and
 * redraws every row.
 */
package l.udi_movil.adapter.Docente;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Docente.DMateriaDocJSON;

public class Adapter_RV_DocMateriaP extends RecyclerView.Adapter<Adapter_RV_DocMateriaP.ViewHolder> {
    /**
     * Null until setClickListener is called; taps made while it is null are dropped.
     */
    private RecyclerView_ClickListener clickListener;
    public List<DMateriaDocJSON> cateList;

    public Context context;

    public Adapter_RV_DocMateriaP(Context context,List<DMateriaDocJSON> cateList) {
        this.context = context;
        this.cateList = cateList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView NombreGestion;
        public TextView itreasis_principal_codigoGestion;
        public TextView NombreCarrera;
        public TextView NombreMateria;
        public TextView Estado;
        public TextView Grupo;

        public LinearLayout contenedor;

        public ViewHolder(View view) {
            super(view);
            NombreGestion = (TextView) view.findViewById(R.id.itreasis_principal_nombreGestion);
            itreasis_principal_codigoGestion = (TextView) view.findViewById(R.id.itreasis_principal_codigoGestion);
            NombreCarrera = (TextView) view.findViewById(R.id.itreasis_principal_nombreCarrera);
            NombreMateria = (TextView) view.findViewById(R.id.itreasis_principal_nombreMateria);
            Estado = (TextView) view.findViewById(R.id.itreasis_principal_estado);
            Grupo=(TextView) view.findViewById(R.id.itreasis_principal_GRUPO);
            contenedor = (LinearLayout) view.findViewById(R.id.itreasis_principal_contenedor);
            contenedor.setTag(contenedor);
            contenedor.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            System.out.println("CLICK CLICK ");
            if (clickListener != null) {
                // getAdapterPosition is read at tap time, so the index matches the current
                // cateList even if rows have moved since they were bound.
                clickListener.onClick(view, getAdapterPosition());
            }

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ddocmateriap, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every field is read through cateList.get(position), so a row always reflects the list
        // currently set, including one swapped in by setcambioEstado.
        holder.NombreMateria.setText(cateList.get(position).getNombreMateria());
        holder.Grupo.setText(cateList.get(position).getGrupo());
        // Appending an empty string forces the String overload of setText rather than the
        // resource-id overload.
        holder.itreasis_principal_codigoGestion.setText(cateList.get(position).getCodOferta()+"");

        // Status codes map to labels: 1 shows Abierto in the asistencia color, and 2, 3 and 4 show
        // Cerrado, Notas Provisional and Notas Cerradas in the falta color. For example, estado 3
        // shows Notas Provisional in the falta color.
        if(cateList.get(position).getEstado()==1){
            holder.Estado.setText("Abierto");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.asistencia));
        }else if(cateList.get(position).getEstado()==2){
            holder.Estado.setText("Cerrado");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.falta));
        }else if(cateList.get(position).getEstado()==3){
            holder.Estado.setText("Notas Provisional");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.falta));
        }else if(cateList.get(position).getEstado()==4){
            holder.Estado.setText("Notas Cerradas");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.falta));
        }


        holder.NombreGestion.setText(cateList.get(position).getNombreGestion());

    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }

    /**
     * Stores the given list reference in place of the old one without copying it.
     * notifyDataSetChanged rebinds every visible row, since nothing records which entries changed.
     */
    public void setcambioEstado(List<DMateriaDocJSON> cateList) {
        this.cateList=cateList;
        notifyDataSetChanged();
    }

    public void setClickListener(RecyclerView_ClickListener itemClickListener) {
        clickListener = itemClickListener;
    }
}
