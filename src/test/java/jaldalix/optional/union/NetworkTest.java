/*
 * Checks the network layer against the test server: the cloud config values fetched at
 * initialisation, the parameters and headers a form post carries, and how a failed request reaches
 * a LiveData observer as an ERROR resource. setUp gets TestSupport's shared server and a freshly
 * initialised UnionService before each test.
 */
package jaldalix.optional.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.api.AccountApi;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaldalix.android.arch.lifecycle.LiveData;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private StandInServer server;
    private UnionService union;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        union = TestSupport.startUnion();
    }

    @Test
    public void cloudValueIsTheOneTheServerSentAndUnknownNamesAreNull() throws Exception {
        // The cloud config arrives after onInit returns, so the test waits until logo_url is known
        // before reading any value.
        assertTrue(TestSupport.until(() -> union.getCloudValueByName("logo_url", String.class) != null));
        assertEquals(server.baseUrl + "static/logo.png", union.getCloudValueByName("logo_url", String.class));
        assertEquals(Integer.valueOf(1), union.getCloudValueByName("identity_type", Integer.class));
        // A name the server never sent yields null, not an exception.
        assertNull(union.getCloudValueByName("no_such_value", String.class));
    }

    @Test
    public void formPostCarriesCommonParamsAndHeaders() throws Exception {
        // These values must reach the request as the sdk_open_id query parameter and the
        // x-access-token header.
        UnionCoreData.getInstance().setOpenId("open-1");
        UnionCoreData.getInstance().setAccessToken("token-1");
        server.received.clear();
        Map<String, Object> fields = new HashMap<>();
        fields.put("mobile", "13800000000");
        LiveData<ApiResponse<LoginResponse>> call = ServiceManager.getService(IRetrofitService.class)
                .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain).create(AccountApi.class).login(true, fields);
        // The call is observed so that it runs; its response is not checked.
        call.observeForever(response -> { });

        // Earlier tests' loads may still reach the server: take this call's request.
        assertTrue(TestSupport.until(() -> server.received.stream().anyMatch(r -> r.path.endsWith("/account/login"))));
        StandInServer.Received request = server.received.stream().filter(r -> r.path.endsWith("/account/login")).findFirst().get();
        assertEquals("POST", request.method);
        assertEquals("13800000000", request.form.get("mobile"));
        assertEquals("open-1", request.query.get("sdk_open_id"));
        assertEquals("token-1", request.headers.get("x-access-token"));
        // Clears the open id and token so later tests start with no user.
        UnionCoreData.getInstance().resetUserInfo();
    }

    @Test
    public void failedCallReachesTheCallerAsAnErrorResource() throws Exception {
        // Started and stopped at once, this server leaves an address with nothing listening.
        StandInServer down = StandInServer.start();
        down.stop();
        List<Resource<RequestCloudData>> states = new ArrayList<>();
        new CloudRepository(SdkDatabaseManager.getInstance().getDatabase().requestCloudDao())
                .getCloudData().observeForever(states::add);
        // Sets the union.server property back to the shared server for the tests that follow.
        TestSupport.server();

        // Every state the repository emits is kept; only the last must be ERROR, so loading states
        // before it are allowed.
        assertTrue(TestSupport.until(() -> !states.isEmpty() && states.get(states.size() - 1).status == Resource.Status.ERROR));
    }
}
