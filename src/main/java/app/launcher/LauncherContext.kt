package app.launcher

import android.content.Context

/** The application context the launcher resolves intents with. */
class LauncherContext(val context: Context)
