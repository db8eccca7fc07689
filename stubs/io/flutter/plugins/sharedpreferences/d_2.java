// Stand-in for the shared_preferences plugin's R8-renamed helper object d_2: its role cannot be
// seen from the app; DeviceInfoProvider's default mode only builds one.
package io.flutter.plugins.sharedpreferences;

public final class d_2 {
   public d_2() {
   }
}
