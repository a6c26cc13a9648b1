package jaldalix.optional.union;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.tob.optional.union.account.impl.switchaccount.viewmodel.SwitchAccountViewModel;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.volcengine.zeus.transform.HostPartUtils;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.Observer;
import jaldalix.android.arch.lifecycle.ViewModelProviders;
import jaldalix.android.support.v4.app.FragmentActivity;
import jaldalix.android.support.v7.widget.LinearLayoutManager;
import jaldalix.android.support.v7.widget.RecyclerView;
import jaldalix.plugin.union.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shown by the login activity when there are saved accounts and none logged in by itself (the
 * automatic login failed or is off, or the user switches account). It says the login failed and
 * offers:
 * <ul>
 * <li>retry (the refresh icon): logs in again with the most recent saved account, the same bind
 * request the automatic login sends; the answer goes to the login activity like any login
 * result, so success closes the login;</li>
 * <li>the saved accounts (AccountListAdapter): a tap on one switches to it on the server
 * (SwitchAccountViewModel, answered by SessionLoginManager.handleSwitchAccountResult) and the
 * switched account goes to the login activity as a login result; the delete icon removes the
 * account from the saved ones;</li>
 * <li>the list's last row, "Log in with another account": opens the login page (LoginNavigator,
 * source "sdk_change_account"), from which back returns here;</li>
 * <li>close, and back while this is the first page: end the login with the cancel result
 * (-100030).</li>
 * </ul>
 * No layout exists for this page, so its views are built here from the plug-in's resources.
 */
