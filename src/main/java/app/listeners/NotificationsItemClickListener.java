/*
 * Item-click listener for the notifications list; its constructor keeps no reference to the
 * activity, and the click handler body is empty, so a tap changes nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.NotificationsActivity;

public class NotificationsItemClickListener implements AdapterView.OnItemClickListener {
    public NotificationsItemClickListener(NotificationsActivity activity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
