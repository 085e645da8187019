/*
 * Holds one record read by Gson from capitalized JSON keys: three Integer codes, four String
 * values and a boolean check flag. Each data field has a getter, a setter and a with method that
 * assigns the value and returns the same object, so a chain of calls can fill a record by hand.
 */
package l.udi_movil.json.Docente;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DHorarioRegistroAsistenciaJSON {
    @SerializedName("check")
    @Expose
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @SerializedName("Aula")
    @Expose
    private String aula;
    /**
     * The codes are boxed Integers: an absent or null JSON key leaves them null, so a caller
     * unboxing to int has to check first.
     */
    @SerializedName("CodigoDia")
    @Expose
    private Integer codigoDia;
    @SerializedName("CodigoHorario")
    @Expose
    private Integer codigoHorario;
    @SerializedName("CodigoOferta")
    @Expose
    private Integer codigoOferta;
    /**
     * Times stay as the strings the service sends; nothing here parses or compares them.
     */
    @SerializedName("HoraFinal")
    @Expose
    private String horaFinal;
    @SerializedName("HoraInicial")
    @Expose
    private String horaInicial;
    @SerializedName("NombreDia")
    @Expose
    private String nombreDia;

    public String getAula() {
        return aula;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    /**
     * Assigns the value and returns this, not a copy, so a chain of with calls builds up one
     * object.
     */
    public DHorarioRegistroAsistenciaJSON withAula(String aula) {
        this.aula = aula;
        return this;
    }

    public Integer getCodigoDia() {
        return codigoDia;
    }

    public void setCodigoDia(Integer codigoDia) {
        this.codigoDia = codigoDia;
    }

    public DHorarioRegistroAsistenciaJSON withCodigoDia(Integer codigoDia) {
        this.codigoDia = codigoDia;
        return this;
    }


    public Integer getCodigoHorario() {
        return codigoHorario;
    }

    public void setCodigoHorario(Integer codigoHorario) {
        this.codigoHorario = codigoHorario;
    }

    public DHorarioRegistroAsistenciaJSON withCodigoHorario(Integer codigoHorario) {
        this.codigoHorario = codigoHorario;
        return this;
    }

    public Integer getCodigoOferta() {
        return codigoOferta;
    }

    public void setCodigoOferta(Integer codigoOferta) {
        this.codigoOferta = codigoOferta;
    }

    public DHorarioRegistroAsistenciaJSON withCodigoOferta(Integer codigoOferta) {
        this.codigoOferta = codigoOferta;
        return this;
    }

    public String getHoraFinal() {
        return horaFinal;
    }

    public void setHoraFinal(String horaFinal) {
        this.horaFinal = horaFinal;
    }

    public DHorarioRegistroAsistenciaJSON withHoraFinal(String horaFinal) {
        this.horaFinal = horaFinal;
        return this;
    }

    public String getHoraInicial() {
        return horaInicial;
    }

    public void setHoraInicial(String horaInicial) {
        this.horaInicial = horaInicial;
    }

    public DHorarioRegistroAsistenciaJSON withHoraInicial(String horaInicial) {
        this.horaInicial = horaInicial;
        return this;
    }

    public String getNombreDia() {
        return nombreDia;
    }

    public void setNombreDia(String nombreDia) {
        this.nombreDia = nombreDia;
    }

    public DHorarioRegistroAsistenciaJSON withNombreDia(String nombreDia) {
        this.nombreDia = nombreDia;
        return this;
    }

}
