/*
 * Empty marker type taken by constructors; ToStringHelper passes null for it.
 */
package app.beacon;

public class NoArgs {
}
