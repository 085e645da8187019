/*
 * Binds per-subject attendance records to rows that show the subject name, the attendance and
 * absence percentages, and a progress bar of attended classes. For each row, onBindViewHolder adds
 * attendances and absences into one total. That total is passed with each count to getPorcentaje
 * and is also the bar's maximum. Row taps go from the ViewHolder's container to the listener set
 * with setClickListener, with the adapter position. refreshresult swaps the list and redraws every
 * row, and getList returns the list currently bound.
 */
package l.udi_movil.adapter.Estudiante;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.AsisteciaJSON;

public class Adapter_RV_Asistencia_Principal extends RecyclerView.Adapter<Adapter_RV_Asistencia_Principal.ViewHolder>
{

    public Context context;
    public List<AsisteciaJSON> cateList;

    /**
     * Optional; until setClickListener is called, taps on rows are ignored.
     */
    private RecyclerView_ClickListener clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView Nombre;
        public TextView PorAsistencia;
        public TextView PorFalta;
        public LinearLayout contenedor;
        public ProgressBar progressBar;

        public ViewHolder(View v) {
            super (v);
            Nombre =  v.findViewById(R.id.item_masisp_nombre);
            PorAsistencia = v.findViewById(R.id.item_masisp_progasispor);
            PorFalta = v.findViewById(R.id.item_masisp_progfalpor);
            progressBar = v.findViewById(R.id.item_masis_progressBar);
            contenedor =  v.findViewById(R.id.contenedorasistenciaprincipal);
            // The container is stored as its own tag, so getTag() on the view handed to the
            // listener returns this same LinearLayout.
            contenedor.setTag(contenedor);
            contenedor.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is tapped while
            // its item is being removed, so the listener can receive -1.
            if(clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }

    }

    public Adapter_RV_Asistencia_Principal(Context context, List<AsisteciaJSON> cateList)
    {
        this.context = context;
        this.cateList = cateList;
    }


    @Override
    public Adapter_RV_Asistencia_Principal.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miasistencia_principal, parent, false);
        Adapter_RV_Asistencia_Principal.ViewHolder vh = new Adapter_RV_Asistencia_Principal.ViewHolder(v);
        return vh;
    }

    /**
     * Returns parcial as a whole-number percentage of total, rounded half-even by DecimalFormat.
     * For example, 7 of 9 gives 700 / 9 = 77.78, shown as "78". Grouping separators follow the
     * default locale. A total of 0 gives "0".
     */
    public String getPorcentaje(int total, int parcial)
    {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");

        int resultado_multiplicacion =  parcial * 100;
        double resultado_final =  total == 0 ? 0 : (double) resultado_multiplicacion / (double) total;

        return decimalFormat.format(resultado_final);
    }

    @Override
    public void onBindViewHolder(Adapter_RV_Asistencia_Principal.ViewHolder holder, int position) {

        holder.Nombre.setText(cateList.get(position).getNombreMateria());

        // Total classes for the row. For example, 7 attended plus 2 missed gives 9, which is the
        // denominator for both percentages and the bar's maximum.
        int sumatoria =  cateList.get(position).getAsistencia()+cateList.get(position).getFaltas();

        // With the total of 9, attendance 7 reads "78%" and absence 2 reads "22%".
        holder.PorAsistencia.setText(getPorcentaje(sumatoria, cateList.get(position).getAsistencia())+"%");
        holder.PorFalta.setText(getPorcentaje(sumatoria,cateList.get(position).getFaltas())+"%");

        // The maximum is the total and the progress is the attendances, so the filled share is the
        // attendance share, for example 7 of 9.
        holder.progressBar.setMax(cateList.get(position).getAsistencia()+cateList.get(position).getFaltas());
        holder.progressBar.setProgress(cateList.get(position).getAsistencia());



    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }

    public void setClickListener(RecyclerView_ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public List<AsisteciaJSON> getList()
    {
        return  cateList;
    }

    /**
     * Replaces the bound list reference instead of copying into it, then redraws all rows.
     */
    public void refreshresult(List<AsisteciaJSON> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();
    }

}
