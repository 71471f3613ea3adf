/*
 * Checks that disposing a face-capture search before its result arrives unregisters the service's
 * static callback. The device is set to local mode, the subscription is held until waitFor sees
 * the callback installed, and disposal must then set it back to null.
 */
package app.device.face;

import static com.taltalia.ubell.ProgramStart.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.entity.FaceSampleSearchParam;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** A face capture search, whose result the device library hands back later through the service's listener. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFaceServiceTest {

    @Test
    public void aSearchLeftBeforeItsResultNoLongerHoldsTheListener() throws Exception {
        QvDevice device = new QvDevice("admin", "door-1234", StandIn.host(), 80);
        device.setLocalMode(true);
        Disposable search = DeviceFaceService.getInstance().searchFaceCaptures(device, new FaceSampleSearchParam()).subscribe();
        // Disposing before the callback is installed would pass the later null check without
        // testing any cleanup.
        assertTrue(waitFor(() -> DeviceFaceService.getFaceCaptureCallback() != null, 10));

        search.dispose();
        assertNull(DeviceFaceService.getFaceCaptureCallback());
    }
}
