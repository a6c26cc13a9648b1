/*
 * Shows login options as a row of icons in a RecyclerView and reports taps back by position.
 * Binding picks each icon from the item's type, stores the row position as the icon's tag, and
 * sets the adapter itself as the click listener. onClick then reads that tag back and forwards it,
 * with the view, to the registered OnItemClickListener. Each method other than the constructors
 * first lets PatchProxy supply the result through patchRedirect and returns early when it does.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v7.widget.RecyclerView;
import jaldalix.plugin.union.R;

import java.util.List;

public class LoginWayAdapter extends RecyclerView.Adapter<LoginWayAdapter.LoginWayViewHolder> implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until setOnItemClickListener runs; taps before then are ignored.
     */
    private OnItemClickListener itemClickListener = null;
    /**
     * A null list gives a count of 0 and turns bindItem into a no-op.
     */
    private final List<LoginWayItem> items;

    /**
     * Holds the two views a row needs, looked up once when the row is created so that binding does
     * not search the layout again.
     */
    public static class LoginWayViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView icon;

        public LoginWayViewHolder(View view) {
            super(view);
            this.icon = (ImageView) ZeusTransformUtils.preCheckCast(view.findViewById(ZeusTransformUtils.mapRes(R.id.icon, "id", "icon")), ImageView.class, "jaldalix.plugin.union");
            // The divider is the view with id stub; bindItem shows it on every row except the
            // last.
            this.divider = view.findViewById(ZeusTransformUtils.mapRes(R.id.stub, "id", "stub"));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public LoginWayAdapter(List<LoginWayItem> list) {
        this.items = (List) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.union");
    }

    /**
     * Inflates the row layout with the parent supplying layout params but with attachToRoot false,
     * because RecyclerView adds rows itself and attaching here would conflict with that.
     */
    public LoginWayViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, "e808ac29a3aec601f8de72d288a1d154");
        if (result != null) {
            return (LoginWayViewHolder) result.result;
        }
        return new LoginWayViewHolder(ZeusTransformUtils.inflate(LayoutInflater.from((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(viewGroup.getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")), ZeusTransformUtils.mapRes(R.layout.union_sdk_account_item_login_way_new, "layout", "union_sdk_account_item_login_way_new"), viewGroup, false, "jaldalix.plugin.union"));
    }

    /**
     * Fills a recycled holder for the given position. The position must be below the list size, or
     * list.get throws IndexOutOfBoundsException. A null entry returns before any view is touched,
     * so the holder keeps whatever it showed last.
     */
    public void bindItem(LoginWayViewHolder loginWayViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{loginWayViewHolder, new Integer(position)}, this, patchRedirect, false, "596e5b70a2d505c13c7b5a2ce7c398da") != null) {
            return;
        }
        List<LoginWayItem> list = this.items;
        if (list != null) {
            LoginWayItem loginWayItem = (LoginWayItem) ZeusTransformUtils.preCheckCast(list.get(position), LoginWayItem.class, "jaldalix.plugin.union");
            if (loginWayItem == null) {
                return;
            }
            // Set before the listener so that onClick can recover the tapped row; rebinding a
            // recycled holder overwrites it with the new position.
            loginWayViewHolder.icon.setTag(Integer.valueOf(position));
            loginWayViewHolder.icon.setImageDrawable(getLoginWayIcon(loginWayItem.type));
            // A single listener instance, this adapter, serves every row.
            loginWayViewHolder.icon.setOnClickListener(this);
            // Only the last row hides its divider.
            // Example: with 3 items, position 2 is hidden and positions 0 and 1 are shown.
            if (position + 1 == this.items.size()) {
                loginWayViewHolder.divider.setVisibility(View.GONE);
            } else {
                loginWayViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3bcf9afe6f80d3ee41ba849227fe3724");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        List<LoginWayItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * The cast expects an Integer tag, which bindItem always sets on the icons it binds. The
     * listener receives the position as of the last bind, which may differ from the row's current
     * place if the list has changed since.
     */
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, "d90e823bfd689f78b3ed28b6db5ad0d0") != null) {
            return;
        }
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view, ((Integer) ZeusTransformUtils.preCheckCast(view.getTag(), Integer.class, "jaldalix.plugin.union")).intValue());
        }
    }

    /**
     * Only one listener is kept, so each call replaces the previous one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, patchRedirect, false, "4055fdb019e5de644d7f14ec9817791f") != null) {
            return;
        }
        this.itemClickListener = (OnItemClickListener) ZeusTransformUtils.wrapperContextForParams(onItemClickListener, OnItemClickListener.class, "jaldalix.plugin.union");
    }

    /**
     * Loads the drawable through the context held by UnionCoreData, not the row's own context.
     * Types 1, 2, 3 and 4 each map to their own drawable: ic_device_new, ic_mobile_new, ic_tt_new
     * and ic_dy_new. Any other value, such as 0 or 5, fails the type != 4 test and gets
     * ic_more_new.
     */
    private Drawable getLoginWayIcon(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, "ac28c8ea30e622a56da1610e0c0e6e0d");
        if (result != null) {
            return (Drawable) result.result;
        }
        Context context = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        if (type == 1) {
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getDrawable(ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_device_new, "drawable", "union_sdk_account_ic_device_new"));
        }
        if (type == 2) {
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getDrawable(ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_mobile_new, "drawable", "union_sdk_account_ic_mobile_new"));
        }
        if (type == 3) {
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getDrawable(ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_tt_new, "drawable", "union_sdk_account_ic_tt_new"));
        }
        if (type != 4) {
            return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getDrawable(ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_more_new, "drawable", "union_sdk_account_ic_more_new"));
        }
        return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getDrawable(ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_dy_new, "drawable", "union_sdk_account_ic_dy_new"));
    }

    /**
     * RecyclerView calls this; it delegates to createItemViewHolder, which checks PatchProxy again
     * before inflating.
     */
    @Override // jaldalix.android.support.v7.widget.RecyclerView.Adapter
    public LoginWayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, "e808ac29a3aec601f8de72d288a1d154");
        if (result != null) {
            return (LoginWayViewHolder) result.result;
        }
        return createItemViewHolder(viewGroup, viewType);
    }

    /**
     * Casts the holder to LoginWayViewHolder and delegates to bindItem, which does the actual
     * filling.
     */
    @Override // jaldalix.android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(LoginWayViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, patchRedirect, false, "04b14a2e12c7f75ebce8faa476067b19") != null) {
            return;
        }
        bindItem((LoginWayViewHolder) ZeusTransformUtils.preCheckCast(viewHolder, LoginWayViewHolder.class, "jaldalix.plugin.union"), position);
    }
}
