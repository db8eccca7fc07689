/*
 * Packs three uses into one class, chosen by the constructor that sets mode. They are a fixed-size
 * pool array, a growable char buffer whose used length is size, and an AlertController.AlertParams
 * holder that create turns into an AlertDialog. Each method casts data to the type of its own
 * mode, so calling it on a holder of another mode throws ClassCastException. Char buffers go back
 * to the shared PoolHolder pool through recycle.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertController
import androidx.appcompat.app.AlertController.RecycleListView
import androidx.appcompat.app.AlertDialog
import app.json.writer.PoolHolder
import app.json.writer.PoolLimits

/**
 * Shared holder whose role depends on [mode]: 1 is an object pool,
 * 2 is a growable char buffer and 4 is an alert dialog builder.
 */
class DialogBuilder {
    var mode: Int
    var data: Any? = null
    var size: Int = 0

    constructor() {
        this.mode = 2
        this.data = CharArray(0)
    }

    /**
     * Takes over the given array as data, and stores size and mode as passed.
     */
    constructor(size: Int, mode: Int, data: Array<Any?>) {
        this.mode = mode
        this.size = size
        this.data = data
    }

    constructor(capacity: Int) {
        this.mode = 1
        if (capacity <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.data = arrayOfNulls<Any>(capacity)
    }

    /**
     * Resolves the default dialog theme for the context and passes it on to the themed
     * constructor.
     */
    constructor(context: Context) : this(context, AlertDialog.resolveDialogTheme(context, 0))

    constructor(context: Context, themeResId: Int) {
        this.mode = 4
        this.data = AlertController.AlertParams(ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, themeResId)))
        // In this mode size holds the theme id, which create passes to the AlertDialog.
        this.size = themeResId
    }

    /**
     * Copies the collected params into a new dialog's controller. A custom title view takes
     * precedence and leaves the title and icon unused. Views that already exist are updated
     * directly.
     */
    fun create(): AlertDialog {
        val params = this.data as AlertController.AlertParams
        val dialog = AlertDialog(params.mContext, size)
        val customTitleView = params.mCustomTitleView
        val controller = dialog.mAlert
        if (customTitleView != null) {
            controller.mCustomTitleView = customTitleView
        } else {
            val title = params.mTitle
            if (title != null) {
                controller.mTitle = title
                val titleView = controller.mTitleView
                if (titleView != null) {
                    titleView.setText(title)
                }
            }
            val icon = params.mIcon
            if (icon != null) {
                controller.mIcon = icon
                val iconView = controller.mIconView
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE)
                    controller.mIconView.setImageDrawable(icon)
                }
            }
        }
        val message = params.mMessage
        if (message != null) {
            controller.mMessage = message
            val messageView = controller.mMessageView
            if (messageView != null) {
                messageView.setText(message)
            }
        }
        val positiveText = params.mPositiveButtonText
        if (positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, params.mPositiveButtonListener)
        }
        val negativeText = params.mNegativeButtonText
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, params.mNegativeButtonListener)
        }
        // The list view is inflated from the controller's list layout and uses the single-choice
        // item layout when single choice is set.
        if (params.mAdapter != null) {
            val listLayout = controller.mListLayout
            val view = params.mInflater.inflate(listLayout, null) as RecycleListView
            val itemLayout = if (params.mIsSingleChoice) controller.mSingleChoiceItemLayout else controller.mListItemLayout
            val adapter = params.mAdapter
            controller.mAdapter = if (adapter == null) AlertController.CheckedItemAdapter(params.mContext, itemLayout, android.R.id.text1, null) else adapter as ListAdapter
            controller.mCheckedItem = params.mCheckedItem
            if (params.mOnClickListener != null) {
                view.setOnItemClickListener(androidx.appcompat.app.AlertListItemClickListener(params, controller))
            }
            if (params.mIsSingleChoice) {
                view.setChoiceMode(ListView.CHOICE_MODE_SINGLE)
            }
            controller.mListView = view
        }
        // The dialog is always made cancelable, including by a touch outside it, and any dismiss
        // listener is cleared.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(params.mOnCancelListener)
        dialog.setOnDismissListener(null)
        val keyListener = params.mOnKeyListener
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener)
        }
        return dialog
    }

    /**
     * Grows the buffer to the larger of twice used and used + extra. For used 10, extra 5 and a
     * 12-char array, needed is 15 and the new size is 20. An array exactly as long as needed is
     * grown too, and the old contents are copied over.
     */
    fun ensureCapacity(used: Int, extra: Int) {
        val needed = extra + used
        val array = this.data as CharArray
        if (array.size <= needed) {
            val doubled = used * 2
            val cs = array.copyOf(if (needed < doubled) doubled else needed)
            this.data = cs
        }
    }

    /** Hands the buffer back to the shared pool unless the pool is full. */
    fun recycle() {
        // The lock keeps the total count and the queue in step when buffers are returned from many
        // threads. A buffer that would bring the total to the limit or beyond is dropped.
        val pool = PoolHolder.instance
        val array = this.data as CharArray
        synchronized(pool) {
            val totalChars = pool.totalChars
            if (array.size + totalChars < PoolLimits.maxTotalChars) {
                pool.totalChars = totalChars + array.size
                pool.arrays.addLast(array)
            }
        }
    }

    fun append(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        // The capacity check must come first, because toCharArray writes from position size onward.
        ensureCapacity(this.size, length)
        val array = this.data as CharArray
        val start = this.size
        text.toCharArray(array, start, 0, text.length)
        this.size += length
    }

    override fun toString(): String {
        return when (mode) {
            // Only the used part of the buffer, up to size, becomes text, and other modes fall
            // back to the default.
            2 -> String(this.data as CharArray, 0, size)
            else -> super.toString()
        }
    }
}
