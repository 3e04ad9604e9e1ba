/*
 * Two timeouts of 30000 each; readTimeout copies connectTimeout's initial value once, when an
 * instance is constructed.
 */
package app.payment.web;

public class TimeoutConfig {

    public int connectTimeout = 30000;

    public int readTimeout = connectTimeout;
}
