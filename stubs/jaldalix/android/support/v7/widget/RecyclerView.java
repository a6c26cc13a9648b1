// Stand-in for the shaded support-v7 RecyclerView: a vertical LinearLayout that creates and binds
// one child view per adapter item (no recycling or scrolling of its own). As in the library, items
// are laid out only once a layout manager is set. setAdapter, setLayoutManager and
// Adapter.notifyDataSetChanged rebuild the children.
package jaldalix.android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null && adapter.host == this) {
            adapter.host = null;
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            // An adapter tracks only one host in this stub, so if it is set on a second
            // RecyclerView, notifyDataSetChanged rebuilds only that one; the library's adapter
            // notifies every RecyclerView it is attached to.
            newAdapter.host = this;
        }
        rebuild();
    }

    public void setLayoutManager(LayoutManager newLayoutManager) {
        layoutManager = newLayoutManager;
        rebuild();
    }

    private <VH extends ViewHolder> void rebuild() {
        for (ViewHolder old : holders) {
            old.position = -1;
        }
        holders.clear();
        removeAllViews();
        @SuppressWarnings("unchecked")
        Adapter<VH> current = (Adapter<VH>) adapter;
        if (current == null || layoutManager == null) {
            return;
        }
        int count = current.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = current.getItemViewType(position);
            VH holder = current.onCreateViewHolder(this, viewType);
            holder.viewType = viewType;
            holder.position = position;
            current.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (host != null) {
                host.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return viewType;
        }

        /** The bound position, or -1 once the view is no longer shown. */
        public final int getAdapterPosition() {
            return position;
        }
    }
}
