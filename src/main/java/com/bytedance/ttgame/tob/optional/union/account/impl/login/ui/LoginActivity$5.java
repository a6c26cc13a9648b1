/*
 * A one-shot observer of the stored user table, attached by loadUserInfoList when the
 * device-upgrade page opens. On its first delivery it detaches itself from the query LiveData.
 * Then, for each record whose userType is 1, it reports an account-update start tagged with the
 * host's enterFrom. It also caches that record's sdkOpenId under "visitor_sdk_o_id".
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.optional.union.AccountEventReporter;

import java.util.Iterator;
import java.util.List;

public class LoginActivity$5 implements Observer<List<UserInfoData>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginActivity host;
    /**
     * The query being observed is kept so that the observer can remove itself from it.
     */
    final LiveData liveData;

    LoginActivity$5(LoginActivity host, LiveData liveData) {
        this.host = (LoginActivity) ZeusTransformUtils.wrapperContextForParams(host, LoginActivity.class,
                "jaldalix.plugin.union");
        this.liveData = liveData;
    }

    @Override
    public void onChanged(List<UserInfoData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "9d01185005d272f773013ab3f1620252") != null) {
            return;
        }
        handleUserInfoList((List) ZeusTransformUtils.preCheckCast(list, List.class, "jaldalix.plugin.union"));
    }

    public void handleUserInfoList(List<UserInfoData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "381c9f362e5b108ee88f222077922f40") != null) {
            return;
        }
        List userInfoList = (List) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.union");
        // The observer is removed before the list is processed, so it runs once and later database
        // changes no longer reach it.
        this.liveData.removeObserver(this);
        // A null or empty list reports nothing and caches nothing.
        if (userInfoList != null && !userInfoList.isEmpty()) {
            Iterator it = userInfoList.iterator();
            while (it.hasNext()) {
                UserInfoData user = (UserInfoData) ZeusTransformUtils.preCheckCast(it.next(), UserInfoData.class,
                        "jaldalix.plugin.union");
                // Records of other user types are skipped.
                if (user.userType == 1) {
                    AccountEventReporter.reportAccountUpdateStart(user.ttUserId, user.sdkOpenId, LoginActivity.access$8400(this.host));
                    // With several type-1 records, each write replaces the previous one, so the
                    // cache ends up holding the sdkOpenId of the last one in list order.
                    CachedDataUtils.putString("visitor_sdk_o_id", user.sdkOpenId);
                }
            }
        }
    }
}
