/*
 * RxJava observer for third-party join registration responses. All four of its callbacks are
 * empty, so subscription, each response, errors and completion are silently dropped.
 */
package app.account.session;

import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ThirdJoinRegisterObserver implements Observer<ThirdJoinRegisterResp> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ThirdJoinRegisterResp resp) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
