package com.bytedance.ttgame.tob.optional.union.account.impl.switchaccount.viewmodel;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.optional.union.LoginRequest;

/**
 * The switch-account screen's model: keeps the account that a switch logged in.
 */
public class SwitchAccountViewModel extends ViewModel {
    public void updateUserInfo(UserInfoData userInfo) {
        new LoginRequest().updateUserInfo(userInfo);
    }
}
