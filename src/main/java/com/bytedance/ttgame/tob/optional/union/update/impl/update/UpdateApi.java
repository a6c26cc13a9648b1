package com.bytedance.ttgame.tob.optional.union.update.impl.update;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.UpdateResponse;
import jaldalix.optional.union.UpdateResponse2;

/**
 * The SDK server's update checks: checkUpdate offers a newer build of the package than versionCode
 * (UpdateDownloadManager), checkForceUpdate a forced update from versionName on the platform
 * (UpdateDownloadManager2).
 */
public interface UpdateApi {

	@GET("sdk/usdk/update/check")
	LiveData<ApiResponse<UpdateResponse>> checkUpdate(@Query("package_name") String packageName,
		@Query("version_code") int versionCode
	);

	@GET("sdk/usdk/update/force_check")
	LiveData<ApiResponse<UpdateResponse2>> checkForceUpdate(@Query("version_name") String versionName,
		@Query("platform") String platform,
		@Query("update_type") int updateType
	);

}
