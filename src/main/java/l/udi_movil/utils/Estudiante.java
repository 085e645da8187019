/*
 * Holds one student's data in public fields with getter and setter pairs, plus a nested Asistencia
 * type for single attendance records. The constructor fills only the code, name and registration,
 * so the attendance list is null until setListaAsistencia is called. The fields are public, so
 * direct field writes and the setters change the same state.
 */
package l.udi_movil.utils;

import java.util.List;

public class Estudiante {

    public int CodigoEstudiante;
    public String NombreEstudiante;
    public String RegistroEstudiante;
    /**
     * Stays null after construction, so callers must set it or check for null before reading it;
     * the setter stores the list reference it is given.
     */
    public List<Asistencia> ListaAsistencia;


    public Estudiante(int CodigoEstudiante, String NombreEstudiante, String RegistroEstudiante) {
        this.CodigoEstudiante = CodigoEstudiante;
        this.NombreEstudiante = NombreEstudiante;
        this.RegistroEstudiante = RegistroEstudiante;
    }

    public int getCodigoEstudiante() {
        return CodigoEstudiante;
    }

    public void setCodigoEstudiante(int codigoEstudiante) {
        CodigoEstudiante = codigoEstudiante;
    }

    public String getNombreEstudiante() {
        return NombreEstudiante;
    }

    public void setNombreEstudiante(String nombreEstudiante) {
        NombreEstudiante = nombreEstudiante;
    }

    public String getRegistroEstudiante() {
        return RegistroEstudiante;
    }

    public void setRegistroEstudiante(String registroEstudiante) {
        RegistroEstudiante = registroEstudiante;
    }

    public List<Asistencia> getListaAsistencia() {
        return ListaAsistencia;
    }

    public void setListaAsistencia(List<Asistencia> listaAsistencia) {
        ListaAsistencia = listaAsistencia;
    }

    /**
     * Static, so records can be created without an Estudiante instance; status and date are kept
     * as plain strings with no parsing or checking.
     */
    public static class Asistencia {
        public int CodigoAsistencia;
        public String EstadoAsistencia;
        public String FechaAsistencia;

        public Asistencia(int codigoAsistencia, String estadoAsistencia, String fechaAsistencia) {
            CodigoAsistencia = codigoAsistencia;
            EstadoAsistencia = estadoAsistencia;
            FechaAsistencia = fechaAsistencia;
        }

        public int getCodigoAsistencia() {
            return CodigoAsistencia;
        }

        public void setCodigoAsistencia(int codigoAsistencia) {
            CodigoAsistencia = codigoAsistencia;
        }

        public String getEstadoAsistencia() {
            return EstadoAsistencia;
        }

        public void setEstadoAsistencia(String estadoAsistencia) {
            EstadoAsistencia = estadoAsistencia;
        }

        public String getFechaAsistencia() {
            return FechaAsistencia;
        }

        public void setFechaAsistencia(String fechaAsistencia) {
            FechaAsistencia = fechaAsistencia;
        }
    }

}
