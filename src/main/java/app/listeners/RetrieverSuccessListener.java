package app.listeners;

import android.util.Log;

import com.obdarix.sandy.samples.ReferralActivity;

/**
 * Success callback; it only logs that the retriever started and changes no state.
 */
public class RetrieverSuccessListener
  implements c.e.b.a.m.c_2<Void>
{
  public RetrieverSuccessListener(ReferralActivity paramReferralActivity)
  {
    this.activity = paramReferralActivity;
  }
  
  public void a(Void paramVoid)
  {
    Log.d(ReferralActivity.getLogTag(this.activity), "Successfully started retriever");
  }
  
  public final ReferralActivity activity;
}
