/*
 * Models a date's events as read by Gson, each Evento with an id, title, HTML body, start and end
 * times, location and attendance flag. The two transient fields are skipped by Gson in both
 * directions, so they are null after every parse until the client sets them. asistencia is the
 * only server field with a setter, so the attendance mark can change after loading.
 */
package l.udi_movil.json.ro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Events of one date. Fecha is "dd/MM/yyyy".
 */
public class EventoJSON {

    @SerializedName("Fecha")
    @Expose
    private String fecha;
    @SerializedName("Evento")
    @Expose
    private List<Evento> evento;

    public String getFecha() {
        return fecha;
    }

    public List<Evento> getEvento() {
        return evento;
    }

    public static class Evento {

        /**
         * Integer rather than int, so an absent id stays null instead of reading as 0.
         */
        @SerializedName("EventoId")
        @Expose
        private Integer eventoId;
        @SerializedName("Titulo")
        @Expose
        private String titulo;
        @SerializedName("ContenidoHTML")
        @Expose
        private String contenidoHTML;
        @SerializedName("HorarioInicio")
        @Expose
        private String horarioInicio;
        @SerializedName("HorarioFinal")
        @Expose
        private String horarioFinal;
        @SerializedName("Ubicacion")
        @Expose
        private String ubicacion;
        /**
         * A primitive boolean, so a missing key reads as false.
         */
        @SerializedName("Asistencia")
        @Expose
        private boolean asistencia;

        // Set on the client: the calendar filter key and the group's date text
        private transient String fecha;
        /**
         * Being transient, both values are lost if the object is parsed again and have to be set
         * again afterwards.
         */
        private transient String fechaformateada;

        public Integer getEventoId() {
            return eventoId;
        }

        public String getTitulo() {
            return titulo;
        }

        public String getContenidoHTML() {
            return contenidoHTML;
        }

        public String getHorarioInicio() {
            return horarioInicio;
        }

        public String getHorarioFinal() {
            return horarioFinal;
        }

        public String getUbicacion() {
            return ubicacion;
        }

        public boolean getAsistencia() {
            return asistencia;
        }

        /**
         * Changes only the local copy; nothing here sends the new value anywhere.
         */
        public void setAsistencia(boolean asistencia) {
            this.asistencia = asistencia;
        }

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String fecha) {
            this.fecha = fecha;
        }

        public String getFechaformateada() {
            return fechaformateada;
        }

        public void setFechaformateada(String fechaformateada) {
            this.fechaformateada = fechaformateada;
        }
    }
}
