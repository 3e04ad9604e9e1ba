/*
 * Holds one constant int id for the tab background.
 */
package app.ui.tabs.ids;

/**
 * Resource Ids
 */
public final class TabResources {
    public static final int background_tab = 2131230814;
}
