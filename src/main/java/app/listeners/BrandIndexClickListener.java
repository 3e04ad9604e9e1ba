package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;

public class BrandIndexClickListener implements AdapterView.OnItemClickListener {
    public final LoyaltyBrandsActivity activity;

    public BrandIndexClickListener(LoyaltyBrandsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // Compares each brand's first letter with the tapped letter, ignoring case. The loop stops
        // at the first matching brand.
        for (int i = 0; i < LoyaltyBrandsActivity.brands.size(); i++) {
            if (LoyaltyBrandsActivity.brands.get(i).brandName.substring(0, 1)
                    .equalsIgnoreCase(LoyaltyBrandsActivity.getLetters(activity)[index])) {
                LoyaltyBrandsActivity.getPager(activity).setCurrentItem(i);
                break;
            }
        }
    }
}
