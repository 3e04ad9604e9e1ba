package app.callbacks;

/**
 * Told which card of which list (mode) the user picked.
 */
public interface DealSelectionListener {
    void onSelected(int mode, int index);
}
