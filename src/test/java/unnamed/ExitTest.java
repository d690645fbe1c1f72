/*
 * Checks that, with music muted at the first prompt, the menu's up-then-fire choice calls the
 * launcher and then destroys the MIDlet, leaving the menu stopped with exit requested.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void exitCallsTheLauncherThenDestroysTheMidlet()
    {
        MyMidlet game = Emulator.startGame();
        MenuCanvas menu = game.currentScreen;
        Emulator.waitFor("music prompt", () -> menu.state == 1);
        menu.keyPressed(-7);
        assertEquals(0, MenuCanvas.volumeLevel);
        // Cleared so the wait below sees a new call.
        Launcher.lastName = null;
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        Emulator.waitFor("launcher", () -> Launcher.lastName != null);
        Emulator.waitFor("destroyed", () -> (Boolean)Emulator.get(game, "destroyed"));
        assertFalse(menu.running);
        assertTrue(menu.exitRequested);
    }
}
