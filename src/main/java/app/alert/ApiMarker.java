/*
 * Declares no members, so implementing it adds no methods.
 */
package app.alert;

public interface ApiMarker {
}
