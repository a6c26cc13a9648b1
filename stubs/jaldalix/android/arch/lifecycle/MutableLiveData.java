// Stand-in for the shaded arch MutableLiveData: a LiveData whose setValue/postValue are public.
package jaldalix.android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
