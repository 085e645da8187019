/*
 * Binds academic-period summaries to rows that show the period name, the counts of enrolled,
 * approved and failed subjects, and a grade average. onBindViewHolder copies each value from the
 * GestionJSON at the position as returned, with no formatting. Taps on a row's container reach the
 * listener set with setClickListener with the adapter position, which the caller can use to look
 * up the same record in cateList. refreshresult swaps the list and redraws every row.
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
import l.udi_movil.json.Estudiantes.GestionJSON;

public class Adapter_RV_MNotaF_Gestion extends RecyclerView.Adapter<Adapter_RV_MNotaF_Gestion.ViewHolder>{

    public Context context;
    public List<GestionJSON> cateList;

    /**
     * Stays null until setClickListener runs, and taps are ignored meanwhile.
     */
    private RecyclerView_ClickListener clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public TextView Nombre;
        public TextView MInscritas;
        public TextView PPP;
        public TextView MAprobadas;
        public TextView MReprobadas;
        public LinearLayout contenedor;

        public ViewHolder(View v) {
            super (v);
            Nombre =  v.findViewById(R.id.misnotas_sem_nombreSemestre);
            MInscritas = v.findViewById(R.id.misnotas_sem_matInscritas);
            PPP = v.findViewById(R.id.misnotas_sem_promediofinal);
            MAprobadas = v.findViewById(R.id.misnotas_sem_mataprobadas);
            MReprobadas = v.findViewById(R.id.misnotas_sem_matreprobadas);
            contenedor =  v.findViewById(R.id.contenedorsem);
            // The container is its own tag, so getTag() on the view handed to the listener yields
            // this LinearLayout.
            contenedor.setTag(contenedor);
            contenedor.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position handed on may be RecyclerView.NO_POSITION (-1) if the item is being
            // removed.
            if(clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }
    }

    public Adapter_RV_MNotaF_Gestion(Context context, List<GestionJSON> cateList)
    {
        this.context = context;
        this.cateList = cateList;
    }

    @Override
    public Adapter_RV_MNotaF_Gestion.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_misnotas_semestre, parent, false);
        Adapter_RV_MNotaF_Gestion.ViewHolder vh = new Adapter_RV_MNotaF_Gestion.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Adapter_RV_MNotaF_Gestion.ViewHolder holder, int position) {

        // Each getter's value goes straight to setText, so the row shows exactly what the record
        // holds.
        holder.Nombre.setText(cateList.get(position).getDescripcionGestionMod());
        holder.MInscritas.setText(cateList.get(position).getMateriasInscritas());
        // The average is shown without rounding, just as the record returns it.
        holder.PPP.setText(cateList.get(position).getPromedioNotas());
        holder.MAprobadas.setText(cateList.get(position).getCantidadMateriasAprobadas());
        holder.MReprobadas.setText(cateList.get(position).getCantintidadMateriasReprobadas());
    }



    @Override
    public int getItemCount() {
        return cateList.size();
    }

    public void setClickListener(RecyclerView_ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    /**
     * Replaces the list reference, not its contents, then redraws every row.
     */
    public void refreshresult(List<GestionJSON> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();
    }

}
