/*
 * Feeds a view pager with one page per Venue in items, each inflated from a layout with a
 * swipe-to-refresh container, a recycler view and an empty-state text. A page whose venue has gift
 * cards lists them through a GiftCardAdapter in a vertical list. A page without them hides the
 * refresh container and shows a fixed message instead. Page count and titles are read straight
 * from items.
 */
package app.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ResponseListener;
import app.callbacks.DealSelectionListener;
import app.listing.GiftCardAdapter;
import app.model.Venue;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.RedeemCardsActivity;
import com.obdarix.sandy.samples.TrendingDealsActivity;

import java.util.ArrayList;

public class CategoryPagerAdapter extends PagerAdapter {
    /**
     * Handed unchanged to each page's GiftCardAdapter together with imageLoader.
     */
    public DealSelectionListener callback;
    public Context context;
    public ResponseListener imageLoader;
    public ArrayList<Venue> items;

    // Always report the page as changed so it is rebuilt on refresh
    @Override
    public int getItemPosition(Object obj) {
        // -2 is the value of PagerAdapter.POSITION_NONE.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the inflated root view itself, so a page matches only its own
        // view.
        return view == obj;
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes made to it are seen by getCount,
     * getPageTitle and the next instantiateItem.
     */
    public CategoryPagerAdapter(Context context, ResponseListener imageLoader, ArrayList<Venue> arrayList, DealSelectionListener dealSelectionListener, int i) {
        this.items = arrayList;
        this.context = context;
        this.imageLoader = imageLoader;
        this.callback = dealSelectionListener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        ViewGroup viewGroup2 = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.activity_redeem_cell_deals, null, false);
        RecyclerView recyclerView = (RecyclerView) viewGroup2.findViewById(R.id.rvAllDeals);
        TextView textView = (TextView) viewGroup2.findViewById(R.id.tvNoDataAvail);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) viewGroup2.findViewById(R.id.swipe_container);
        // The context must be one of two activities: if the cast to RedeemCardsActivity throws,
        // TrendingDealsActivity is tried, and any other context throws again from the catch.
        try {
            swipeRefreshLayout.setOnRefreshListener((RedeemCardsActivity) this.context);
        } catch (Exception e) {
            swipeRefreshLayout.setOnRefreshListener((TrendingDealsActivity) this.context);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.com_facebook_blue, R.color.green_text_color, R.color.bg_shoppingcolor, R.color.red_text_color);
        // Visibility 0 is VISIBLE and 8 is GONE. For example, a venue with 3 gift cards shows a
        // 3-row list, while one with 0 hides the refresh container and shows the text.
        if (this.items.get(i).gcList.size() > 0) {
            recyclerView.setVisibility(0);
            textView.setVisibility(8);
            GiftCardAdapter giftCardAdapter = new GiftCardAdapter(this.context, this.items.get(i).gcList, this.imageLoader, this.callback, i, "", this.items.get(i).brandList);
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, 1, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(giftCardAdapter);
        } else {
            swipeRefreshLayout.setVisibility(8);
            textView.setVisibility(0);
            textView.setText("No Gift Cards are available for this category.\nwe will update you soon..");
        }
        // The container's tag is overwritten on every call, so it holds the venue of the page
        // instantiated last, which can be an offscreen neighbour.
        viewGroup.setTag(this.items.get(i));
        viewGroup.addView(viewGroup2);
        return viewGroup2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.items.get(i).groupName;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }
}
