package unnamed;

import java.util.function.BooleanSupplier;
import org.microemu.app.Headless;

/** Starts MicroEmulator's headless host once per JVM, so that the MIDP API (Connector, RecordStore, ...) is served. */
final class Emulator
{
    /**
     * Guarded by the synchronized start(). It is never reset, so only the first call in a JVM
     * starts the host.
     */
    private static boolean started;

    static synchronized void start()
    {
        if(!started)
        {
            // A 240 by 320 resizable device. Every test class shares this one host for the whole
            // run.
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--quiet"});
            // Set only after main returns, so if main throws, a later call tries again.
            started = true;
        }
    }

    /** Starts the game as the phone does: the MIDlet's constructor shows the menu and starts its frame thread. */
    static MyMidlet startGame()
    {
        start();
        return new MyMidlet();
    }

    /** Starts the game and, as a player would, turns the music off and picks 开始本时空: returns the new StageScreen. */
    static StageScreen startNewGame()
    {
        MyMidlet game = startGame();
        MenuCanvas menu = game.currentScreen;
        // No key is sent until the menu reaches state 1. There -7 turns the music off, and -5 then
        // picks the entry.
        waitFor("music prompt", () -> menu.state == 1);
        menu.keyPressed(-7);
        menu.keyPressed(-5);
        // Loading is over once the midlet holds a next screen and has dropped the menu.
        waitFor("loading", () -> game.nextScreen != null && game.currentScreen == null);
        return (StageScreen)game.nextScreen;
    }

    /** A new game past the intro text and story scene 0: the hero stands on map 1. Random encounters are held off. */
    static StageScreen newGameOnMap()
    {
        StageScreen stage = startNewGame();
        waitFor("intro text", () -> stage.showingText && stage.running);
        stage.keyPressed(-7);
        waitFor("story scene 0", () -> stage.cutscene != null);
        // At most 500 presses, 20 ms apart (about 10 s). The wait below still allows its own 20 s.
        for(int i = 0; i < 500 && stage.cutscene != null; i++)
        {
            stage.keyPressed(-5);
            pause(20);
        }
        waitFor("map 1", () -> stage.cutscene == null && stage.world != null && stage.world.mapId == 1);
        // Setting eventTimer to the lowest int is what holds random encounters off for the test.
        stage.eventTimer = Integer.MIN_VALUE;
        return stage;
    }

    /** Changes the map as an exit does, with the frame thread held so that it never paints a half-built map. */
    static void changeMap(StageScreen stage, int map, int entrance)
    {
        stage.running = false;
        // Gives a frame that is already being drawn time to end before the map is rebuilt.
        pause(200);
        stage.world.changeMap(map, entrance);
        stage.start();
        waitFor("map " + map, () -> stage.world.mapId == map && !stage.hero.pendingStop);
    }

    static void pause(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch(InterruptedException e)
        {
            // An interrupt fails the test instead of letting it carry on early.
            throw new AssertionError(e);
        }
    }

    /** How many of the item the bag holds, over all its stacks. */
    static int count(TileTray bag, String item)
    {
        int n = 0;
        for(int i = 0; i < bag.tiles.length; i++)
        {
            // Other items and empty (null) stacks add nothing, since equals(null) is false.
            n += item.equals(bag.tiles[i]) ? bag.tileCounts[i] : 0;
        }
        return n;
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
            // A missing or unreadable field fails the test at once.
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

    /**
     * Walks up the superclasses so that inherited private fields are found. The first class that
     * declares the name wins, from the subclass up.
     */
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
        // The condition is always checked at least once. Timing out throws rather than returning,
        // so callers need no check of their own.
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
