/*
 * Binds daily attendance entries to rows that show the date and a one-letter mark, colored by the
 * entry's observation. The observation is lowercased and compared with "presente", "falta" and
 * "licencia". These give "A" on the asistencia color, "F" on the falta color and "L" on the
 * licencias color behind the date. Rows have no click handling, and setNewData swaps the list and
 * redraws every row.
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
import l.udi_movil.utils.classes.DetAsistencia;

public class Adapter_RV_Masistencia_asistencia extends RecyclerView.Adapter<Adapter_RV_Masistencia_asistencia.ViewHolder> {

    public Context context;
    /**
     * Each DetAsistencia supplies a date text and an observation word for one row.
     */
    public List<DetAsistencia> cateList;

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        public TextView Fecha;
        public TextView Obs;
        public LinearLayout contenedor;

        public ViewHolder(View v) {
            super (v);
            Fecha =  v.findViewById(R.id.item_masisa_fecha);
            Obs = v.findViewById(R.id.item_masisa_obs);
        }


    }

    public Adapter_RV_Masistencia_asistencia(Context context, List<DetAsistencia> cateList)
    {
        this.context = context;
        this.cateList = cateList;
    }


    @Override
    public Adapter_RV_Masistencia_asistencia.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_masistencia_asis, parent, false);
        Adapter_RV_Masistencia_asistencia.ViewHolder vh = new Adapter_RV_Masistencia_asistencia.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Adapter_RV_Masistencia_asistencia.ViewHolder holder, int position) {

        // Lowercasing makes the match case-insensitive, so "Presente" and "PRESENTE" both count;
        // getObservacion must not return null, since toLowerCase is called on it.
        if(cateList.get(position).getObservacion().toLowerCase() .equals("presente"))
        {
            holder.Fecha.setText(cateList.get(position).getFechadia());
            holder.Fecha.setBackgroundColor(context.getResources().getColor(R.color.asistencia));
            holder.Obs.setText("A");
        }

        // The three checks are independent ifs, but their target words differ, so one entry
        // matches at most one.
        if(cateList.get(position).getObservacion().toLowerCase().equals("falta"))
        {
            holder.Fecha.setText(cateList.get(position).getFechadia());
            holder.Fecha.setBackgroundColor(context.getResources().getColor(R.color.falta));
            holder.Obs.setText("F");
        }

        // A licencia entry gets the same date text but the licencias background and the letter L.
        if(cateList.get(position).getObservacion().toLowerCase().equals("licencia"))
        {
            holder.Fecha.setText(cateList.get(position).getFechadia());
            holder.Fecha.setBackgroundColor(context.getResources().getColor(R.color.licencias));
            holder.Obs.setText("L");
        }


    }

    @Override
    public int getItemCount()
    {
        return cateList.size();
    }

    /**
     * Swaps in the new list reference and redraws all rows.
     */
    public void setNewData(List<DetAsistencia> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();
    }



}
