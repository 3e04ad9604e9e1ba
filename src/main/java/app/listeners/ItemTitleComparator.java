/*
 * Sorts Place items by title in the ascending order of the title's own compareTo.
 */
package app.listeners;

import app.model.Place;
import com.obdarix.sandy.samples.GeneralAroundMeActivity;

import java.util.Comparator;

public class ItemTitleComparator implements Comparator
{
    @Override
    public int compare(Object object, Object object1)
    {
        object = (Place)object;
        object1 = (Place)object1;
        // A null title on the left item throws NullPointerException.
        return ((Place) (object)).getTitle().compareTo(((Place) (object1)).getTitle());
    }

    public ItemTitleComparator(GeneralAroundMeActivity generalAroundMeActivity)
    {

    }
}
