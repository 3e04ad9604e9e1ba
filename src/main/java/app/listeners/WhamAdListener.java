package app.listeners;

import android.content.Intent;

import com.obdarix.sandy.samples.ViewGoogleAdDetails;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamAdListener extends c.e.b.a.a.a_2 {
	public final WhamHomeScreen.TrendingWhamsPagerAdapter holder;

	public WhamAdListener(WhamHomeScreen.TrendingWhamsPagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void d() {
		// Clearing adLoaded lets the next check in this listener request again.
		holder.adLoaded = false;
	}

	@Override
	public void a(int errorCode) {
		// The flag is cleared right before the check, so the retry depends only on whether adView
		// reports a loaded ad.
		holder.adLoaded = false;
		if (!holder.adLoaded && !holder.adView.a()) {
			holder.adLoaded = true;
			c.e.b.a.a.a.c_2.a_2 builder = new c.e.b.a.a.a.c_2.a_2();
			builder.a.d.add("E2939BAD58FA9308F9BA33FAE688BC27");
			c.e.b.a.a.a.c_2 adRequest = builder.a();
			holder.adView.a_5.a(adRequest.a);
		}
	}

	@Override
	public void a() {
		// Requests a new ad if none is loaded or pending. The details screen opens either way.
		if (!holder.adLoaded && !holder.adView.a()) {
			holder.adLoaded = true;
			c.e.b.a.a.a.c_2.a_2 builder = new c.e.b.a.a.a.c_2.a_2();
			builder.a.d.add("4F145781A79DF4F3946C0F64ABB556D6");
			c.e.b.a.a.a.c_2 adRequest = builder.a();
			holder.adView.a_5.a(adRequest.a);
		}
		Intent intnt = new Intent(holder.context, ViewGoogleAdDetails.class);
		intnt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The activity's selected index must lie within items.
		intnt.putExtra("object", holder.items.get(WhamHomeScreen.getSelectedIndex(holder.activity)));
		holder.context.startActivity(intnt);
	}
}
