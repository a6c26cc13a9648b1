/* Hears how an HttpManager.requestAsync request ended. */
package jaldalix.optional.union;

public interface HttpCallback {
    void onSuccess(HttpResponse httpResponse);

    void onFailure(Exception exception);
}
