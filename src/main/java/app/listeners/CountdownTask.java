/*
 * Starts the document-view countdown on the UI thread when the loaded document has a nonzero
 * seconds value and showing is enabled. The timer is stored on the activity.
 */
package app.listeners;

import com.obdarix.sandy.samples.PdfViewActivity1;

public class CountdownTask implements Runnable {
    public final UiPostRunnable owner;

    public CountdownTask(UiPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The countdown starts only when vSecs, as text, is neither empty nor "0", and isShow is
        // nonzero.
        boolean runTimer = !("" + PdfViewActivity1.getDocument(owner.host.activity).vSecs).equalsIgnoreCase("");
        if (runTimer) {
            runTimer = !("" + PdfViewActivity1.getDocument(owner.host.activity).vSecs).equalsIgnoreCase("0");
            if (runTimer) {
                runTimer = PdfViewActivity1.getIsShow(owner.host.activity) != 0;
                if (runTimer) {
                    // The timer gets Integer.parseInt(seconds) times 1000, ticking at 1000; e.g. 30 gives
                    // 30000.
                    PdfViewActivity1.timerOf(owner.host.activity, new PdfCountdownTimer2(this, (Integer.parseInt(("" + PdfViewActivity1.getDocument(owner.host.activity).vSecs)) * 1000), 1000).start());
                }
            }
        }
    }
}
