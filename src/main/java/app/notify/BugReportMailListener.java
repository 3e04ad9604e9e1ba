package app.notify;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles the positive button: starts a mail app with the collected report, then ends the process.
 */
public class BugReportMailListener implements DialogInterface.OnClickListener {

	public final BugReportThread bugThread;
	
	public BugReportMailListener(BugReportThread bugThread) {
		this.bugThread = bugThread;
	}
	
	/**
	 * Method invoked when the given dialog is clicked.
	 * 
	 * @param dialog
	 *            the dialog that was clicked
	 * @param which
	 *            the button that was clicked or the position
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Intent mailIntent = new Intent(Intent.ACTION_SEND);
		
		// The mail body is the report text followed by two newlines.
		StringBuilder bodyBuilder = new StringBuilder("")
				.append(bugThread.report).append('\n').append('\n');
				mailIntent.setType("message/rfc822");
				mailIntent
						.putExtra(Intent.EXTRA_EMAIL, new String[] { "dev1@mail.example", "dev2@mail.example", "dev3@mail.example" });
				mailIntent.putExtra(Intent.EXTRA_TEXT, bodyBuilder.toString());
				mailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sandy Bug Log." );
				mailIntent.setType("message/rfc822");
				AppContextHolder.getContext(bugThread.appContext)
						.startActivity(mailIntent); 
				// Runs as soon as startActivity returns, so the process ends whatever happens in
				// the mail app.
				System.exit(0);
	}

}
