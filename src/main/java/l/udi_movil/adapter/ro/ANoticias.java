/*
 * Shows news items in a RecyclerView, each with an image, title, date, expandable body, share
 * button and favourite toggle, and lets a search filter them. The full list feeds the Filter,
 * whose result becomes the shown list that binding reads. A parallel list of booleans, one per
 * item of the full list, remembers which bodies are expanded, so that state survives rebinding and
 * searches. Sharing renders the row's image to a PNG in the cache and sends it with the text.
 * Toggling a favourite calls the server through Retrofit and changes the item's flag and heart
 * icon only when the server reports success.
 */
package l.udi_movil.adapter.ro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import com.bluejamesbond.text.DocumentView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.json.ro.NoticiaJSON;
import l.udi_movil.pojo.NoticiaFavoritaPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ANoticias extends RecyclerView.Adapter<ANoticias.CustomViewHolder> implements Filterable {
    private static final int DURATION = 250;
    /**
     * The full list; the filter searches it, and each item's expand flag is found by its index
     * here.
     */
    private List<NoticiaJSON> publicacionesList;
    /**
     * The shown list, which binding and getItemCount read. It starts as the same object as the
     * full list and is replaced by each published filter result.
     */
    private List<NoticiaJSON> publicacionesFilterList;
    Context context;
    /**
     * Expand flags, one per entry of the full list at construction time. This list is sized only
     * once, so it lines up with the full list only while that list keeps its length.
     */
    List<Boolean> booleanList ;

    public ANoticias(List<NoticiaJSON> publicacionesList, Context context) {
        this.context = context;
        this.publicacionesList = publicacionesList;
        this.publicacionesFilterList = publicacionesList;
        booleanList = new ArrayList<>();
        // Every flag starts false, so every body starts collapsed.
        for (int i = 0; i < publicacionesList.size(); i++) {
            booleanList.add(false);
        }
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root layout_ attributes of item_noticias are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noticias, null);
        return new CustomViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        final NoticiaJSON item = publicacionesFilterList.get(position);
        holder.titulo.setText(item.getTitulo());
        // The HTML body is turned into styled text for the DocumentView, and mensaje below reuses
        // the plain text of that result.
        holder.detalle.setText(Html.fromHtml(item.getContenidoHTML()));
        holder.fecha.setText(item.getFecha());
        final String mensaje = item.getTitulo() + "\n" + holder.detalle.getText().toString();

        // Each item's flag is kept at its place in the full list, so a search keeps it. The flag
        // shows or hides the body and sets the button's label for this row.
        final int indice = publicacionesList.indexOf(item);
        if (!booleanList.get(indice)) {
            holder.linearLayout.setVisibility(View.GONE);
            holder.leerMas.setText("Leer Mas");
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.leerMas.setText("Leer Menos");
        }

        // Glide loads the image URL in the background, decodes it at 500 by 500 and crops it to
        // fill the view. It caches the original download on disk, skips the fade-in and shows the
        // logo while loading.
        Glide.with(context)
                .load(item.getURLIMG())
                .centerCrop()
                .dontAnimate()
                .override(500,500)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.udi_logo)
                .into(holder.imagen);


        // The heart reflects the flag held in the item itself, which favorito changes only after a
        // successful server call.
        if (item.getFavorito()) {
            holder.like.setBackgroundResource(R.drawable.ic_corazon);
        } else {
            holder.like.setBackgroundResource(R.drawable.ic_como);
        }

        holder.compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture shared is whatever the image view shows at click time, placeholder
                // included, at its on-screen size.
                Bitmap bitmap = getBitmapFromView(holder.imagen);
                try {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    // Each share uses the same file name in the external cache, so every share
                    // overwrites the previous image.
                    File file = new File(context.getExternalCacheDir(), "compartir.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // Making the file readable by everyone lets the receiving app open it through
                    // the plain file URI.
                    file.setReadable(true, false);
                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    // NEW_TASK lets the chooser start from a context that may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.setType("image/png");
                    // The image goes as EXTRA_STREAM and the title-plus-body text as EXTRA_TEXT;
                    // each receiving app decides which of them to use.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, mensaje);
                    context.startActivity(Intent.createChooser(intent, "Compartir imagen via:"));
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getMessage() + " ***");
                }
            }
        });

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested state is the opposite of the item's current flag: a marked item is
                // sent false and an unmarked one is sent true.
                if (publicacionesFilterList.get(position).getFavorito()) {
                    favorito(position, holder.like, false);
                } else {
                    favorito(position, holder.like, true);
                }
            }
        });

        holder.leerMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this item's flag in place, then sets the label and body visibility from
                // the new value, the same way binding does, so a later rebind shows the same
                // state.
                Boolean btemp = !booleanList.get(indice);
                booleanList.set(indice, btemp);
                if (booleanList.get(indice)) {
                    holder.leerMas.setText("Leer Menos");
                    holder.linearLayout.setVisibility(View.VISIBLE);

                } else {
                    holder.leerMas.setText("Leer Mas");
                    holder.linearLayout.setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * Width and height come from the view's current layout, so the view must already be measured,
     * because Bitmap.createBitmap rejects a zero size. The background, or black if there is none,
     * is drawn first, so transparent parts of the image come out over it.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw black background on the canvas
            canvas.drawColor(Color.BLACK);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Sends the wanted favourite state for the item at position in the shown list, together with
     * its id as a string and the user value read from Preferencias. Only a successful HTTP
     * response whose body reports success changes the item's flag and the given icon. Any other
     * outcome leaves both unchanged and shows a toast.
     */
    private void favorito(final int position, final ImageView imageView, final Boolean favorito) {
        Preferencias preferencias = new Preferencias(context);
        // The item is taken now, so a search while the call runs does not change which one is
        // marked.
        final NoticiaJSON noticia = publicacionesFilterList.get(position);
        NoticiaFavoritaPOJO noticiaFavoritaPOJO =
                new NoticiaFavoritaPOJO(favorito,
                        noticia.getNoticiaId() + "",
                        preferencias.getUserPrefs());
        // Retrofit runs the call in the background and on Android delivers the callback on the
        // main thread, so views can be changed inside it.
        Cliente.getClientOsb(context).noticiaFavorita(noticiaFavoritaPOJO).enqueue(new Callback<RespuestaOsb<List<NoticiaJSON>>>() {
            @Override
            public void onResponse(Call<RespuestaOsb<List<NoticiaJSON>>> call,
                                   Response<RespuestaOsb<List<NoticiaJSON>>> response) {
                // isSuccessful holds only for HTTP codes 200 to 299, and the body is read only
                // then.
                if (response.isSuccessful()) {
                    if (response.body().respuestaExitosa()) {
                        if (favorito) {
                            noticia.setFavorito(true);
                            imageView.setBackgroundResource(R.drawable.ic_corazon);
                        } else {
                            imageView.setBackgroundResource(R.drawable.ic_como);
                            noticia.setFavorito(false);
                        }
                    } else {
                        Toast.makeText(context, "ocurrio un error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Shows the server's status message followed by fixed text.
                    Toast.makeText(
                            context,
                            response.message() + "Asistencia mala ",
                            Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<RespuestaOsb<List<NoticiaJSON>>> call, Throwable t) {
                System.out.println("onFailure    RespuestaOsbServe");
                Toast.makeText(context, "onFailure Confirmada", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Empties the shown list and redraws, and does nothing when it is already empty. Before any
     * filter result is published, the shown list is the full list object, so that list is emptied
     * too.
     */
    public void Clear() {
        if (publicacionesFilterList.size() > 0) {
            publicacionesFilterList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row views once per inflated row; linearLayout wraps the body that Leer Mas
     * shows and hides.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView titulo;
        DocumentView detalle;
        LinearLayout linearLayout;
        TextView fecha;
        ImageView compartir;
        ImageView like;
        ImageView imagen;
        Button leerMas;

        CustomViewHolder(View view) {
            super(view);
            titulo = (TextView) itemView.findViewById(R.id.item_noticias_titulo);
            detalle = (DocumentView) itemView.findViewById(R.id.item_noticias_detalle);
            linearLayout = itemView.findViewById(R.id.item_noticias_ll_detalle);
            fecha = (TextView) itemView.findViewById(R.id.item_noticias_fecha);
            compartir = (ImageView) itemView.findViewById(R.id.item_noticias_compartir);
            like = (ImageView) itemView.findViewById(R.id.item_noticias_like);
            imagen = (ImageView) itemView.findViewById(R.id.item_noticias_imagen);
            leerMas = itemView.findViewById(R.id.item_noticias_leermas);
        }
    }

    @Override
    public int getItemCount() {
        return publicacionesFilterList.size();
    }

    @Override
    public Filter getFilter() {

        // Each call builds a new Filter over this adapter's list fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The shown list itself is only replaced in publishResults, on the UI thread.
                List<NoticiaJSON> resultado;
                String charString = charSequence.toString();
                // An empty query returns the full list object itself, so after publishing, both
                // fields point to it again.
                if (charString.isEmpty()) {
                    resultado = publicacionesList;
                } else {
                    ArrayList<NoticiaJSON> filteredList = new ArrayList<>();
                    for (NoticiaJSON noticia : publicacionesList) {
                        // An item is kept when the query appears in its title, its raw HTML body
                        // (tags included) or its date. The title and body are lowercased before
                        // the test, and the date is not; for example, the query "Beca" keeps an
                        // item whose body holds "BECA".
                        if (noticia.getTitulo().toLowerCase().contains(charString.toLowerCase()) ||
                                noticia.getContenidoHTML().toLowerCase().contains(charString.toLowerCase())  ||
                                noticia.getFecha().contains(charString.toLowerCase()) ) {
                            filteredList.add(noticia);
                        }
                    }
                    resultado = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the whole shown list and rebinds every row, so the expand state is read
                // back from booleanList for each row.
                publicacionesFilterList = (ArrayList<NoticiaJSON>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
