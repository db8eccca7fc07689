// Stand-in for the Flutter embedding's FlutterJNI: the engine's native bridge, only built here.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public FlutterJNI() {
    }
}
