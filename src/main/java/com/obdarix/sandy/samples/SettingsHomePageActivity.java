/*
 * Shows a settings screen with two switches whose states persist in the default SharedPreferences
 * under "swNewProduct" and "swCustomized". onCreate loads both switches, hides the change-password
 * row, and gives the back image, terms row and privacy row to listener classes that take this
 * activity. The switch states are written only in onBackPressed.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.alert.PrefStore;
import app.listeners.BackPressListener;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.TermsAndConditionsClickListener;

import com.obdarix.sandy.R;

public class SettingsHomePageActivity extends Activity implements View.OnClickListener {

    public LinearLayout termsLayout,privacyLayout;
    public ImageView backButton;
    public   Switch newProductSwitch,customizedSwitch;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // commit writes synchronously. super.onBackPressed only starts finishing the activity, so
        // the switches can still be read afterwards.
        PreferenceManager.getDefaultSharedPreferences(SettingsHomePageActivity.this).edit().putBoolean("swNewProduct", newProductSwitch.isChecked()).commit();
        PreferenceManager.getDefaultSharedPreferences(SettingsHomePageActivity.this).edit().putBoolean("swCustomized", customizedSwitch.isChecked()).commit();
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

		} 
    }
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_settings_home);
	
	new PrefStore(this);
	backButton = (ImageView) findViewById(R.id.iv_LeftBack);
    newProductSwitch = (Switch) findViewById(R.id.swNewProduct);
    customizedSwitch = (Switch) findViewById(R.id.swCustomized);
	termsLayout = (LinearLayout) findViewById(R.id.llTandC);
	privacyLayout = (LinearLayout) findViewById(R.id.llPandP);
    // Both switches default to on when their key has never been saved.
    newProductSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(SettingsHomePageActivity.this).getBoolean("swNewProduct",true));
    customizedSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(SettingsHomePageActivity.this).getBoolean("swCustomized",true));

    findViewById(R.id.ll_changepassword).setOnClickListener(this);
	findViewById(R.id.ll_changepassword).setVisibility(View.GONE);
	backButton.setOnClickListener(new BackPressListener(this));
	termsLayout.setOnClickListener(new TermsAndConditionsClickListener(this));
	privacyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
	
}
}
