/*
 * Sends HTTP GET and POST requests on behalf of a caller that identifies each request by a numeric
 * id, and returns either the response bytes or, for asynchronous calls, a placeholder while the
 * result is delivered later. Each public entry point first offers the call to PatchProxy, then
 * normalises null maps, splits the URL into host and path, builds a service from IHttpNetworkApi
 * and issues the call. Synchronous calls return the body read by readBytes. Asynchronous calls
 * hand an AsyncCallback to the call queue, which later pushes the status code and bytes, or the
 * failure message, to MetricsRecorder.
 */
package com.bytedance.gameprotect;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.ExpandCallback;
import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.MetricsRecorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpNetworkUtils {
    /**
     * Checked by every method before its own logic; when PatchProxy yields a non-null result, that
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares the request shape for the service built by RetrofitUtils.createSsService; the path,
     * query map and headers come from the URL split and map conversions in httpGet and httpPost.
     */
    public interface IHttpNetworkApi {
        @GET
        Call<TypedInput> doGet(@Url String url,
                               @QueryMap(encode = true) Map<String, String> queryParams,
                               @HeaderList List<Header> headers,
                               @AddCommonParam boolean addCommonParams);

        /**
         * The body is passed as raw bytes, so no conversion is applied to the payload before
         * sending.
         */
        @POST
        Call<TypedInput> doPost(@Url String url,
                               @Body TypedByteArray body,
                               @QueryMap(encode = true) Map<String, String> queryParams,
                               @HeaderList List<Header> headers,
                               @AddCommonParam boolean addCommonParams);
    }

    /**
     * Returns an Object whose type depends on the path taken: a byte[] body for a successful
     * synchronous call, the Integer 0 once an asynchronous call is queued, or the string
     * "Exception occurred" otherwise. A jsRequestId of -1 selects synchronous mode.
     */
    public static Object httpGet(long jsRequestId, String url,
                                 Map<String, Object> queryParams,
                                 Map<String, Object> headerParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsRequestId, url, queryParams, headerParams},
                null, changeQuickRedirect, true, "a823db4c08a1f286a857939c6180a91b");
        if (patchResult != null) {
            return patchResult.result;
        }
        queryParams = (Map<String, Object>) ZeusTransformUtils.wrapperContextForParams(queryParams, Map.class, "jaldalix.plugin.union");
        headerParams = (Map<String, Object>) ZeusTransformUtils.wrapperContextForParams(headerParams, Map.class, "jaldalix.plugin.union");
        // Null maps are replaced with empty ones so toStringMap and toHeaderList can iterate
        // without a null check of their own.
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        if (headerParams == null) {
            headerParams = new HashMap<>();
        }
        try {
            // The URL is split into a host, which the service is created for, and a path, which is
            // passed as the request URL. Query maps and headers are added afterwards, not parsed
            // from the URL.
            Pair<String, String> pair = UrlUtils.parseUrlWithValueList(url, null);
            String realHost = (String) ZeusTransformUtils.preCheckCast(pair.first, String.class, "jaldalix.plugin.union");
            String realPath = (String) ZeusTransformUtils.preCheckCast(pair.second, String.class, "jaldalix.plugin.union");

            IHttpNetworkApi service = (IHttpNetworkApi) ZeusTransformUtils.preCheckCast(RetrofitUtils.createSsService(realHost, IHttpNetworkApi.class), IHttpNetworkApi.class, "jaldalix.plugin.union");
            // The final false passes addCommonParams as false, so only the caller's own query
            // parameters and headers are sent.
            Call<TypedInput> call = service.doGet(realPath,
                    toStringMap(queryParams),
                    toHeaderList(headerParams),
                    false);
            // Any id other than -1 means asynchronous, for example 7: the call is queued, 0 is
            // returned at once, and the callback later reports under id 7.
            if (jsRequestId != -1L) {
                // async
                AsyncCallback callback = new AsyncCallback(jsRequestId);
                call.enqueue(callback);
                return 0;
            } else {
                // execute blocks the calling thread until the response arrives, so the synchronous
                // path should not run where blocking is not allowed.
                SsResponse<TypedInput> ssResponse = call.execute();
                if (ssResponse.isSuccessful()) {
                    TypedInput result = (TypedInput) ZeusTransformUtils.preCheckCast(ssResponse.body(), TypedInput.class, "jaldalix.plugin.union");
                    return readBytes(result);
                }
            }
        } catch (Exception e) {

        }
        // Reached when any step throws, and also when a synchronous response is not successful,
        // since that branch has no return of its own; callers cannot tell the two cases apart.
        return "Exception occurred";
    }

    /**
     * Follows the same flow and return convention as httpGet, adding the data bytes as the request
     * body.
     */
    public static Object httpPost(long jsRequestId, String url,
                                 byte[] data,
                                 Map<String, Object> queryParams,
                                 Map<String, Object> headerParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsRequestId, url, data, queryParams, headerParams},
                null, changeQuickRedirect, true, "0f511e6998749c271638995a826fd529");
        if (patchResult != null) {
            return patchResult.result;
        }
        queryParams = (Map<String, Object>) ZeusTransformUtils.wrapperContextForParams(queryParams, Map.class, "jaldalix.plugin.union");
        headerParams = (Map<String, Object>) ZeusTransformUtils.wrapperContextForParams(headerParams, Map.class, "jaldalix.plugin.union");
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        if (headerParams == null) {
            headerParams = new HashMap<>();
        }
        try {
            Pair<String, String> pair = UrlUtils.parseUrlWithValueList(url, null);
            String realHost = (String) ZeusTransformUtils.preCheckCast(pair.first, String.class, "jaldalix.plugin.union");
            String realPath = (String) ZeusTransformUtils.preCheckCast(pair.second, String.class, "jaldalix.plugin.union");

            // The body is always labelled application/octet-stream, whatever the data holds.
            TypedByteArray byteArray = new TypedByteArray("application/octet-stream", data);
            IHttpNetworkApi service = (IHttpNetworkApi) ZeusTransformUtils.preCheckCast(RetrofitUtils.createSsService(realHost, IHttpNetworkApi.class), IHttpNetworkApi.class, "jaldalix.plugin.union");
            Call<TypedInput> call = service.doPost(realPath,
                    byteArray,
                    toStringMap(queryParams),
                    toHeaderList(headerParams),
                    false);
            if (jsRequestId != -1L) {
                // async
                AsyncCallback callback = new AsyncCallback(jsRequestId);
                call.enqueue(callback);
                return 0;
            } else {
                SsResponse<TypedInput> ssResponse = call.execute();
                if (ssResponse.isSuccessful()) {
                    TypedInput result = (TypedInput) ZeusTransformUtils.preCheckCast(ssResponse.body(), TypedInput.class, "jaldalix.plugin.union");
                    return readBytes(result);
                }
            }
        } catch (Exception e) {

        }
        return "Exception occurred";
    }

    /**
     * Turns each value into its toString form, for example {"page": 2} becomes {"page": "2"}. It
     * expects a non-null map, which both callers guarantee by replacing null with an empty map.
     */
    private static Map<String, String> toStringMap(Map<String, Object> objectMap) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{objectMap}, null, changeQuickRedirect, true,
                "1359308e2abfa84e499e8aa26f6e922b");
        if (patchResult != null) {
            return (Map<String, String>) patchResult.result;
        }
        objectMap = (Map<String, Object>) ZeusTransformUtils.wrapperContextForParams(objectMap, Map.class, "jaldalix.plugin.union");
        Map<String, String> queryMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            entry = (Map.Entry<String, Object>) ZeusTransformUtils.preCheckCast(entry, Map.Entry.class, "jaldalix.plugin.union");
            queryMap.put(entry.getKey(), entry.getValue().toString());
        }
        return queryMap;
    }

    /**
     * Builds one Header per map entry, using the value's toString. Iteration follows the map's own
     * order, which for a HashMap is unspecified, so header order is not the insertion order.
     */
    private static List<Header> toHeaderList(Map<String, Object> objectMap) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{objectMap}, null, changeQuickRedirect, true,
                "1a62b9cae3b55af1b854efaacc3314b7");
        if (patchResult != null) {
            return (List<Header>) patchResult.result;
        }
        objectMap = (Map<String, Object>) ZeusTransformUtils.wrapperContextForParams(objectMap, Map.class, "jaldalix.plugin.union");
        // This guard returns an empty list when the map is null, unlike toStringMap, which has no
        // such check.
        if (objectMap == null) {
            return new ArrayList<>();
        }
        List<Header> headerList = new ArrayList<>(objectMap.size());
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            entry = (Map.Entry<String, Object>) ZeusTransformUtils.preCheckCast(entry, Map.Entry.class, "jaldalix.plugin.union");
            headerList.add(new Header((String) ZeusTransformUtils.preCheckCast(entry.getKey(), String.class, "jaldalix.plugin.union"), entry.getValue().toString()));
        }
        return headerList;
    }

    /**
     * Copies the whole response stream into memory and returns it as a byte array, so large bodies
     * are held in full.
     */
    private static byte[] readBytes(TypedInput responseBody) throws IOException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{responseBody}, null, changeQuickRedirect, true,
                "61d94b2dee1d153c7b416d010ab7c992");
        if (patchResult != null) {
            return (byte[]) patchResult.result;
        }
        responseBody = (TypedInput) ZeusTransformUtils.wrapperContextForParams(responseBody, TypedInput.class, "jaldalix.plugin.union");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream body = responseBody.in();
        try {
            byte[] buffer = new byte[4096];
            int count;
            // The body is read in chunks of up to 4096 bytes. For example, a 10000-byte body arrives
            // as 4096, 4096 and 1808 bytes, and the loop stops when read returns -1.
            while ((count = body.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            // The output buffer is closed after the loop completes; the response stream is closed
            // even if a read throws, and the exception then goes to the caller.
            out.close();
        } finally {
            body.close();
        }
        return out.toByteArray();
    }

    /**
     * Carries the caller's request id across the asynchronous call so the result can be routed
     * back to the matching request.
     */
    public static class AsyncCallback implements ExpandCallback<TypedInput> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The id given to httpGet or httpPost, never -1 here, because only the asynchronous branch
         * constructs this callback.
         */
        private long requestId;

        AsyncCallback(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onAsyncPreRequest(RequestBuilder request) {

        }

        /**
         * This is the hook that delivers results: the body is sent on success, and the error body
         * otherwise, always tagged with the HTTP status code as a string.
         */
        @Override
        public void onAsyncResponse(Call<TypedInput> call, SsResponse<TypedInput> ssResponse) {
            if (PatchProxy.proxy(new Object[]{call, ssResponse}, this, changeQuickRedirect, false,
                    "89c3c6a1fc33a26699f9d4e985233f6b") != null) {
                return;
            }
            call = (Call<TypedInput>) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");
            byte[] result = null;
            try {
                // If reading throws IOException, the exception message is pushed instead, as in
                // onFailure, and sendBlob is not called.
                result = readBytes(ssResponse.isSuccessful() ? (TypedInput) ZeusTransformUtils.preCheckCast(ssResponse.body(), TypedInput.class, "jaldalix.plugin.union") : ssResponse.errorBody());
            } catch (IOException e) {
                MetricsRecorder.pushEvent(requestId, e.getMessage());
                return;
            }
            MetricsRecorder.sendBlob(requestId, String.valueOf(ssResponse.code()), result);
        }

        /**
         * Transport failures such as connection errors arrive here instead of onAsyncResponse, and
         * only the exception message is forwarded, not a status code.
         */
        @Override
        public void onFailure(Call<TypedInput> call, Throwable t) {
            if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false,
                    "9519251b1db67573967350bfc808fa73") != null) {
                return;
            }
            call = (Call<TypedInput>) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");
            MetricsRecorder.pushEvent(requestId, t.getMessage());
        }

        /**
         * Does nothing after the patch check, so every delivery to MetricsRecorder happens
         * in onAsyncResponse or onFailure.
         */
        @Override
        public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> ssResponse) {
            if (PatchProxy.proxy(new Object[]{call, ssResponse}, this, changeQuickRedirect, false,
                    "3d7787ad9e87bc68b3555773104705e5") != null) {
                return;
            }
            call = (Call<TypedInput>) ZeusTransformUtils.wrapperContextForParams(call, Call.class, "jaldalix.plugin.union");

        }
    }
}
