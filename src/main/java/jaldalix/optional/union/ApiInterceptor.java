package jaldalix.optional.union;

import android.text.TextUtils;

import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedInput;

/**
 * Puts the logged-in account's token and open id into the headers of requests to the SDK's own
 * domains (AccessTokenConfig.nativeHeaderEnabled turns it on).
 */
public class ApiInterceptor implements Interceptor {
    @Override
    public SsResponse<TypedInput> intercept(Chain chain) throws Exception {
        Request request = chain.request();
        UnionCoreData data = UnionCoreData.getInstance();
        if (!AccessTokenConfig.isInternalDomain(request.getUrl()) || TextUtils.isEmpty(data.getAccessToken())) {
            return chain.proceed(request);
        }
        RequestBuilder builder = request.newBuilder();
        builder.addHeader("X-Access-Token", data.getAccessToken());
        builder.addHeader("X-Sdk-Open-Id", data.getOpenId());
        return chain.proceed(builder.build());
    }
}
