/*
 * Accepts a Wi-Fi setting result and discards it, because onResult has an empty body.
 */
package app.device;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;

class SetWifiResultListener implements LoadListener<QvSetWifiRetInfo> {

    @Override
    public void onResult(QvResult<QvSetWifiRetInfo> result) {
    }
}
