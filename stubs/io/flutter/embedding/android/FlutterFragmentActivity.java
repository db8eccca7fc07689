// Stand-in for the Flutter embedding's FlutterFragmentActivity, a fragment activity: creates its
// engine on create, lets the subclass configure it (register plugins) and destroys it with the activity.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {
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
