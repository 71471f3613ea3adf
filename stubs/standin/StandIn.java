package standin;

/**
 * Where the stand-ins listen: the stand-in cloud (account, alarm, version and log services) and the stand-in devices
 * run on this machine, at the address that the setting {@code standin.host} names (a system property: pom.xml sets
 * it for the tests and the start), on the ports they are given when they start (a device's: StandInDevice.port).
 * The stand-ins of the native libraries hand these to the SDK wherever the real ones would answer with a server's or a device's address.
 */
public final class StandIn {
    public static volatile int cloudPort;

    private StandIn() {
    }

    public static String host() {
        return System.getProperty("standin.host");
    }
}
