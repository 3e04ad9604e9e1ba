/*
 * Creator used to rebuild the tab strip's saved view state from a parcel; reading is delegated to
 * TabStripAccess.readSavedState.
 */
package app.ui.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import android.view.View;

public final class TabStateCreator implements Parcelable.Creator<View.BaseSavedState> {
    @Override
    public View.BaseSavedState createFromParcel(Parcel in) {
        return TabStripAccess.readSavedState(in);
    }

    @Override
    public View.BaseSavedState[] newArray(int size) {
        return new View.BaseSavedState[size];
    }
}
