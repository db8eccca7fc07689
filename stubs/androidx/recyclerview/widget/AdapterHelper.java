// Stand-in for RecyclerView's AdapterHelper, for its UpdateOp: the pooled update op.
package androidx.recyclerview.widget;

public class AdapterHelper {
    public static class UpdateOp {
    }
}
