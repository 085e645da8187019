/*
 * Shows one student's attendance records as cells holding a short day-and-month label and the
 * state text, coloured by state, and filters them by a text query. The full list is kept in
 * cateListCopi and the shown list in cateList. Both start as the same list; the filter always
 * searches cateListCopi and replaces only cateList, and setcambioEstado resets both.
 */
package l.udi_movil.adapter.Docente.ReporteAsistencia;

import android.content.Context;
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
import l.udi_movil.utils.Estudiante;

public class Adapter_RV_FechaAsistencia extends RecyclerView.Adapter<Adapter_RV_FechaAsistencia.ViewHolder> implements Filterable {

    /**
     * cateList is what is displayed; cateListCopi is the unfiltered source that every filter pass
     * reads from.
     */
    public List<Estudiante.Asistencia> cateList,cateListCopi;
    public Context context;
    public String nombreMateria;


    public Adapter_RV_FechaAsistencia(Context context, List<Estudiante.Asistencia> cateList) {
        this.context = context;
        this.cateList = cateList;
        this.cateListCopi = cateList;
    }


    public Adapter_RV_FechaAsistencia() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_masistencia_asis, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // getNombreFecha shortens the date text, so each record's date string needs at least three
        // dash-separated parts.
        viewHolder.Fecha.setText(getNombreFecha(cateList.get(position).getFechaAsistencia()));
        viewHolder.Asistencia.setText(cateList.get(position).getEstadoAsistencia());
        // State is compared case-insensitively; states other than A, F and L set no background
        // colour.
        if(cateList.get(position).getEstadoAsistencia().toUpperCase().equals("A")){
            viewHolder.Fecha.setBackgroundColor(context.getResources().getColor(R.color.asistencia));
        }
        if(cateList.get(position).getEstadoAsistencia().toUpperCase().equals("F")){
            viewHolder.Fecha.setBackgroundColor(context.getResources().getColor(R.color.falta));
        }
        if(cateList.get(position).getEstadoAsistencia().toUpperCase().equals("L")){
            viewHolder.Fecha.setBackgroundColor(context.getResources().getColor(R.color.licencias));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView Fecha,Asistencia;
        public ViewHolder(View view) {
            super(view);
            Fecha   = (TextView)view.findViewById(R.id.item_masisa_fecha);
            Asistencia  = (TextView)view.findViewById(R.id.item_masisa_obs);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Turns a dash-separated date into the day part followed by a three-letter Spanish month taken
     * from the middle part: parts "03" and "07" in second and third place give "07 mar". A month
     * outside "01" to "12" returns an empty string, and fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getNombreFecha(String fecha){
        String partes[]=fecha.split("-");
        String mes=partes[1];
        String dia=partes[2];
        if(mes.equals("01"))
            return dia+" ene";
        if(mes.equals("02"))
            return dia+" feb";
        if(mes.equals("03"))
            return dia+" mar";
        if(mes.equals("04"))
            return dia+" abr";
        if(mes.equals("05"))
            return dia+" may";
        if(mes.equals("06"))
            return dia+" jun";
        if(mes.equals("07"))
            return dia+" jul";
        if(mes.equals("08"))
            return dia+" ago";
        if(mes.equals("09"))
            return dia+" sep";
        if(mes.equals("10"))
            return dia+" oct";
        if(mes.equals("11"))
            return dia+" nov";
        if(mes.equals("12"))
            return dia+" dic";
        return "";
    }

    public void clear() {
        // Until a filter has run, cateList and cateListCopi are the same object, so this also
        // empties the filter's source.
        cateList.clear();
        notifyDataSetChanged();
    }


    public void setLista(List<Estudiante.Asistencia> lista) {
        // Appends without any redraw notification.
        cateList.addAll(lista);
    }

    @Override
    public int getItemCount() {
        return this.cateList.size();
    }

    public void setcambioEstado(List<Estudiante.Asistencia> lista) {
        this.cateList = lista;
        // The copy is reset as well, so later filters search the new list instead of the old one.
        this.cateListCopi = lista;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // cateList itself is only replaced in publishResults, on the UI thread.
                List<Estudiante.Asistencia> lista;

                // An empty query restores the whole source list, which is how the spinner's
                // show-all entry undoes an earlier filter.
                if (charString.isEmpty()) {
                    lista=cateListCopi;

                } else {

                    List<Estudiante.Asistencia> filteredList = new ArrayList<>();

                    lista=cateListCopi;
                    // Both tests are lower-cased: a full year-month-day query keeps that day's
                    // records through the date test, while a single letter keeps records whose
                    // state begins with it.
                    for (Estudiante.Asistencia asistencia : lista) {
                        System.out.println(charString+" -  "+asistencia.getFechaAsistencia()+"  fechaCompa");
                        // match by date or by attendance state
                        if (asistencia.getFechaAsistencia().toLowerCase().contains(charString.toLowerCase()) || asistencia.getEstadoAsistencia().toLowerCase().startsWith(charString.toLowerCase())) {
                            filteredList.add(asistencia);
                        }
                    }

                    lista = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = lista;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering; only the displayed list changes,
                // and the source stays whole for the next query.
                cateList = (ArrayList<Estudiante.Asistencia>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
