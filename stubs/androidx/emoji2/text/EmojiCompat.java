// Stand-in for emoji2's EmojiCompat, for its MetadataRepoLoaderCallback: the emoji font load's callback,
// which keeps what the load gave.
package androidx.emoji2.text;

public class EmojiCompat {
    public static class MetadataRepoLoaderCallback {
        /** The loaded font, once the load succeeded. */
        public volatile Object font;
        /** Why the load failed, or null. */
        public volatile Throwable failure;

        public void onLoaded(Object font) {
            this.font = font;
        }

        public void onFailed(Throwable throwable) {
            failure = throwable;
        }
    }
}
