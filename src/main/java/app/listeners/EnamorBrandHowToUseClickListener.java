/*
 * On a click, opens the how-to-use screen from the brand home page and passes the home page's
 * brand info under the "object" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorBrandHomePageActivity;
import com.obdarix.sandy.samples.EnamorHowToUseActivity;

public class EnamorBrandHowToUseClickListener implements View.OnClickListener {
    public final EnamorBrandHomePageActivity activity;

    public EnamorBrandHowToUseClickListener(EnamorBrandHomePageActivity enamorBrandHomePageActivity) {
        activity = enamorBrandHomePageActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EnamorHowToUseActivity.class);
        // getBrandInfo is called at click time, so the extra carries whatever brand info the
        // activity holds when tapped, not what it held when this listener was built.
        intent.putExtra("object", com.obdarix.sandy.samples.EnamorBrandHomePageActivity.getBrandInfo(activity));
        activity.startActivity(intent);
    }
}
