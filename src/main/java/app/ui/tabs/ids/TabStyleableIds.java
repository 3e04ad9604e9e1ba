/*
 * Pairs the strip's attribute array with named positions into it, so code reading a styled
 * attribute set in that array's order can pick a value by constant instead of a bare index.
 */
package app.ui.tabs.ids;

/**
 * XML Ids
 */
public final class TabStyleableIds
{
    /**
     * Each constant is an index into the array below: PagerSlidingTabStrip_indicatorColor = 1
     * names the second entry, and the last constant, 21, names the twenty-second and final one.
     */
    public static final int PagerSlidingTabStrip_dividerColor = 0;
    public static final int PagerSlidingTabStrip_indicatorColor = 1;
    public static final int PagerSlidingTabStrip_indicatorHeight = 2;
    public static final int PagerSlidingTabStrip_pstdividerPadding = 3;
    public static final int PagerSlidingTabStrip_pstsDividerColor = 4;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 6;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 7;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 10;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 11;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 13;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 14;
    public static final int PagerSlidingTabStrip_psttextAllCaps = 15;
    public static final int PagerSlidingTabStrip_scrollOffset = 16;
    public static final int PagerSlidingTabStrip_shouldExpand = 17;
    public static final int PagerSlidingTabStrip_tabBackgroundNew = 18;
    public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 19;
    public static final int PagerSlidingTabStrip_underlineColor = 20;
    public static final int PagerSlidingTabStrip_underlineHeight = 21;
    /**
     * Twenty-two entries, one per index constant from 0 through 21; inserting, removing or
     * reordering an entry shifts every index after it, so the constants must be updated together
     * with this array.
     */
    public static final int[] PagerSlidingTabStrip = {
            2130968812,
            2130968910,
            2130968911,
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969024,
            2130969025,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969030,
            2130969031,
            2130969032,
            2130969068,
            2130969078,
            2130969122,
            2130969140,
            2130969227,
            2130969228
    };
}
