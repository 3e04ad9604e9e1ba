/*
 * Drives the restaurant page's reward countdown. Each tick shows the progress bar and the seconds
 * left, stores them in the static pageIndex and plays a 1.5-second progress animation from 0 to
 * 100. When the countdown ends, a RestaurantRewardThread may be started to post the reward to the
 * page's UI thread.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util.Logger;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantCountdownTimer extends CountDownTimer {
    public final RestaurantTimerStarter restaurantOwner;

    public RestaurantCountdownTimer(final RestaurantTimerStarter timerStarter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.restaurantOwner = timerStarter;
    }

    @Override
    public void onFinish() {
        // pageIndex is static and is set by onTick from the countdown text. The reward starts only
        // when it is 1 or less, since the final tick may floor to 0.
        if (RestaurantHomePage1.pageIndex <= 1) {
            Thread thread = new RestaurantRewardThread(this);
            thread.start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The earned icon is hidden on every tick, so it only reappears through
        // RewardUpdateRunnable.
        RestaurantHomePage1.getWhamsIcon(restaurantOwner.owner.page).setVisibility(View.GONE);
        RestaurantHomePage1.getProgressBar(restaurantOwner.owner.page).setVisibility(View.VISIBLE);
        RestaurantHomePage1.getCountDownText(restaurantOwner.owner.page).setVisibility(View.VISIBLE);
        RestaurantHomePage1.getCountDownText(restaurantOwner.owner.page).setText(millisUntilFinished / 1000 + "");
        // pageIndex is static, so all pages share this value. For example, 2999 ms shows and
        // stores 2.
        RestaurantHomePage1.pageIndex = Integer.parseInt(RestaurantHomePage1.getCountDownText(restaurantOwner.owner.page).getText().toString());
        Logger.error("millisUntilFinished", RestaurantHomePage1.pageIndex + " is pending");
        ObjectAnimator anim = ObjectAnimator.ofInt(RestaurantHomePage1.getProgressBar(restaurantOwner.owner.page), "progress", 0, 100);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}
