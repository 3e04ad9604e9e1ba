/*
 * An empty serializable type with no fields, so its instances carry no data.
 */
package app.model;

import java.io.Serializable;

public class PlaceInfo implements Serializable {
}
