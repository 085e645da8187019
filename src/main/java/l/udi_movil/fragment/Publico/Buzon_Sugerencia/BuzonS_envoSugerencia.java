/*
 * Runs a non-cancelable dialog where the user picks Sugerencia or Reclamo, writes a message and
 * sends it with the stored credentials through the Retrofit client. onClick checks that a subject
 * is chosen, and EnviarSugerencia enqueues the call. The callback either shows the server's error
 * through the owning BuzonS_principal_Fragment or hands off to mostrarDatos. mostrarDatos reads
 * the envioTodo flag set by the callback to show either a confirmation dialog or an offline
 * screen. Closing the confirmation reloads the owner's data and closes the form.
 */
package l.udi_movil.fragment.Publico.Buzon_Sugerencia;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuzonS_envoSugerencia implements View.OnClickListener {
    Button btnAceptar;
    Button btnCancelar;
    BuzonS_principal_Fragment buzonS_principal_fragment;
    Dialog customDialog;
    Call<Respuesta> call;
    private Context context;
    private Preferencias preferencias;
    private TextView txtFecha;
    EditText etmensaje;
    RadioGroup radioGroup;
    RadioButton rbSugerencia;
    RadioButton rbReclamo;
    Alert_Dialog_P pdialog;
    Alert_Dialog_P edialog;
    Respuesta res;
    /**
     * Set true for any HTTP-success response and false on a transport failure; mostrarDatos
     * branches on it, and nothing resets it between sends.
     */
    private boolean envioTodo = false;

    public BuzonS_envoSugerencia(Context context,BuzonS_principal_Fragment buzonS_principal_fragment){
        this.context=context;
        this.buzonS_principal_fragment=buzonS_principal_fragment;

        customDialog=new Dialog(context, R.style.Theme_Dialog_Translucent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferencias=new Preferencias(context);
        // Not cancelable, so only the two buttons can close the form.
        customDialog.setCancelable(false);
        customDialog.setContentView(R.layout.alerdialog_buzons_envio);
        btnAceptar=(Button)customDialog.findViewById(R.id.buzonS_envio_btnEnviar);
        btnCancelar=(Button)customDialog.findViewById(R.id.buzonS_envio_btnCancelar);
        btnAceptar.setOnClickListener(this);
        btnCancelar.setOnClickListener(this);
        txtFecha=(TextView)customDialog.findViewById(R.id.buzonS_envio_TFecha);
        etmensaje=(EditText)customDialog.findViewById(R.id.buzonS_envio_etMensaje);

        radioGroup=(RadioGroup)customDialog.findViewById(R.id.buzonS_envio_RGAsunto);
        rbSugerencia=(RadioButton)customDialog.findViewById(R.id.buzonS_envio_RBSugerencia);
        rbReclamo=(RadioButton)customDialog.findViewById(R.id.buzonS_envio_RBReclamo);

        // The label shows the device's current day, formatted as day/month/four-digit year in the
        // default locale; it is fixed when the dialog is built, not when the message is sent.
        Locale locale = Locale.getDefault();
        SimpleDateFormat formatFecha = new SimpleDateFormat("dd/MM/yyyy",locale);
        Date date=new Date();
        String fecha=formatFecha.format(date);
        txtFecha.setText(fecha);
    }
    public String getMensaje(){
        return etmensaje.getText().toString();
    }
    /**
     * Maps the checked radio button to the subject text sent to the server; returns an empty
     * string when neither is checked, a case that onClick blocks before sending.
     */
    public String getAsunto(){
        String asunto="";
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.buzonS_envio_RBSugerencia:
                asunto="Sugerencia";
                break;
            case R.id.buzonS_envio_RBReclamo:
                asunto="Reclamo";
                break;
        }
        return asunto;
    }
    public void show(){
        customDialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buzonS_envio_btnCancelar:
                customDialog.dismiss();
                break;
            case R.id.buzonS_envio_btnEnviar:
                // Sending waits until a subject is chosen; the message text itself is not checked
                // and may be empty.
                if(rbReclamo.isChecked()||rbSugerencia.isChecked()){
                    EnviarSugerencia();
                }else {
                    Snackbar.make(buzonS_principal_fragment.mview, "Seleccione una opcion", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
                break;
        }
    }
    public void EnviarSugerencia(){
        pdialog=new Alert_Dialog_P(context);
        pdialog.showwait();
        String user=preferencias.getUserPrefs();
        String pass=preferencias.getPassPreferences();
        // User and password come from Preferencias and go with every request alongside the subject
        // and message; Retrofit on Android delivers the callbacks on the main thread, so they can
        // touch dialogs directly.
        call=Cliente.getClient().enviarSugerencias(user,pass,getAsunto(),getMensaje());
        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                if(response.isSuccessful()){
                    envioTodo=true;
                    try{
                        res=response.body();
                        // A body whose respuestaExitosa is true goes to the confirmation;
                        // otherwise the server's message is shown and the form stays open for
                        // another try.
                        if(res.respuestaExitosa()){
                            pdialog.dismiss();
                            mostrarDatos();
                        }else if(!res.respuestaExitosa()){
                            pdialog.dismiss();
                            buzonS_principal_fragment.ShowAlert(res.getMessage());
                        }
                    }catch (Exception error){
                        pdialog.dismiss();
                        buzonS_principal_fragment.ShowAlert(error.getMessage().toString());
                    }
                }else{
                    pdialog.dismiss();
                    // unsuccessful responses carry no parsed body
                    buzonS_principal_fragment.ShowAlert(response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                envioTodo=false;
                pdialog.dismiss();
                mostrarDatos();
            }
        });
    }

    /**
     * The success branch is reached only after respuestaExitosa, so res holds that checked body
     * here. Every exception is swallowed, so a detached owner fragment simply shows nothing.
     */
    public void mostrarDatos(){
        try {
            if(envioTodo){
                edialog=new Alert_Dialog_P(context);
                edialog.setTextNeutralButton("Aceptar");
                edialog.setClickNeutralButton(clickADController);
                edialog.enableNeutralButton(true);
                edialog.enableBotones(false);
                edialog.setTitulo("Env\u00edo Exitoso");
                edialog.setContenido(res.getMessage());
                edialog.show();
            }else {
                Error_404_Fragment fragment=new Error_404_Fragment();
                fragment.setMensaje(context.getResources().getString(R.string.sinconexion));
                // The top back-stack entry is popped before the offline screen is added under its
                // tag.
                Error_404_Fragment.borrarFragment(buzonS_principal_fragment.getActivity().getSupportFragmentManager());
                ((Menu_Activity)buzonS_principal_fragment.getActivity()).addFragment(fragment,"CarreraFragmentMNotas");
            }
        }catch (Exception e){

        }
    }
    /**
     * Dismisses the confirmation first, asks the owner to reload its suggestion data, then closes
     * the form dialog.
     */
    private View.OnClickListener clickADController=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            edialog.dismiss();
                buzonS_principal_fragment.RCargarDatosSugerencia();
                customDialog.dismiss();
        }
    };
}
