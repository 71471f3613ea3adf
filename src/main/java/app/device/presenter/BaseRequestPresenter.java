package app.device.presenter;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import app.device.ObservableLoader;

import io.reactivex.Observable;

public class BaseRequestPresenter {

    /**
     * Executes a simple observable and dispatches the integer result to the given listener.
     *
     * @param listener the callback to receive the result.
     * @param observable the observable performing the request.
     */
    protected void execute(SimpleLoadListener listener, Observable<Integer> observable) {
        ObservableLoader.loadSimple(listener, observable);
    }

    /**
     * Executes an observable returning a typed result and dispatches it to the given listener.
     *
     * @param listener the callback to receive the result.
     * @param observable the observable performing the request.
     */
    protected <T> void execute(LoadListener<T> listener, Observable<T> observable) {
        ObservableLoader.load(listener, observable);
    }
}
