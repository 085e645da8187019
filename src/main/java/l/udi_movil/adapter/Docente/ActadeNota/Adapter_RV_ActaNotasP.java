/*
 * A RecyclerView adapter that lists a teacher's subjects, each row showing the subject name, the
 * group and whether the subject is open or closed. A tap on a row's container goes through the
 * holder's onClick to the RecyclerView_ClickListener set with setClickListener, together with the
 * row's adapter position. setcambioEstado swaps in a new list and redraws every row.
 */
package l.udi_movil.adapter.Docente.ActadeNota;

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

public class Adapter_RV_ActaNotasP extends RecyclerView.Adapter <Adapter_RV_ActaNotasP.ViewHolder>{

    public Context context;
    public List<DMateriaDocJSON> cateList;

    public Adapter_RV_ActaNotasP(Context context, List<DMateriaDocJSON> cateList) {
        this.context = context;
        this.cateList = cateList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddocmateriap, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(Adapter_RV_ActaNotasP.ViewHolder holder, int position) {


        holder.NombreMateria.setText(cateList.get(position).getNombreMateria());
        holder.Grupo.setText(cateList.get(position).getGrupo());
        // State 1 shows "Abierto" in the asistencia color and state 2 shows "Cerrado" in the falta
        // color. Any other value sets neither, so a reused row keeps the text and color from its
        // previous bind.
        if(cateList.get(position).getEstado() == 1){
            holder.Estado.setText("Abierto");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.asistencia));
        }else if(cateList.get(position).getEstado() == 2){
            holder.Estado.setText("Cerrado");
            holder.Estado.setTextColor(context.getResources().getColor(R.color.falta));
        }



    }
    @Override
    public int getItemCount() {
        return cateList.size();
    }
    /**
     * Replaces the list reference rather than copying into it, so later changes to the passed list
     * show up on the next bind.
     */
    public void setcambioEstado(List<DMateriaDocJSON> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView Estado,NombreCarrera,NombreMateria,Grupo;
        public LinearLayout contenedor;
        public ViewHolder(View itemView) {
            super(itemView);
            NombreCarrera = (TextView)itemView.findViewById(R.id.itreasis_principal_nombreCarrera);
            NombreMateria = (TextView)itemView.findViewById(R.id.itreasis_principal_nombreMateria);
            Estado = (TextView)itemView.findViewById(R.id.itreasis_principal_estado);
            Grupo = (TextView)itemView.findViewById(R.id.itreasis_principal_GRUPO);
            contenedor=(LinearLayout)itemView.findViewById(R.id.itreasis_principal_contenedor);
            contenedor.setTag(contenedor);
            // Taps on the container go to this holder's onClick, and no other view in the row gets
            // a listener here.
            contenedor.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Without a listener a tap is ignored. With one, the position sent is the holder's
            // current adapter position, which RecyclerView reports as NO_POSITION (-1) while the
            // item is being removed or the data is being rebuilt.
            if(clickListener!=null)
            {
                clickListener.onClick(v,getAdapterPosition());
            }
        }
    }
    private RecyclerView_ClickListener clickListener;
    public void setClickListener(RecyclerView_ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
