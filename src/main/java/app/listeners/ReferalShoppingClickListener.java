package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorWebViewActivity;
import com.obdarix.sandy.samples.EnamoreReferalActivity;
import app.util.NetworkUtils;


public class ReferalShoppingClickListener implements View.OnClickListener {
    public final EnamoreReferalActivity activity;

    public ReferalShoppingClickListener(EnamoreReferalActivity enamoreReferalActivity) {
        this.activity = enamoreReferalActivity;
    }

    @Override
    public void onClick(View v) {
        // When NetworkUtils.isNetworkAvailable(activity) returns true, the shopping page opens in the in-app web view under
        // the "ShoppingUrl" extra. Otherwise the internet error is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, EnamorWebViewActivity.class);
            intent.putExtra("ShoppingUrl", "https://www.partner-shop.example");
            activity.startActivity(intent);
        } else
            activity.showInternetError();
    }
}
