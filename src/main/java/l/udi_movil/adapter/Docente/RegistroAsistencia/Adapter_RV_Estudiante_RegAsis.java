/*
 * A RecyclerView adapter for taking attendance: each row numbers a student and shows the name and
 * an absence checkbox whose state follows the student's check flag. Tapping the checkbox flips
 * that flag in cateList and sends the student's code with the new flag to the EstudianteInterface
 * callback. clear empties the list in place, setLista appends without a redraw, and
 * setcambioEstado swaps the list and redraws.
 */
package l.udi_movil.adapter.Docente.RegistroAsistencia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.EstudianteInterface;
import l.udi_movil.json.Docente.DEstudianteRegistroJSON;

public class Adapter_RV_Estudiante_RegAsis extends RecyclerView.Adapter<Adapter_RV_Estudiante_RegAsis.ViewHolder> {

    public Context context;
    public List<DEstudianteRegistroJSON> cateList;
    public EstudianteInterface estudianteInterface;

    public Adapter_RV_Estudiante_RegAsis(Context context, List<DEstudianteRegistroJSON> cateList, EstudianteInterface estudianteInterface) {
        this.context = context;
        this.cateList = cateList;
        this.estudianteInterface = estudianteInterface;
    }
    /**
     * Leaves cateList and estudianteInterface null, so getItemCount, binding and checkbox taps all
     * need those fields set first.
     */
    public Adapter_RV_Estudiante_RegAsis( ) { }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_estudiante_celda, parent, false);
        return new ViewHolder(item);
    }


    @Override
    public void onBindViewHolder(Adapter_RV_Estudiante_RegAsis.ViewHolder holder, int position) {

        DEstudianteRegistroJSON estudiante=  cateList.get(position);

        // The number is the row position plus one, so the first student shows 1 and the numbering
        // follows the list's current order.
        holder.Numero.setText(String.valueOf(position+1));
        holder.NombreEstudiante.setText(estudiante.getNombreEstudiante());
        // The checkbox is set from the model on every bind, so a reused row never keeps the
        // previous student's tick.
        if(cateList.get(position).isCheck()){
            holder.Falta.setChecked(true);
        } else {
            holder.Falta.setChecked(false);
        }


       // Each bind replaces the old listener with a new one that keeps this bind's position and
       // student. Example: when a student whose flag is false is tapped, the flag becomes true and
       // the callback receives the student's code and true; a second tap sends the code and false.
       holder.Falta.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               if(cateList.get(position).isCheck()){
                   cateList.get(position).setCheck(false);

                   System.out.println("CHECK false "+cateList.get(position).isCheck());
                   estudianteInterface.enviarCodigoEstudiante(estudiante.getCodigoEstudiante(),cateList.get(position).isCheck());

               }else{

                   cateList.get(position).setCheck(true);


                   System.out.println("CHECK true "+cateList.get(position).isCheck());
                   estudianteInterface.enviarCodigoEstudiante(estudiante.getCodigoEstudiante(),cateList.get(position).isCheck());
               }

           }
       });

        System.out.println("ESTUDIANTE  "+position+"    tipofalta "+estudiante.getTipoFalta());

    }

    /**
     * Clears the list object in place, so a caller that passed its own list to the constructor
     * sees that list emptied too.
     */
    public void clear() {
        cateList.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds rows to the current list but requests no redraw, so the new rows appear only after a
     * later notify or setcambioEstado call.
     */
    public void setLista(List<DEstudianteRegistroJSON> estudianteJSON) {
        cateList.addAll(estudianteJSON);
    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }

    public void setcambioEstado(List<DEstudianteRegistroJSON> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView NombreEstudiante,Numero;
        public CheckBox  Falta;


        public ViewHolder(View itemView) {
            super(itemView);
            NombreEstudiante = (TextView)itemView.findViewById(R.id.tv_card_estudiante_celda_nombre);
            Numero =(TextView) itemView.findViewById(R.id.tv_card_estudiante_celda_numero);
            Falta=(CheckBox)itemView.findViewById(R.id.cb_card_estudiante_celda_falta);

        }

        @Override
        public void onClick(View v) {

        }
    }

}
