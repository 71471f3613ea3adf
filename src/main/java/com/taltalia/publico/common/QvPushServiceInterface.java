/*
 * Receiver for push messages: one hook for general pushes, one for share pushes.
 */
package com.taltalia.publico.common;

import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvSharePushInfo;

public interface QvPushServiceInterface {
    //推送离线/在线消息
    void onQvMessageReceived(QvPushInfo p);
    void onQvShareMessageReceived(QvSharePushInfo p);
}
