package app.ui;

/**
 * A screen that shows the city info alert and hears when the user closes it.
 */
public interface CityInfoCallback {
    void handleCityInfoDismissed(String message);
}
