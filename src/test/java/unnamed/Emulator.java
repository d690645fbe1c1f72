package unnamed;

import java.util.function.BooleanSupplier;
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

    /** Starts the game as the phone does: the MIDlet's constructor shows the menu and starts its frame thread. */
    static MyMidlet startGame()
    {
        start();
        return new MyMidlet();
    }

    /** Reads a field the game keeps private, as a test of its own state. */
    static Object get(Object target, String name)
    {
        try
        {
            java.lang.reflect.Field field = findField(target.getClass(), name);
            return field.get(target);
        }
        catch(ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value)
    {
        try
        {
            findField(target.getClass(), name).set(target, value);
        }
        catch(ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    private static java.lang.reflect.Field findField(Class<?> type, String name) throws NoSuchFieldException
    {
        for(Class<?> c = type; c != null; c = c.getSuperclass())
        {
            try
            {
                java.lang.reflect.Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch(NoSuchFieldException e)
            {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Waits (at most 20 s) until the condition holds, as the game's own threads move on. */
    static void waitFor(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while(!condition.getAsBoolean())
        {
            if(System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting for " + what);
            }
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }
}
