/*
 * Builds one ViewPager page per Venue in tabs, titled by its groupName. Each page inflates a
 * swipe-to-refresh list of that venue's deals through DealsRecyclerAdapter, scrolled to the deal
 * whose giftCardId equals selectedId, or shows a no-data text when the venue has no deals. Pages
 * are added to and removed from the container directly, and the inflated layout itself serves as
 * the page key.
 */
package app.listing;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.RedeemCardsActivity;
import com.obdarix.sandy.samples.TrendingDealsActivity;

import java.util.ArrayList;

import app.api.ResponseListener;
import app.callbacks.DealSelectionListener;
import app.model.Venue;

public class RedeemPagerAdapter extends PagerAdapter {

    public ArrayList<Venue> tabs;

    public Context context;

    public ResponseListener listener;
    /**
     * selectedIndex is reset for each page, so a tab without a match keeps
     * -1.
     */
    public int selectedId = -1, selectedIndex = -1;
    public RedeemPagerAdapter(Context context, ResponseListener listener, ArrayList<Venue> infos,
                              DealSelectionListener callback, int selectedId) {
        this.tabs = infos;
        this.context = context;
        this.listener = listener;
        this.selectedId = selectedId;
    }


    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
     * changed tabs or deals are inflated again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).groupName;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.activity_redeem_cell_deals, null, false);

        TextView noDataText = (TextView) layout.findViewById(R.id.tvNoDataAvail);
        RecyclerView ll_list = (RecyclerView) layout.findViewById(R.id.rvAllDeals);
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container);
        try {
            // The context must be a RedeemCardsActivity or a TrendingDealsActivity; if both casts
            // fail, the second ClassCastException propagates out of this method.
            swipeLayout.setOnRefreshListener((RedeemCardsActivity) context);
        } catch (Exception e) {
            swipeLayout.setOnRefreshListener((TrendingDealsActivity) context);
        }
        swipeLayout.setColorSchemeResources(R.color.com_facebook_blue, R.color.green_text_color, R.color.bg_shoppingcolor, R.color.red_text_color);


        if(tabs.get(position).deals.size()>0){
            ll_list.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            selectedIndex = -1;
            // Finds the first deal matching selectedId; with ids 7, 42, 9 and selectedId 42, the
            // list scrolls to index 1.
            for(int i = 0;i<tabs.get(position).deals.size();i++){

                if(selectedId == tabs.get(position).deals.get(i).giftCardId) {
                    selectedIndex = i;
                    break;
                }
            }



            DealsRecyclerAdapter adapter = new DealsRecyclerAdapter(context, tabs.get(position).deals, listener);
            ll_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ll_list.setHasFixedSize(true);
            ll_list.scrollToPosition(selectedIndex);
            ll_list.setAdapter(adapter);
        }
        else {

            // The swipe container is hidden rather than only the list, so an empty tab offers no
            // refresh gesture.
            swipeLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

        // The container's tag is overwritten on each instantiation, so it holds the Venue of the
        // page created last, which may be a neighbour of the visible page.
        container.setTag(tabs.get(position));
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by instantiateItem, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
