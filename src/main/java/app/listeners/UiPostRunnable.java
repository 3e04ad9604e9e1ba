/*
 * Moves the PDF countdown from a background thread onto the activity's UI thread.
 */
package app.listeners;

public class UiPostRunnable implements Runnable {
    public final PdfWebViewClient2 host;

    public UiPostRunnable(PdfWebViewClient2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.runOnUiThread(new CountdownTask(this));
    }
}
