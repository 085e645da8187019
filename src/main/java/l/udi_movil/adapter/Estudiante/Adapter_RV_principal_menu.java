/*
 * Builds the main menu items from strings, each packing a label and a drawable resource id.
 * onBindViewHolder splits the entry at the position to set the label and the icon, then tints the
 * icon white. Taps on an item's container reach the listener set with setClickListener, with the
 * adapter position.
 */
package l.udi_movil.adapter.Estudiante;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

public class Adapter_RV_principal_menu extends RecyclerView.Adapter<Adapter_RV_principal_menu.ViewHolder> {

    public Context context;
    public List<String> catList;

    /**
     * Null until setClickListener is called, and taps do nothing meanwhile.
     */
    private RecyclerView_ClickListener clickListener;

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener
    {
        TextView Titulo;
        ImageView Imgicon;
        public LinearLayout contenedor;

        public ViewHolder(View v) {
            super (v);
            Titulo = v.findViewById(R.id.txt_principal_opcion);
            Imgicon = v.findViewById(R.id.img_principal_imagen);

            contenedor = v.findViewById(R.id.contenedor);
            // The container is tagged with itself, so getTag() on the clicked view returns it.
            contenedor.setTag(contenedor);
            contenedor.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }

    }

    public Adapter_RV_principal_menu(Context context, List<String> catList)
    {
        this.context = context;
        this.catList = catList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_principalf_menu, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.Titulo.setText(returnTexto(position));
        holder.Imgicon.setImageResource(returnIdImagen(position));
        // SRC_ATOP keeps the icon's alpha and paints its visible pixels white, so any colored
        // drawable shows as a white silhouette.
        holder.Imgicon.setColorFilter((Color.parseColor("#ffffff")), PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public void setClickListener(RecyclerView_ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    // Entries have the form "text/drawableId"
    private int returnIdImagen(int position)
    {
        // Index 1 is the text after the first slash, so "Horario/42" gives 42. An entry with no
        // slash throws ArrayIndexOutOfBoundsException, a non-numeric id throws
        // NumberFormatException, and a label holding a slash shifts the id out of index 1.
        return Integer.parseInt(catList.get(position).split("/")[1]);
    }

    private String returnTexto(int position)
    {
        // Index 0 is everything before the first slash, so "Horario/42" gives "Horario".
        return catList.get(position).split("/")[0];
    }

}
