/*
 * Empty interface that declares no methods for implementers to provide.
 */
package app.ui.base;

public interface Marker {
}
