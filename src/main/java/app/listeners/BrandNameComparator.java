/*
 * Orders store items by the string form of their titles using String.compareTo, which is
 * case-sensitive; the activity argument is ignored.
 */
package app.listeners;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;

import app.model.StoreItem;

import java.util.Comparator;

public class BrandNameComparator implements Comparator<StoreItem> {
    public BrandNameComparator(LoyaltyBrandsActivity i) {
    }

    @Override
    public int compare(StoreItem o1, StoreItem o2) {
        return o1.title.toString().compareTo(o2.title.toString());
    }
}
