/*
 * Declares the form POST endpoints under osdk/account: open auth info, login, auto login and
 * identity verify confirm. Every method sends the caller's map as form fields and returns LiveData
 * holding an ApiResponse. The two game-account methods post to the same paths as login and
 * autoLogin. Choosing between them only changes how the reply is parsed, not which server action
 * runs.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.api;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.GameLoginAccountResponse;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.OpenAuthResponse;
import jaldalix.optional.union.VerifyConfirmResponse;

import java.util.Map;

public interface LoginAccountApi {

	@FormUrlEncoded
	@POST("osdk/account/get_aweme_open_auth_info")
	LiveData<ApiResponse<OpenAuthResponse>> getAwemeOpenAuthInfo(
		@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	@FormUrlEncoded
	@POST("osdk/account/login")
	LiveData<ApiResponse<LoginResponse>> login(
		@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	/**
	 * Same field-map contract as login; the caller chooses this path for an automatic login
	 * instead of an explicit one.
	 */
	@FormUrlEncoded
	@POST("osdk/account/auto_login")
	LiveData<ApiResponse<LoginResponse>> autoLogin(
		@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	/**
	 * The same login and auto login for a game account; the reply carries the game account.
	 */
	@FormUrlEncoded
	@POST("osdk/account/login")
	LiveData<ApiResponse<GameLoginAccountResponse>> gameAccountLogin(
		@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	/**
	 * Paired with autoLogin on the same path, with the reply parsed as GameLoginAccountResponse.
	 */
	@FormUrlEncoded
	@POST("osdk/account/auto_login")
	LiveData<ApiResponse<GameLoginAccountResponse>> gameAccountAutoLogin(
		@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	/**
	 * Confirms an identity verification step, with the reply parsed as VerifyConfirmResponse.
	 */
	@FormUrlEncoded
	@POST("osdk/account/identity/verify_confirm")
	LiveData<ApiResponse<VerifyConfirmResponse>> loginIdentifyConfirm(
		@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

}
