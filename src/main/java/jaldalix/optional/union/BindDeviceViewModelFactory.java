/*
 * Supplies BindDeviceViewModel instances built around one shared BindDeviceRepository. Any other
 * ViewModel class is left to the default no-arg factory.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.BindDeviceViewModel;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.android.arch.lifecycle.ViewModelProvider;

/**
 * BindDeviceViewModel工厂类
 */
public class BindDeviceViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Created lazily by the first getInstance call and returned unchanged on every later call.
     */
    private static BindDeviceViewModelFactory instance = null;
    
    private BindDeviceRepository bindDeviceHost;

    /**
     * Only the first call's host is kept. Later calls wrap their host but return the existing
     * factory, so a different repository passed later is ignored.
     */
    public static BindDeviceViewModelFactory getInstance(BindDeviceRepository host) {
        BindDeviceRepository resolvedHost = (BindDeviceRepository) ZeusTransformUtils.wrapperContextForParams(host, BindDeviceRepository.class, "jaldalix.plugin.union");
        if (instance == null) {
            instance = new BindDeviceViewModelFactory(resolvedHost);
        }
        return instance;
    }
    
    private BindDeviceViewModelFactory(BindDeviceRepository host) {
        bindDeviceHost = (BindDeviceRepository) ZeusTransformUtils.wrapperContextForParams(host, BindDeviceRepository.class, "jaldalix.plugin.union");
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom lets a request for BindDeviceViewModel, or any of its supertypes up to
        // ViewModel, receive a new BindDeviceViewModel.
        if (modelClass.isAssignableFrom(BindDeviceViewModel.class)) {
            return (T) new BindDeviceViewModel(bindDeviceHost);
        }
        return super.create(modelClass);
    }
}
