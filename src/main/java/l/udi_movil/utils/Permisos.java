/*
 * Asks the user at runtime for phone-state, external-storage write and vibrate permissions, then
 * checks the answer. solicitarPermisos sends a single request for all three, and
 * validatePermissions reads the grantResults that the activity receives for
 * MULTIPLE_PERMISSIONS_REQUEST_CODE.
 */
package l.udi_movil.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class Permisos {

    private Activity activity;

   public static final int MULTIPLE_PERMISSIONS_REQUEST_CODE = 3;

   private String[] permissions = new String[]{
           Manifest.permission.READ_PHONE_STATE,
           Manifest.permission.WRITE_EXTERNAL_STORAGE,
           Manifest.permission.VIBRATE
   };

   Preferencias preferences;
    public Permisos(Activity activity){

        this.activity =  activity;
        preferences = new Preferencias(activity);

    }

    public void solicitarPermisos(){

        // Only the first two permissions decide whether to ask, but when either is missing all
        // three are requested together.
        if(ActivityCompat.checkSelfPermission(activity,permissions[0]) != PackageManager.PERMISSION_GRANTED
           ||  ActivityCompat.checkSelfPermission(activity,permissions[1]) != PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions(activity,permissions,MULTIPLE_PERMISSIONS_REQUEST_CODE);
        }

    }

    /**
     * Returns true only when every entry for the three permissions is granted and stops at the
     * first denial; grantResults must hold at least three entries, in the same order as
     * permissions.
     */
    public boolean validatePermissions(int[] grantResults){
        boolean valuesVerify = false;
        for (int i = 0; i < permissions.length; i++){
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                valuesVerify = true;
            }else{
                return false;
            }
        }

        return  valuesVerify;
    }
    public static int getMultiplePermissionsRequestCode(){

        return MULTIPLE_PERMISSIONS_REQUEST_CODE;
    }

}
