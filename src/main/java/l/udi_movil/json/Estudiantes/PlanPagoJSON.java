/*
 * Holds one payment-plan entry read from JSON through Gson. The three amount fields carry Expose
 * and SerializedName annotations that bind them to JSON keys of different names, while the other
 * fields have no annotations. Beyond plain getters and setters, it derives a display form of the
 * due date and has one getter that returns a fixed value.
 */
package l.udi_movil.json.Estudiantes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlanPagoJSON {

    private int CodigoPlanEstudios;
    private String DescripcionPlanEstudio;
    private int CodigoMora;
    private String DescripcionMora;
    private String FechaVencimiento;
    @Expose
    @SerializedName("Importe")
    private float Cuota;
    @Expose
    @SerializedName("ImportePagado")
    private float Pagado;

    @Expose
    @SerializedName("importSaldo")
    private float Saldo;

    public int getCodigoPlanEstudios() {
        return CodigoPlanEstudios;
    }

    public void setCodigoPlanEstudios(int codigoPlanEstudios) {
        CodigoPlanEstudios = codigoPlanEstudios;
    }

    public String getDescripcionPlanEstudio() {
        return DescripcionPlanEstudio;
    }

    public void setDescripcionPlanEstudio(String descripcionPlanEstudio) {
        DescripcionPlanEstudio = descripcionPlanEstudio;
    }

    public int getCodigoMora() {
        return CodigoMora;
    }

    public void setCodigoMora(int codigoMora) {
        CodigoMora = codigoMora;
    }

    public String getDescripcionMora() {
        return DescripcionMora;
    }

    public void setDescripcionMora(String descripcionMora) {
        DescripcionMora = descripcionMora;
    }

    public String getFechaVencimiento() { return FechaVencimiento;}

    /**
     * Reorders the stored date from year-month-day to day/month/year using two SimpleDateFormat
     * patterns. If the text does not start with a yyyy-MM-dd date, the ParseException is printed
     * and an empty string is returned. parse may stop before the end of the text, so trailing text
     * after the date still parses.
     */
    public String getFechaFormateadaVencimiento() {
        SimpleDateFormat fEntrada = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat fSalida = new SimpleDateFormat("dd/MM/yyyy");
        String fecha = "";

        try {
            Date date = fEntrada.parse(FechaVencimiento);
            fecha = fSalida.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fecha;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        FechaVencimiento = fechaVencimiento;
    }

    public float getCuota() {
        return Cuota;
    }

    public void setCuota(float cuota) {
        Cuota = cuota;
    }

    public float getPagado() {
        return Pagado;
    }

    public void setPagado(float pagado) {
        Pagado = pagado;
    }

    public float getSaldo() {
        return Saldo;
    }

    public void setSaldo(float saldo) {
        Saldo = saldo;
    }

    /**
     * Ignores every field and always returns an empty string.
     */
    public String getDescripcionPlanEstudioNoDefinido(){
        return "";
    }
}
