package app.callbacks;

import java.util.ArrayList;

import app.model.Product2;

/**
 * Told when a product list has changed, with the source of the change (e.g. "loadmore").
 */
public interface FilterListener2 {
    void onProductsUpdated(ArrayList<Product2> products, String source);
}
