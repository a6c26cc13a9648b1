/*
 * Declares the union account endpoints for auto login, login and the login list. The two POSTs
 * send the caller's map as form fields, and the GET sends a single "tokens" query value. Each call
 * returns LiveData wrapping ApiResponse, so callers observe the result instead of blocking.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.api;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.LoginListResponse;
import jaldalix.optional.union.LoginResponse;

import java.util.Map;

public interface AccountApi {

	@FormUrlEncoded
	@POST("sdk/usdk/account/auto_login")
	LiveData<ApiResponse<LoginResponse>> secondLoginCn(@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	@FormUrlEncoded
	@POST("sdk/usdk/account/login")
	LiveData<ApiResponse<LoginResponse>> login(@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	/**
	 * All tokens travel as one query string value, so the caller decides how several tokens are
	 * joined into it.
	 */
	@GET("/sdk/usdk/account/login_list")
	LiveData<ApiResponse<LoginListResponse>> loginList(@AddCommonParam boolean encrypt,
		@Query("tokens") String tokens
	);

}
