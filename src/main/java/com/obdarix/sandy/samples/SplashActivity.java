/*
 * Startup screen. onCreate saves the display size and density to PrefStore, and puts the device
 * model, manufacturer and files directory path into AppGlobals. It clears two global lists, starts
 * a reminder task on its own thread, runs first-launch setup once, and posts SplashRoutingTask to
 * run three seconds later. The remaining members are instance and static accessors for the launch
 * intent, the settings and the nine labels.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TextView;

import app.alert.PrefStore;
import app.database.DatabaseHelper;
import app.listeners.SplashReminderTask;
import app.listeners.SplashRoutingTask;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;

public class SplashActivity extends Activity {
	public Intent launchIntent;
	public PrefStore settings;
	public TextView labelA,labelB,labelC,labelD,labelE,labelF,labelG,labelH,labelI;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		settings = new PrefStore(SplashActivity.this);
		labelA = (TextView) findViewById(R.id.tvA);
		labelB = (TextView) findViewById(R.id.tvB);
		labelC = (TextView) findViewById(R.id.tvC);
		labelD = (TextView) findViewById(R.id.tvD);
		labelE = (TextView) findViewById(R.id.tvE);
		labelF = (TextView) findViewById(R.id.tvF);
		labelG = (TextView) findViewById(R.id.tvG);
		labelH = (TextView) findViewById(R.id.tvH);
		labelI = (TextView) findViewById(R.id.tvI);
		
		// Device dimensions
				DisplayMetrics metrics = getResources().getDisplayMetrics();

				// Width and height are stored as int pixels, while density is stored as a string
				// built by concatenation, so a density of 2.0 is saved as "2.0".
				settings.putInt(settings.deviceWidth, metrics.widthPixels);
				settings.putInt(settings.deviceHeight, metrics.heightPixels);
				settings.putString(settings.devicePixels, "" + metrics.density);


				// Device information
				AppGlobals.emptyStringOne = Build.MODEL;
				AppGlobals.emptyStringTwo = Build.MANUFACTURER;

				// The trailing slash lets callers append a file name straight onto this path.
				AppGlobals.packageDataDir = getApplication().getFilesDir().toString() + "/";
		
		                        // Cleared on every launch so that entries left over from earlier
		                        // in the same process don't carry into the new session.
		                        AppGlobals.itemNames.clear();
		                        AppGlobals.cartItems.clear();

				// The reminder task runs off the main thread; if starting it throws, the exception
				// is swallowed and the splash continues.
				try {
					Thread t = new Thread(new SplashReminderTask(SplashActivity.this));
					t.start();
				} catch (Exception e) {
				}

				// An empty or missing "FirstTime" marks the first launch. The marker is written
				// only after the database copy succeeds inside the try, so a failed copy leaves it
				// empty and setup is tried again on the next launch.
				if (settings.preferences.getString("FirstTime", "").equalsIgnoreCase("")) {
					try {
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
						prefs.edit().putBoolean("swNewProduct", true).apply();
						prefs.edit().putBoolean("swCustomized", true).apply();
						DatabaseHelper dataBaseHelper = new DatabaseHelper(SplashActivity.this);
						dataBaseHelper.copyDatabaseFromAssets();
						settings.editor.putString("FirstTime", "false");
						settings.editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A stored user id also marks first-run setup as done, even when the setup above
				// did not finish.
				if (!settings.getString(PrefStore.userId, "").equalsIgnoreCase("")) {
					settings.editor.putString("FirstTime", "false");
					settings.editor.commit();
				}

				// A Handler with no arguments binds to the current main-thread looper, so the
				// routing task runs on the UI thread 3000 ms after onCreate.
				new Handler().postDelayed(
						new SplashRoutingTask(SplashActivity.this), 3000L);
	}
	/**
	 * This stays null until setLaunchIntent or the static setter assigns it, because onCreate
	 * never sets it.
	 */
	public Intent getLaunchIntent() {
		return launchIntent;
	}
	public void setLaunchIntent(Intent launchIntent) {
		this.launchIntent = launchIntent;
	}
	public PrefStore getSettings() {
		return settings;
	}
	
	public TextView getLabelA() {
		return labelA;
	}

	

	public TextView getLabelB() {
		return labelB;
	}

	

	public TextView getLabelC() {
		return labelC;
	}

	

	public TextView getLabelD() {
		return labelD;
	}

	

	public TextView getLabelE() {
		return labelE;
	}

	

	public TextView getLabelF() {
		return labelF;
	}

	
	public TextView getLabelG() {
		return labelG;
	}

	

	public TextView getLabelH() {
		return labelH;
	}
	public TextView getLabelI() {
		return labelI;
	}


	/**
	 * Static twins of the instance accessors; each reads or writes the field of the activity
	 * passed in.
	 */
	public static Intent getLaunchIntent(SplashActivity activity) {
		return activity.launchIntent;
	}
	public static void setLaunchIntent(SplashActivity activity, Intent launchIntent) {
		activity.launchIntent = launchIntent;
	}
	public static PrefStore getSettings(SplashActivity activity) {
		return activity.settings;
	}
	public static TextView getLabelA(SplashActivity activity) {
		return activity.labelA;
	}
	public static TextView getLabelB(SplashActivity activity) {
		return activity.labelB;
	}
	public static TextView getLabelC(SplashActivity activity) {
		return activity.labelC;
	}
	public static TextView getLabelD(SplashActivity activity) {
		return activity.labelD;
	}
	public static TextView getLabelE(SplashActivity activity) {
		return activity.labelE;
	}
	public static TextView getLabelF(SplashActivity activity) {
		return activity.labelF;
	}
	public static TextView getLabelG(SplashActivity activity) {
		return activity.labelG;
	}
	public static TextView getLabelH(SplashActivity activity) {
		return activity.labelH;
	}
	public static TextView getLabelI(SplashActivity activity) {
		return activity.labelI;
	}

}
