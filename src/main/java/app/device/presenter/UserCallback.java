/*
 * Callback invoked with a QvUser once it has been loaded.
 */
package app.device.presenter;

import com.taltalia.qvweb.publico.entity.QvUser;

public interface UserCallback {
    void onUserLoaded(QvUser user);
}
