/*
 * Shows a list of color values as swatches. Each row is inflated from item_imagencolor and its
 * image view gets that position's color as its background. A tap on the row's container goes to
 * the listener set through setClickListener, together with the row's adapter position.
 */
package l.udi_movil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListener;

public class Adapter_RV_Color extends RecyclerView.Adapter<Adapter_RV_Color.ViewHolder> {
    /**
     * Stays null until setClickListener is called, so taps made before then are ignored.
     */
    private RecyclerView_ClickListener clickListener;
    public List<Integer> catList;

    public Context context;

    public Adapter_RV_Color(Context context,List<Integer> catList) {
        this.context = context;
        this.catList = catList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView Imagen;
        public LinearLayout contenedor;

        public ViewHolder(View view) {
            super(view);
            Imagen = (ImageView) view.findViewById(R.id.item_imagencolor);
            contenedor = (LinearLayout) view.findViewById(R.id.contenedor_imagencolor);
            contenedor.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition is read at tap time, so it matches the row's current place in
                // catList even if rows have moved since they were bound.
                clickListener.onClick(view, getAdapterPosition());
            }

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_imagencolor, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each entry is passed straight to setBackgroundColor as a packed ARGB color int, so
        // catList must hold color values rather than color resource ids.
        holder.Imagen.setBackgroundColor(catList.get(position));

    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public void setClickListener(RecyclerView_ClickListener itemClickListener) {
        clickListener = itemClickListener;
    }
}
