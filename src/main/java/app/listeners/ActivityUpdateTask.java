/*
 * Holds an activity and three of its views so that, when run from any thread, it hands a
 * SortAndBindRunnable built from itself to the activity's UI thread.
 */
package app.listeners;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ActivityUpdateTask
  implements Runnable
{
  public ActivityUpdateTask(ExclusiveGCDetailsActivity paramExclusiveGCDetailsActivity, TextView paramTextView, ListView paramListView, EditText paramEditText)
  {
    this.activity = paramExclusiveGCDetailsActivity;
    this.textView = paramTextView;
    this.listView = paramListView;
    this.editText = paramEditText;
  }
  
  public void run()
  {
    // runOnUiThread runs the work at once when already on the UI thread; otherwise it posts it
    // there.
    this.activity.runOnUiThread(new SortAndBindRunnable(this));
  }
  
  public final ExclusiveGCDetailsActivity activity;
  public final EditText editText;
  public final ListView listView;
  public final TextView textView;
}
