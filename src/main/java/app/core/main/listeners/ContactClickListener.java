package app.core.main.listeners;

import android.view.View;
import android.widget.ImageView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.InviteActivity;

/**
 * Taps on an invite contact row: each tap flips the row's selected tag and its tick.
 */
public class ContactClickListener implements View.OnClickListener {
    public final InviteActivity.ContactsAdapter adapter;
    public final ImageView image;

    public ContactClickListener(InviteActivity.ContactsAdapter adapter, ImageView image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        boolean selected = !(Boolean) v.getTag();
        v.setTag(selected);
        image.setImageResource(selected ? R.mipmap.selection1 : R.mipmap.selection2);
    }
}
