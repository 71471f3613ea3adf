/*
 * Listener for third-party join registration results that ignores every result it receives.
 */
package app.account.session;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;

class ThirdJoinLoadListener implements LoadListener<ThirdJoinRegisterResp> {

    @Override
    public void onResult(QvResult<ThirdJoinRegisterResp> qvResult) {
    }
}
