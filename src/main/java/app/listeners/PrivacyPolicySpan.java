/*
 * Makes part of the splash text clickable. A click opens PdfViewActivity1 with the item's privacy
 * policy under "Url" and "Privacy Policy" under "mfrom".
 */
package app.listeners;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdarix.sandy.samples.EnamorSplashActivity;
import com.obdarix.sandy.samples.PdfViewActivity1;

public class PrivacyPolicySpan extends ClickableSpan {
    public final EnamorSplashActivity activity;

    public PrivacyPolicySpan(EnamorSplashActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // An empty policy string makes the click do nothing.
        if(!EnamorSplashActivity.getItem(activity).privacyPolicy.equalsIgnoreCase("")){
            Intent intent1 = new Intent(activity,PdfViewActivity1.class);
            intent1.putExtra("Url", EnamorSplashActivity.getItem(activity).privacyPolicy);
            intent1.putExtra("mfrom","Privacy Policy");
            activity.startActivity(intent1);
        }
    }
}
