/*
 * Ends the infographics flow from its get-started fragment: starts the home screen with an
 * "Infographics" extra, whose key and value are the same word, then finishes the fragment's host
 * activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.InfoGraphicsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class InfographicsHomeListener implements View.OnClickListener {
    public final InfoGraphicsActivity.GetStartedFragment owner;

    public InfographicsHomeListener(InfoGraphicsActivity.GetStartedFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(),WhamHomeScreen.class);
        intent.putExtra("Infographics","Infographics");
        owner.startActivity(intent);
        owner.getActivity().finish();
    }
}
