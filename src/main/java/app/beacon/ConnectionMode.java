package app.beacon;

/**
 * How a Session connects. SessionCreator reads it by ordinal; no code names a mode yet.
 */
public enum ConnectionMode {
}
