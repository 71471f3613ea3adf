package app.sdk;

import com.taltalia.qvplayer.publico.entity.QvServerInfo;

/**
 * Answer to one service address query: the addresses found, one per queried type.
 */
public interface ServiceQueryCallback {
    void onQuery(QvServerInfo[] infos);
}
