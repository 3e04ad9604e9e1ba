package app.callbacks;

import java.util.ArrayList;

/**
 * Told which filter values of which filter group the user has checked.
 */
public interface FilterListener {
    void onFilterChanged(int groupId, ArrayList<String> filterIds);
}
