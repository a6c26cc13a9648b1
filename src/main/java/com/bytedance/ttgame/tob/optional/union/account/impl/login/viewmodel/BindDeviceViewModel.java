/*
 * Turns an integer into a device-binding request. setInputValue stores the number in
 * inputLiveData, and Transformations.switchMap passes each stored value to
 * BindDeviceRepository.bindDevice. The LiveData returned by that call then becomes the source of
 * resultLiveData, which observers read through getResultLiveData.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.core.util.Function;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;
import jaldalix.android.arch.lifecycle.Transformations;
import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.optional.union.BindDeviceRepository;
import jaldalix.optional.union.LoginResponse;

public class BindDeviceViewModel extends ViewModel {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Raw type; the only values it holds are the Integers boxed by setInputValue.
     */
    private MutableLiveData inputLiveData = new MutableLiveData();
    private LiveData<Resource<LoginResponse>> resultLiveData;

    public BindDeviceViewModel(BindDeviceRepository bindDeviceRepository) {
        final BindDeviceRepository repository = (BindDeviceRepository) ZeusTransformUtils.wrapperContextForParams(bindDeviceRepository, BindDeviceRepository.class, "jaldalix.plugin.union");
        // switchMap runs the function once for each new input value. After that, only the LiveData
        // from the latest bindDevice call is forwarded, and results from earlier calls stop
        // arriving.
        this.resultLiveData = Transformations.switchMap(this.inputLiveData, new Function() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // jaldalix.android.arch.core.util.Function
            public Object apply(Object obj) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, "e68f36967a68e9f8d53df7041cbda47e");
                if (proxy != null) {
                    return proxy.result;
                }
                return repository.bindDevice((Integer) ZeusTransformUtils.preCheckCast(obj, Integer.class, "jaldalix.plugin.union"));
            }
        });
    }

    public LiveData<Resource<LoginResponse>> getResultLiveData() {
        return this.resultLiveData;
    }

    /**
     * MutableLiveData.setValue has to be called on the main thread. It does not compare the new
     * value with the old one, so sending the same number twice asks for a second bindDevice call.
     */
    public void setInputValue(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, quickRedirect, false, "104ca1c41b4db07c7df92d6a893708cd") != null) {
            return;
        }
        this.inputLiveData.setValue(Integer.valueOf(num));
    }
}
