/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package l.udi_movil.json.Docente;

public class DFechaRAsistenciaJSON {
}
