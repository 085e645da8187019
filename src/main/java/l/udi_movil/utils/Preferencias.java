/*
 * Wraps the private "PrefsLogin" SharedPreferences to store the login fields and the backend user
 * id. The instance methods read and write that file. The static methods read whatever
 * SharedPreferences they are given. Missing keys read as "" or 0.
 */
package l.udi_movil.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class Preferencias {
   
    private SharedPreferences preferences;

    public static String getRememberToken(SharedPreferences preferences){

       return  preferences.getString("rememberToken", "");
    }

    /**
     * Reads the key "idUsuario", not the "idUsuario_backend" key that setIdUsuario writes.
     */
    public static Integer getIdUsuario(SharedPreferences preferences){
            return  preferences.getInt("idUsuario",0);
    }

    public static int getColor(SharedPreferences preferences, String key){
        return preferences.getInt(key, 0);
    }

    public Preferencias(Context context){

        preferences =  context.getSharedPreferences("PrefsLogin", Context.MODE_PRIVATE );
    }

    public Integer getIdUsuario(){
       return  preferences.getInt("idUsuario_backend", 0);
    }

    public String getTipoUsuario(){
        return  preferences.getString("tipoUsuario", "");
    }

    public String getNombreUsuario() {return  preferences.getString("nombreUsuario", ""); }

    public String getUserPrefs() {return  preferences.getString("usernameText", "");}

    @SuppressLint("CommitPrefEdits")
    public void setIdUsuario(Integer id){

        // apply writes to disk asynchronously but updates the in-memory value at once; a null id
        // throws NullPointerException when it is unboxed.
        preferences.edit().putInt("idUsuario_backend", id).apply();
    }

    public void setLogin(String usuario, String password, String tipoUsuario, String nombreUsuario) {
        preferences.edit().putString("usernameText", usuario).putString("password", password)
                .putString("tipoUsuario", tipoUsuario).putString("nombreUsuario", nombreUsuario).apply();
    }

    /**
     * Removes every key in the file, including the backend id, not only the fields that setLogin
     * writes.
     */
    public void removePreferences(){

        preferences.edit().clear().apply();
    }

    public  String getPassPreferences(){

        return  preferences.getString("password", "");

    }
}
