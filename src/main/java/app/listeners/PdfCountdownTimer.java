/*
 * Drives the PDF view's reward countdown. Each tick hides the earned icon, shows the progress bar
 * and the seconds left, stores that number as the activity's time remaining and plays a 1.5-second
 * progress animation from 0 to 100. When the countdown ends, a PdfFinishThread may be started; it
 * reaches the activity through the chain of owner fields.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util.Logger;
import com.obdarix.sandy.samples.PdfViewActivity;

public class PdfCountdownTimer extends CountDownTimer {
    public final PdfTimerStartRunnable pdfOwner;

    public PdfCountdownTimer(PdfTimerStartRunnable owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pdfOwner = owner;
    }

    @Override
    public void onFinish() {
        // The reward thread starts only when the value onTick last stored is 1 or less, since the
        // final tick may floor to 0; otherwise the finish does nothing.
        if (PdfViewActivity.getTimeRemaining(pdfOwner.pdfOwner.owner.activity) <= 1) {
            Thread thread = new PdfFinishThread(this);
            thread.start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PdfViewActivity.getWhamsEarnedIcon(pdfOwner.pdfOwner.owner.activity).setVisibility(View.GONE);
        PdfViewActivity.getProgressBar(pdfOwner.pdfOwner.owner.activity).setVisibility(View.VISIBLE);
        PdfViewActivity.getCountDownText(pdfOwner.pdfOwner.owner.activity).setVisibility(View.VISIBLE);
        // Seconds are floored, so 4999 ms shows 4. The next line parses that text back, so the
        // stored time always matches what is displayed.
        PdfViewActivity.getCountDownText(pdfOwner.pdfOwner.owner.activity).setText(millisUntilFinished / 1000 + "");
        PdfViewActivity.setTimeRemaining(pdfOwner.pdfOwner.owner.activity, (long) Integer.parseInt(PdfViewActivity.getCountDownText(pdfOwner.pdfOwner.owner.activity).getText().toString()));
        Logger.error("millisUntilFinished", PdfViewActivity.getTimeRemaining(pdfOwner.pdfOwner.owner.activity) + " is pending");
        // With the 1000 ms interval set by PdfTimerStartRunnable, each 1500 ms animation is still
        // running when the next tick starts another.
        ObjectAnimator anim = ObjectAnimator.ofInt(PdfViewActivity.getProgressBar(pdfOwner.pdfOwner.owner.activity), "progress", 0, 100);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}
