package app.model;

import java.io.Serializable;

/**
 * A serializable type with no fields or methods.
 */
public class EmptyResult implements Serializable {

}
