/*
 * Declares an empty class with no fields or methods.
 */
package l.udi_movil.utils;

public class Horario {

}
