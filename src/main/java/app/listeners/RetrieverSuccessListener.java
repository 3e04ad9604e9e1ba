/*
 * Success callback for a Google Play services task with no result; it only writes a debug log line
 * under the referral activity's log tag.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.obdarix.sandy.samples.ReferralActivity;

public class RetrieverSuccessListener
  implements OnSuccessListener<Void>
{
  public RetrieverSuccessListener(ReferralActivity paramReferralActivity)
  {
    this.activity = paramReferralActivity;
  }
  
  public void onSuccess(Void paramVoid)
  {
    Log.d(ReferralActivity.getLogTag(this.activity), "Successfully started retriever");
  }
  
  public final ReferralActivity activity;
}
