/*
 * Thread whose only work is to post a ServiceCallRunnable to the PDF activity's UI thread.
 */
package app.listeners;

public class ServiceCallThread extends Thread {
    public final PdfCountdownTimer2 owner;

    public ServiceCallThread(PdfCountdownTimer2 p) {
        this.owner = p;
    }

    @Override
    public void run() {
        this.owner.owner.owner.host.activity.runOnUiThread(new ServiceCallRunnable(this));
    }
}
