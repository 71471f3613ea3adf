/*
 * Contract implemented by both the legacy and the managed device services for loading devices,
 * sub-device attachment info and dynamic passwords, each answering through a listener.
 */
package app.device.api;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.List;

public interface DeviceService {

    void loadDeviceList(LoadListener<List<QvDevice>> listener);

    void loadSubDeviceList(List<String> upMIds, LoadListener<List<QvDeviceAttachmentInfo>> listener);

    void loadDynamicPwd(String upMid, SimpleLoadListener listener);
}
