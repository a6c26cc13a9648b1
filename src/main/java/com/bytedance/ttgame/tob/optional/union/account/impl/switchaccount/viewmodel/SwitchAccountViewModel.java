package com.bytedance.ttgame.tob.optional.union.account.impl.switchaccount.viewmodel;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;
import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.optional.union.AccountRepository2;
import jaldalix.optional.union.LoginRequest;
import jaldalix.optional.union.SwitchAccountResponse;

/**
 * The switch-account screen's model: switches to a saved account on the server and keeps the
 * account that a switch logged in, which switchedUser then hands to the screen.
 */
public class SwitchAccountViewModel extends ViewModel {
    private final AccountRepository2 repository;
    private final MutableLiveData<UserInfoData> switchedUser = new MutableLiveData<>();

    public SwitchAccountViewModel(AccountRepository2 repository) {
        this.repository = repository;
    }

    public LiveData<Resource<SwitchAccountResponse>> switchAccount(UserInfoData userInfo) {
        return repository.switchAccount(userInfo);
    }

    public void updateUserInfo(UserInfoData userInfo) {
        new LoginRequest().updateUserInfo(userInfo);
        switchedUser.setValue(userInfo);
    }

    public LiveData<UserInfoData> getSwitchedUser() {
        return switchedUser;
    }
}
