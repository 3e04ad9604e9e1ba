package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.TrackingCardActivity;

public class TrackingBackClickListener implements View.OnClickListener {
    public final TrackingCardActivity activity;

    public TrackingBackClickListener(TrackingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
