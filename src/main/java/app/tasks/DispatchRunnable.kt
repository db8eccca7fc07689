/*
 * Kind 0 loads the EmojiCompat font on a supplied executor and reports failure to the callback.
 * Kind 1 forwards a synthesized key event, and kind 2 finishes a fragment view transition. Any
 * other kind records the outcome of a finished work runner and notifies its listeners. Arguments
 * are cast per kind, so each caller must pass them in the order that kind reads them.
 */
package app.tasks

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import androidx.fragment.app.DefaultSpecialEffectsController
import app.common.FontLoaderCallback
import app.compat.AppContextHolder
import app.concurrent.FutureResult
import app.emoji.FontRequestHolder
import app.keyboard.KeyEventForwarder
import app.keyboard.KeyEventInfo
import app.work.WorkSpecHolder
import app.work.WorkTaskRunner
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several deferred tasks; [kind] selects the task and the
 * three arguments are interpreted according to it.
 */
class DispatchRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                val fontRequestHolder = this.first as FontRequestHolder
                val callback = this.second as MetadataRepoLoaderCallback
                val threadPoolExecutor = this.third as ThreadPoolExecutor
                // Any failure below, including a null config or a loader of another type, goes to
                // the catch.
                try {
                    val fontConfig = DefaultEmojiCompatConfig.create(fontRequestHolder.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val emojiFontLoader = fontConfig.loader as EmojiFontLoader
                    // The executor is set under the loader's own lock and before load runs.
                    synchronized(emojiFontLoader.lock) {
                        emojiFontLoader.executor = threadPoolExecutor
                    }
                    fontConfig.loader.load(FontLoaderCallback(callback, threadPoolExecutor))
                } catch (th: Throwable) {
                    // On failure the callback is told and the pool is shut down here; on success
                    // the pool is handed to FontLoaderCallback.
                    callback.onFailed(th)
                    threadPoolExecutor.shutdown()
                }
            }
            1 -> {
                val keyEventForwarder = this.first as KeyEventForwarder
                val keyEventInfo = this.second as KeyEventInfo
                keyEventForwarder.synthesizeEvent(
                    false,
                    keyEventInfo.logicalKey,
                    keyEventInfo.physicalKey,
                    (this.third as KeyEvent).eventTime
                )
            }
            2 -> {
                val viewGroup = this.first as ViewGroup
                val fragmentRecord = this.third as DefaultSpecialEffectsController.AnimationEffect
                // The view leaves the group's transition before the effect is marked complete.
                viewGroup.endViewTransition(this.second as View?)
                fragmentRecord.animationInfo.operation.completeEffect(fragmentRecord)
            }
            else -> {
                val workTaskRunner = this.first as WorkTaskRunner
                val futureResult: FutureResult = this.second as androidx.work.impl.utils.futures.SettableFuture
                val workSpecHolder = this.third as WorkSpecHolder
                // Stays true when get is interrupted or the future failed, so the work is then
                // reported as needing a reschedule.
                var reschedule = true
                try {
                    // Blocks before the lock is taken, so waiting holds no lock.
                    reschedule = futureResult.get() as Boolean
                } catch (ignored: InterruptedException) {
                } catch (ignored: ExecutionException) {
                }
                synchronized(workTaskRunner.lock) {
                    val generationId = AppContextHolder.generationIdOf(workSpecHolder.workSpec)
                    val workSpecId = generationId.workSpecId
                    // Identity check: a different runner now registered under the same id is left
                    // in place.
                    if (workTaskRunner.getRunner(workSpecId) === workSpecHolder) {
                        workTaskRunner.removeRunner(workSpecId)
                    }
                    androidx.work.Logger.get().debug(
                        WorkTaskRunner.TAG,
                        WorkTaskRunner::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Listeners run while the lock is held, after the runner is removed.
                    for (listener in workTaskRunner.listeners) {
                        listener.onExecuted(generationId, reschedule)
                    }
                }
            }
        }
    }
}
