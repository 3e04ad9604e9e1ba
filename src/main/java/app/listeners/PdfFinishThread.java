/*
 * Hands the PDF finish step back to the activity's UI thread by posting a PdfViewUpdateRunnable
 * through runOnUiThread.
 */
package app.listeners;

public class PdfFinishThread extends Thread {
    public final PdfCountdownTimer pdfTimer;

    public PdfFinishThread(PdfCountdownTimer timer) {
        this.pdfTimer = timer;
    }

    @Override
    public void run() {
        pdfTimer.pdfOwner.pdfOwner.owner.activity.runOnUiThread(new PdfViewUpdateRunnable(this));
    }
}
