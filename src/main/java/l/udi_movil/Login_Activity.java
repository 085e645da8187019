/*
 * Checks on start whether a user type is already stored. If one is, the form is never built and
 * the main screen opens at once. Otherwise Ingresar sends the typed user and password, with the
 * key from LoginPOJO, through Cliente's login call, and a wait dialog stays up until the callback
 * runs. An accepted answer stores the credentials with the returned type and name, then opens
 * Menu_Activity. An HTTP error, a refused answer or a failed call shows an alert instead and
 * leaves the form in place.
 */
package l.udi_movil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import l.udi_movil.json.Estudiantes.UsuarioJSON;
import l.udi_movil.pojo.LoginPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.Respuesta;
import l.udi_movil.utils.Alert_Dialog_P;
import l.udi_movil.utils.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen, the app's start: signs in with the university's service, or enters as a guest,
 * and stores the user in PrefsLogin for the rest of the app.
 */
public class Login_Activity extends AppCompatActivity {

    private EditText usuario, contrasena;
    private Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencias = new Preferencias(this);
        if (!preferencias.getTipoUsuario().isEmpty()) {
            abrirMenu();
            // Returning here skips building the layout, because abrirMenu has already finished
            // this activity.
            return;
        }
        setContentView(R.layout.activity_login);
        usuario = (EditText) findViewById(R.id.login_usuario);
        contrasena = (EditText) findViewById(R.id.login_contrasena);
        ((Button) findViewById(R.id.login_ingresar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read at tap time, so the texts sent are whatever is typed when
                // Ingresar is pressed.
                ingresar(usuario.getText().toString(), contrasena.getText().toString());
            }
        });
        ((Button) findViewById(R.id.login_invitado)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest type "invitado" is not empty, so later starts also skip this screen,
                // while the name and credentials stay empty.
                preferencias.setLogin("", "", "invitado", "");
                abrirMenu();
            }
        });
    }

    private void ingresar(final String user, final String pass) {
        final Alert_Dialog_P espera = new Alert_Dialog_P(this);
        espera.showwait();
        Cliente.getClient().login(user, pass, new LoginPOJO().getLsKapp()).enqueue(new Callback<Respuesta<UsuarioJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJSON>> call, Response<Respuesta<UsuarioJSON>> response) {
                // Closed first, so the wait dialog goes away on every outcome below.
                espera.dismiss();
                if (!response.isSuccessful()) {
                    ShowAlert(response.message());
                } else if (response.body().respuestaExitosa()) {
                    UsuarioJSON usuarioJSON = response.body().getValues();
                    preferencias.setLogin(user, pass, usuarioJSON.getTipo(), usuarioJSON.getNombre());
                    abrirMenu();
                } else {
                    ShowAlert(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<UsuarioJSON>> call, Throwable t) {
                espera.dismiss();
                // Runs when no HTTP response could be read at all, so the fixed no-connection text
                // is shown instead of a server message.
                ShowAlert(getString(R.string.sinconexion));
            }
        });
    }

    private void abrirMenu() {
        startActivity(new Intent(this, Menu_Activity.class));
        // Finishing removes sign-in from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }

    private void ShowAlert(String mensaje) {
        Alert_Dialog_P alert = new Alert_Dialog_P(this);
        alert.setTitulo(getString(R.string.opsproblema));
        alert.setContenido(mensaje);
        alert.enableNeutralButton(true);
        alert.setTextNeutralButton("Aceptar");
        alert.show();
    }
}
