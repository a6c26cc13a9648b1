// Stand-in for the sign-in service's callback; called on the main thread.
package jaldalix.optional.union;

public interface RequestCallback<T extends NetworkResponse> {
    void onSuccess(T response);

    void onError(T response, int errorCode);
}
