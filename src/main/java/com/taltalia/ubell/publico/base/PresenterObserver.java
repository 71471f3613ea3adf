/*
 * RxJava observer that ties a stream to a presenter's view. It can show loading when constructed,
 * hides it on an item, on completion or on error, and toasts a success or error message.
 * onSubscribe can check connectivity first: with no network it toasts, calls the
 * onNetworkUnavailable hook, disposes and completes at once; otherwise it adds the Disposable to
 * the given CompositeDisposable. Each Observer callback runs its handle method only while the
 * presenter's view is attached or when no presenter was given, and subclasses override the handle
 * methods to add their own work.
 */
package com.taltalia.ubell.publico.base;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.ubell.publico.util.ErrorMessageFormatter;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

public class PresenterObserver<T> implements Observer<T> {

    /**
     * When set, receives each subscription so its owner can dispose all of them at once; when
     * null, nothing tracks the subscription.
     */
    private CompositeDisposable disposables;
    /**
     * Null when none was given; every handle method then leaves the view untouched.
     */
    private BasePresenter presenter;
    private boolean checkNetwork = false;
    /**
     * Fixed text shown for every plain error in place of the throwable's message; handleError may
     * overwrite it with the timeout text.
     */
    private String errorMessage = null;
    /**
     * Shown on each item when set; when null, nothing is shown on success.
     */
    private String successMessage = null;

    public PresenterObserver() {
    }

    public PresenterObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public PresenterObserver(BasePresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    public PresenterObserver(CompositeDisposable disposables, BasePresenter presenter) {
        this.disposables = disposables;
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    public PresenterObserver(CompositeDisposable disposables, boolean checkNetwork) {
        this.disposables = disposables;
        this.checkNetwork = checkNetwork;
    }

    public PresenterObserver(CompositeDisposable disposables, BasePresenter presenter, boolean checkNetwork) {
        this.disposables = disposables;
        if (presenter != null) {
            this.presenter = presenter;
        }
        this.checkNetwork = checkNetwork;
    }

    public PresenterObserver(CompositeDisposable disposables, BasePresenter presenter, boolean checkNetwork, String
            errorMessage) {
        this.disposables = disposables;
        if (presenter != null) {
            this.presenter = presenter;
        }
        this.checkNetwork = checkNetwork;
        this.errorMessage = errorMessage;
    }

    /**
     * Loading is shown right away, before subscription, and only when a presenter is given; the
     * later callbacks hide it again.
     */
    public PresenterObserver(CompositeDisposable disposables, BasePresenter presenter, boolean checkNetwork, boolean showLoading) {
        this.disposables = disposables;
        if (presenter != null) {
            this.presenter = presenter;
        }
        this.checkNetwork = checkNetwork;

        if (presenter != null) {
            if (showLoading) {
                presenter.getV().showLoading();
            }
        }
    }

    public PresenterObserver(CompositeDisposable disposables, BasePresenter presenter, boolean checkNetwork, boolean
            showLoading, String errorMessage) {
        this.disposables = disposables;
        if (presenter != null) {
            this.presenter = presenter;
        }
        this.checkNetwork = checkNetwork;
        this.errorMessage = errorMessage;

        if (presenter != null) {
            if (showLoading) {
                presenter.getV().showLoading();
            }
        }
    }

    public PresenterObserver(CompositeDisposable disposables, BasePresenter presenter, boolean checkNetwork, boolean
            showLoading, String errorMessage, String successMessage) {
        this.disposables = disposables;
        if (presenter != null) {
            this.presenter = presenter;
        }
        this.checkNetwork = checkNetwork;
        this.errorMessage = errorMessage;
        this.successMessage = successMessage;

        if (presenter != null) {
            if (showLoading) {
                presenter.getV().showLoading();
            }
        }
    }

    public void handleError(Throwable e) {
        // Example: with errorMessage null, a bare new TimeoutException has a null message, so the
        // connect-timeout string is stored and shown; with errorMessage set, that text is shown
        // for any error.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.getV().hideLoading();
            if (e.getMessage() == null) {
                if (e instanceof TimeoutException) {
                    // The timeout text is stored in the field, so later errors through this
                    // observer show it too.
                    errorMessage = QvBaseApp.getInstance().getString(R.string.key_connect_timeout);
                }
            }
            String errorStr = errorMessage != null ? errorMessage : e.getMessage();
            presenter.getV().showMessage(errorStr);
        }
    }

    /**
     * Hides loading on every item, so in a stream of several items it goes away with the first.
     */
    public void handleNext(T t) {
        if (presenter != null && presenter.isViewAttached()) {
            presenter.getV().hideLoading();
            if (successMessage != null) {
                presenter.getV().showMessage(successMessage);
            }
        }
    }

    /**
     * Hook called when onSubscribe finds no network, before the subscription is disposed; empty
     * here.
     */
    public void onNetworkUnavailable() {

    }

    /**
     * ExtError takes its text from ErrorMessageFormatter with the view's activity and ignores
     * errorMessage.
     */
    public void handleExtError(EmitterUtils.ExtError extError) {
        if (presenter != null && presenter.isViewAttached()) {
            presenter.getV().hideLoading();
            presenter.getV().showMessage(ErrorMessageFormatter.format(presenter.getV().getActivity(), extError));
        }
    }

    public void handleComplete() {
        if (presenter != null && presenter.isViewAttached()) {
            presenter.getV().hideLoading();
        }
    }

    @Override
    public void onComplete() {
        LogUtil.i("MyObserver: onComplete");
        // With no presenter the handle methods still run, so subclass overrides see every
        // callback; with a detached view they are skipped.
        if (presenter == null || presenter.isViewAttached()) {
            handleComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("MyObserver: onError");
        LogUtil.printStackTrace(e);
        if (presenter == null || presenter.isViewAttached()) {
            if (e instanceof EmitterUtils.ExtError) {
                EmitterUtils.ExtError extError = (EmitterUtils.ExtError) e;
                handleExtError(extError);
            } else {
                handleError(e);
            }
        }
    }

    @Override
    public void onNext(T t) {
        LogUtil.i("MyObserver: onNext");
        if (presenter == null || presenter.isViewAttached()) {
            handleNext(t);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        LogUtil.d("MyObserver: onSubscribe");
        // With no connection the stream is disposed and completed here, so onComplete hides any
        // loading the constructor showed, and the Disposable is never added to disposables.
        if (checkNetwork) {
            if (!QvNetUtil.isNetworkConnected(QvBaseApp.getInstance())) {
                QvToastUtil.showL(R.string.key_network_unavailable);
                onNetworkUnavailable();
                d.dispose();
                onComplete();
                return;
            }
        }
        if (disposables != null) {
            disposables.add(d);
        }
    }
}
