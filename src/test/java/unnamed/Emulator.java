package unnamed;

import org.microemu.app.Headless;

/** Starts MicroEmulator's headless host once per JVM, so that the MIDP API (Connector, RecordStore, ...) is served. */
final class Emulator
{
    private static boolean started;

    static synchronized void start()
    {
        if(!started)
        {
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--quiet"});
            started = true;
        }
    }
}
