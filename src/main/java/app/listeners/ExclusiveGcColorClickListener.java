/*
 * Recolours two text views of the winners screen on a click: the "all" text gets the btn_bg colour
 * and the "you" text gets expiredcard_color.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ExclusiveGCWinnersActivity;

public class ExclusiveGcColorClickListener implements View.OnClickListener
{
	public final ExclusiveGCWinnersActivity activity;
	
	public ExclusiveGcColorClickListener(ExclusiveGCWinnersActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		// Both views are looked up through the activity's static getters on every click, not
		// cached in this listener.
		TextView tv = ExclusiveGCWinnersActivity.getAllText(activity);
		tv.setTextColor(activity.getResources().getColor(R.color.btn_bg));
		tv = ExclusiveGCWinnersActivity.getYouText(activity);
		tv.setTextColor(activity.getResources().getColor(R.color.expiredcard_color));
		
	}
}
