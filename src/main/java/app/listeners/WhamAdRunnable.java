package app.listeners;

import android.widget.Toast;

public class WhamAdRunnable implements Runnable {
	public final WhamAdClickListener holder;

	public WhamAdRunnable(WhamAdClickListener whamAdClickListener) {
		this.holder = whamAdClickListener;
	}

	@Override
	public void run() {
		// The loading indicator is removed in both branches.
		holder.owner.activity.dismissLoading();
		if (holder.owner.adView != null && holder.owner.adView.a()) {
			holder.owner.adView.a_5.b();
		} else {
			Toast.makeText(holder.owner.context, "Ad did not load",
					Toast.LENGTH_SHORT).show();
			// Setting adLoaded first stops a second request while one is pending.
			if (!holder.owner.adLoaded && !holder.owner.adView.a()) {
				holder.owner.adLoaded = true;
				c.e.b.a.a.a.c_2.a_2 builder = new c.e.b.a.a.a.c_2.a_2();
				builder.a.d.add("E2939BAD58FA9308F9BA33FAE688BC27");
				c.e.b.a.a.a.c_2 adRequest = builder.a();
				holder.owner.adView.a_5.a(adRequest.a);
			}
		}
	}
}
