package app.notify;

import android.content.DialogInterface;

/**
 * Handles the cancel button of the bug report: ends the process without sending the report.
 */
public class ExitOnClickListener implements DialogInterface.OnClickListener {

	public final BugReportThread bugThread;

	public ExitOnClickListener(BugReportThread bugThread) {
		this.bugThread = bugThread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
