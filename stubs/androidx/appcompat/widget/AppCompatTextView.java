// Stand-in for appcompat's AppCompatTextView.SuperCaller: the two baseline setters the app keeps.
package androidx.appcompat.widget;

public class AppCompatTextView {
    public interface SuperCaller {
        void setFirstBaselineToTopHeight(int value);

        void setLastBaselineToBottomHeight(int value);
    }
}
