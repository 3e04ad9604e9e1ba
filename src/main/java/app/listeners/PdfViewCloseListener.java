/*
 * Finishes the PDF viewer activity when its close view is clicked, leaving other state unchanged.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.PdfViewActivity1;

public class PdfViewCloseListener implements View.OnClickListener{
    public final PdfViewActivity1 activity;
	public	PdfViewCloseListener(PdfViewActivity1 activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			activity.finish();
		}

}
