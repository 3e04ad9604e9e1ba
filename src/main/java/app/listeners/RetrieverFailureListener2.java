package app.listeners;

import android.util.Log;

import com.obdarix.sandy.samples.ReferralActivity;

public class RetrieverFailureListener2 implements c.e.b.a.m.b_2 {
	public final ReferralActivity activity;

	public RetrieverFailureListener2(ReferralActivity activity) {
		this.activity = activity;
	}

	/**
	 * The failure is only logged under the activity's tag. Nothing is retried or shown.
	 */
	@Override
	public void a(Exception e) {
		Log.e(ReferralActivity.getLogTag(activity), "Failed to start retriever");
	}
}
