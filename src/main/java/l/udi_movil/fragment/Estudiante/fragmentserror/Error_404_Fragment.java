/*
 * Displays a message and an optional image inflated from fragment_error_404. The setters also
 * write the message and image id into the fragment's arguments, and onCreateView reads those
 * arguments back before binding the views. A static helper pops the top back-stack entry so
 * callers can remove the previous screen before adding this one.
 */
package l.udi_movil.fragment.Estudiante.fragmentserror;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import l.udi_movil.R;

/**
 * Shows a message and an optional image, and everything must be set before onCreateView runs.
 * Setters called after the view exists do not update it. The message and the image id are kept in
 * the arguments too, so a screen the system rebuilds shows them again.
 */
public class Error_404_Fragment extends Fragment {
    View mview;
    ImageView imageView;
    TextView textView;
    String textmensaje="";
    int IdImagen=0;
    Drawable imagen;
    boolean hayimagen=false;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null){
            textmensaje=getArguments().getString("mensaje",textmensaje);
            IdImagen=getArguments().getInt("imagen",IdImagen);
            // A drawable set through setImagen is never written to the arguments, so after the
            // arguments are read only a nonzero resource id can turn the image on.
            hayimagen=hayimagen||IdImagen!=0;
        }
        mview=inflater.inflate(R.layout.fragment_error_404,container,false);
        textView=(TextView)mview.findViewById(R.id.error_frag_txt);
        imageView=(ImageView)mview.findViewById(R.id.error_frag_imagen);
        textView.setText(textmensaje);
        if(hayimagen){
            // Id 0 means no resource was given, so the drawable is used; when both setters were
            // called, the resource id wins.
            if(IdImagen==0){
                imageView.setBackgroundDrawable(imagen);
            }else {
                imageView.setBackgroundResource(IdImagen);
            }
        }
        return mview;
    }
    public void setMensaje(String mensaje){
        textmensaje=mensaje;
        argumentos().putString("mensaje",mensaje);
    }
    public void setIdImagen(int id){
        hayimagen=true;
        IdImagen=id;
        argumentos().putInt("imagen",id);
    }
    private Bundle argumentos(){
        // The bundle is created lazily so the first setter call has somewhere to write, and later
        // calls reuse it.
        if(getArguments()==null) setArguments(new Bundle());
        return getArguments();
    }
    public void setImagen(Drawable img){
        hayimagen=true;
        imagen=img;
    }
    /**
     * Pops only the single top entry, and the pop itself runs asynchronously; returns false when
     * the manager is null or the back stack is empty, and true once a pop was requested.
     */
    public  static boolean borrarFragment(FragmentManager fragmentManager) {
        boolean borrado = false;
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                borrado = true;
            } else {
                borrado = false;
            }
        }
        return borrado;
    }


}
