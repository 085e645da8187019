/*
 * Wraps a title-less, cancelable, translucent Dialog that shows one book's title and author. The
 * constructor sets the layout and binds the views through INTLibro. cargarDatos stores the book,
 * and show fills the texts from it before displaying, so cargarDatos must come before show. The
 * close button and dismiss both just close the dialog.
 */
package l.udi_movil.fragment.Estudiante.Biblioteca_Virtual;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import l.udi_movil.R;
import l.udi_movil.json.Publico.BibliotecaJSON;

public class Biblioteca_detallelibro_DialogManager {


    private Context context;
    Dialog customDialog;
    private  TextView titulo,autor,editorial,materia,anio,resumen,
            nropagina,nrojemplar,urlimage,fechadisponible,estado;

    Button btnCerrar;
    ImageView btnBuscar;

    BibliotecaJSON libro;

    public Biblioteca_detallelibro_DialogManager(Context context) {
        this.context = context;
        customDialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(true);
        customDialog.setContentView(R.layout.alerdialog_bibliotecalibro_detalle);
        INTLibro();
    }


    /**
     * Must run after setContentView, since findViewById searches the dialog's content. Of the
     * layout's views it binds the title, author and close button.
     */
    public void INTLibro(){
        titulo=(TextView)customDialog.findViewById(R.id.biblioteca_detallelibro_titulolibro);
        autor=(TextView)customDialog.findViewById(R.id.biblioteca_detallelibro_autor);
        btnCerrar=(Button) customDialog.findViewById(R.id.buzonS_envio_btnEnviar);
        btnCerrar.setOnClickListener(cerrar);
    }


    /**
     * Closes the dialog. Because the dialog is cancelable, the back key closes it as well.
     */
    View.OnClickListener cerrar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            customDialog.dismiss();
        }
    };


    public void cargarDatos(BibliotecaJSON libro){
        this.libro=libro;
    }

    /**
     * Called by show each time, so a new cargarDatos before a later show refreshes the texts.
     */
    public void mostrarDatos(){
        titulo.setText(libro.getNombreLibro());
        autor.setText(libro.getAutor());
    }


    public void dismiss() {
        customDialog.dismiss();
    }

    public void show() {
        mostrarDatos();
        customDialog.show();
    }
}
