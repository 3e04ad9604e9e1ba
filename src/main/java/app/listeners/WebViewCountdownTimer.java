/*
 * Runs the view countdown on the web view screen. Each tick hides the earned icon, shows the
 * progress bar and the seconds left, stores those seconds on the activity and replays a 1.5-second
 * progress animation from 0 to 100. When the timer finishes, the stored seconds decide whether a
 * PendingStartThread posts the reward step.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util.Logger;
import com.obdarix.sandy.samples.WebViewActivity;

public class WebViewCountdownTimer extends CountDownTimer {
    public final WebViewPageClient client;

    public WebViewCountdownTimer(WebViewPageClient client, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.client = client;
    }


    @Override
    public void onFinish() {
        // The reward start runs only if the last tick stored 1 second or less, since the final
        // tick may floor to 0.
        if (WebViewActivity.getCountDownSeconds(client.activity) <= 1) {
            new PendingStartThread(this).start();
        }
    }


    public void onTick(long millisUntilFinished) {
        WebViewActivity.getWhamsEarnedIcon(client.activity).setVisibility(View.GONE);
        WebViewActivity.getProgressBar(client.activity).setVisibility(View.VISIBLE);
        WebViewActivity.getCountDownText(client.activity).setVisibility(View.VISIBLE);
        // Integer division floors the value: 9600 ms left shows 9, and 400 ms left shows 0.
        WebViewActivity.getCountDownText(client.activity).setText("" + millisUntilFinished / 1000);

        // The seconds are parsed back from the text just set, so they always equal the floored
        // value on screen.
        WebViewActivity.setCountDownSeconds(client.activity,(long)Integer.parseInt(WebViewActivity.getCountDownText(client.activity).getText().toString()));
        Logger.error("millisUntilFinished", WebViewActivity.getCountDownSeconds(client.activity) + " is pending");

        // A new animator is created and started on every tick, restarting the bar from 0.
        ObjectAnimator anim = ObjectAnimator.ofInt(WebViewActivity.getProgressBar(client.activity), "progress", 0, 100);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}
