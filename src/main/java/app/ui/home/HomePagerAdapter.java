/*
 * Supplies the four pages of the home ViewPager. Page 0 receives the banner ImageView through a
 * static field of app.home.HomeFragment set just before it is created; pages 1 to 3 are the
 * restaurant, shopping and services fragments.
 */
package app.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import android.content.Context;
import android.widget.ImageView;

import app.home.RestaurantHomeFragment;
import app.home.ServicesHomeFragment;
import app.home.HomeFragment;
import app.home.ShoppingFragment;

import com.obdarix.sandy.R;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public ImageView bannerImage;

    public HomePagerAdapter(FragmentManager fm, Context context, ImageView bannerImage) {
        super(fm);
        this.context = context;
        this.bannerImage=bannerImage;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position, including any outside 0 to 3, gets the app_name string as its title.
        String title = context.getString(R.string.app_name);

        if (position == 0
                || position == 1
                || position == 2
                || position == 3) {
                title = context.getString(R.string.app_name);
        }

        return title;
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem() and the four tab rows in HomeFragment.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
      // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
      // that position yet; storeImage is static, so the most recent call sets it for every page-0
      // instance.
      if(position==0) {
            HomeFragment.storeImage = bannerImage;
            return new HomeFragment();
        }else  if(position==1){
                return new RestaurantHomeFragment();
        }else if(position==2){
            return new ShoppingFragment();
      }else {
                return new ServicesHomeFragment();
        }

    }

}
