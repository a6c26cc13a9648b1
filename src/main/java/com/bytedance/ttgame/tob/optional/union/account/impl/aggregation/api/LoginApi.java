/*
 * Declares the SDK server's login endpoint, which is posted as a URL-encoded form.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.aggregation.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.tob.optional.union.account.impl.aggregation.SdkUserInfo;

import java.util.Map;

/**
 * The SDK server's login of a user that a login screen or token has identified.
 */
public interface LoginApi {
    /**
     * The body map goes out as form fields, while both attribution values go in the query string.
     * encrypt is handed to AddCommonParam, and the answer comes back as SdkUserInfo.
     */
    @FormUrlEncoded
    @POST("gsdk/usdk/account/login")
    Call<SdkUserInfo> login(@AddCommonParam boolean encrypt, @FieldMap Map<String, Object> body,
                            @Query("attribution") String attribution, @Query("attribution_ex") String attributionEx);
}
