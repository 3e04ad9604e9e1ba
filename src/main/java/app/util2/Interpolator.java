/*
 * Defines a function that yields a T for parameter t, given start and end values.
 */
package app.util2;

public interface Interpolator<T> {
    T evaluate(float t, T baslangic, T bitis);
}
