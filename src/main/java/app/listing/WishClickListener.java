/*
 * Toggles a product's wish state from its heart icon. With no network it shows an error, and with
 * location off it asks for location; neither case sends anything. Otherwise it sends the opposite
 * state with the user id and stored lat and lng, then flips isWish at once. It then reports the
 * list with "isWish" and redraws the grid.
 */
package app.listing;

import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.prefs.PrefKeys;
import app.listeners.BaseActivity;
import app.model.Product2;
import app.util.NetworkUtils;

public class WishClickListener implements View.OnClickListener {
    public final ProductGridAdapter adapter;
    public final Product2 product;

    @Override
    public void onClick(View v) {
        // adapter.context must be a BaseActivity, or these casts throw ClassCastException.
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            ((BaseActivity) adapter.context).showInternetError();

            return;
        }
        BaseActivity obj = (BaseActivity) adapter.context;
        if (!BaseActivity.isLocationEnabled(adapter.context)) {
            ((BaseActivity) adapter.context).requestLocation();

            return;
        }

        // A current "1" sends "0" to remove the wish, and any other value sends "1" to add it. A
        // null isWish throws here.
        if (product.isWish.equalsIgnoreCase("1")) {
            adapter.helper.addUpdateProductWish(UiHelper.appendPreference(adapter.prefs, PrefStore.userId, "", new StringBuilder(), ""), UiHelper.newBuilder("").append(adapter.prefs.getString(PrefKeys.lat, "")).toString(), UiHelper.newBuilder("").append(adapter.prefs.getString(PrefKeys.lng, "")).toString(), product.gcprId, "0");
            product.isWish = "0";
        } else {
            adapter.helper.addUpdateProductWish(UiHelper.appendPreference(adapter.prefs, PrefStore.userId, "", new StringBuilder(), ""), UiHelper.newBuilder("").append(adapter.prefs.getString(PrefKeys.lat, "")).toString(), UiHelper.newBuilder("").append(adapter.prefs.getString(PrefKeys.lng, "")).toString(), product.gcprId, "1");
            product.isWish = "1";
        }
        // isWish was changed without waiting on any result from the request, so this redraw shows
        // the new heart right away.
        adapter.loadMoreListener.onProductsUpdated(adapter.items, "isWish");
        adapter.notifyDataSetChanged();

    }

    public WishClickListener(ProductGridAdapter adapter, Product2 product) {
        this.adapter = adapter;
        this.product = product;
    }
}
