/*
 * Declares an empty interface; implementers take on no methods from it.
 */
package app.alert;

public interface Callback {
}
