/*
 * Logs the integer result of a device unbind request started by DeviceListPresenter.
 */
package app.presenter;

import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.base.LoggingObserver;

class UnbindObserver extends LoggingObserver<Integer> {

    UnbindObserver(DeviceListPresenter presenter) {
    }

    @Override
    public void onNext(Integer integer) {
        LogUtil.i("unbind ret = " + integer);
    }
}
