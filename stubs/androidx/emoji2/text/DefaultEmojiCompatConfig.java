// Stand-in for emoji2's DefaultEmojiCompatConfig: finds the system
// emoji font provider and builds the font-request config whose loader fetches the font from it.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import app.tasks.EmojiFontLoader;

public final class DefaultEmojiCompatConfig {
    public final EmojiFontLoader loader;

    private DefaultEmojiCompatConfig(EmojiFontLoader loader) {
        this.loader = loader;
    }

    /** The config for the system's emoji font provider, or null when the device has none. */
    public static DefaultEmojiCompatConfig create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font");
                return new DefaultEmojiCompatConfig(new EmojiFontLoader(context, request));
            }
        }
        return null;
    }
}
