/*
 * Finishes a retry after reLogin: on success the task is resent with a new request id, otherwise
 * its order listener gets 100100001.
 */
package app.account.session;

import com.taltalia.publico.common.SimpleLoadListener;

class RetryListener implements SimpleLoadListener {

	final ResponseObserver observer;

	RetryListener(ResponseObserver responseObserver) {
		this.observer = responseObserver;
	}

	@Override
	public void onResult(int ret) {
		if (ret == 0) {
			this.observer.loginManager.sendNewTask(this.observer.task);
		} else {
			this.observer.loginManager.notifyResult(this.observer.task,
					100100001);
		}
	}
}
