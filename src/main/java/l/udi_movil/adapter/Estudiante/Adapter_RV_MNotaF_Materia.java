/*
 * Binds the subjects of a period to rows that show the subject name, the final grade and a status
 * label. The label's text and color come from the record's numeric status. Status 0 reads "en
 * curso" in the negro color, 1 reads "aprobado" in the asistencia color, and 2 reads "reprobado"
 * in the falta color. Taps reach the listener set with setClickListener, with the adapter
 * position. setcambioEstado swaps the list and redraws all rows.
 */
package l.udi_movil.adapter.Estudiante;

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
import l.udi_movil.json.Estudiantes.MateriaGesJSON;

public class Adapter_RV_MNotaF_Materia extends RecyclerView.Adapter<Adapter_RV_MNotaF_Materia.ViewHolder>
{
    /**
     * Used in onBindViewHolder to look up the status colors in resources.
     */
    public Context context;
    public List<MateriaGesJSON> cateList;

    private RecyclerView_ClickListener clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView Nombre;
        public TextView Estado;
        public TextView NotaFinal;
        public LinearLayout contenedor;

        public ViewHolder(View v) {
            super (v);
            Nombre =  v.findViewById(R.id.misnotas_mat_nombremateria);
            Estado = v.findViewById(R.id.item_minotas_mat_estado);
            NotaFinal = v.findViewById(R.id.item_minotas_mat_notafinal);

            contenedor =  v.findViewById(R.id.contenedoritem_mnota_mat);
            contenedor.setTag(contenedor);
            // Self-tagging lets the listener recover the container with getTag() on the clicked
            // view.
            contenedor.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // With no listener set, the tap does nothing.
            if(clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }
    }

    public Adapter_RV_MNotaF_Materia(Context context, List<MateriaGesJSON> cateList)
    {
        this.context = context;
        this.cateList = cateList;
    }


    @Override
    public Adapter_RV_MNotaF_Materia.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_misnotas_materia, parent, false);
        Adapter_RV_MNotaF_Materia.ViewHolder vh = new Adapter_RV_MNotaF_Materia.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Adapter_RV_MNotaF_Materia.ViewHolder holder, int position) {

        holder.Nombre.setText(cateList.get(position).getNombreMaeria());
        holder.NotaFinal.setText(cateList.get(position).getNota());

        // The first check stands alone and the next two form an if/else-if chain; the codes
        // differ, so one status code runs at most one branch.
        if(cateList.get(position).getEstado() == 0)
        {
            holder.Estado.setText("en curso");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.negro));
        }
        if(cateList.get(position).getEstado() == 1)
        {
            holder.Estado.setText("aprobado");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.asistencia));
        }else if(cateList.get(position).getEstado() == 2)
        {
            holder.Estado.setText("reprobado");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.falta));
        }


    }

    @Override
    public int getItemCount()
    {
        return cateList.size();
    }

    /**
     * Replaces the bound list reference and redraws every row.
     */
    public void setcambioEstado(List<MateriaGesJSON> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();
    }

    public void setClickListener(RecyclerView_ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


}
