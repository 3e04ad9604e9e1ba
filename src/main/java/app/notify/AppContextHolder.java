package app.notify;

import android.content.Context;

/**
 * Holds the context that the bug report starts the mail app from.
 */
public class AppContextHolder {

	public final Context context;

	public AppContextHolder(Context context) {
		this.context = context;
	}

	public static Context getContext(AppContextHolder holder) {
		return holder.context;
	}
}
