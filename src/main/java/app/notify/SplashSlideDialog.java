/*
 * Shows a view built by the caller as a borderless, bottom-anchored dialog over the splash
 * activity, and slides it up when the dialog is built. The splash activity is kept only through a
 * weak reference, so showIfActive shows the dialog only while that activity still exists and is
 * not finishing. isCancelable, set from the constructor and public, decides later whether the back
 * key closes the dialog.
 */
package app.notify;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.alert.PrefStore;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.EnamorSplashActivity;

import java.lang.ref.WeakReference;

public class SplashSlideDialog extends Dialog implements Animation.AnimationListener{

	public boolean isCancelable=true;
	public WeakReference<EnamorSplashActivity> weakReference;
    public SplashSlideDialog(Context context, View view, int width, int height, boolean isCancelable, int animation) {
        super(context, R.style.Dialog);
        
        // Must come before setContentView, because requesting a window feature after content is
        // added makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();

        wmlp.gravity = Gravity.BOTTOM;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        PrefStore prefStore=new PrefStore(context);
        
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        this.isCancelable=isCancelable;
        
        // The context must be EnamorSplashActivity itself, and any other context fails this cast.
        weakReference=new WeakReference<EnamorSplashActivity>((EnamorSplashActivity)context);
        
        // The animation argument is ignored; the slide-up animation always runs
        Animation slideAnimation = AnimationUtils.loadAnimation(context,
                 R.anim.slideup);

        slideAnimation.setAnimationListener(this);

        view.startAnimation(slideAnimation);
        view.setVisibility(View.VISIBLE);

    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void showIfActive(){
    	try{
    		
    		// Any exception from the check or from show() is printed, and the dialog stays hidden.
    		if(weakReference.get()!=null && !weakReference.get().isFinishing()){
    			show();
    		}
    		
	    	
    	}catch(Exception ex){
    		ex.printStackTrace();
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
		// The back key is ignored while isCancelable is false, so the dialog must then be
		// dismissed in code.
		if(isCancelable){
			super.onBackPressed();
		}
	}

}
