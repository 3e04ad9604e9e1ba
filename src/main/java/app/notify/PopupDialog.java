package app.notify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.alert.PrefStore;

import com.obdarix.sandy.R;

import java.lang.ref.WeakReference;

/**
 * A dialog with several layouts: screen-sized, sliding up from the bottom, or sliding down from
 * the top. showIfActive needs activityRef, which only the constructors taking a width and height,
 * or a cancelable flag, set. With the others activityRef stays null, the check throws inside the
 * try, and nothing is shown.
 */
public class PopupDialog extends Dialog implements Animation.AnimationListener {

	public WeakReference<Activity> activityRef;
	public boolean backEnabled=true;
	public PrefStore screenSize;
	/**
	 * 
	 * @param context - Context 
	 * @param layout - Layout to be shown
	 * Layout will not be slide up 
	 */
	public PopupDialog(Context context, View layout) {
		super(context,R.style.Dialog);

		/**'Window.FEATURE_NO_TITLE' - Used to hide the title */
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// The size comes from the stored device width and height, which default to 720 x 1080 when
		// not stored.
		screenSize = new PrefStore(context);
		setContentView(layout, new ViewGroup.LayoutParams(screenSize.getInt(PrefStore.deviceWidth,720), screenSize.getInt(PrefStore.deviceHeight,1080)));
		// This constructor always disables the back key and touch-outside changes.
		this.backEnabled=false;
		
		
		layout.setVisibility(View.VISIBLE);

	}
	
	/**
	 * @param context - Context 
	 * @param layout - Layout to be shown
	 * Layout will not be slide up 
	 */
	public PopupDialog(Context context, View layout, double height) {
		super(context,R.style.Dialog);

		/**'Window.FEATURE_NO_TITLE' - Used to hide the title */
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		screenSize = new PrefStore(context);
		// The width decides how much height is taken off: above 800 px the height shrinks by 70,
		// otherwise by 50. For example, the 720 x 1080 defaults give 720 x 1030.
		if (screenSize.getInt(PrefStore.deviceWidth, 720) > 800)
			setContentView(layout, new ViewGroup.LayoutParams(screenSize.getInt(PrefStore.deviceWidth, 720), screenSize.getInt(PrefStore.deviceHeight, 1080)-70));
		else
			setContentView(layout, new ViewGroup.LayoutParams(screenSize.getInt(PrefStore.deviceWidth, 720), screenSize.getInt(PrefStore.deviceHeight, 1080)-50));
	
		// The back key is disabled whatever the caller passes.
		this.backEnabled=false;
		
		
		layout.setVisibility(View.VISIBLE);

	}

    public PopupDialog(Context context, View layout, double height, boolean backEnabled) {
        super(context,R.style.Dialog);

		/**'Window.FEATURE_NO_TITLE' - Used to hide the title */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        screenSize = new PrefStore(context);
        // Same sizing rule as the constructor above; only backEnabled is left to the caller.
        if (screenSize.getInt(PrefStore.deviceWidth, 720) > 800)
            setContentView(layout, new ViewGroup.LayoutParams(screenSize.getInt(PrefStore.deviceWidth, 720), screenSize.getInt(PrefStore.deviceHeight, 1080)-70));
        else
            setContentView(layout, new ViewGroup.LayoutParams(screenSize.getInt(PrefStore.deviceWidth, 720), screenSize.getInt(PrefStore.deviceHeight, 1080)-50));

        this.backEnabled=backEnabled;


        layout.setVisibility(View.VISIBLE);

    }
 
	/**
	 * @param context - Context 
	 * @param layout - Layout to be shown
	 * @param width - dialog width
	 * @param height - dialog height
	 * @param backEnabled - Whether user needs to press button to hide or not
	 * Layout will slide up from the bottom 
	 */
	public PopupDialog(Context context, View layout, int width, int height, boolean backEnabled) {
		super(context,R.style.Dialog);

		/**'Window.FEATURE_NO_TITLE' - Used to hide the title */
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		
		
		
		//Set dialog to Slide From Bottom
		android.view.WindowManager.LayoutParams params =getWindow().getAttributes();		
		// Unlike the int variant below, x and y keep whatever values the window already had.
		params.gravity = Gravity.BOTTOM;
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		screenSize = new PrefStore(context);
		setContentView(layout, new ViewGroup.LayoutParams(width, height));

		this.backEnabled=backEnabled;
		// The context must be an Activity, or the cast throws ClassCastException.
		activityRef=new WeakReference<Activity>((Activity)context);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideup);
		animation.setAnimationListener(this);
		layout.startAnimation(animation);
		
