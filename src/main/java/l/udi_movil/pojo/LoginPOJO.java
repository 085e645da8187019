/*
 * Holds the three login values in the order that login sends them as key1 to key3.
 */
package l.udi_movil.pojo;

public class LoginPOJO {
    public String lsCusr;
    public String lsPass;
    /**
     * Preset on construction, so callers normally set only lsCusr and lsPass.
     */
    public String lsKapp = "AudiA2018";

    public String getLsCusr() {
        return lsCusr;
    }

    public void setLsCusr(String lsCusr) {
        this.lsCusr = lsCusr;
    }

    public String getLsPass() {
        return lsPass;
    }

    public void setLsPass(String lsPass) {
        this.lsPass = lsPass;
    }

    public String getLsKapp() {
        return lsKapp;
    }

    public void setLsKapp(String lsKapp) {
        this.lsKapp = lsKapp;
    }
}
