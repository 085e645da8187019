/*
 * Binds library book records to rows that show a cover image, title, author and status text, with
 * the cover loaded by Glide. onBindViewHolder copies the text fields from the record at the
 * position and passes its image URL to loadImageGlide, which builds the request from the adapter's
 * context. Taps on a row's container reach the listener set with setClickListener, with the
 * adapter position. refreshdata replaces the whole list and redraws every row.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Publico.BibliotecaJSON;

public class Adapter_RV_Biblioteca_principal extends RecyclerView.Adapter<Adapter_RV_Biblioteca_principal.ViewHolder> {

    /**
     * Glide.with(context) in loadImageGlide ties each image request to this context.
     */
    public Context context;
    public List<BibliotecaJSON> catList;

    private RecyclerView_ClickListener clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView Fotolibro;
        public TextView Titulo;
        public TextView Autor;
        public TextView Estado;
        public TextView FechaDisponible;
        public LinearLayout contenedor;


        public ViewHolder(View v) {
            super (v);
            Fotolibro = v.findViewById(R.id.biblioteca_principal_fotolibro);
            Titulo = v.findViewById(R.id.biblioteca_principal_titulolibro);
            Autor = v.findViewById(R.id.biblioteca_principal_autor);
            Estado = v.findViewById(R.id.biblioteca_principal_estado);
            FechaDisponible = v.findViewById(R.id.biblioteca_principal_fechaDisponible);

            contenedor =v.findViewById(R.id.biblioteca_contenedorlibro);
            // Tagging the container with itself lets the listener get the LinearLayout back via
            // getTag() on the clicked view.
            contenedor.setTag(contenedor);
            contenedor.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Taps made before a listener is set are dropped.
            if(clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }
    }

    public Adapter_RV_Biblioteca_principal(Context context, List<BibliotecaJSON> catList) {
        this.context = context;
        this.catList = catList;
    }

    @Override
    public Adapter_RV_Biblioteca_principal.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biblioteca_librop, parent, false);
        Adapter_RV_Biblioteca_principal.ViewHolder vh = new Adapter_RV_Biblioteca_principal.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.Titulo.setText(catList.get(position).getNombreLibro());
        holder.Autor.setText(catList.get(position).getAutor());
        holder.Estado.setText(catList.get(position).getDescripcionEstado());
        // A recycled row's ImageView gets a new Glide request here, and Glide drops any load still
        // pending on that view for the previous book.
        loadImageGlide(catList.get(position).getUrlImage(), holder.Fotolibro);
    }

    public void loadImageGlide(String ruta, final ImageView img){

        // Shows the hourglass placeholder first, then a 10x10 thumbnail of the same URL while the
        // full image decodes. The error drawable is shown if loading fails. centerCrop fills the
        // view by cropping, and DiskCacheStrategy.ALL caches both the source and the resized
        // result on disk.
        Glide.with(context).load(ruta).
                centerCrop().
                crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.drawable.menerror).
                placeholder(R.drawable.reloj_arena).
                thumbnail(Glide.with(context).load(ruta).override(10,10)).

                into(img);
    }


    @Override
    public int getItemCount() {
        return catList.size();
    }

    public void setClickListener(RecyclerView_ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void refreshdata(List<BibliotecaJSON> catList) {
        this.catList = catList;
        notifyDataSetChanged();
    }


}
