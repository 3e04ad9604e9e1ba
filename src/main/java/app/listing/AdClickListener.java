/*
 * Shows a short "Ad clicked" toast in the adapter's context whenever the view this listener is
 * attached to is tapped.
 */
package app.listing;

import android.view.View;
import android.widget.Toast;

public class AdClickListener implements View.OnClickListener {

    public final HomeAdapter adapter;
    public AdClickListener(HomeAdapter adapter){

        this.adapter=adapter;

    }

    @Override
    public void onClick(View v) {

        Toast.makeText(adapter.context, "Ad clicked", Toast.LENGTH_SHORT).show();

    }
}
