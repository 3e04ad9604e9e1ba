package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ProductSearchActivity;

/**
 * Search button handler: it runs a product search with the field's trimmed text, or shows an alert
 * when the field is empty.
 */
public class ProductSearchClickListener implements View.OnClickListener {

    public final ProductSearchActivity activity;

    public ProductSearchClickListener(ProductSearchActivity productSearchActivity) {
        this.activity = productSearchActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Only a truly empty field is rejected. Text of only spaces passes this check and is
        // searched as an empty string after trim.
        if (!ProductSearchActivity.getSearchInput(activity).getText().toString().equalsIgnoreCase("")) {
            activity.performSearch(ProductSearchActivity.getSearchInput(activity).getText().toString().trim());
        }else {
            activity.showAlertDialog(activity,"Alert !","Please enter something to search","Ok","","");
        }
    }
}
