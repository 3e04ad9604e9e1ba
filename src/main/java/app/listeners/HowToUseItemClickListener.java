/*
 * Opens the how-to-use item at a fixed adapter position. An item of type 2 starts a screen chosen
 * from the item: a url containing ".pdf" opens the PDF viewer with url and title, the title "How
 * to use Wham" opens the infographics screen with a count of 3, and anything else opens the video
 * player with the url. An item of type 1 shows its url in the activity's info popup; other types
 * do nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.HowToUseActivity;
import com.obdarix.sandy.samples.InfoGraphicsActivity;
import com.obdarix.sandy.samples.PdfViewActivity;
import com.obdarix.sandy.samples.VideoActivity;

public class HowToUseItemClickListener implements View.OnClickListener {
    public final HowToUseActivity.HowToUseItemAdapter adapter;
    public final int position;

    public HowToUseItemClickListener(HowToUseActivity.HowToUseItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up again at each use, so position must still be a valid index when
        // the click arrives.
        if (HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).type == 2) {
            Intent aboutWham;
            // The pdf check comes first, so a pdf item titled "How to use Wham" still opens the
            // PDF viewer.
            if (HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).url.contains(".pdf")) {
                aboutWham = new Intent(adapter.activity, PdfViewActivity.class);
                aboutWham.putExtra("Url", HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).url);
                aboutWham.putExtra("mfrom", HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).title);
            } else if (HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).title.equalsIgnoreCase("How to use Wham")) {
                aboutWham = new Intent(adapter.activity, InfoGraphicsActivity.class);
                aboutWham.putExtra("Count", 3);
            } else {
                aboutWham = new Intent(adapter.activity, VideoActivity.class);
                aboutWham.putExtra("VideoUrl", HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).url);
            }
            adapter.activity.startActivity(aboutWham);
        } else if (HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).type == 1) {
            adapter.activity.showInfoPopup(HowToUseActivity.HowToUseItemAdapter.getItems(adapter).get(position).url);
        }
    }
}
