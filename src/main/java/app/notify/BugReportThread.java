/*
 * Shows a dialog on its own worker thread, offering to exit or to mail the collected report, and
 * gives that thread a Looper so the dialog can run there.
 */
package app.notify;

import android.app.AlertDialog;
import android.os.Looper;

public class BugReportThread extends Thread {

		public final AlertDialog.Builder dialogBuilder;
		public final StringBuilder report;
		public final AppContextHolder appContext;
		
		public BugReportThread(AppContextHolder context,AlertDialog.Builder dialogBuilder, StringBuilder report) {
			super();
			appContext = context;
			this.dialogBuilder = dialogBuilder;
			this.report = report;
		}
		
		@Override
        public void run() {
			
			// This must come before show(), because building a Dialog on a thread that has no
			// Looper fails.
			Looper.prepare(); //For Preparing Message Pool for the child Thread
			
			dialogBuilder.setTitle("Sorry...!");
			
			dialogBuilder.create();
	            
	            dialogBuilder.setNegativeButton("Cancel", new ExitOnClickListener(this));
	            
	            // The mail listener reads this thread's report and appContext.
	            dialogBuilder.setPositiveButton("Send Mail", new BugReportMailListener(this));
	                
	            dialogBuilder.setMessage("Sorry for inconvenience, help us to serve you better.");

	            dialogBuilder.show();
			
			Looper.loop(); //Loop in the message queue
		}
}
