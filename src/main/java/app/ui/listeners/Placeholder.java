/*
 * Empty class with no members or behaviour.
 */
package app.ui.listeners;

public class Placeholder {
}
