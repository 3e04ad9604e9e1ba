/*
 * Runs on the PDF screen's UI thread after the countdown completes. It shows the whams-earned
 * image, hides the countdown text and the progress bar, and logs the document's adId. Unless the
 * activity is finishing, it opens the whams popup with the document's cPnts. The activity is
 * reached through the owner chain from ServiceCallThread.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.PdfViewActivity1;

import app.analytics.UiHelper;
import app.util.Logger;

public class ServiceCallRunnable implements Runnable {
    public final ServiceCallThread thread;

    public ServiceCallRunnable(ServiceCallThread t) {
        this.thread = t;
    }

    @Override
    public void run() {
        PdfViewActivity1.getWhamsEarnedImage(this.thread.owner.owner.owner.host.activity).setVisibility(View.VISIBLE);
        Logger.error("Service called", PdfViewActivity1.getDocument(this.thread.owner.owner.owner.host.activity).adId + " Service called");
        PdfViewActivity1.getCountDownText(this.thread.owner.owner.owner.host.activity).setVisibility(View.GONE);
        PdfViewActivity1.getProgressBar(this.thread.owner.owner.owner.host.activity).setVisibility(View.INVISIBLE);
        // This check keeps a popup from opening on a window that is closing.
        if (!this.thread.owner.owner.owner.host.activity.isFinishing()) {
            this.thread.owner.owner.owner.host.activity.showWhamsPopup("0", PdfViewActivity1.getDocument(this.thread.owner.owner.owner.host.activity).cPnts, 10, PdfViewActivity1.getDocument(this.thread.owner.owner.owner.host.activity).adId, "Nice Work !!!", UiHelper.appendTwoStrings(UiHelper.newBuilder("You have got "), PdfViewActivity1.getDocument(this.thread.owner.owner.owner.host.activity).cPnts, " whams for viewing this information"));
        }
    }
}
