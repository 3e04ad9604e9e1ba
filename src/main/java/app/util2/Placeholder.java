/*
 * Empty public class in app.util2 with no fields or methods.
 */
package app.util2;

public class Placeholder {

}
