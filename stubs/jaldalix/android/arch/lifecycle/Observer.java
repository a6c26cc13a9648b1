// Stand-in for the shaded arch Observer: receives LiveData values.
package jaldalix.android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
