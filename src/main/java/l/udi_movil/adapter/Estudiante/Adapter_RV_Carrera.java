/*
 * Binds study-plan records to rows that show each plan's description and an image taken from the
 * record as a drawable resource id. Taps on a row's container reach the listener set with
 * setClickListener, with the adapter position; without a listener, taps are ignored. The list is
 * set only in the constructor, since no method here replaces it.
 */
package l.udi_movil.adapter.Estudiante;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.CarreraJSON;

public class Adapter_RV_Carrera extends RecyclerView.Adapter<Adapter_RV_Carrera.ViewHolder> {

    public Context context;
    public List<CarreraJSON> catList;

    /**
     * Null until setClickListener is called.
     */
    private RecyclerView_ClickListener clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener
    {
        public TextView Nombre;
        public ImageView Imagen;
        public LinearLayout contenedor;

        public ViewHolder(View v) {
            super (v);
            Nombre = v.findViewById(R.id.carrera_nombre);
            Imagen = v.findViewById(R.id.carrera_imagen);
            contenedor = v.findViewById(R.id.carerra_contenedor);
            // The container carries itself as its tag, so the clicked view's getTag() returns the
            // same LinearLayout.
            contenedor.setTag(contenedor);
            contenedor.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }

    }
    public Adapter_RV_Carrera(Context context, List<CarreraJSON> catList)
    {
        this.context = context;
        this.catList = catList;
    }

    @Override
    public Adapter_RV_Carrera.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carerra, parent, false);
        Adapter_RV_Carrera.ViewHolder vh = new Adapter_RV_Carrera.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.Nombre.setText(catList.get(position).getDescripcionPlanDeEstudios());
        // The record supplies a drawable resource id rather than a URL, so the image comes
        // straight from app resources with no network load.
        holder.Imagen.setImageResource(catList.get(position).getIdImagen());
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public void setClickListener(RecyclerView_ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

}
