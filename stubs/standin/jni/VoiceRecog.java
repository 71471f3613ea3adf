// Stands for the native library voiceRecog (libvoiceRecog.so, the sound-wave encoder behind voice.*), which cannot
// be had here; written from the Java side's calls (VoiceConfigUtil and VoiceModelImpl load it in their static
// initializers and call no native method of their own).
package standin.jni;

import org.robolectric.annotation.Implements;

/**
 * The classes that load voiceRecog, registered as shadows only so that Robolectric instruments them: in an
 * instrumented class System.loadLibrary does nothing, so loading them does not fail for want of the library.
 */
public final class VoiceRecog {
    private VoiceRecog() {
    }

    @Implements(className = "com.taltalia.publico.utils.VoiceConfigUtil")
    public static class VoiceConfigUtilShadow {
    }

    @Implements(className = "app.device.add.model.VoiceModelImpl")
    public static class VoiceModelImplShadow {
    }
}
