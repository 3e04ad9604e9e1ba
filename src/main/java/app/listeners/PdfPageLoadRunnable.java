package app.listeners;

/**
 * Posts follow-up work to the UI thread after the PDF page has loaded.
 */
public class PdfPageLoadRunnable implements Runnable {

    public final PdfWebViewClient owner;

    public PdfPageLoadRunnable(PdfWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This runs on the background thread started by PdfWebViewClient, so the follow-up is
        // handed to the UI thread.
        owner.activity.runOnUiThread(new PdfTimerStartRunnable(this));
    }
}
