package com.bytedance.ttgame.tob.optional.union.account.impl.realname;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.tob.common.host.base.api.pojo.Response;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.RealNameVerifyResponse;
import jaldalix.optional.union.VerifyResult;

import java.util.Map;

/**
 * The SDK server's real-name verification (name and id number, a guardian, or a confirmation,
 * by "step") and the query of an account's verified identity.
 */
public interface RealNameApi {

	@FormUrlEncoded
	@POST("sdk/usdk/account/real_name/verify")
	Call<RealNameVerifyResponse> verifyRealName(@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	/**
	 * The same verification as verifyRealName, observed through LiveData (the login screens).
	 */
	@FormUrlEncoded
	@POST("sdk/usdk/account/real_name/verify")
	LiveData<ApiResponse<Response<VerifyResult>>> verify(@AddCommonParam boolean encrypt,
		@FieldMap Map<String, Object> params
	);

	@GET("sdk/usdk/account/real_name/query")
	LiveData<ApiResponse<Response<VerifyResult>>> queryRealName(@Query("token") String token,
		@Query("user_id") String userId
	);

}
