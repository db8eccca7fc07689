// Stand-in for appcompat's AlertController with AlertParams, RecycleListView, CheckedItemAdapter and setButton:
// builds the dialog's views from framework widgets; the list layout ships as
// res/layout/select_dialog.xml.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AlertController {
    private static final int[] BUTTON_IDS = {android.R.id.button1, android.R.id.button2, android.R.id.button3};

    public final Context mContext;
    public final Dialog mDialog;
    public View mCustomTitleView;
    public CharSequence mTitle;
    public CharSequence mMessage;
    public Drawable mIcon;
    public TextView mTitleView;
    public TextView mMessageView;
    public ImageView mIconView;
    public int mListLayout = com.quatetix.flutter.R.layout.select_dialog;
    public int mSingleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;
    public int mListItemLayout = android.R.layout.simple_list_item_1;
    public ListAdapter mAdapter;
    public int mCheckedItem = -1;
    public ListView mListView;
    private final CharSequence[] mButtonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];

    public AlertController(Context context, Dialog dialog) {
        mContext = context;
        mDialog = dialog;
    }

    /** -1 positive, -2 negative, -3 neutral. */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        int slot = -1 - which;
        if (slot < 0 || slot > 2) throw new IllegalArgumentException("Button does not exist");
        mButtonText[slot] = text;
        mButtonListener[slot] = listener;
    }

    /** Builds the content: title row (or custom title), message, list, then the buttons. */
    View installContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mCustomTitleView != null) {
            root.addView(mCustomTitleView);
        } else if (mTitle != null || mIcon != null) {
            LinearLayout top = new LinearLayout(mContext);
            mIconView = new ImageView(mContext);
            mIconView.setId(android.R.id.icon);
            mIconView.setImageDrawable(mIcon);
            mIconView.setVisibility(mIcon != null ? View.VISIBLE : View.GONE);
            mTitleView = new TextView(mContext);
            mTitleView.setId(android.R.id.title);
            mTitleView.setText(mTitle);
            top.addView(mIconView);
            top.addView(mTitleView);
            root.addView(top);
        }
        if (mMessage != null) {
            mMessageView = new TextView(mContext);
            mMessageView.setId(android.R.id.message);
            mMessageView.setText(mMessage);
            root.addView(mMessageView);
        }
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            // Checks the item without scrolling to it; appcompat also calls setSelection on that
            // position.
            if (mCheckedItem > -1) mListView.setItemChecked(mCheckedItem, true);
            root.addView(mListView);
        }
        LinearLayout bar = new LinearLayout(mContext);
        for (int slot = 0; slot < 3; slot++) {
            if (mButtonText[slot] == null) continue;
            final int which = -1 - slot;
            final DialogInterface.OnClickListener listener = mButtonListener[slot];
            Button button = new Button(mContext);
            button.setId(BUTTON_IDS[slot]);
            button.setText(mButtonText[slot]);
            // Calls the listener and dismisses at once; appcompat posts both as messages through
            // the dialog's handler.
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClick(mDialog, which);
                mDialog.dismiss();
            });
            bar.addView(button);
        }
        root.addView(bar);
        return root;
    }

    public static class AlertParams {
        public final Context mContext;
        public final LayoutInflater mInflater;
        public View mCustomTitleView;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public Drawable mIcon;
        public CharSequence mPositiveButtonText;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public DialogInterface.OnClickListener mOnClickListener;
        public ListAdapter mAdapter;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;

        public AlertParams(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }
    }

    public static class RecycleListView extends ListView {
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        public CheckedItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            // A null array gives an empty adapter here; appcompat passes it straight to
            // ArrayAdapter, which throws NullPointerException.
            super(context, resource, textViewResourceId, objects != null ? objects : new CharSequence[0]);
        }
    }
}
