/*
 * Holds one class session of a student's timetable (subject code and name, group, weekday, times,
 * room, teacher) and converts its times for display and comparison. The time getters turn the
 * stored 12-hour text into 24-hour "HH:mm". estaEnelRango builds on those getters to test whether
 * a notification slot overlaps the session.
 */
package l.udi_movil.json.Estudiantes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HorarioJSON {
    /**
     * Key "SiglaMateria" is stored in sigla. The other fields carry no annotation, so under Gson's
     * default naming their own names serve as the keys.
     */
    @SerializedName("SiglaMateria")
    @Expose
    private String sigla;
    private String NombreMateria;
    private String Grupo;
    private String DiaSemana;
    private int Dia;
    private String HoraInicio;
    private String HoraFin;
    private String Aula;
    private String NombreDocente;

    public String getSigla() {
        return sigla.replace(" ", "");
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public String getDiaSemana() {
        return DiaSemana;
    }

    public void setDiaSemana(String diaSemana) {
        DiaSemana = diaSemana;
    }

    public String getGrupo() {
        return Grupo.replace(" ", "");
    }

    public void setGrupo(String grupo) {
        Grupo = grupo;
    }

    public int getDia() {
        return Dia;
    }

    public void setDia(int dia) {
        Dia = dia;
    }

    public String getHoraInicio() {

        String horaInicio = this.HoraInicio;
        String inputPattern = "hh:mm aa";
        String outputPattern = "HH:mm";
        // Locale.US fixes the AM/PM markers, so "02:30 PM" parses the same whatever the device
        // language is and is returned as "14:30". A new formatter is built on each call, so no
        // SimpleDateFormat, which is not thread-safe, is shared.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.US);

        Date date = null;
        String hora = "";

        // Text that is not in "hh:mm aa" form has its ParseException caught, and the empty string
        // is returned.
        try {
            date = inputFormat.parse(horaInicio);
            hora = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hora;
    }

    /**
     * Turns "HH:mm" into a float, e.g. "14:30" to 14.3. This keeps the order because minutes are
     * two digits below 60. A slot counts when it overlaps the class, so a class that exactly fills
     * one slot, or lies inside it, is in it. An empty time from getHoraInicio or getHoraFin makes
     * parseFloat throw NumberFormatException.
     */
    public boolean estaEnelRango(String horaInicioNotificacion,String horaFinNotificacion){
        boolean existe = false;

        // For example, a class from 14:00 to 15:30 becomes 14.0 to 15.3. Slot 15.00–16.00
        // overlaps, because 15.0 < 15.3 and 16.0 > 14.0. Slot 15.30–16.00 does not, because ends
        // that only touch fail the strict comparisons.
        float min = Float.parseFloat(horaInicioNotificacion.replace(":","."));
        float max = Float.parseFloat(horaFinNotificacion.replace(":","."));

        float horaDesde = Float.parseFloat(this.getHoraInicio().replace(":","."));
        float horaHasta = Float.parseFloat(this.getHoraFin().replace(":","."));

        // el rango de la notificacion y el horario se cruzan
        if ((min < horaHasta) && (max > horaDesde)){
            existe=true;
            return existe;
        }


        return existe;
    }

    public void setHoraInicio(String horaInicio) {
        HoraInicio = horaInicio;
    }

    public String getHoraFin() {

        String horaFin = this.HoraFin;
        // Same conversion as getHoraInicio, with the same empty result when parsing fails.
        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);

        Date date = null;
        String hora = "";

        try {
            date = inputFormat.parse(horaFin);
            hora = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hora;
    }

    public void setHoraFin(String horaFin) {
        HoraFin = horaFin;
    }

    public String getAula() {
        return Aula;
    }

    public String getAulaSimple() {
        // Keeps the text before the first space, so "X Y" gives "X", and text without spaces is
        // returned whole.
        String arregloAula[] = this.Aula.split(" ");

        return arregloAula[0];
    }

    public void setAula(String aula) {
        Aula = aula;
    }

    public String getNombreDocente() {
        return NombreDocente;
    }

    public void setNombreDocente(String nombreDocente) {
        NombreDocente = nombreDocente;
    }

    public String getNombreMateria() {
        return NombreMateria;
    }

    public void setNombreMateria(String nombreMateria) {
        NombreMateria = nombreMateria;
    }

}
