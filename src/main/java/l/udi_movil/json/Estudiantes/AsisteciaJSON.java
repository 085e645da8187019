/*
 * Holds one subject's attendance summary for a term: the attendance and absence counts, their
 * percentages, and the term, group, teacher and subject. Three getters return their text with
 * every space removed, while the rest hand values back as stored.
 */
package l.udi_movil.json.Estudiantes;

public class AsisteciaJSON {

    private int Asistencia;
    private int	CodigoGestion;
    private String DescripcionGestion;
    private int Faltas;
    private String Grupo;
    private String NombreDocente;
    private String NombreMateria;
    /**
     * Both percentages are kept as text, not numbers, and are returned unchanged.
     */
    private String PorcentajeAsistencia;
    private String PorcentajeFaltas;
    private int CodigoOferta;
    private String SiglaMateria;

    public int getAsistencia() {
        return Asistencia;
    }

    public void setAsistencia(int asistencia) {
        Asistencia = asistencia;
    }

    public int getCodigoGestion() {
        return CodigoGestion;
    }

    public void setCodigoGestion(int codigoGestion) {
        CodigoGestion = codigoGestion;
    }

    public int getCodigoOferta() {
        return CodigoOferta;
    }

    public void setCodigoOferta(int codigoOferta) {
        CodigoOferta = codigoOferta;
    }

    public String getDescripcionGestion() {
        // Removes every space, not just those at the ends, so "A B" becomes "AB"; a null value
        // throws NullPointerException.
        return DescripcionGestion.replace(" ","");
    }

    public void setDescripcionGestion(String descripcionGestion) {
        DescripcionGestion = descripcionGestion;
    }

    public int getFaltas() {
        return Faltas;
    }

    public void setFaltas(int faltas) {
        Faltas = faltas;
    }

    public String getGrupo() {
        // Uses the same space removal as getDescripcionGestion, so a group stored as "A 1" is
        // returned as "A1".
        return Grupo.replace(" ","");
    }

    public void setGrupo(String grupo) {
        Grupo = grupo;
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

    public String getPorcentajeAsistencia() {
        return PorcentajeAsistencia;
    }

    public void setPorcentajeAsistencia(String porcentajeAsistencia) {
        PorcentajeAsistencia = porcentajeAsistencia;
    }

    public String getPorcentajeFaltas() {
        return PorcentajeFaltas;
    }

    public void setPorcentajeFaltas(String porcentajeFaltas) {
        PorcentajeFaltas = porcentajeFaltas;
    }

    public String getSiglaMateria() {
        // Strips spaces too, so "ABC 101" comes back as "ABC101", and a null sigla throws.
        return SiglaMateria.replace(" ","");
    }

    public void setSiglaMateria(String siglaMateria) {
        SiglaMateria = siglaMateria;
    }
}
