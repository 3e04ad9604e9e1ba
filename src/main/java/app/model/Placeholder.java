/*
 * Empty Serializable class with no fields or methods.
 */
package app.model;

import java.io.Serializable;

public class Placeholder implements Serializable {
}
