package app.listeners;

import app.model.Ad2;
import com.obdarix.sandy.samples.ViewOffersActivity;

import java.util.Comparator;

public class ViewOffersComparator implements Comparator {

    public ViewOffersComparator(ViewOffersActivity viewOffersActivity) {
    }

    /**
     * Orders Ad2 items ascending by floor; a null floor throws NullPointerException.
     */
    @Override
    public int compare(Object object, Object obj) {
        Ad2 data = (Ad2) object;
        Ad2 data1 = (Ad2) obj;
        return data.floor.compareTo(data1.floor);
    }
}
