/*
 * Starts the PDF reward countdown and keeps the timer on the activity. It returns without a timer
 * when the PDF object's vSecs reads as empty or "0", or when the activity's show flag is 0.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.obdarix.sandy.samples.PdfViewActivity;

public class PdfTimerStartRunnable implements Runnable {
    public final PdfPageLoadRunnable pdfOwner;

    public PdfTimerStartRunnable(PdfPageLoadRunnable runnable) {
        this.pdfOwner = runnable;
    }

    @Override
    public void run() {
        if (("" + PdfViewActivity.getPdfObject(pdfOwner.owner.activity).vSecs).equalsIgnoreCase("") ||
                ("" + PdfViewActivity.getPdfObject(pdfOwner.owner.activity).vSecs).equalsIgnoreCase("0") ||
                PdfViewActivity.getShowFlag(pdfOwner.owner.activity) == 0) {
            return;
        }
        // The length is Integer.parseInt(timeoutSeconds) times 1000 ms, with a tick every 1000 ms.
        CountDownTimer timer = new PdfCountdownTimer(this, Integer
                .parseInt(("" + PdfViewActivity.getPdfObject(pdfOwner.owner.activity).vSecs)) * 1000, 1000);
        // With vSecs 5 this counts down 5000 ms, ticking about once a second.
        timer.start();
        PdfViewActivity.setCountDownTimer(pdfOwner.owner.activity, timer);
    }
}
