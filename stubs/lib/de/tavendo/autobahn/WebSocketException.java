// Stand-in for autobahn-android's de.tavendo.autobahn.WebSocketException.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
