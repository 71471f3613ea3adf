/*
 * Delivers a parsed down-channel reply for one task, choosing between the task's load listener,
 * its order listener, and a reLogin followed by a resend through RetryListener.
 */
package app.account.session;

import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.common.UpChannelManager;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ResponseObserver implements Observer<UserAuthComResp> {

	final LoginManager loginManager;
	final UpChannelManager.Task task;

	ResponseObserver(LoginManager LoginManager, UpChannelManager.Task task) {
		this.loginManager = LoginManager;
		this.task = task;
	}

	@Override
	public void onSubscribe(Disposable d) { }

	@Override
	public void onNext(UserAuthComResp r) {
		// A missing header reports -1. Results 0 and 100101000 go to the load listener with the
		// whole response, and an exception thrown there becomes -1 on the order listener.
		if (r.getHeader() == null) {
			loginManager.notifyResult(task, -1);
		} else {
			int ret = r.getHeader().getResult();
			switch (ret) {
				case 0:
				case 100101000:
					try {
						task.getLoadListener().onResult(new QvResult<>(r));
					} catch (Exception e) {
						LogUtil.printStackTrace(e);
						loginManager.notifyResult(task, -1);
					}
					break;
				// Clears the login flag. While retries remain and a user is known, one retry is
				// spent and reLogin runs; otherwise this code is reported.
				case 100100001:
					loginManager.isLogin = false;

					if (task.getRetryCount() > 0 && loginManager.mCurrUser != null) {
						task.setRetryCount(task.getRetryCount() - 1);

						loginManager.reLogin(new RetryListener(this));
					} else {
						loginManager.notifyResult(task, ret);
					}
					break;
				default:
					loginManager.notifyResult(task, r.getHeader().getResult());
					break;
			}
		}
	}

	@Override
	public void onError(Throwable e) {
		LogUtil.e(e.toString());
		loginManager.notifyResult(task, -1);
	}

	@Override
	public void onComplete() { }
}
