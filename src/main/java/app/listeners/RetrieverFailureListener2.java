/*
 * Logs under the referral activity's tag when the retriever fails to start. The exception is not
 * logged, and nothing else reacts.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.obdarix.sandy.samples.ReferralActivity;

public class RetrieverFailureListener2 implements OnFailureListener {
	public final ReferralActivity activity;

	public RetrieverFailureListener2(ReferralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Exception e) {
		Log.e(ReferralActivity.getLogTag(activity), "Failed to start retriever");
	}
}
