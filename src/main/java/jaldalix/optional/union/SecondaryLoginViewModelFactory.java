/*
 * Creates SecondaryLoginViewModel instances wired to the SecondaryLoginHost passed to the
 * constructor. Any other class goes to the default NewInstanceFactory.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.SecondaryLoginViewModel;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.android.arch.lifecycle.ViewModelProvider;

/**
 * SecondaryLoginViewModel工厂类
 */
public class SecondaryLoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    
    private SecondaryLoginHost secondaryLoginHost;
    
    public SecondaryLoginViewModelFactory(SecondaryLoginHost host) {
        this.secondaryLoginHost = (SecondaryLoginHost) ZeusTransformUtils.wrapperContextForParams(host, SecondaryLoginHost.class, "jaldalix.plugin.union");
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Matches SecondaryLoginViewModel and its supertypes. An unrelated class goes to
        // super.create, which builds it through a public no-arg constructor.
        if (modelClass.isAssignableFrom(SecondaryLoginViewModel.class)) {
            return (T) new SecondaryLoginViewModel(secondaryLoginHost);
        }
        return super.create(modelClass);
    }
}
