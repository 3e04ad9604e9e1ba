/*
 * Builds a four-page home screen and keeps a row of custom tabs and a banner image in step with a
 * ViewPager. onCreateView inflates the layout, attaches HomePagerAdapter and a TabLayout, and
 * picks the starting page from the stored TRENDING_NAME preference. HomePageChangeListener then
 * calls selectTab on each scroll callback, and updateTabStyle recolours the labels, shows one
 * indicator and reloads the banner for that page. Taps on the tab rows report a state number to
 * the hosting BaseActivity and move the pager, or scroll the current list to the top when that
 * page is already showing.
 */
package app.ui.home;

import android.support.v4.app.Fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.home.ShoppingFragment;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.model.Detail;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Clickable tab rows wired to onClick; in order they match pages 0 to 3 (home, food, shopping,
     * services).
     */
    public LinearLayout homeTab;
    public LinearLayout foodTab;
    public LinearLayout shoppingTab;
    public LinearLayout servicesTab;
    /**
     * Passed to HomePagerAdapter for page 0 and reloaded by updateTabStyle whenever the tab style
     * changes.
     */
    public ImageView bannerImage;


    /**
     * Tab labels recoloured by updateTabStyle: bg_color1 marks the active one and
     * sandy_screen_title marks the rest.
     */
    public TextView homeLabel;
    public TextView foodLabel;
    public TextView shoppingLabel;
    public TextView servicesLabel;

    /**
     * Indicators under the tabs; updateTabStyle shows only the active one and sets the others to
     * INVISIBLE, so they keep their layout space.
     */
    public ImageView homeIndicator;
    public ImageView foodIndicator;
    public ImageView shoppingIndicator;
    public ImageView servicesIndicator;


    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Created on each onCreateView; its prefs supply the starting page and the banner URLs for
     * pages 1 to 3.
     */
    public PrefStore helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        helper = new PrefStore(getActivity());
        // Inflated with no parent and cast to CoordinatorLayout, so the layout's root must be one
        // or the cast throws ClassCastException.
        CoordinatorLayout view = (CoordinatorLayout) inflater.inflate(R.layout.material,
                null);


        homeTab = (LinearLayout) view.findViewById(R.id.llNewDesignHome);
        foodTab = (LinearLayout) view.findViewById(R.id.llNewDesignFood);
        shoppingTab = (LinearLayout) view.findViewById(R.id.llNewDesignShopping);
        servicesTab = (LinearLayout) view.findViewById(R.id.llNewDesignServices);

        homeLabel = (TextView) view.findViewById(R.id.tvNewDesignHome);
        foodLabel = (TextView) view.findViewById(R.id.tvNewDesignFood);
        shoppingLabel = (TextView) view.findViewById(R.id.tvNewDesignShopping);
        servicesLabel = (TextView) view.findViewById(R.id.tvNewDesignServices);

        ImageView homeIcon = (ImageView) view.findViewById(R.id.ivNewDesignHome);
        ImageView foodIcon = (ImageView) view.findViewById(R.id.ivNewDesignFood);
        ImageView shoppingIcon = (ImageView) view.findViewById(R.id.ivNewDesignShopping);
        ImageView servicesIcon = (ImageView) view.findViewById(R.id.ivNewDesignServices);

        homeIndicator = (ImageView) view.findViewById(R.id.ivTopPicksBottom);
        foodIndicator = (ImageView) view.findViewById(R.id.ivFoodBottom);
        shoppingIndicator = (ImageView) view.findViewById(R.id.ivShoppingBottom);
        servicesIndicator = (ImageView) view.findViewById(R.id.ivServicesBottom);

        tabLayout=(TabLayout)view.findViewById(R.id.tab_layout);
        viewPager=(ViewPager)view.findViewById(R.id.view_pager);

        bannerImage=(ImageView)view.findViewById(R.id.ivBannerImage);

        // Normal and selected titles get the same colour, so the TabLayout itself shows no
        // selection change; the custom tab rows show it instead.
        int white = getResources().getColor(R.color.white);
        tabLayout.setTabTextColors(white, white);

        // Uses the child fragment manager because the pages live inside this fragment; the banner
        // view goes to the adapter for page 0.
        HomePagerAdapter adapter=new HomePagerAdapter(getChildFragmentManager(),getActivity(),bannerImage);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);



        // With four pages, a limit of 3 keeps every page alive whichever page is current; on page
        // 0, for example, pages 1 to 3 all stay created.
        viewPager.setOffscreenPageLimit(3);
        // Picks the starting page from TRENDING_NAME, compared ignoring case; a missing key reads
        // as "" and, like any unmatched value, falls back to page 0.
        if(helper.prefs.getString("TRENDING_NAME", "").equalsIgnoreCase("Trending Whams")){
            viewPager.setCurrentItem(0);
        }else if(helper.prefs.getString("TRENDING_NAME", "").equalsIgnoreCase("Trending Restaurants")){
            viewPager.setCurrentItem(1);
        }else if(helper.prefs.getString("TRENDING_NAME", "").equalsIgnoreCase("Trending Stores")){
            viewPager.setCurrentItem(2);
        }else if(helper.prefs.getString("TRENDING_NAME", "").equalsIgnoreCase("Trending Services")){
            viewPager.setCurrentItem(3);
        }else{
            viewPager.setCurrentItem(0);
        }





        // From here on, every scroll callback reaches selectTab, which restyles the tab rows and
        // reloads the banner.
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

        // All four rows share this fragment's onClick, which tells them apart by view id.
        homeTab.setOnClickListener(this);
        foodTab.setOnClickListener(this);
        shoppingTab.setOnClickListener(this);
        servicesTab.setOnClickListener(this);

        return view;
    }

    /**
     * Only indexes 0 to 3 have a case; any other index leaves the tabs unchanged. It runs on every
     * onPageScrolled callback, so one swipe can call it many times and reload the banner each
     * time.
     */
    public final void updateTabStyle(int tabIndex) {

        String imagePath;

        switch (tabIndex) {

            case 0:
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, homeLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, foodLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, shoppingLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, servicesLabel);

                homeIndicator.setVisibility(View.VISIBLE);
                foodIndicator.setVisibility(View.INVISIBLE);
                shoppingIndicator.setVisibility(View.INVISIBLE);
                servicesIndicator.setVisibility(View.INVISIBLE);
                // The banner changes only when appSession is non-null and holds at least one item;
                // otherwise the previous image stays.
                Detail detailResult = AppGlobals.appSession;
                if(detailResult!=null && detailResult.items.size()>0){
                    // prefer the session banner, fall back to the first ad's image
                    if(!AppGlobals.appSession.bannerUrl.equalsIgnoreCase("")) {
                        imagePath = AppGlobals.appSession.bannerUrl.toString();
                        ImageLoader.load(bannerImage, imagePath, R.mipmap.pre_loading_list, 86400000L);
                    }else {

                        // The size check above guarantees an element at index 0, but its imgUrl
                        // must be non-null or toString throws NullPointerException.
                        imagePath = AppGlobals.appSession.items.get(0).imgUrl.toString();
                        ImageLoader.load(bannerImage, imagePath, R.mipmap.pre_loading_list, 86400000L);
                    }
                }
                break;

            case 1:
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, homeLabel);
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, foodLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, shoppingLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, servicesLabel);

                homeIndicator.setVisibility(View.INVISIBLE);
                foodIndicator.setVisibility(View.VISIBLE);
                shoppingIndicator.setVisibility(View.INVISIBLE);
                servicesIndicator.setVisibility(View.INVISIBLE);

                // Pages 1 to 3 take their banner URL from prefs; a missing key passes an empty
                // string to ImageLoader.
                imagePath=helper.prefs.getString("RESTAURANT_TOP_PIC","");
                ImageLoader.load(bannerImage, imagePath, R.mipmap.pre_loading_list, 86400000L);
                break;

            case 2:
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, homeLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, foodLabel);
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, shoppingLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, servicesLabel);

                homeIndicator.setVisibility(View.INVISIBLE);
                foodIndicator.setVisibility(View.INVISIBLE);
                shoppingIndicator.setVisibility(View.VISIBLE);
                servicesIndicator.setVisibility(View.INVISIBLE);

                imagePath=helper.prefs.getString("SHOPPING_TOP_PIC","");
                ImageLoader.load(bannerImage, imagePath, R.mipmap.pre_loading_list, 86400000L);
                break;

            case 3:
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, homeLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, foodLabel);
                UiHelper.setTextColorFromResource(this, R.color.sandy_screen_title, shoppingLabel);
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, servicesLabel);

                homeIndicator.setVisibility(View.INVISIBLE);
                foodIndicator.setVisibility(View.INVISIBLE);
                shoppingIndicator.setVisibility(View.INVISIBLE);
                servicesIndicator.setVisibility(View.VISIBLE);

                imagePath=helper.prefs.getString("SERVICES_TOP_PIC","");
                ImageLoader.load(bannerImage, imagePath, R.mipmap.pre_loading_list, 86400000L);
                break;
        }
    }

    /**
     * Static entry point used by HomePageChangeListener; it only forwards to updateTabStyle on the
     * given fragment.
     */
    public static void selectTab(HomeFragment fragment, int pos) {
        fragment.updateTabStyle(pos);
    }

    @Override
    public void onClick(View view) {
        // setFragmentState receives 1 to 4 for home, food, shopping and services, one more than
        // each page index; ids other than the four rows do nothing.
        switch (view.getId()) {

            // The result of getActivity() must be a BaseActivity or each cast below throws.
            case R.id.llNewDesignHome:
                ((BaseActivity) getActivity()).setFragmentState(1);
                // tapping the active tab scrolls its list back to the top
                if (viewPager.getCurrentItem() == 0) {
                    // This is the static layoutManager of app.home.HomeFragment, the page-0
                    // fragment, not of this class; it must already be set or this line throws
                    // NullPointerException.
                    app.home.HomeFragment.layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    viewPager.setCurrentItem(0);
                }
                break;

            case R.id.llNewDesignFood:
                ((BaseActivity) getActivity()).setFragmentState(2);
                // Food and services have no re-tap check, so tapping them while they are active
                // just reselects the same page.
                viewPager.setCurrentItem(1);
                break;

            case R.id.llNewDesignShopping:
                ((BaseActivity) getActivity()).setFragmentState(3);
                // Same re-tap rule as home: when page 2 is current, ShoppingFragment's static
                // layout manager is scrolled back to the top.
                if (viewPager.getCurrentItem() == 2) {
                    ShoppingFragment.shoppingLayoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    viewPager.setCurrentItem(2);
                }
                break;

            case R.id.llNewDesignServices:
                ((BaseActivity) getActivity()).setFragmentState(4);
                viewPager.setCurrentItem(3);
                break;
        }

    }

}
