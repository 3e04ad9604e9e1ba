/*
 * Runnable that switches the PDF viewer from its waiting state to its earned state. It shows the
 * wham earned icon, hides the countdown text and progress bar, and logs the ad id. While the
 * activity is still open, it then opens a popup crediting the PDF object's cPnts.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import app.util.Logger;
import com.obdarix.sandy.samples.PdfViewActivity;

public class PdfViewUpdateRunnable implements Runnable {
    public final PdfFinishThread parent;

    public PdfViewUpdateRunnable(PdfFinishThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The activity is reached through a chain of owner references, each of which must be
        // non-null here; these view calls must run on the UI thread.
        PdfViewActivity.getWhamsEarnedIcon(this.parent.pdfTimer.pdfOwner.pdfOwner.owner.activity).setVisibility(View.VISIBLE);
        Logger.error("Service called", PdfViewActivity.getPdfObject(this.parent.pdfTimer.pdfOwner.pdfOwner.owner.activity).adId + " Service called");
        PdfViewActivity.getCountDownText(this.parent.pdfTimer.pdfOwner.pdfOwner.owner.activity).setVisibility(View.GONE);
        PdfViewActivity.getProgressBar(this.parent.pdfTimer.pdfOwner.pdfOwner.owner.activity).setVisibility(View.INVISIBLE);
        // The isFinishing check keeps the popup from being opened on an activity that is closing.
        if (!this.parent.pdfTimer.pdfOwner.pdfOwner.owner.activity.isFinishing()) {
            PdfViewActivity activity = this.parent.pdfTimer.pdfOwner.pdfOwner.owner.activity;
            activity.showWhamsPopup("0", PdfViewActivity.getPdfObject(activity).cPnts, 10, PdfViewActivity.getPdfObject(activity).adId, "Nice Work !!!", UiHelper.appendTwoStrings(UiHelper.newBuilder("You have got "), PdfViewActivity.getPdfObject(activity).cPnts, " whams for viewing this information"));
        }
    }
}
