/*
 * Shows a caller-supplied view as a title-less dialog with a transparent background, anchored at
 * the bottom with a horizontal offset, and slides it up with the slideup animation. It holds its
 * AlertActivity only weakly, and showIfActive displays the dialog only while that activity exists
 * and is not finishing. The backEnabled flag decides whether the back key closes it.
 */
package app.notify;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.alert.AlertActivity;

import com.obdarix.sandy.R;

import java.lang.ref.WeakReference;

public class SlideUpDialog extends Dialog implements Animation.AnimationListener {

	/**
	 * Weak, so an open dialog never keeps the AlertActivity alive.
	 */
	public WeakReference<AlertActivity> activityRef;
	public boolean backEnabled = true;

	public SlideUpDialog(Context context, View layout, int width, int height,
			boolean backEnabled) {
		super(context, R.style.Dialog);

		/** 'Window.FEATURE_NO_TITLE' - Used to hide the title */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set dialog to Slide From Bottom
		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();

		
		params.gravity = Gravity.BOTTOM;
		// x is offset by 95 pixels and y stays 0.
		params.x = 95;
		params.y = 0;
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// This follows requestWindowFeature because feature requests are rejected once content is
		// set.
		setContentView(layout, new ViewGroup.LayoutParams(width, height));

		this.backEnabled = backEnabled;
		// Construction throws ClassCastException unless the context is an AlertActivity.
		activityRef = new WeakReference<AlertActivity>((AlertActivity) context);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.slideup);
		animation.setAnimationListener(this);
		layout.startAnimation(animation);
		layout.setVisibility(View.VISIBLE);

	}

	/**
	 * Show If activity is active
	 */
	public void showIfActive() {
		try {

			// Showing is skipped when the activity is gone or finishing.
			if (activityRef.get() != null && !activityRef.get().isFinishing())
				show();

		} catch (Exception e) {
			// Exceptions from show() are printed and not propagated.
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
		// If backEnabled is false, the back key leaves the dialog open.
		if (backEnabled)
			super.onBackPressed();
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {

		super.setCanceledOnTouchOutside(cancel);

	}
}
