package app.listeners;

/**
 * Runs on a worker thread and hands CountdownTask to the UI thread.
 */
public class UiPostRunnable implements Runnable {
    public final PdfWebViewClient2 page;

    public UiPostRunnable(PdfWebViewClient2 page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.activity.runOnUiThread(new CountdownTask(this));
    }
}
