// Stand-in for the shaded arch AndroidViewModel: a ViewModel that holds the Application.
package jaldalix.android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {
    private final Application application;

    public AndroidViewModel(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
