package app.beacon;

/**
 * A nearable's broadcasting power. Nearable parcels it by ordinal; no code names a level yet.
 */
public enum Power {
}
