/*
 * Maps three student keys onto private fields with no accessors, so only reflection, as Gson uses,
 * can reach them. CodigoEstudiante is text here.
 */
package l.udi_movil.json.Docente;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DReporteAsistenciaJSON {

    @SerializedName("CodigoEstudiante")
    @Expose
    private String codEstudiante;

    @SerializedName("NombreEstudiante")
    @Expose
    private String nombreEstudiante;

    @SerializedName("RegistroEstudiante")
    @Expose
    private String registroEstudiante;
}
