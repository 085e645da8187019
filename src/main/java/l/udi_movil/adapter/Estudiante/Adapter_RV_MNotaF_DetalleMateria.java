/*
 * Binds the grade components of one subject to read-only rows of name, weight and grade; rows have
 * no click handling, and the list is fixed at construction.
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
import l.udi_movil.utils.classes.Calificacion;

public class Adapter_RV_MNotaF_DetalleMateria extends RecyclerView.Adapter<Adapter_RV_MNotaF_DetalleMateria.ViewHolder> {

    public Context context;
    public List<Calificacion> cateList;

    /**
     * Holds just the three text fields filled on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView Nombre;
        public TextView Peso;
        public TextView NotaFinal;
        public LinearLayout contenedor;

        public ViewHolder(View v) {
            super (v);
            Nombre =  v.findViewById(R.id.misnotas_notamat_nombrenota);
            Peso = v.findViewById(R.id.misnotas_notamat_porcentajenota);
            NotaFinal = v.findViewById(R.id.misnotas_notamat_notamateria);
        }


    }

    public Adapter_RV_MNotaF_DetalleMateria(Context context, List<Calificacion> cateList)
    {
        this.context = context;
        this.cateList = cateList;
    }

    @Override
    public Adapter_RV_MNotaF_DetalleMateria.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_misnotas_notamateria, parent, false);
        Adapter_RV_MNotaF_DetalleMateria.ViewHolder vh = new Adapter_RV_MNotaF_DetalleMateria.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Adapter_RV_MNotaF_DetalleMateria.ViewHolder holder, int position) {

        // The count comes from cateList.size(), so each position asked for here exists in the
        // list.
        holder.Nombre.setText(cateList.get(position).getNombre() );
        // The weight gets a space and a percent sign after it, so a weight of 30 reads "30 %".
        holder.Peso.setText(cateList.get(position).getPeso() + " %" );
        // The grade goes to the view as returned, with no rounding or suffix.
        holder.NotaFinal.setText(cateList.get(position).getNota() );
    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }
}
