/*
 * Countdown for the PDF viewing screen. On each tick it shows the remaining seconds with a
 * progress animation, and on finish it starts ServiceCallThread to show the earned whams. The
 * seconds shown are also stored on the activity, and onFinish reads that stored value to decide
 * whether to fire. The activity is reached through owner.owner.host.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obdarix.sandy.samples.PdfViewActivity1;

import app.util.Logger;

public class PdfCountdownTimer2 extends CountDownTimer {
    public final CountdownTask owner;

    public PdfCountdownTimer2(CountdownTask countdownTask, long j, long j2) {
        super(j, j2);
        this.owner = countdownTask;
    }

    @Override
    public void onFinish() {
        // The reward call starts only if the seconds value last stored by onTick is 1 or less,
        // since the final tick may floor to 0.
        if (PdfViewActivity1.getTimerSeconds(this.owner.owner.host.activity) <= 1) {
            new ServiceCallThread(this).start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PdfViewActivity1.getWhamsEarnedImage(this.owner.owner.host.activity).setVisibility(View.GONE);
        PdfViewActivity1.getProgressBar(this.owner.owner.host.activity).setVisibility(View.VISIBLE);
        PdfViewActivity1.getCountDownText(this.owner.owner.host.activity).setVisibility(View.VISIBLE);
        // Integer division floors the value: 4500 ms left shows 4, and 900 ms left shows 0.
        PdfViewActivity1.getCountDownText(this.owner.owner.host.activity).setText(millisUntilFinished / 1000  + "");
        // The stored seconds are parsed back from the label text, so they always match what is
        // shown.
        PdfViewActivity1.setTimerSeconds(this.owner.owner.host.activity, (long) Integer.parseInt(PdfViewActivity1.getCountDownText(this.owner.owner.host.activity).getText().toString()));
        Logger.error("millisUntilFinished", PdfViewActivity1.getTimerSeconds(this.owner.owner.host.activity) + " is pending");
        // Each tick restarts a 1.5 second fill from 0 to 100, regardless of the tick interval.
        ObjectAnimator anim = ObjectAnimator.ofInt(PdfViewActivity1.getProgressBar(this.owner.owner.host.activity), "progress", new int[]{0, 100});
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}
