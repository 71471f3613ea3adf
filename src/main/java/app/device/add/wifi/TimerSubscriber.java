/*
 * Ends the 30-second wait of PasswordModifyPresenter's auth-code change when the timer fires: it
 * clears the view's change listener, emits 1 and completes. onSubscribe hands its disposable to
 * the presenter, so the listener path can cancel the timer first.
 */
package app.device.add.wifi;

import com.taltalia.ubell.publico.base.LoggingObserver;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

class TimerSubscriber extends LoggingObserver<Long> {
    TimerSubscriber(PasswordModifyPresenter presenter, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.emitter = emitter;
    }

    final PasswordModifyPresenter presenter;
    final ObservableEmitter emitter;

    @Override
    public void onNext(Long aLong) {
        if (presenter.isViewAttached()) {
            presenter.getV().showChangeListener(null);
        }
        // 1 marks a timeout, as opposed to the 0 sent by the state-change listener.
        emitter.onNext(1);
        emitter.onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.timerDisposable = d;
    }
}
