package content

import android.content.ClipData
import android.view.ContentInfo

/** Read access to a wrapped ContentInfo (what a view receives on paste or drop). */
interface ContentInfoAccess {
    fun getContentInfo(): ContentInfo

    fun getClip(): ClipData

    fun getFlags(): Int

    fun getSource(): Int
}
