/*
 * Mutable per-slot preview state shared between the presenter and the model. Its public flags,
 * such as running, are read from the play thread to abandon a start. It also carries the player
 * id, bound device, GL surface and stream type.
 */
package app.preview.state;

import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.ubell.publico.entity.Device;

public class PreviewState {
    /**
     * Stays -1 until a player is assigned; setListening reads player state for this id.
     */
    public int playerId = -1;
    /**
     * Read on playExecutor in doStartPlay, where clearing it ends the port retry loop and aborts
     * the start.
     */
    public boolean running = false;
    public boolean paused = false;
    public boolean pendingStart = false;
    public boolean needReconnect = false;
    public boolean muted = false;
    public boolean visible = true;
    public boolean connected = false;
    public boolean selected = false;
    private int index;
    private MyGLSurfaceView surface;
    private Device device;
    private int streamType = 0;

    public void setSurface(MyGLSurfaceView surface) {
        this.surface = surface;
    }

    public int getStreamType() {
        return streamType;
    }

    public MyGLSurfaceView getSurface() {
        return surface;
    }

    public int getIndex() {
        return index;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
