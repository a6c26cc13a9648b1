// Stand-in for the shaded support-v7 LinearLayoutManager: the RecyclerView stand-in lays its items
// out in one vertical column once it has one.
package jaldalix.android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
