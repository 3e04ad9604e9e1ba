/*
 * Dismisses the given dialog when clicked. The order preview screen passed to the constructor is
 * not kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.obdarix.sandy.samples.OderPreviewScreen;

public class DialogDismissListener4 implements View.OnClickListener {
	public final Dialog dialog;

	public DialogDismissListener4(OderPreviewScreen oderPreviewScreen, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
