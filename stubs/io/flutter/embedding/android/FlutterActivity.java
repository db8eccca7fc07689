// Stand-in for the Flutter embedding's FlutterActivity: creates its engine on create, lets the
// subclass configure it (register plugins) and destroys it with the activity.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
   private FlutterEngine flutterEngine;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      flutterEngine = new FlutterEngine();
      configureFlutterEngine(flutterEngine);
   }

   public void configureFlutterEngine(FlutterEngine flutterEngine) {
   }

   public FlutterEngine getFlutterEngine() {
      return flutterEngine;
   }

   @Override
   protected void onDestroy() {
      flutterEngine.destroy();
      super.onDestroy();
   }
}
