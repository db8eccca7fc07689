package app.compat

import android.content.Context
import app.work.WorkGenerationalId
import app.work.WorkSpec
import com.quatetix.flutter.AuroraApplication

/** The application context, for code that has none at hand. */
object AppContextHolder {
    fun appContext(): Context = AuroraApplication.instance

    @JvmStatic
    fun getContext(): Context = AuroraApplication.instance

    /** The id and generation of a piece of work. */
    @JvmStatic
    fun generationIdOf(workSpec: WorkSpec): WorkGenerationalId = WorkGenerationalId(workSpec.id, workSpec.generation)
}
