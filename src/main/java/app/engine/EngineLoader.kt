package app.engine

import io.flutter.embedding.engine.FlutterJNI
import java.util.concurrent.ExecutorService

/** The Flutter loader the injector builds: its JNI bridge and the executor it loads on. */
class EngineLoader {
    var initialized: Boolean = false
    lateinit var flutterJni: FlutterJNI
    lateinit var executor: ExecutorService
}
