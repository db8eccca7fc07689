// Stand-in for RecyclerView's AdapterHelper.UpdateOp (R8 name a_2): the pooled update op.
package androidx.recyclerview.widget;

public class a_2 {
}
