package app.listeners;

import app.model.Ad2;
import com.obdarix.sandy.samples.GeneralAroundMeActivity;

import java.util.Comparator;

public class GeneralAroundMeComparator implements Comparator {

    public GeneralAroundMeComparator(GeneralAroundMeActivity generalAroundMeActivity) {
    }

    /**
     * Orders Ad2 items nearest first by distance in km; a null distance throws NullPointerException.
     */
    @Override
    public int compare(Object object, Object obj) {
        Ad2 data = (Ad2) object;
        Ad2 data1 = (Ad2) obj;
        return Double.compare(Double.parseDouble(data.distance), Double.parseDouble(data1.distance));
    }
}
