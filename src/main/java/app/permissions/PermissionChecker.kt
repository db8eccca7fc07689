package app.permissions

import android.Manifest
import android.content.Context
import androidx.core.content.ContextCompat

object PermissionChecker {
    /** 0 (PERMISSION_GRANTED) when READ_PHONE_STATE is granted. */
    @JvmStatic
    fun checkPermission(ctx: Context): Int =
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE)
}
