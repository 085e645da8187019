/*
 * A RecyclerView adapter that turns each schedule slot into a radio button labelled with its day
 * and hours. verificarDia marks the slots for a given day and reports the chosen slot's code to
 * HorarioInterface, while setCheck marks one slot by index. Both change the model flags and then
 * ask for a redraw, which onBindViewHolder turns into the checked state.
 */
package l.udi_movil.adapter.Docente.RegistroAsistencia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.HorarioInterface;
import l.udi_movil.json.Docente.DHorarioRegistroAsistenciaJSON;

/**
 * Shows schedule slots as radio buttons, checked as each slot's check flag says, so slots can be
 * checked by index later. modificarLista keeps every bound holder.
 */
public class Adapter_RV_Horario_RegAsis extends RecyclerView.Adapter<Adapter_RV_Horario_RegAsis.ViewHolder> {

    public Context context;
    public List<DHorarioRegistroAsistenciaJSON> cateList;
    /**
     * Entries are added on each bind and never removed here, so the same holder can appear many
     * times. In the shown code only the list's size is read, in setCheck's log line.
     */
    ArrayList<RecyclerView.ViewHolder> modificarLista;
    HorarioInterface horarioInterface;

    public Adapter_RV_Horario_RegAsis(Context context, List<DHorarioRegistroAsistenciaJSON> cateList, HorarioInterface horarioInterface) {
        this.context = context;
        this.cateList = cateList;
        modificarLista = new ArrayList<>();
        this.horarioInterface=horarioInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_horario, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(Adapter_RV_Horario_RegAsis.ViewHolder holder, int position) {

        DHorarioRegistroAsistenciaJSON horario=  cateList.get(position);
        // Example: day "Lunes", start "7:00" and end "9:00" give the label "Lunes. (7:00-9:00)".
        holder.Horario.setText(horario.getNombreDia()+". ("+horario.getHoraInicial()+"-"+horario.getHoraFinal()+")");
        holder.Horario.setChecked(horario.isCheck());
        // Holders are appended in bind order, one per bind.
        modificarLista.add(holder);
    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }

    /**
     * Compares day names ignoring case, checking each match and unchecking all other slots.
     * Example: for "LUNES" with slots Lunes, Martes and lunes, slots 0 and 2 are checked and the
     * callback gets both codes in list order, slot 2's last. With no match, every slot is
     * unchecked and the callback gets 0, after the redraw request.
     */
    public void verificarDia(String nombreDia){
        boolean siexiste = false;
        // The flags change and the rows are bound again, whether or not they are on screen.
        for (int i =0; i < cateList.size(); i++){

            System.out.println("COMPARANDO  "+nombreDia.toLowerCase()+" con "+cateList.get(i).getNombreDia().toLowerCase());
            if(!nombreDia.toLowerCase().equals(cateList.get(i).getNombreDia().toLowerCase())){
                cateList.get(i).setCheck(false);

            }else{
                horarioInterface.enviarCodigoHorario(cateList.get(i).getCodigoHorario());

                cateList.get(i).setCheck(true);
                siexiste = true;
            }
        }
        notifyDataSetChanged();
        if(siexiste == false){
            horarioInterface.enviarCodigoHorario(0);
        }
    }

    public void setLista(List<DHorarioRegistroAsistenciaJSON> lista) {
        cateList.addAll(lista);
    }

    public void setcambioEstado(List<DHorarioRegistroAsistenciaJSON> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();
    }

    /**
     * Checks only the slot at posicion and redraws that row. Other slots keep their flags, so
     * earlier checks stay on, and a posicion outside the list changes nothing.
     */
    public void setCheck(int posicion){

        System.out.println("TAMANO DE LISTA MODIFICAR "+modificarLista.size());
        for (int i =0; i < cateList.size(); i++){
           if(posicion == i){
                cateList.get(i).setCheck(true);
                notifyItemChanged(i);

            }
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public RadioButton Horario;
        public ViewHolder(View itemView) {
            super(itemView);

            Horario = (RadioButton)itemView.findViewById(R.id.rb_car_horario);

        }

        @Override
        public void onClick(View v) {

        }
    }

}
