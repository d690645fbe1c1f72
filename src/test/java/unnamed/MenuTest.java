/*
 * Drives the main menu of the title screen with key presses, checking the menu state, static
 * MenuCanvas fields and the media player. All tests share one MenuCanvas, reached once at state 2
 * in startAtMainMenu. Each test ends by returning to state 2, so the next one starts from the main
 * menu. Checks on anything drawn over time either sleep for a number of frames or poll while the
 * menu's own thread runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import main.GameMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

/** The title and main menu, driven by keys as a player would, while the menu's own thread draws the frames. */
public class MenuTest
{
    /**
     * Holds the text of every message the emulator reports; the download test looks for the
     * requested address among them.
     */
    private static final Vector<String> messages = new Vector<String>();
    private static MyMidlet game;
    private static MenuCanvas menu;

    @BeforeClass
    public static void startAtMainMenu() throws Exception
    {
        Emulator.start();
        Message.addListener((level, title, text, error) -> messages.add(text));
        // This record is written before the game starts so the load menu finds it; it appears as
        // slot 2 in loadSlotsComeFromTheSavedRecords.
        saveSlotLabel("Time2002", "2026-1-1/10:00+地点:桃源村");
        game = Emulator.startGame();
        menu = game.currentScreen;
        Emulator.waitFor("logos", () -> menu.state == 1);
        // Key -6, the left soft key in SaveTest's names, leaves state 1 with music on at volume
        // level 1. volumeStepsOffAndOn starts from that level.
        menu.keyPressed(-6);
        assertTrue(MenuCanvas.musicOn);
        assertEquals(1, MenuCanvas.volumeLevel);
        assertEquals(2, menu.state);
    }

    private static void saveSlotLabel(String key, String label) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A record holds a boolean, true here, followed by the slot's label in modified UTF-8.
        out.writeBoolean(true);
        out.writeUTF(label);
        RecordStore store = RecordStore.openRecordStore(key, true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
    }

    private void select(int index)
    {
        // menuIndex is reset by reflection so that index counts the down presses from the top
        // entry, whatever the previous test left.
        Emulator.set(menu, "menuIndex", 0);
        for(int i = 0; i < index; i++)
        {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
    }

    private static void frames(int n) throws InterruptedException
    {
        // This allows about 33 ms per frame plus a 50 ms margin; for example, five frames sleep
        // 215 ms.
        Thread.sleep(33 * n + 50);
    }

    @Test
    public void pointerMovesAndWrapsOverEightEntries()
    {
        Emulator.set(menu, "menuIndex", 0);
        // Up from 0 wraps to 7 and down from 7 wraps back to 0, so the menu has eight entries. Key
        // code 56 also moves down, from 0 to 1.
        menu.keyPressed(-1);
        assertEquals(7, Emulator.get(menu, "menuIndex"));
        menu.keyPressed(-2);
        assertEquals(0, Emulator.get(menu, "menuIndex"));
        menu.keyPressed(56);
        assertEquals(1, Emulator.get(menu, "menuIndex"));
    }

    @Test
    public void helpScrollsTheChosenTopic() throws Exception
    {
        select(2);
        assertEquals(3, menu.state);
        menu.keyPressed(-2);
        // The second help topic shows text indexes 107 to 189. Up then sets the scroll speed to 2,
        // and the menu thread lowers scrollY between frames.
        menu.keyPressed(-5);
        assertTrue(MenuCanvas.inSubView);
        assertEquals(107, MenuCanvas.startIndex);
        assertEquals(189, MenuCanvas.endIndex);
        menu.keyPressed(-1);
        assertEquals(2, MenuCanvas.scrollSpeed);
        int y = MenuCanvas.scrollY;
        frames(5);
        assertTrue(MenuCanvas.scrollY < y);
        // The first right soft press closes the topic, and the second leaves help for the main
        // menu.
        menu.keyPressed(-7);
        assertFalse(MenuCanvas.inSubView);
        menu.keyPressed(-7);
        assertEquals(2, menu.state);
    }

    @Test
    public void volumeStepsOffAndOn() throws Exception
    {
        select(3);
        // Left from level 1 turns the music off and stops the player; two rights then go to level
        // 2 and start it again.
        menu.keyPressed(-3);
        assertEquals(0, MenuCanvas.volumeLevel);
        assertFalse(MenuCanvas.musicOn);
        assertFalse(GameMidlet.player.getState() == Player.STARTED);
        menu.keyPressed(-4);
        menu.keyPressed(-4);
        assertEquals(2, MenuCanvas.volumeLevel);
        assertTrue(MenuCanvas.musicOn);
        assertEquals(Player.STARTED, GameMidlet.player.getState());
        menu.keyPressed(-7);
        assertEquals(2, menu.state);
    }

    @Test
    public void aboutListsPublisherAndDeveloper() throws Exception
    {
        select(4);
        // The lines are filled while frames are drawn, hence the wait before reading them.
        frames(2);
        assertEquals("<发行商>", MenuCanvas.infoLines[0]);
        assertEquals("<开发商>", MenuCanvas.infoLines[2]);
        menu.keyPressed(-7);
        assertEquals(2, menu.state);
    }

    @Test
    public void appStoreCallsTheLauncherAndComesBack() throws Exception
    {
        Launcher.lastName = null;
        select(5);
        // The result is polled because the launcher is called from another thread; afterwards the
        // menu returns to state 2 on its own.
        Emulator.waitFor("launcher", () -> Launcher.lastName != null);
        assertEquals("天魂殇2—云起龙襄", Launcher.lastName);
        assertEquals("YOUR_APP_ID", Launcher.lastAppId);
        Emulator.waitFor("menu", () -> menu.state == 2);
    }

    @Test
    public void downloadRequestsThePortal() throws Exception
    {
        select(6);
        assertEquals(6, menu.state);
        String url = "http://portal.example/portal/1008605/gil/0/N73/Ths_N73.jad";
        assertEquals(url, game.buildPortalUrl());
        // Left soft confirms, and the request for the built address reaches the emulator as a
        // message.
        menu.keyPressed(-6);
        Emulator.waitFor("platform request", () -> messages.toString().contains(url));
        menu.keyPressed(-7);
        assertEquals(2, menu.state);
    }

    @Test
    public void loadSlotsComeFromTheSavedRecords() throws Exception
    {
        select(1);
        assertEquals(5, menu.state);
        assertFalse(GameMidlet.slot1Saved);
        assertEquals("没有记录", GameMidlet.slot1Info);
        assertTrue(GameMidlet.slot2Saved);
        assertEquals("2026-1-1/10:00+地点:桃源村", GameMidlet.slot2Info);
        // Slot 1 is empty, so fire shows the no-save message. The menu stays at state 5 until the
        // message clears by itself.
        menu.keyPressed(-5);
        frames(3);
        assertTrue(menu.noSaveMsg);
        assertEquals(5, menu.state);
        Emulator.waitFor("message", () -> !menu.noSaveMsg);
        menu.keyPressed(-7);
        assertEquals(2, menu.state);
    }
}
