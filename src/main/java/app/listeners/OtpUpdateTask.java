/*
 * Runnable that carries an OTP activity and an int position onto the UI thread by wrapping itself
 * in an OtpStartRunnable.
 */
package app.listeners;

import com.obdarix.sandy.samples.LoginOtpActivity;

public class OtpUpdateTask
  implements Runnable
{
  public OtpUpdateTask(LoginOtpActivity paramLoginOtpActivity, int paramInt)
  {
    this.activity = paramLoginOtpActivity;
    this.position = paramInt;
  }
  
  public void run()
  {
    this.activity.runOnUiThread(new OtpStartRunnable(this));
  }
  
  public final LoginOtpActivity activity;
  public final int position;
}
