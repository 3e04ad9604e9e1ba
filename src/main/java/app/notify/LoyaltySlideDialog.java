/*
 * Shows a view built by the caller as a borderless dialog pinned to the bottom of the screen, and
 * slides it up when the dialog is built. The context passed in must be
 * EnamorLoyaltyBrandHomePageActivity, which is held only weakly so showIfActive can skip showing
 * once that activity is gone or finishing. The public isCancelable flag decides whether the back
 * key dismisses the dialog.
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

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;

import java.lang.ref.WeakReference;

public class LoyaltySlideDialog extends Dialog implements Animation.AnimationListener{

	public boolean isCancelable=true;
	public WeakReference<EnamorLoyaltyBrandHomePageActivity> weakReference;
    public LoyaltySlideDialog(Context context, View view, int width, int height, boolean isCancelable, int animation) {
        super(context, R.style.Dialog);
        
        // Window features must be requested before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();

        wmlp.gravity = Gravity.BOTTOM;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        
        
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        this.isCancelable=isCancelable;
        
        // A context of any other type makes this cast throw ClassCastException, so the dialog
        // cannot be built from it.
        weakReference=new WeakReference<EnamorLoyaltyBrandHomePageActivity>((EnamorLoyaltyBrandHomePageActivity)context);
        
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
    		
    		// Any exception from the check or from show() is caught and printed, and the dialog
    		// stays hidden.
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
		// With isCancelable false the back key is swallowed, so the dialog must then be dismissed
		// in code.
		if(isCancelable){
			super.onBackPressed();
		}
	}

}
