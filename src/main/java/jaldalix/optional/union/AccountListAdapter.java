/*
 * Shows saved login accounts in a RecyclerView, followed by one extra "add account" row.
 * getItemCount and getItemViewType both derive from the accounts list, so the list given to
 * setAccounts decides the row count and which index is the add row. onCreateViewHolder inflates a
 * different layout for each view type, and only account rows get the delete callback.
 * onBindViewHolder fills the icon, name, time, a "recent" badge and a last-game hint.
 * AccountViewHolder routes taps to the delete callback or to the row-click callback, passing the
 * adapter position.
 */
package jaldalix.optional.union;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v7.widget.RecyclerView;
import jaldalix.plugin.union.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {
    /**
     * Patch hook read by the PatchProxy.proxy calls below; when such a call returns non-null, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never assigned, so it keeps Java's default of 0: account rows are type 0 and the add row is
     * type 1.
     */
    private static int TYPE_ACCOUNT;
    private static int TYPE_ADD_ACCOUNT = 1;

    private Context context;

    private List<UserInfoData> accounts = new ArrayList<>();
    private AuthCallback deleteListener;
    private AccountItemClickListener itemClickListener;

    /**
     * Each argument is passed through ZeusTransformUtils before it is stored, so the fields hold
     * the wrapped values. The activity is only used to build the Context that inflates rows.
     */
    public AccountListAdapter(AccountItemClickListener itemClickListener, AuthCallback deleteListener,
                              Activity activity) {
        super();
        itemClickListener = (AccountItemClickListener) ZeusTransformUtils.wrapperContextForParams(itemClickListener,
                AccountItemClickListener.class, "jaldalix.plugin.union");
        deleteListener = (AuthCallback) ZeusTransformUtils.wrapperContextForParams(deleteListener, AuthCallback.class,
                "jaldalix.plugin.union");
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class,
                "jaldalix.plugin.union");
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
        this.context = ZeusTransformUtils.wrapperContext(activity, "jaldalix.plugin.union");
    }

    /**
     * Only swaps the list reference. Nothing here notifies the RecyclerView, so the caller must
     * trigger the redraw after calling it.
     */
    @SuppressWarnings("unchecked")
    public void setAccounts(List<UserInfoData> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false,
                "03759b6b9eafd1a8d93e91572224f116") != null) {
            return;
        }
        this.accounts = (List<UserInfoData>) ZeusTransformUtils.wrapperContextForParams(accounts, List.class,
                "jaldalix.plugin.union");
    }

    /**
     * Any viewType other than TYPE_ACCOUNT (0) falls through to the add-account layout. That
     * holder gets a null delete callback, so delete taps on it do nothing.
     */
    @SuppressLint("ResourceType")
    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, "7e1a387fc485928937ff976a708e8fbe");
        if (result != null) {
            return (AccountViewHolder) result.result;
        }
        if (viewType == TYPE_ACCOUNT) {
            @SuppressLint("ResourceType") View itemView = ZeusTransformUtils.inflate(LayoutInflater.from(context),
                    ZeusTransformUtils.mapRes(R.layout.item_historical_account, "layout", "item_historical_account"),
                    parent, false, "jaldalix.plugin.union");
            return new AccountViewHolder(itemView, itemClickListener, deleteListener);
        }
        @SuppressLint("ResourceType") View itemView = ZeusTransformUtils.inflate(LayoutInflater.from(context),
                ZeusTransformUtils.mapRes(R.layout.item_add_new_account, "layout", "item_add_new_account"),
                parent, false, "jaldalix.plugin.union");
        return new AccountViewHolder(itemView, itemClickListener, null);
    }

    /**
     * Binds account rows only; the add-account row keeps its inflated layout unchanged. With two
     * accounts, positions 0 and 1 are bound here and position 2 is skipped.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                "c8d143f99fdad63db4ceec027a183ede") != null) {
            return;
        }
        if (holder.getItemViewType() == TYPE_ACCOUNT) {
            UserInfoData user = (UserInfoData) ZeusTransformUtils.preCheckCast(accounts.get(position),
                    UserInfoData.class, "jaldalix.plugin.union");
            Context context = (Context) ZeusTransformUtils.preCheckCast(
                    ZeusTransformUtils.wrapperContext(holder.itemView.getContext(), "jaldalix.plugin.union"),
                    Context.class, "jaldalix.plugin.union");
            // The icon is replaced only when LoginIconHelper yields a drawable and the layout has
            // an icon view.
            Drawable drawable = LoginIconHelper.getIcon(context, user.loginType);
            if (drawable != null && holder.iconView != null) {
                holder.iconView.setImageDrawable(drawable);
            }

            // loginTime is formatted through DateFormatUtils with Locale.ENGLISH passed in.
            holder.lastLoginTimeView.setText(DateFormatUtils.format(context, user.loginTime, Locale.ENGLISH));
            // For userType 2 with an empty mobile, the nickname is shown instead. Any other
            // userType shows the nickname.
            if (user.userType == 2) {
                // 用户类型为 2 时优先展示手机号
                if (TextUtils.isEmpty(user.mobile)) {
                    holder.nicknameView.setText(user.nickname);
                } else {
                    holder.nicknameView.setText(user.mobile);
                }
            } else {
                holder.nicknameView.setText(user.nickname);
            }
            // Only the row at adapter position 0, the first account, shows the badge. Other rows
            // hide it explicitly because holders are reused for different positions.
            if (holder.getAdapterPosition() == 0) {
                holder.recentlyView.setVisibility(View.VISIBLE);
            } else {
                holder.recentlyView.setVisibility(View.GONE);
            }
            // The hint appears only for an account that is not the current login and has a last
            // game name; the name is inserted into the string resource with String.format.
            // Otherwise the text is cleared and the view hidden, so a reused holder does not keep
            // an older hint.
            if (!user.isCurrentLogin && !TextUtils.isEmpty(user.lastLoginGameName)) {
                String lastGameTips = String.format(
                        context.getString(ZeusTransformUtils.mapRes(R.string.union_sdk_switch_account_last_login_game,
                                "string", "union_sdk_switch_account_last_login_game")),
                        user.lastLoginGameName);
                holder.lastLoginGameView.setText(lastGameTips);
                holder.lastLoginGameView.setVisibility(View.VISIBLE);
            } else {
                holder.lastLoginGameView.setText("");
                holder.lastLoginGameView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Three accounts give four rows, the fourth being the add row; an empty list still gives one
     * row.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6278b09d9d096e8b756c18a03efa2964");
        if (result != null) {
            return (Integer) result.result;
        }
        // 最后一个条目是添加另一个账号
        return accounts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, "0911fd52a5dfe785deef7eaa466bc001");
        if (result != null) {
            return (Integer) result.result;
        }
        // The add row sits exactly at index accounts.size(), matching the +1 in getItemCount. With
        // three accounts, position 3 returns TYPE_ADD_ACCOUNT and positions 0 to 2 return
        // TYPE_ACCOUNT.
        if (position == accounts.size()) {
            return TYPE_ADD_ACCOUNT;
        }
        return TYPE_ACCOUNT;
    }


    /**
     * Holds the views of one row and is the click listener for both the whole row and its delete
     * icon.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 登录方式图标
         */
        ImageView iconView;
        /**
         * 昵称
         */
        TextView nicknameView;
        /**
         * 上次登录时间
         */
        TextView lastLoginTimeView;

        /**
         * 删除按钮
         */
        ImageView deleteView;

        /**
         * 最近登录标识
         */
        TextView recentlyView;

        /**
         * 上次登录游戏
         */
        TextView lastLoginGameView;

        /**
         * Null for the add-account row, which onCreateViewHolder builds without a delete callback.
         */
        AuthCallback deleteListener;
        AccountItemClickListener itemClickListener;

        AccountViewHolder(View itemView, AccountItemClickListener itemClickListener, AuthCallback deleteListener) {
            super(itemView);
            itemClickListener = (AccountItemClickListener) ZeusTransformUtils.wrapperContextForParams(
                    itemClickListener, AccountItemClickListener.class, "jaldalix.plugin.union");
            deleteListener = (AuthCallback) ZeusTransformUtils.wrapperContextForParams(deleteListener,
                    AuthCallback.class, "jaldalix.plugin.union");
            // findViewById gives null for a view the inflated layout lacks. For this reason
            // iconView and deleteView are null-checked before use.
            this.iconView = (ImageView) ZeusTransformUtils.preCheckCast(itemView.findViewById(
                    ZeusTransformUtils.mapRes(R.id.img_icon, "id", "img_icon")),
                    ImageView.class, "jaldalix.plugin.union");
            this.nicknameView = (TextView) ZeusTransformUtils.preCheckCast(itemView.findViewById(
                    ZeusTransformUtils.mapRes(R.id.tv_nickname, "id", "tv_nickname")),
                    TextView.class, "jaldalix.plugin.union");
            this.lastLoginTimeView = (TextView) ZeusTransformUtils.preCheckCast(itemView.findViewById(
                    ZeusTransformUtils.mapRes(R.id.tv_last_login_time, "id", "tv_last_login_time")),
                    TextView.class, "jaldalix.plugin.union");
            this.deleteView = (ImageView) ZeusTransformUtils.preCheckCast(itemView.findViewById(
                    ZeusTransformUtils.mapRes(R.id.img_delete_account, "id", "img_delete_account")),
                    ImageView.class, "jaldalix.plugin.union");
            this.recentlyView = (TextView) ZeusTransformUtils.preCheckCast(itemView.findViewById(
                    ZeusTransformUtils.mapRes(R.id.tv_recently, "id", "tv_recently")),
                    TextView.class, "jaldalix.plugin.union");
            this.lastLoginGameView = (TextView) ZeusTransformUtils.preCheckCast(itemView.findViewById(
                    ZeusTransformUtils.mapRes(R.id.tv_last_login_game, "id", "tv_last_login_game")),
                    TextView.class, "jaldalix.plugin.union");
            this.deleteListener = deleteListener;
            this.itemClickListener = itemClickListener;
            // The delete icon gets a listener only when the layout contains it; the row itself
            // always gets one.
            if (deleteView != null) {
                deleteView.setOnClickListener(this);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                    "cb9ec7ae8aa46db63b0d95072c584b19") != null) {
                return;
            }
            // Delete taps are recognised by comparing the clicked view's id with the mapped delete
            // id. Every other click, including one on the row itself, goes to itemClickListener
            // with getAdapterPosition(), so a tap on the add row reports accounts.size().
            if (v.getId() == ZeusTransformUtils.mapRes(R.id.img_delete_account, "id", "img_delete_account")) {
                // A missing delete callback, as on the add row, turns a delete tap into a no-op.
                if (deleteListener != null) {
                    deleteListener.onResult(getAdapterPosition());
                }
            } else {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
