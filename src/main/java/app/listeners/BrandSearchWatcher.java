/*
 * On every text change, moves the brand pager to the first brand whose name contains the typed
 * text, both compared in lower case; the before and after callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;

public class BrandSearchWatcher implements TextWatcher {
    public final LoyaltyBrandsActivity activity;

    public BrandSearchWatcher(LoyaltyBrandsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Index starts at 0, so empty text, or a null brand list, sends the pager to page 0. For
        // brands Alpha and Beta, typing "ET" matches Beta at index 1.
        int index = 0;
        if (s.toString().length() > 0 && LoyaltyBrandsActivity.brands!=null) {
            for (index = 0; index < LoyaltyBrandsActivity.brands.size(); ++index) {
                if(LoyaltyBrandsActivity.brands.get(index).brandName.toLowerCase()
                        .contains(s.toString().toLowerCase())){
                    break;
                }
            }
            // no brand matches: leave the pager where it is
            if (index >= LoyaltyBrandsActivity.brands.size()) {
                return;
            }
        }
        LoyaltyBrandsActivity.getPager(activity).setCurrentItem(index);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
