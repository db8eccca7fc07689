// Stand-in for emoji2's DefaultEmojiCompatConfig (merged under the R8 name a_2): finds the system
// emoji font provider and builds the font-request config whose loader fetches the font from it.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import app.tasks.EmojiFontLoader;

public final class a_2 {
    public final EmojiFontLoader loader;

    private a_2(EmojiFontLoader loader) {
        this.loader = loader;
    }

    /** The config for the system's emoji font provider, or null when the device has none. */
    public static a_2 e(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font");
                return new a_2(new EmojiFontLoader(context, request));
            }
        }
        return null;
    }
}
