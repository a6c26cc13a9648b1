/*
 * Builds LoginViewModel around the LoginRequest given at construction, and passes every other
 * ViewModel class to the default factory.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.android.arch.lifecycle.ViewModelProvider;

/**
 * LoginViewModel工厂类
 */
public class LoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    
    private LoginRequest loginHost;
    
    public LoginViewModelFactory(LoginRequest host) {
        this.loginHost = (LoginRequest) ZeusTransformUtils.wrapperContextForParams(host, LoginRequest.class, "jaldalix.plugin.union");
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A request for LoginViewModel or any of its supertypes gets a fresh LoginViewModel on
        // each call, all sharing the same loginHost.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(loginHost);
        }
        return super.create(modelClass);
    }
}
