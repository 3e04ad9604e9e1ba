package app.listing;

import app.analytics.UiHelper;

/**
 * Only e() does work. It reports position + 1, so the row at position 0 is sent as "1". a() and
 * d() do nothing.
 */
public class HomeAdListener extends c.e.b.a.a.a_2 {
    public final RestaurantAdapter adapter;
    public final int position;

    @Override
    public void e() {
        adapter.helper.reportGoogleAdClick(UiHelper.newBuilder("").append(position + 1).toString());
    }

    @Override
    public void a() {

    }

    @Override
    public void d() {

    }

    public HomeAdListener(RestaurantAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
