// Stand-in for appcompat's AppCompatTextView.SuperCaller (R8 name h0_2): the two baseline setters the app keeps.
package androidx.appcompat.widget;

public interface h0_2 {
    void k(int value);

    void n(int value);
}