public class LoginErrorFragment extends NavigationFragment implements View.OnClickListener, BackInterceptor,
        AccountItemClickListener, AuthCallback {

    private static final int RETRY_ID = View.generateViewId();
    private static final int CLOSE_ID = View.generateViewId();

    /** The saved accounts, most recent first; empty until the database answers. */
    private List<UserInfoData> savedUsers = new ArrayList<>();
    private ImageView retryView;
    private AccountListAdapter accountListAdapter;
    private Observer<Resource<LoginResponse>> bindObserver;
    private int retryUserType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Resources res = ZeusTransformUtils.getResources(this, "jaldalix.plugin.union");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(res.getColor(ZeusTransformUtils.mapRes(R.color.union_panel_bg, "color", "union_panel_bg")));
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout titleBar = new FrameLayout(context);
        ImageView closeView = new ImageView(context);
        closeView.setId(CLOSE_ID);
        closeView.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_ic_close, "drawable", "union_ic_close"));
        closeView.setPadding(dp(4), dp(4), dp(4), dp(4));
        closeView.setOnClickListener(this);
        titleBar.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(res.getColor(ZeusTransformUtils.mapRes(R.color.union_text_primary, "color",
                "union_text_primary")));
        messageView.setText(res.getString(ZeusTransformUtils.mapRes(R.string.union_sdk_auto_login_fail, "string",
                "union_sdk_auto_login_fail")));
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(8);
        root.addView(messageView, messageParams);

        retryView = new ImageView(context);
        retryView.setId(RETRY_ID);
        retryView.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_ic_refresh, "drawable", "union_ic_refresh"));
        retryView.setPadding(dp(12), dp(12), dp(12), dp(12));
        retryView.setOnClickListener(this);
        retryView.setEnabled(false);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = dp(12);
        root.addView(retryView, retryParams);

        RecyclerView accountList = new RecyclerView(context);
        accountList.setLayoutManager(new LinearLayoutManager(context));
        accountListAdapter = new AccountListAdapter(this, this, HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"));
        accountList.setAdapter(accountListAdapter);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.topMargin = dp(8);
        root.addView(accountList, listParams);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSavedUsers();
    }

    /** Reads the saved accounts once into the list; retry is enabled when there is at least one. */
    private void loadSavedUsers() {
        final LiveData<List<UserInfoData>> query = SdkDatabaseManager.getInstance().getDatabase()
                .loadUserInfoDao().queryAll();
        query.observe(this, new Observer<List<UserInfoData>>() {
            @Override
            public void onChanged(List<UserInfoData> users) {
                query.removeObserver(this);
                savedUsers = users != null ? users : new ArrayList<UserInfoData>();
                accountListAdapter.setAccounts(savedUsers);
                accountListAdapter.notifyDataSetChanged();
                if (retryView != null) {
                    retryView.setEnabled(!savedUsers.isEmpty() && savedUsers.get(0) != null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RETRY_ID) {
            retryLogin();
        } else if (id == CLOSE_ID) {
            cancelLogin();
        }
    }

    /** A saved account switches to it; the row after the accounts opens the login page. */
    @Override
    public void onItemClick(View view, int position) {
        final FragmentActivity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");
        if (activity == null || activity.isFinishing() || position < 0) {
            return;
        }
        if (position >= savedUsers.size()) {
            LoginNavigator.navigate(activity, 2, "sdk_change_account");
            return;
        }
        final UserInfoData user = savedUsers.get(position);
        final SwitchAccountViewModel viewModel = ViewModelProviders.of(activity,
                new SwitchAccountViewModelFactory(new AccountRepository2())).get(SwitchAccountViewModel.class);
        viewModel.getSwitchedUser().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData switched) {
                viewModel.getSwitchedUser().removeObserver(this);
                LoginResponse response = new LoginResponse();
                response.message = "success";
                response.data = switched;
                ViewModelProviders.of(activity).get(LoginViewModel.class).getResultEvent().setValue(response);
            }
        });
        viewModel.switchAccount(user).observe(this, new Observer<Resource<SwitchAccountResponse>>() {
            @Override
            public void onChanged(Resource<SwitchAccountResponse> resource) {
                SessionLoginManager.getInstance().handleSwitchAccountResult(activity, resource, viewModel, user);
            }
        });
    }

    /** The delete icon of a saved account: removes it from the saved ones and from the list. */
    @Override
    public void onResult(int position) {
        if (position < 0 || position >= savedUsers.size()) {
            return;
        }
        final long userId = savedUsers.remove(position).userId;
        accountListAdapter.notifyDataSetChanged();
        retryView.setEnabled(!savedUsers.isEmpty());
        AppExecutors.getInstance().diskIO().execute(
                () -> SdkDatabaseManager.getInstance().getDatabase().loadUserInfoDao().delete(userId));
    }

    /**
     * Sends the bind (auto login) request for the most recent saved account. When the login
     * activity is already listening to bind answers (its automatic login is still set up), it
     * handles this answer too; otherwise this page passes the answer to SessionLoginManager, which
     * reports it and hands it to the activity's login result.
     */
    private void retryLogin() {
        final FragmentActivity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");
        if (activity == null || activity.isFinishing() || savedUsers.isEmpty() || savedUsers.get(0) == null) {
            return;
        }
        UserInfoData user = savedUsers.get(0);
        LoginViewModel loginViewModel = (LoginViewModel) ZeusTransformUtils.preCheckCast(
                ViewModelProviders.of(activity).get(LoginViewModel.class), LoginViewModel.class, "jaldalix.plugin.union");
        LiveData<Resource<LoginResponse>> bindLiveData = loginViewModel.getBindLiveData();
        if (bindLiveData == null) {
            return;
        }
        retryUserType = user.userType;
        if (bindObserver == null && !bindLiveData.hasActiveObservers()) {
            bindObserver = new Observer<Resource<LoginResponse>>() {
                @Override
                public void onChanged(Resource<LoginResponse> resource) {
                    if (resource != null && resource.status != Resource.Status.LOADING) {
                        SessionLoginManager.getInstance().handleAutoLoginResult(LoginErrorFragment.this, resource,
                                savedUsers, retryUserType);
                    }
                }
            };
            bindLiveData.observe(this, bindObserver);
        }
        // Shows the activity's loading state until the answer arrives.
        if (activity instanceof NavigationCallback) {
            ((NavigationCallback) activity).onNavigateBack();
        }
        ICoreDataService coreData = (ICoreDataService) ZeusTransformUtils.preCheckCast(
                ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user.userId);
        params.put("token", user.token);
        params.put("user_type", user.userType);
        params.put("channel_id", "bsdk");
        params.put("attribution", coreData != null ? coreData.getApkAttribution() : "");
        params.put("attribution_ex", coreData != null ? coreData.getApkAttributionEx() : "");
        params.put("migrate_from", MigrateManager.INSTANCE.isLegacyMigrationNeeded());
        loginViewModel.requestBind(params);
    }

    /**
     * Ends the login as cancelled: the login activity posts the -100030 result to the caller and
     * closes.
     */
    private void cancelLogin() {
        FragmentActivity activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union");
        if (activity != null && !activity.isFinishing()) {
            LoginUtils.cancelLogin(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BackController host = LoginUtils.getLoginHost(this);
        if (host != null) {
            host.addBackInterceptor(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BackController host = LoginUtils.getLoginHost(this);
        if (host != null) {
            host.removeBackInterceptor(this);
        }
    }

    /** As the first page, back cancels the login; otherwise the activity goes back as usual. */
    @Override
    public boolean shouldInterceptBack() {
        NavController controller = getNavController();
        if (controller == null || controller.isLastFragment()) {
            cancelLogin();
            return true;
        }
        return false;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                ZeusTransformUtils.getResources(this, "jaldalix.plugin.union").getDisplayMetrics());
    }

    public static String _GET_PLUGIN_PKG() {
        return "jaldalix.plugin.union";
    }
}
