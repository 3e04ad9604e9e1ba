package app.listeners;

import app.api.ApiEndpoint;

public class ServiceTypeSwitchMap {
    // Maps endpoint constants to the case labels of a switch
    public static final int[] $SwitchMap$app$api$ApiEndpoint = new int[ApiEndpoint.values().length];

    static {
        try {
            // If the constant is missing at runtime, the catch leaves this slot at 0.
            $SwitchMap$app$api$ApiEndpoint[ApiEndpoint.WS_GET_CITIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
