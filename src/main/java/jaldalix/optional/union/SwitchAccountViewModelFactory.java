/*
 * ViewModel factory that builds SwitchAccountViewModel with the stored AccountRepository2, and
 * leaves any other class to NewInstanceFactory's no-argument construction.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.account.impl.switchaccount.viewmodel.SwitchAccountViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.android.arch.lifecycle.ViewModelProvider;

public class SwitchAccountViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AccountRepository2 accountRepository;

    public SwitchAccountViewModelFactory(AccountRepository2 accountRepository) {
        super();
        this.accountRepository = (AccountRepository2) ZeusTransformUtils.wrapperContextForParams(accountRepository,
                AccountRepository2.class, "jaldalix.plugin.union");
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false,
                "df77a984b36631ae9d5e7f3792012f2a");
        if (result != null) {
            return (T) result.result;
        }
        // isAssignableFrom matches the requested class or any of its supertypes. Asking for
        // SwitchAccountViewModel, or even for ViewModel itself, yields a SwitchAccountViewModel
        // built with the repository.
        if (modelClass.isAssignableFrom(SwitchAccountViewModel.class)) {
            return (T) new SwitchAccountViewModel(accountRepository);
        }
        // Unmatched classes go to NewInstanceFactory, which needs a public no-argument
        // constructor.
        return super.create(modelClass);
    }
}
