package app.core.ui.main.listener;

import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.entity.EditMode;

import java.util.List;

/**
 * What a message list page (MainMessageTypeFragment) asks of the screen that hosts it.
 */
public interface MessageCallback {
    // true: reload the list from the start, false: load the next page
    void setRefreshEnabled(boolean isRefresh);

    void confirmDeleteItems(List<DeviceExtraInfo> items);

    void toggleItem(DeviceExtraInfo item);

    void changeMode(EditMode mode);
}