		layout.setVisibility(View.VISIBLE);

	}

	/**
	 * @param context - Context 
	 * @param layout - Layout to be shown
	 * @param width - dialog width
	 * @param height - dialog height
	 * @param backEnabled - Whether user needs to press button to hide or not
	 * Layout will slide up from the bottom 
	 */
	public PopupDialog(Context context, View layout, int width, int height, boolean backEnabled, int from) {
		super(context,R.style.Dialog);

		/**'Window.FEATURE_NO_TITLE' - Used to hide the title */
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		
		
		
		//Set dialog to Slide From Bottom
		android.view.WindowManager.LayoutParams params =getWindow().getAttributes();		
		params.gravity = Gravity.BOTTOM;
		// The window sits flush with the bottom edge, with no offset.
		params.x = 0;
		params.y = 0;
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		screenSize = new PrefStore(context);
		setContentView(layout, new ViewGroup.LayoutParams(width, height));

		this.backEnabled=backEnabled;
		activityRef=new WeakReference<Activity>((Activity)context);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideup);
		animation.setAnimationListener(this);
		layout.startAnimation(animation);
		
		layout.setVisibility(View.VISIBLE);

	}

	/**
	 * @param context - Context 
	 * @param layout - Layout to be shown
	 * @param width - dialog width
	 * @param height - dialog height
	 * @param backEnabled - Whether user needs to press button to hide or not
	 * Layout will slide up from the bottom 
	 */
	public PopupDialog(Context context, View layout, int width, int height, boolean backEnabled, boolean from) {
		super(context,R.style.Dialog);

		/**'Window.FEATURE_NO_TITLE' - Used to hide the title */
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		


		//Set dialog to Slide From Bottom
		android.view.WindowManager.LayoutParams params =getWindow().getAttributes();
		// x and y keep whatever values the window already had.
		params.gravity = Gravity.BOTTOM;
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		screenSize = new PrefStore(context);
		setContentView(layout, new ViewGroup.LayoutParams(width, height));

		this.backEnabled=backEnabled;
		// The context must be an Activity, or the cast throws ClassCastException.
		activityRef=new WeakReference<Activity>((Activity)context);
		Animation animation = AnimationUtils.loadAnimation(context,R.anim.slideup);
		animation.setAnimationListener(this);
		layout.startAnimation(animation);

		layout.setVisibility(View.VISIBLE);

	}


	/** @param context - Context
	 *  @param layout - Layout to be displayed
	 *  @param cancelable - set true or false*/ 
	public PopupDialog(Context context, View layout, boolean cancelable) {
	
	super(context,R.style.Dialog);

	/**'Window.FEATURE_NO_TITLE' - Used to hide the title */
	requestWindowFeature(Window.FEATURE_NO_TITLE); 		
	getWindow().setBackgroundDrawable(new ColorDrawable(0));
	// No explicit size is given here, unlike the other constructors.
	setContentView(layout);
	screenSize = new PrefStore(context);
	// Pinned to the top to match the slidedown animation below.
	getWindow().getAttributes().gravity = Gravity.TOP;
	// Only cancelable governs the back key here; backEnabled keeps its default of true.
	setCancelable(cancelable);
	activityRef=new WeakReference<Activity>((Activity)context);
	Animation animation = AnimationUtils.loadAnimation(context, R.anim.slidedown);
	animation.setAnimationListener(this);
	layout.startAnimation(animation);
	layout.setVisibility(View.VISIBLE);
	}


	/** 
	 * Show If activity is active
	 */
	public void showIfActive() {
		try {
	 		
			// Skips show() once the activity is collected or finishing. A null activityRef throws
			// here and is swallowed.
			if(activityRef.get()!=null&&!activityRef.get().isFinishing())
				show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		
	}


	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}


	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onBackPressed() {
		// With backEnabled false the back key does nothing.
		if(backEnabled)
			super.onBackPressed();
	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel){
		// The call is ignored while backEnabled is false, so touch-outside keeps its current
		// setting.
		if(backEnabled)
		super.setCanceledOnTouchOutside(cancel);

	}
}
