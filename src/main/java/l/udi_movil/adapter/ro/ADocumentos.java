/*
 * Shows a searchable list of downloadable documents in a RecyclerView, where each row has a name,
 * a share button and a download button. The constructor keeps the full list and starts by showing
 * that same list object. The Filter from getFilter picks name matches off the UI thread, and
 * publishResults swaps in the shown list and refreshes. Binding reads from the shown list, and
 * each click listener reads the item again at the bound position when clicked. Share sends the
 * document's link to a chooser, and download queues it with the system DownloadManager.
 */
package l.udi_movil.adapter.ro;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l.udi_movil.R;
import l.udi_movil.json.ro.DocumentoJSON;

public class ADocumentos extends RecyclerView.Adapter<ADocumentos.CustomViewHolder> implements Filterable {

    /**
     * The full, unfiltered list; every search runs against this one.
     */
    private List<DocumentoJSON> publicacionesList;
    /**
     * The list the rows show and getItemCount counts. It starts as the same object as the full
     * list and is replaced each time a filter result is published.
     */
    private List<DocumentoJSON> publicacionesFilterList;
    Context context;
    public ADocumentos(List<DocumentoJSON> publicacionesList, Context context) {
        this.context = context;
        this.publicacionesList = publicacionesList;
        this.publicacionesFilterList = publicacionesList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout_ attributes of item_documento are not
        // applied against the RecyclerView.
        View view=  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_documento,null);

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // position indexes the shown (filtered) list, not the full list.
        DocumentoJSON item = publicacionesFilterList.get(position);
        holder.titulo.setText(item.getNombre());
        holder.compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                Pattern urlPattern = Patterns.WEB_URL;
                Matcher m = urlPattern.matcher(publicacionesFilterList.get(position).getURLDOC());
                // The shared text is the document name, a colon and a blank line, then the link;
                // concatenation turns the parsed Uri back into the string it was parsed from.
                String content = publicacionesFilterList.get(position).getNombre()+":\n\n"+Uri.parse(publicacionesFilterList.get(position).getURLDOC());
                share.putExtra(android.content.Intent.EXTRA_TEXT, content);
                // The chooser makes the user pick the target app, under the given title, on every
                // share.
                context.startActivity(Intent.createChooser(share, "Compartir Enlace:"));
            }
        });

        holder.descargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from here to the toast is caught below and shown as a
                    // broken-link message; this includes a link the Request rejects because its
                    // scheme is not http or https.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(publicacionesFilterList.get(position).getURLDOC()));
                    request.setTitle("Descargando "+publicacionesFilterList.get(position).getNombre());
                    // The notification stays after the download completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    // The file name is guessed from the link alone, with no content-disposition
                    // header, and the URL's extension is passed as the type hint.
                    String nombreDocumento = URLUtil.guessFileName(publicacionesFilterList.get(position).getURLDOC(), null,
                            MimeTypeMap.getFileExtensionFromUrl(publicacionesFilterList.get(position).getURLDOC()));

                    // The folder is created under the root of external storage ahead of time, and
                    // setDestinationInExternalPublicDir below uses the same relative path, so the
                    // file lands in it.
                    File direcion = new File(Environment.getExternalStorageDirectory()+"/Udi/Documentos");
                    if (!direcion.exists()) {
                        direcion.mkdirs();
                    }
                    request.setDestinationInExternalPublicDir("/Udi/Documentos", nombreDocumento);
                    DownloadManager manager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                    // enqueue only queues the download and returns at once, so the toast below
                    // reports that the download was queued, not that it finished.
                    manager.enqueue(request);

                    Toast toast = Toast.makeText(context, "Descarga Correcta "+publicacionesFilterList.get(position).getNombre(), Toast.LENGTH_SHORT);
                    // Centres the toast, then shifts it 17 pixels on each axis.
                    toast.setGravity(Gravity.CENTER, 17, 17);
                    toast.show();


            }catch (Exception e){
                    Toast.makeText(context, "Enlace roto :(", Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    /**
     * Empties the shown list and redraws, and does nothing when that list is already empty. Until
     * a filter result is published, the shown list is the same object as the full list, so
     * clearing it also empties the full list.
     */
    public void Clear(){
        if(publicacionesFilterList.size()>0) {
            publicacionesFilterList.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Looks up the three row views once per inflated row, so binding only sets text and listeners.
     */
    class CustomViewHolder extends  RecyclerView.ViewHolder{
        TextView titulo ;
        ImageView compartir;
        ImageView descargar;

        CustomViewHolder(View view){
            super(view);
            titulo= (TextView) itemView.findViewById(R.id.item_documentos_titulo);
            compartir= (ImageView) itemView.findViewById(R.id.item_documentos_compartir);
            descargar= (ImageView) itemView.findViewById(R.id.item_documentos_descargar);
        }
    }


    @Override
    public int getItemCount() {
        return publicacionesFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter that reads and writes this adapter's two list fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The shown list itself is only replaced in publishResults, on the UI thread.
                List<DocumentoJSON> resultado;
                String charString = charSequence.toString();
                // An empty query returns the full list itself rather than a copy, so after
                // publishing, both fields point to one list again.
                if (charString.isEmpty()) {
                    resultado = publicacionesList;
                } else {
                    ArrayList<DocumentoJSON> filteredList = new ArrayList<>();
                    for (DocumentoJSON documento : publicacionesList) {
                        // The match is a case-insensitive substring test on the name alone; for
                        // example, the query "ACTA" keeps a document named "Acta final".
                        if (documento.getNombre().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(documento);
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
                // The whole shown list is replaced and every row is rebound, since no finer change
                // notice is sent.
                publicacionesFilterList = (ArrayList<DocumentoJSON>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
