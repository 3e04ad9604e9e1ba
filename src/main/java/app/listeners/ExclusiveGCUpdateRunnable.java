/*
 * Fills the gift-card details screen from one GiftCard. It switches between the main and empty
 * layouts, loads the same image and text into the header and detail views, and renders the terms
 * as styled HTML in a WebView. It then builds the activity's filtered item list, either from the
 * card's fulfilment flags or from its comma-separated category ids, and shows that list in a
 * three-column grid. The activity's item list and filtered list are shared state that this
 * runnable reads and changes.
 */
package app.listeners;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

import app.image.ImageLoader;
import app.listing.SectionAdapter;
import app.model.GiftCard;

public class ExclusiveGCUpdateRunnable implements Runnable {
    public final ExclusiveGCDetailsActivity activity;
    public final GiftCard data;

    public ExclusiveGCUpdateRunnable(ExclusiveGCDetailsActivity activity, GiftCard data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // Only card category 11 shows the main layout and refreshes content. Others show the empty
        // layout, but the header, details and grid below are still filled.
        if (data.gccId == 11) {
            ExclusiveGCDetailsActivity.getMainLayout(activity).setVisibility(View.VISIBLE);
            ExclusiveGCDetailsActivity.getEmptyLayout(activity).setVisibility(View.GONE);
            activity.updateContent();
        } else {
            ExclusiveGCDetailsActivity.getMainLayout(activity).setVisibility(View.GONE);
            ExclusiveGCDetailsActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
        }
        // The header and detail sections get the same image URL, placeholder and number, so both
        // show one picture.
        ImageLoader.load(ExclusiveGCDetailsActivity.getHeaderImage(activity), data.gcImgUrl, R.mipmap.pre_loading_banner, 86400000L);
        ExclusiveGCDetailsActivity.getTitleView(activity).setText(data.title);
        ExclusiveGCDetailsActivity.getSubtitleView(activity).setText(data.desc);

        ImageLoader.load(ExclusiveGCDetailsActivity.getDetailImage(activity), data.gcImgUrl, R.mipmap.pre_loading_banner, 86400000L);
        ExclusiveGCDetailsActivity.getDetailTitle(activity).setText(data.title);
        ExclusiveGCDetailsActivity.getDetailSubtitle(activity).setText(data.desc);

        // Terms that are null or empty hide the HTML container, and the WebView is left unloaded.
        if (data.tnc != null && !data.tnc.equalsIgnoreCase("")) {
            ExclusiveGCDetailsActivity.getHtmlContainer(activity).setVisibility(View.VISIBLE);
            // Rewrites data.tnc itself. Only the first plain <p> is centred, and a second run
            // would centre the next one.
            data.tnc = data.tnc.replaceFirst("<p>", "<p align=\"center\">");
            // The terms are wrapped in a full HTML page whose style declares a font from the app
            // assets and sets the body font, a 10pt size and a grey background.
            StringBuilder htmlBuilder = new StringBuilder().append("<html>").
                    append("<head><style>" + "@font-face {" + "font-family: 'Gotham';" + "src: url('file:///android_asset/Gotham-Light.otf');" + "}" + "body {font-family: 'Gotham';font-size: 10pt;background-color:#EBEBEB}" + "</style></head>").
                    append("<body style=\"font-family: Gotham\">").
                    append(data.tnc).
                    append("</body></html>");
            String yourData = htmlBuilder.toString();
            // The page is loaded as UTF-8 text/html with an empty history URL.
            ExclusiveGCDetailsActivity.getWebView(activity).loadDataWithBaseURL("http://nada", yourData, "text/html", "utf-8", "");
        } else {
            ExclusiveGCDetailsActivity.getHtmlContainer(activity).setVisibility(View.GONE);
        }
        // An empty category-id string means the list is filtered by fulfilment flags; any other
        // value means it is matched by brand id.
        if (data.categoryIds.equalsIgnoreCase("")) {
            // Both flags together require items that are both local and on board, and this case
            // takes priority over the single-flag branches. With neither flag set, the filtered
            // list is left as it was.
            if (data.IsFulFilLocal == 1 && data.IsFulFilOnBoard == 1) {
                // Each flag branch clears the filtered list first and then copies in only the
                // items whose flags are 1, so the list holds no earlier results.
                ExclusiveGCDetailsActivity.getFilteredList(activity).clear();
                for (int i = 0; i < ExclusiveGCDetailsActivity.getItemList(activity).size(); i++) {
                    if (ExclusiveGCDetailsActivity.getItemList(activity).get(i).isLcl == 1 && ExclusiveGCDetailsActivity.getItemList(activity).get(i).isOnBoard == 1) {
                        ExclusiveGCDetailsActivity.getFilteredList(activity).add(ExclusiveGCDetailsActivity.getItemList(activity).get(i));
                    }
                }
            } else if (data.IsFulFilLocal == 1) {
                ExclusiveGCDetailsActivity.getFilteredList(activity).clear();
                for (int i = 0; i < ExclusiveGCDetailsActivity.getItemList(activity).size(); i++) {
                    if (ExclusiveGCDetailsActivity.getItemList(activity).get(i).isLcl == 1) {
                        ExclusiveGCDetailsActivity.getFilteredList(activity).add(ExclusiveGCDetailsActivity.getItemList(activity).get(i));
                    }
                }
            } else if (data.IsFulFilOnBoard == 1) {
                ExclusiveGCDetailsActivity.getFilteredList(activity).clear();
                for (int i = 0; i < ExclusiveGCDetailsActivity.getItemList(activity).size(); i++) {
                    if (ExclusiveGCDetailsActivity.getItemList(activity).get(i).isOnBoard == 1) {
                        ExclusiveGCDetailsActivity.getFilteredList(activity).add(ExclusiveGCDetailsActivity.getItemList(activity).get(i));
                    }
                }

            }
        } else {
            // Ids are split on commas and compared exactly, with no trimming. With "3,5" and items
            // of brand 3, 5 and 7, the items for 3 and then 5 are added, and 7 is skipped. With
            // "3, 5", the second token is " 5", so it matches nothing.
            String arrayData[] = data.categoryIds.split(",");
            // This branch appends to the filtered list without clearing it, and an id listed twice
            // adds its items twice.
            for (int i = 0; i < arrayData.length; i++) {
                for (int j = 0; j < ExclusiveGCDetailsActivity.getItemList(activity).size(); j++) {
                    if (arrayData[i].equals(ExclusiveGCDetailsActivity.getItemList(activity).get(j).brandId)) {
                        ExclusiveGCDetailsActivity.getFilteredList(activity).add(ExclusiveGCDetailsActivity.getItemList(activity).get(j));
                    }
                }
            }

        }
        // The grid is rebuilt only when the filtered list has entries; if it is empty, the
        // RecyclerView keeps its current adapter and layout.
        if (ExclusiveGCDetailsActivity.getFilteredList(activity) != null && ExclusiveGCDetailsActivity.getFilteredList(activity).size() > 0) {
            // A new SectionAdapter over the filtered list is stored on the activity, with 5 as its
            // third argument.
            ExclusiveGCDetailsActivity.setSectionAdapter(activity, new SectionAdapter(activity, ExclusiveGCDetailsActivity.getFilteredList(activity), 5));
            // Old child views are removed before a new three-column GridLayoutManager and the
            // activity's adapter are set.
            ExclusiveGCDetailsActivity.getRecyclerView(activity).removeAllViews();
            GridLayoutManager layoutManager
                    = new GridLayoutManager(activity, 3);
            ExclusiveGCDetailsActivity.getRecyclerView(activity).setLayoutManager(layoutManager);
            ExclusiveGCDetailsActivity.getRecyclerView(activity).setAdapter(ExclusiveGCDetailsActivity.getAdapter(activity));
            // The activity's snap helper is attached to the same RecyclerView after the adapter is
            // set.
            ExclusiveGCDetailsActivity.getSnapHelper(activity).attachToRecyclerView(ExclusiveGCDetailsActivity.getRecyclerView(activity));
        }
    }
}
