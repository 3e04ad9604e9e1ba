package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdarix.sandy.samples.ProductViewActivity;

public class ProductViewLinkClickListener implements View.OnClickListener {

	public final ProductViewActivity activity;

	public ProductViewLinkClickListener(ProductViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A non-empty link takes precedence over the video link. If both are empty, the click does
		// nothing.
		Intent intent = null;
		if (!ProductViewActivity.getCategory(activity).link.equalsIgnoreCase("")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ProductViewActivity.getCategory(activity).link));
			activity.startActivity(intent);
		} else if (!ProductViewActivity.getCategory(activity).videoLink.equalsIgnoreCase("")) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(ProductViewActivity.getCategory(activity).videoLink), "video/*");
			activity.startActivity(Intent.createChooser(intent, "Complete action using"));
		}
	}
}
