/*
 * Builds a drawer panel once in the constructor; show() attaches it to a content view group and
 * dismiss() detaches it. While the panel is shown, two observeForever observers redraw it. The
 * first follows the profile LiveData of UserInfoRefresher and redraws the user row. The second
 * follows a home-info LiveData from HomePageRepository and rebuilds the tab rows. These observers
 * are not tied to any lifecycle, so each show() must be paired with a dismiss() to remove them.
 * The tab rows come from the response's horizontalList and then its tabList, or from DEFAULT_TABS
 * when the response failed or both lists are empty.
 */
package com.bytedance.ttgame.tob.optional.union.floating.impl.drawer.main;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.Response;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.DrawerTabConfig;
import jaldalix.optional.union.HomePageRepository;
import jaldalix.optional.union.ImageLoader;
import jaldalix.optional.union.ProfileResponse;
import jaldalix.optional.union.SessionLoginManager;
import jaldalix.optional.union.UserInfo2;
import jaldalix.optional.union.UserInfoRefresher;
import jaldalix.plugin.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer that the floating sphere opens: a plain panel on the left of the game's screen with
 * the user's name and avatar (UserInfoRefresher), the home page's tabs (HomePageRepository; the
 * default tabs when the home page sends none) and a logout entry.
 */
public class FloatingDrawer {
    private static final String PLUGIN = "jaldalix.plugin.union";
    /**
     * The order here is the row order of the fallback tab list.
     */
    private static final int[] DEFAULT_TABS = {DrawerTabConfig.DrawerTab.TAB_ACTIVITY,
            DrawerTabConfig.DrawerTab.TAB_NOTICE, DrawerTabConfig.DrawerTab.TAB_GIFT,
            DrawerTabConfig.DrawerTab.TAB_MY_ASSETS, DrawerTabConfig.DrawerTab.TAB_OTHER};

    private final Activity activity;
    private final View panel;
    private final LinearLayout tabs;
    /**
     * Both observers are kept in fields so that dismiss() removes the same instances it added; a
     * fresh lambda passed to removeObserver would match nothing.
     */
    private final Observer<ProfileResponse.ProfileData> profileObserver = profile -> showUser();
    private final Observer<ApiResponse<Response<DrawerTabConfig>>> homeObserver = this::showTabs;
    /**
     * Stays null until the first show(), which is why dismiss() checks it.
     */
    private LiveData<ApiResponse<Response<DrawerTabConfig>>> homeInfo;

    public FloatingDrawer(Activity activity, View.OnClickListener onLogout) {
        this.activity = activity;
        // Inflated without attaching to a parent; show() supplies the layout params when it adds
        // the panel.
        panel = ZeusTransformUtils.inflate(LayoutInflater.from(activity),
                ZeusTransformUtils.mapRes(R.layout.union_floating_drawer, "layout", "union_floating_drawer"),
                null, false, PLUGIN);
        tabs = panel.findViewById(R.id.union_drawer_tabs);
        // The caller's listener gets the logout tap; the drawer does not dismiss itself here.
        panel.findViewById(R.id.union_drawer_logout).setOnClickListener(onLogout);
    }

    public void show(ViewGroup content) {
        // 280 dp converted to pixels, for example 280 × 2.75 density = 770 px.
        int width = (int) (280 * activity.getResources().getDisplayMetrics().density);
        // Android throws if a view that already has a parent is added again, so show() must not
        // run twice without a dismiss() in between.
        content.addView(panel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START));
        // Draws the stored account at once, before any refresh answers.
        showUser();
        // Registered before the refresh starts, so the refresh's result redraws the row.
        UserInfoRefresher.getProfile().observeForever(profileObserver);
        UserInfoRefresher.refreshUserInfo();
        // A new LiveData is created on each show; its field lets dismiss() detach the observer
        // from this exact instance.
        homeInfo = new HomePageRepository().loadHomeInfo(false);
        homeInfo.observeForever(homeObserver);
    }

    public void dismiss() {
        // dismiss() may run while the panel is not attached; it then only removes the observers.
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        UserInfoRefresher.getProfile().removeObserver(profileObserver);
        if (homeInfo != null) {
            homeInfo.removeObserver(homeObserver);
        }
    }

    /** The current account's name and avatar, as the last refresh left them. */
    private void showUser() {
        // With no current account, the name is set to null and the avatar gets a null URL together
        // with the default avatar resource.
        UserInfo2 account = SessionLoginManager.getInstance().getCurrentAccount();
        ((TextView) panel.findViewById(R.id.union_drawer_user_name)).setText(
                account == null ? null : account.getNickname());
        ImageLoader.load(activity, (ImageView) panel.findViewById(R.id.union_drawer_avatar),
                account == null ? null : account.getAvatarUrl(),
                ZeusTransformUtils.mapRes(R.drawable.union_drawer_avatar_default, "drawable",
                        "union_drawer_avatar_default"));
    }

    private void showTabs(ApiResponse<Response<DrawerTabConfig>> response) {
        List<DrawerTabConfig.DrawerTab> list = new ArrayList<>();
        // config is null when the call failed or the body reports failure; both cases end in the
        // default tabs.
        DrawerTabConfig config = response.isSuccessful() && response.body.isSuccess() ? response.body.data : null;
        // Server rows keep this order: for example, 2 horizontal tabs and 3 list tabs give 5 rows,
        // horizontal ones first.
        if (config != null && config.horizontalList != null) {
            list.addAll(config.horizontalList);
        }
        if (config != null && config.tabList != null) {
            list.addAll(config.tabList);
        }
        // Defaults apply only when the server gave no tab at all, not to fill a short list.
        if (list.isEmpty()) {
            for (int tabType : DEFAULT_TABS) {
                list.add(DrawerTabConfig.DrawerTab.createTab(activity, tabType, true));
            }
        }
        // Each emission of homeInfo replaces the rows instead of appending to them.
        tabs.removeAllViews();
        for (DrawerTabConfig.DrawerTab tab : list) {
            // Inflated against tabs so the row gets that parent's layout params, but it is
            // attached only by the addView below.
            View row = ZeusTransformUtils.inflate(LayoutInflater.from(activity),
                    ZeusTransformUtils.mapRes(R.layout.union_floating_drawer_tab, "layout", "union_floating_drawer_tab"),
                    tabs, false, PLUGIN);
            ((TextView) row.findViewById(R.id.union_drawer_tab_title)).setText(tab.title);
            ((TextView) row.findViewById(R.id.union_drawer_tab_desc)).setText(tab.desc);
            // A default tab carries its icon resource in subType; a server tab an icon address.
            int placeholder = tab.subType != null ? tab.subType
                    : ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_other, "drawable", "union_drawer_icon_other");
            ImageLoader.load(activity, (ImageView) row.findViewById(R.id.union_drawer_tab_icon),
                    tab.subType != null ? null : tab.icon, placeholder);
            tabs.addView(row);
        }
    }
}
