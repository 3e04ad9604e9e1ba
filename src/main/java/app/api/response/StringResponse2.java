/*
 * Base for string-built replies; its constructor ignores the given data.
 */
package app.api.response;

public class StringResponse2 {
    public StringResponse2(String data) {

    }
}
