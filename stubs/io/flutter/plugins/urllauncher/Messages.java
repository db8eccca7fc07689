// Stand-in for the url_launcher plugin's Pigeon Messages: only the error it reports to Dart.
package io.flutter.plugins.urllauncher;

public class Messages {
    /** An error with a code, handed to the Dart side as a PlatformException. */
    public static class FlutterError extends RuntimeException {
        public final String code;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
        }
    }
}
