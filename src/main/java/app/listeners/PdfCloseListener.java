/*
 * Click handler whose only action is finishing the PdfViewActivity it was built with.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.PdfViewActivity;

/**
 * Closes the PDF screen.
 */
public class PdfCloseListener implements View.OnClickListener {

    public final PdfViewActivity activity;

    public PdfCloseListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
