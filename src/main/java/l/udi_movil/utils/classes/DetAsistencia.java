/*
 * Attendance detail record with plain fields for date, week, month, weekday name and observation,
 * plus getFechadia, which turns the stored year-month-day date into a short Spanish day-and-month
 * label.
 */
package l.udi_movil.utils.classes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DetAsistencia {
    private String Fecha;
    private int Semana;

    public String getSMes() {
        return SMes;
    }

    public void setSMes(String sMes) {
        SMes = sMes;
    }

    public String getStringSemana() {
        return stringSemana;
    }

    public void setStringSemana(String stringSemana) {
        this.stringSemana = stringSemana;
    }

    /**
     * SMes and Mes are set separately; no setter keeps the text and numeric month in step.
     */
    private String SMes;

    public String getNombreDia() {
        return NombreDia;
    }

    public void setNombreDia(String nombreDia) {
        NombreDia = nombreDia;
    }


    /**
     * Likewise stringSemana is independent of Semana.
     */
    private String stringSemana;
    private int Mes;

    public String getObservacion() {
        return Observacion;
    }

    public void setObservacion(String observacion) {
        Observacion = observacion;
    }

    private String NombreDia;
    private String Observacion;

    public int getSemana() {
        return Semana;
    }

    public void setSemana(int semana) {
        Semana = semana;
    }

    public int getMes() {
        return Mes;
    }

    public void setMes(int mes) {
        Mes = mes;
    }

    public String getFecha() {
        return Fecha;
    }

    public String getFechadia() {
        String fechador = "";
        // Input must be year-month-day with dashes; the output keeps the two-digit day, then the
        // abbreviated Spanish month, and drops the year.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "VE"));
        DateFormat format2 = new SimpleDateFormat("dd MMM", new Locale("es", "VE"));

        try {
            fechador = format2.format(format1.parse(Fecha));
        } catch (ParseException e) {
            // On a parse failure the trace is printed and the empty string is returned.
            e.printStackTrace();
        }

        return fechador;
    }


    public void setFecha(String fecha) {
        Fecha = fecha;
    }
}
