package com.obdarix.sandy.material;

import android.app.NotificationManager;
import android.content.Context;

import app.ui.home.FragmentAdder;
import app.ui.home.HomeFragment;
import app.listeners.BaseActivity;

import com.obdarix.sandy.R;

public class MainActivity extends BaseActivity {

    public static FragmentAdder navigator;

    @Override
    public void initViews() {

        // Clears the notifications posted under ids 120 and 333 whenever this screen builds its
        // views. The ids must match the ones used when posting, or the notifications stay.
        NotificationManager notManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notManager.cancel(120);

        notManager.cancel(333);

        // navigator is static and outlives this instance. It is built again whenever it is bound
        // to another instance's fragment manager, as after the system recreates this screen.
        if (navigator == null || navigator.manager != getSupportFragmentManager()) {
            navigator = new FragmentAdder(getSupportFragmentManager(), R.id.container);
        }

        HomeFragment homeFrag = new HomeFragment();
        navigator.addFragment(homeFrag);

        setContentView(R.layout.activity_drawer);

    }


    @Override
    public void finish() {
        // Clearing the shared navigator here lets initViews create a fresh one on the next launch.
        navigator = null;
        super.finish();
    }
}
