/*
 * Serves as both the creator and the target of a launcher shortcut. When the launcher sends
 * CREATE_SHORTCUT, it returns a result intent describing a shortcut with id toggle that reopens
 * this activity with ACTION_MAIN, then finishes. Any other launch initializes serviceHelper with
 * this activity as the status callback and waits. The first reported status forwards Started or
 * Stopped to BoxServiceHandler and closes the activity, and onDestroy disposes the helper.
 */
package com.quatetix.flutter

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.quatetix.flutter.bg.BoxServiceHandler
import com.quatetix.flutter.bg.ServiceHelper
import com.quatetix.flutter.bg.StatusCallback
import com.quatetix.flutter.constant.Status

class ShortcutActivity : Activity(), StatusCallback {
    val serviceHelper = ServiceHelper(this, this, false)

    override fun onStatusChanged(status: Status) {
        when (status) {
            Status.Started -> {
                BoxServiceHandler.onServiceStarted()
            }

            Status.Stopped -> {
                BoxServiceHandler.onServiceStopped()
            }

            else -> {}
        }
        // Runs for every status, so the first callback always closes the activity.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher asks for a shortcut to be created
        if (intent.action == "android.intent.action.CREATE_SHORTCUT") {
            // Uses ACTION_MAIN rather than CREATE_SHORTCUT, so tapping the shortcut takes the else
            // branch.
            val shortcutIntent = Intent(this, ShortcutActivity::class.java).setAction(Intent.ACTION_MAIN)

            val icon = IconCompat.createWithResource(this, R.drawable.ic_launcher_round)
            val shortLabel: CharSequence = getString(R.string.app_name)

            val intent = ShortcutManagerCompat.createShortcutResultIntent(
                this, ShortcutInfoCompat.Builder(this, "toggle")
                    .setShortLabel(shortLabel)
                    .setIcon(icon)
                    .setIntent(shortcutIntent)
                    .build()
            )

            setResult(RESULT_OK, intent)

            finish()
        } else {
            // Launched from the shortcut: connect to the service and clear dynamic shortcuts
            serviceHelper.initialize()
            // ShortcutManager exists only from API 25, so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = getSystemService(ShortcutManager::class.java)
                shortcutManager?.removeAllDynamicShortcuts()
            }
        }
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        this.serviceHelper.dispose()
        super.onDestroy()
    }
}
