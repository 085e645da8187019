/*
 * Wraps a title-less, cancelable, translucent Dialog that shows a title, a body text and a close
 * button from the donde_pagar layout. Callers construct it, set the texts with setTitulo and
 * setContenido, then call show. The close button and dismiss both close the dialog.
 */
package l.udi_movil.fragment.Estudiante.Estado_Economico;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import l.udi_movil.R;

public class Eecomomico_DondePagar_DialogManager  {

    private Context context;
    Dialog customDialog;
    private  TextView titulo,contenido;
    private View mview;

    private Button btnCerrar;

    public Eecomomico_DondePagar_DialogManager(Context context) {
        this.context = context;
        customDialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(true);
        customDialog.setContentView(R.layout.donde_pagar);

        // Looked up after setContentView, because the texts and the button belong to that layout.
        titulo=(TextView) customDialog.findViewById(R.id.donde_paga_titulo);
        contenido=(TextView) customDialog.findViewById(R.id.donde_paga_contenido);
        btnCerrar=(Button) customDialog.findViewById(R.id.donde_paga_cerrar);

        // Closes the dialog from its own button. The back key also closes it, because the dialog
        // is cancelable.
        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }

    public void show() {
        customDialog.show();
    }

    /**
     * Writes straight into the bound TextView, so it works whether it is called before or after
     * show.
     */
    public void setTitulo(String titulo) {
        this.titulo.setText(titulo);
    }

    public void setContenido(String contenido) {
        this.contenido.setText(contenido);

    }


    public void dismiss() {
        customDialog.dismiss();
    }
}
