/*
 * Runs an onboarding pager whose page count comes from the "Count" extra, kept in the static
 * pageCount. Positions 0 to 2 get the three coach-mark fragments and every later position gets
 * GetStartedFragment. pageCount = 3 gives three pages with "done" on the third, and 4 adds the
 * get-started page. The static pager lets the fragment button listeners reach the pager; onDestroy
 * clears it only if it still belongs to this instance.
 */
package com.obdarix.sandy.samples;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.BaseActivity;
import app.listeners.InfoGraphicsBackListener;
import app.listeners.InfoGraphicsNextListener;
import app.listeners.InfoGraphicsNextListener2;
import app.listeners.InfoGraphicsNextOrFinishListener;
import app.listeners.InfoGraphicsPrevListener;
import app.listeners.InfographicsHomeListener;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;
import com.obdarix.sandy.circleindicator.CirclePageIndicator;

public class InfoGraphicsActivity extends BaseActivity {

    public CirclePageIndicator indicator;
    /**
     * Static, so each new instance overwrites it in initViews; other code reaches the current
     * pager through this field.
     */
    public static ViewPager pager;
    public RelativeLayout rootLayout;
    /**
     * Static and set only when the "Count" extra exists, so a launch without it reuses the
     * previous count; with 0 the pager shows no pages.
     */
    public static int pageCount;

    @Override
    public void initViews() {

        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.info_graphics, null);
        pager = (ViewPager) rootLayout.findViewById(R.id.vpInfos);
        indicator = (CirclePageIndicator) rootLayout.findViewById(R.id.indicator);

        if(getIntent().hasExtra("Count")){
            pageCount = UiHelper.getIntExtra(this, "Count");
        }

        pager.setAdapter(new CoachMarkPagerAdapter(getSupportFragmentManager(), this));
        // Keeps up to three pages on each side alive, so with four pages all of them stay created
        // after the first swipes.
        pager.setOffscreenPageLimit(3);

        // Bound after the adapter is set, so the indicator can read the page count.
        indicator.setViewPager(pager);

        middleLayout.addView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the static field still holds this instance's own pager, so a newer
        // instance's pager is left in place.
        if (rootLayout != null && pager == rootLayout.findViewById(R.id.vpInfos)) {
            pager = null;
        }
    }

    /**
     * The fragments are public static nested classes with the default constructor, so the
     * FragmentManager can recreate them. Each one inflates its layout with a null parent and gives
     * its button listeners the fragment itself.
     */
    public static class OneCoachMarkFragment extends Fragment {

        public LinearLayout rootView;
        public TextView nextButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.coachmark_one, null);
            nextButton = (TextView)rootView.findViewById(R.id.tvOneNext);

            nextButton.setOnClickListener(new InfoGraphicsNextListener(this));

            return rootView;
        }
    }

    public static class TwoCoachMarkFragment extends Fragment {

        public LinearLayout rootView;
        public TextView nextButton, prevButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.coach_mark_two, null);
            prevButton = (TextView)rootView.findViewById(R.id.tvTwoprev);
            nextButton = (TextView)rootView.findViewById(R.id.tvTwonext);

            prevButton.setOnClickListener(new InfoGraphicsBackListener(this));
            nextButton.setOnClickListener(new InfoGraphicsNextListener2(this));

            return rootView;
        }
    }

    public static class ThreeCoachMarkFragment extends Fragment {

        public LinearLayout rootView;
        public TextView nextButton, prevButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.coach_marks_three, null);
            prevButton = (TextView)rootView.findViewById(R.id.tvThreeprev);
            nextButton = (TextView)rootView.findViewById(R.id.tvThreenext);

            prevButton.setOnClickListener(new InfoGraphicsPrevListener(this));
            nextButton.setOnClickListener(new InfoGraphicsNextOrFinishListener(this));

            // Reads the static pageCount when the view is created. With exactly three pages this
            // is the last one, so its button says "done".
            if(pageCount == 3){
                nextButton.setText("done");
            }

            return rootView;
        }
    }

    public static class GetStartedFragment extends Fragment {

        public LinearLayout rootView, getStartedButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.coachmark_final, null);
            getStartedButton = (LinearLayout)rootView.findViewById(R.id.llGetStarted);

            getStartedButton.setOnClickListener(new InfographicsHomeListener(this));

            return rootView;

        }

    }

    /**
     * getCount reads the static pageCount on each call, so it follows the latest value set by
     * initViews.
     */
    class CoachMarkPagerAdapter extends FragmentPagerAdapter {

        public Context context;

        @Override
        public int getCount() {
            return pageCount;
        }

        public CoachMarkPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        /**
         * Every position returns the app name; the position check sets the same string again.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            String title = context.getString(R.string.app_name);
            if(position == 0 || position == 1 || position == 2 || position == 3){
                title = context.getString(R.string.app_name);
            }

            return title;
        }

        /**
         * FragmentPagerAdapter calls this only for positions whose fragment is not already held by
         * the FragmentManager. Any position from 3 up returns GetStartedFragment, so a count of 5
         * shows it twice.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0)
            {
                return new OneCoachMarkFragment();
            }
            else if (position == 1){
                return new TwoCoachMarkFragment();
            }
            else if (position == 2){
                return new ThreeCoachMarkFragment();
            }
            else {
                return new GetStartedFragment();
            }
        }
    }
}
