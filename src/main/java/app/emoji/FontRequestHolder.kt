package app.emoji

import android.content.Context

/** EmojiCompat's background font loader; keeps the application context. */
class FontRequestHolder(context: Context) {
    @JvmField
    val context: Context = context.applicationContext
}
