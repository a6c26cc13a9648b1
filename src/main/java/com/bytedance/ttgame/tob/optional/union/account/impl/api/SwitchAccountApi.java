/*
 * Declares one GET with no fixed path. The caller passes the full URL or path at call time, along
 * with a query map, a list of extra headers and an extraInfo object handed to the HTTP client.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.api;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.SwitchAccountResponse;

import java.util.List;
import java.util.Map;

public interface SwitchAccountApi {
    /**
     * The reply is parsed as SwitchAccountResponse and delivered through LiveData, whichever URL
     * was passed.
     */
    @GET
    LiveData<ApiResponse<SwitchAccountResponse>> ttSwitchAccount(
            @AddCommonParam boolean encrypt,
            @Url String apiPath,
            @QueryMap Map<String, String> qMap,
            @HeaderList List<Header> headers,
            @ExtraInfo Object extraInfo
    );
}
