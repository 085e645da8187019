/*
 * Shows course cards in a RecyclerView with a text search and a per-card expand toggle. The
 * adapter keeps the full course list and a visible list, which starts as the same object.
 * getFilter builds a new visible list by course name or offer code, and onBindViewHolder and
 * getItemCount read only the visible list. Each course's expanded flag lives in booleanList at the
 * course's place in the full list. The share icon sends the course text through a chooser, first
 * loading the picture with Glide and saving it to the media store when the course has an image
 * URL.
 */
package l.udi_movil.adapter.Docente;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.json.Docente.DEducacionContinuaJSON;

public class AEducacionContinua extends RecyclerView.Adapter<AEducacionContinua.CustomViewHolder> implements Filterable {
    /**
     * Used for the Glide loads, the media store insert, starting the share chooser and the toasts.
     */
    Context context;
    private List<DEducacionContinuaJSON> publicacionesList;
    /**
     * The list that is currently shown. It is publicacionesList itself until a filter publishes a
     * new list.
     */
    private List<DEducacionContinuaJSON> publicacionesFilterList;

    /**
     * One expanded flag per course in publicacionesList, in the same order; all start false, so
     * every card opens collapsed.
     */
    List<Boolean> booleanList;


    public AEducacionContinua(List<DEducacionContinuaJSON> publicacionesList, Context context) {
        this.context = context;
        this.publicacionesList = publicacionesList;
        this.publicacionesFilterList = publicacionesList;

        booleanList = new ArrayList<>();

        // Flags are created only here, one for each course present at construction, so booleanList
        // indexes are valid only for those courses.
        for (int i = 0; i < publicacionesList.size(); i++) {
            booleanList.add(false);
        }
    }


    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_educacion_continua, null);

        return new CustomViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // position counts in the visible list, not the full one. With a filter that leaves
        // full-list courses 3 and 7 visible, position 1 binds course 7, whose flag is booleanList
        // entry 7.
        final DEducacionContinuaJSON publicacion = publicacionesFilterList.get(position);
        // The course's flag is kept at its place in the full list, so a filter keeps it.
        final int indice = publicacionesList.indexOf(publicacion);


        /*Detalle basico*/
        holder.card_ed_con_descripcion.setText(publicacion.getDescripcion());
        holder.card_ed_con_nombreMateria.setText(publicacion.getNombreCurso());
        // The acronym and the labels below go through Html.fromHtml, so tags in the data render as
        // formatting rather than as text.
        holder.card_ed_con_sigla.setText(Html.fromHtml(publicacion.getSiglaCurso()));
        holder.card_ed_con_NombreGestion.setText(Html.fromHtml("<b>Gestión:<b>" + publicacion.getNombreGestion()));
        // Appending an empty string forces the String overload of setText; an int argument would
        // be taken as a string resource id.
        holder.card_ed_con_codigoOferta.setText(publicacion.getCodigoOferta()+"");
        holder.card_ed_con_dDuracion.setText(Html.fromHtml("<b>Duración:<b>" + publicacion.getDuracion()));


        /*Imagenes*/
        Glide.with(context).load(publicacion.getUrlImagen())
                .centerCrop()
                .dontAnimate()
                .override(500, 500)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_udi)
                .into(holder.card_ed_con_iv_small);

        // The large image loads the same URL without the 500x500 cap of the small one; with SOURCE
        // disk caching, both loads can reuse the one downloaded original.
        Glide.with(context).load(publicacion.getUrlImagen())
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_udi)
                .into(holder.card_ed_con_iv_big);


        /*Share information*/

        holder.card_ed_con_share_infor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A blank URL takes the text-only branch; trim makes a URL made only of spaces
                // count as blank.
                if (!publicacion.getUrlImagen().trim().equals("")) {

                    // The picture is fetched as a bitmap into a target bound to the small image
                    // view, so the share runs only once the load completes, inside setResource.
                    Glide.with(context).load(publicacion.getUrlImagen()).asBitmap().into(new BitmapImageViewTarget(holder.card_ed_con_iv_small) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Calling super keeps the normal behaviour, putting the loaded bitmap
                            // into the small image view.
                            super.setResource(resource);

                            // Each tap saves the bitmap as a new media store picture; the returned
                            // content URI string is what EXTRA_STREAM carries.
                            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), resource, "title", null);

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("image/*");

                            // The HTML body is turned into plain text by Spanned.toString, so
                            // receiving apps get the labels and values without tags.
                            Spanned spanned = Html.fromHtml("<p>" + publicacion.getDescripcion() + "</p>" +
                                    "<p> <strong>Fecha Inicio</strong>:" + publicacion.getFechaInicio() + "</p>" +
                                    "<p><strong>Horario</strong>:" + publicacion.getHorario() + "</p>" +
                                    "<p><strong>Duración :</strong>" + publicacion.getDuracion() + "</p>");

                            String shareBody = spanned.toString();
                            String shareSub = publicacion.getDescripcion();


                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            // insertImage gives null when the image store refuses it; the text is
                            // shared without the picture then.
                            if (path != null) {
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            }
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                            // resolveActivity returns null when no installed app handles
                            // ACTION_SEND for this type; the toast is shown instead of the chooser
                            // then.
                            if (sharingIntent.resolveActivity(context.getPackageManager()) != null) {

                                context.startActivity(Intent.createChooser(sharingIntent, "Share using"));

                            } else {

                                Toast.makeText(context, "No app found on your phone which can perform this action", Toast.LENGTH_SHORT).show();

                            }


                        }
                    });
                } else {


                    // Without an image, the same subject and text go out as text/plain and nothing
                    // is written to the media store.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");

                    Spanned spanned = Html.fromHtml("<p>" + publicacion.getDescripcion() + "</p>" +
                            "<p> <strong>Fecha Inicio</strong>:" + publicacion.getFechaInicio() + "</p>" +
                            "<p><strong>Horario</strong>:" + publicacion.getHorario() + "</p>" +
                            "<p><strong>Duración :</strong>" + publicacion.getDuracion() + "</p>");

                    String shareBody = spanned.toString();
                    String shareSub = publicacion.getDescripcion();


                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    if (sharingIntent.resolveActivity(context.getPackageManager()) != null) {

                        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));

                    } else {

                        Toast.makeText(context, "No app found on your phone which can perform this action", Toast.LENGTH_SHORT).show();

                    }


                }

            }
        });
        /*Hora , fecha*/
        holder.card_ed_con_fecha.setText(Html.fromHtml("<strong>Fecha Inicio</strong> : " + publicacion.getFechaInicio()));
        holder.card_ed_con_hora.setText(publicacion.getHorario());

        // The flag shows or hides the detail panel and sets the button's label for this row.
        if (!booleanList.get(indice)) {
            // Both branches set visibility and label, so a recycled holder never keeps the state
            // of the course it showed before.
            holder.card_ed_con_liner.setVisibility(View.GONE);
            holder.card_ed_con_leer_mas.setText("Leer Mas");
        } else {
            holder.card_ed_con_liner.setVisibility(View.VISIBLE);
            holder.card_ed_con_leer_mas.setText("Leer Menos");
        }

        // indice is captured at bind time. A recycled holder gets a fresh listener on its next
        // bind, so a tap flips the flag of the course the card currently shows.
        holder.card_ed_con_leer_mas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped first and the views are then updated directly on this holder
                // without a rebind, so the panel opens or closes at once.
                booleanList.set(indice, !booleanList.get(indice));

                if (booleanList.get(indice)) {
                    holder.card_ed_con_leer_mas.setText("Leer Menos");
                    holder.card_ed_con_liner.setVisibility(View.VISIBLE);
                } else {
                    holder.card_ed_con_leer_mas.setText("Leer Mas");
                    holder.card_ed_con_liner.setVisibility(View.GONE);
                }


            }

        });


    }

    /**
     * Empties the visible list and redraws. While no filter has been applied, that list is the
     * same object as publicacionesList, so the full list is emptied as well. The size check skips
     * the redraw when it is already empty.
     */
    public void Clear() {

        if (publicacionesFilterList.size() > 0) {

            publicacionesFilterList.clear();

            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the visible list, so the row count follows the last published filter.
        return publicacionesFilterList.size();
    }

    /**
     * The views are looked up in field initializers, which run right after super(view) has set
     * itemView, so every field is ready before the constructor body runs.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView card_ed_con_descripcion = (TextView) itemView.findViewById(R.id.card_ed_con_descripcion);

        TextView card_ed_con_NombreGestion = (TextView) itemView.findViewById(R.id.card_ed_con_NombreGestion);
        TextView card_ed_con_dDuracion = (TextView) itemView.findViewById(R.id.card_ed_con_dDuracion);

        TextView card_ed_con_nombreMateria = (TextView) itemView.findViewById(R.id.card_ed_con_nombreMateria);
        ImageView card_ed_con_iv_big = (ImageView) itemView.findViewById(R.id.card_ed_con_iv_big);
        ImageView card_ed_con_iv_small = (ImageView) itemView.findViewById(R.id.card_ed_con_iv_small);

        TextView card_ed_con_fecha = (TextView) itemView.findViewById(R.id.card_ed_con_fecha);
        TextView card_ed_con_hora = (TextView) itemView.findViewById(R.id.card_ed_con_hora);

        TextView card_ed_con_codigoOferta = (TextView) itemView.findViewById(R.id.card_ed_con_codigoOferta);


        TextView card_ed_con_sigla = (TextView) itemView.findViewById(R.id.card_ed_con_sigla);
        Button card_ed_con_leer_mas = (Button) itemView.findViewById(R.id.card_ed_con_leer_mas);


        LinearLayout card_ed_con_liner = (LinearLayout) itemView.findViewById(R.id.card_ed_con_liner);
        ImageView card_ed_con_share_infor = (ImageView) itemView.findViewById(R.id.card_ed_con_share_infor);


        CustomViewHolder(View view) {
            super(view);

        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query shows the full list again, using the same list object. The
                // visible list is only replaced in publishResults, on the UI thread.
                String charString = constraint.toString();
                List<DEducacionContinuaJSON> resultado;

                if (charString.isEmpty()) {

                    resultado = publicacionesList;

                } else {

                    List<DEducacionContinuaJSON> filteredList = new ArrayList<>();

                    for (DEducacionContinuaJSON curso : publicacionesList) {

                        String valor = String.valueOf(curso.getCodigoOferta());

                        // The name match ignores case, and the offer code as text must contain the
                        // query. For example, "ing" matches a course named "Inglés I", and "12"
                        // matches offer code 3120.
                        if (curso.getNombreCurso().toLowerCase().contains(charString.toLowerCase()) || valor.contains(charString.toLowerCase())) {

                            filteredList.add(curso);

                        }
                    }

                    // A non-empty query always yields a new list, so publicacionesList itself is
                    // never trimmed by filtering.
                    resultado = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the visible list is replaced. booleanList is left as it is because it
                // follows the full list's order, which filtering does not change.
                publicacionesFilterList = (ArrayList<DEducacionContinuaJSON>) results.values;

                notifyDataSetChanged();
            }
        };
    }
}
