/*
 * Plays the in-game system tab with key presses on one StageScreen. The tests share that screen
 * until one of them stops it, and then the next test starts a new game on the map. Helpers open
 * the tab and its slot list, press keys with pauses for the game thread, and wait for a loaded
 * game to replace the old screen. saved builds a string from the state a save keeps, so a load is
 * checked by comparing that string before and after. Paid purchases are switched on through
 * ActivationService, and the tests set back the values they change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;
import javax.microedition.rms.RecordStore;
import main.GameMidlet;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Saving, loading and leaving through the system tab of the in-game menu, as a player does it on map 1. */
public class SaveTest
{
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSOFT = -6, RSOFT = -7;
    private static final Vector<Throwable> crashes = new Vector<Throwable>();
    private static StageScreen stage;

    @BeforeClass
    public static void watchTheGameThreads()
    {
        // Exceptions on any thread, the game's threads included, are collected here; closeTheMenu
        // fails the test if there are any.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    @After
    public void closeTheMenu()
    {
        // Right soft backs out of open menus, at most six times, so the next test finds the map. A
        // stage that has stopped, as after going to the title, is left alone.
        for(int i = 0; i < 6 && stage != null && stage.running && stage.switching; i++)
        {
            keys(RSOFT);
        }
        assertTrue("the game's thread crashed: " + crashes, crashes.isEmpty());
    }

    /** The game on the map, the hero standing: the one a test left running, or a new one. */
    private static void onMap()
    {
        // A test that goes back to the title stops the stage, so the next test starts a new game.
        if(stage == null || !stage.running)
        {
            stage = Emulator.newGameOnMap();
        }
        // Direction 0 is what ShopTest's standing waits check for. closeTheMenu presses right soft
        // while switching is true, so waiting for false means the menu is closed.
        Emulator.waitFor("hero standing, menu closed", () -> stage.hero.direction == 0 && !stage.switching);
    }

    private static SystemMenu systemTab()
    {
        onMap();
        // Left soft opens the menu, left moves to the system tab and fire enters it.
        keys(LSOFT, LEFT, FIRE);
        return stage.buttonBar.infoView;
    }

    /** The system tab's 存档/读取 entry, with its three slots. */
    private static SystemMenu slots()
    {
        SystemMenu archive = systemTab();
        // The second entry holds the three slots.
        keys(DOWN, FIRE);
        assertTrue(archive.subMenuOpen);
        return archive;
    }

    private static void keys(int... codes)
    {
        for(int code : codes)
        {
            stage.keyPressed(code);
            stage.keyReleased(code);
            // Each press and release is followed by 80 ms so the game thread handles it before the
            // next key.
            Emulator.pause(80);
        }
    }

    private static StageScreen nextGame(MyMidlet game, StageScreen old)
    {
        // While loading, currentScreen is null and nextScreen holds the new stage. Comparing with
        // old stops the wait from ending on the screen being left.
        Emulator.waitFor("loaded game", () -> game.nextScreen != old && game.nextScreen != null && game.currentScreen == null);
        StageScreen next = (StageScreen)game.nextScreen;
        Emulator.waitFor("loaded map", () -> next.running && next.world != null && next.hero != null);
        return next;
    }

    /** All that a save keeps: map and place, party, equipment, skills, story step, opened chests and bag. */
    private static String saved(StageScreen s)
    {
        GameScreen bar = s.buttonBar;
        StringBuilder text = new StringBuilder().append(s.world.mapId).append(' ').append(s.world.level).append(' ')
            .append(s.world.mapX).append(' ').append(s.world.mapY).append(' ').append(s.hero.walker.x).append(' ')
            .append(s.hero.walker.y).append(' ').append(s.hero.walker.frame).append(Arrays.toString(s.flags));
        for(java.lang.reflect.Field field : StatusPanel.class.getFields())
        {
            // Every public int field of StatusPanel is read by reflection, so all of them are
            // compared without listing their names. Fields of other types add nothing.
            text.append(field.getType() == int.class ? " " + Emulator.get(bar.stats, field.getName()) : "");
        }
        text.append(Arrays.toString(bar.detailView.mainSlots)).append(Arrays.toString(bar.detailView.altSlots));
        text.append(bar.subView.rowCount).append(bar.subView.expandedRowCount).append(' ').append(bar.getStep());
        // Appends the bag's 36 tiles, each as a name followed by a count.
        for(int i = 0; i < 36; i++)
        {
            text.append(' ').append(bar.itemLog.inventory.tiles[i]).append(bar.itemLog.inventory.tileCounts[i]);
        }
        return text.toString();
    }

    @Test
    public void systemTabSavesToSlot1AndCountsTheFreeSavesDown() throws Exception
    {
        SystemMenu archive = slots();
        // startLives counts the free saves left, and each save uses one.
        int lives = stage.startLives;
        keys(FIRE);
        assertTrue(archive.archiveOpen);
        // The first fire opens slot 1, and the second saves to it.
        keys(FIRE);
        assertTrue(archive.saving);
        Emulator.waitFor("存档成功！", () -> archive.saveTimer > 0);
        Emulator.waitFor("save done", () -> !archive.archiveOpen);
        // false means the store must already exist; after the save it holds exactly one record.
        RecordStore record = RecordStore.openRecordStore("Ths2001", false);
        assertEquals(1, record.getNumRecords());
        record.closeRecordStore();
        assertTrue(GameMidlet.slot1Saved);
        assertTrue(GameMidlet.slot1Info.endsWith("+地点:" + stage.world.getLabel()));
        assertEquals(lives - 1, stage.startLives);
        // Overwriting the field and then loading the settings shows that the lower count was
        // stored, not just kept in memory.
        stage.startLives = 3;
        new SaveManager(stage).loadSettings();
        assertEquals(lives - 1, stage.startLives);
    }

    @Test
    public void slots2And3AndUnlimitedSavesArePurchasesThatStayLockedUnpaid()
    {
        SystemMenu archive = slots();
        int silver = stage.buttonBar.stats.silver;
        // Slot 2 is locked, so fire opens the purchase dialog. Left soft asks for the activation,
        // which fails while unpaid and leaves the dialog at state 2.
        keys(DOWN, FIRE);
        assertTrue(archive.dialogOpen);
        assertTrue(archive.slotsFull);
        keys(LSOFT);
        Emulator.waitFor("激活失败！", () -> archive.archiveDialog != null && archive.archiveDialog.state == 2);
        keys(RSOFT);
        assertFalse(archive.dialogOpen);
        assertFalse(stage.extraSlotsUnlocked);
        stage.startLives = 0; // the free saves used up, after four activations
        // With no free saves left and the counter at 8, fire on slot 1 opens a dialog with
        // slotsFull false, whose failed activation leaves unlimitedSaves off.
        GameScene.counter = 8;
        keys(UP, FIRE);
        assertTrue(archive.dialogOpen);
        assertFalse(archive.slotsFull);
        keys(LSOFT);
        Emulator.waitFor("激活失败！", () -> archive.archiveDialog != null && archive.archiveDialog.state == 2);
        keys(RSOFT);
        assertFalse(archive.archiveOpen);
        assertFalse(stage.unlimitedSaves);
        // A failed activation leaves silver unchanged.
        assertEquals(silver, stage.buttonBar.stats.silver);
        stage.startLives = 3;
        GameScene.counter = 0;
    }

    @Test
    public void paidSlotsOpenButAnEmptyOneCannotBeLoaded()
    {
        SystemMenu archive = slots();
        int silver = stage.buttonBar.stats.silver;
        // From here every activation succeeds and ends at dialog state 3. The finally block turns
        // payment off again so later tests run unpaid.
        ActivationService.setPaid(true);
        try
        {
            keys(DOWN, FIRE, LSOFT);
            Emulator.waitFor("activated", () -> archive.archiveDialog != null && archive.archiveDialog.state == 3);
            keys(RSOFT);
            assertTrue(stage.extraSlotsUnlocked);
            // Unlocking the extra slots leaves the counter at 2.
            assertEquals(2, GameScene.counter);
            stage.startLives = 0;
            GameScene.counter = 8;
            keys(FIRE, LSOFT);
            Emulator.waitFor("activated", () -> archive.archiveDialog != null && archive.archiveDialog.state == 3);
            keys(RSOFT);
            assertTrue(stage.unlimitedSaves);
            // The unlimited-saves activation also grants 2000 silver.
            assertEquals(silver + 2000, stage.buttonBar.stats.silver);
            // Down and fire open slot 2, then down and fire try to load it. The slot is empty, so
            // the load is refused, the archive stays open and the stage keeps running.
            keys(DOWN, FIRE, DOWN, FIRE);
            assertTrue(archive.saving);
            Emulator.waitFor("没有存档，不可读取！", () -> !archive.saving);
            assertTrue(archive.archiveOpen);
            assertTrue(stage.running);
        }
        finally
        {
            ActivationService.setPaid(false);
            stage.extraSlotsUnlocked = stage.unlimitedSaves = false;
            stage.startLives = 3;
            GameScene.counter = 0;
            stage.buttonBar.stats.silver = silver;
        }
    }

    @Test
    public void loadBringsTheSaveBackFromTheMainMenuAndFromTheSystemTab()
    {
        onMap();
        int x = stage.hero.walker.x;
        stage.keyPressed(RIGHT);
        // The hero is walked more than 20 pixels right so the saved position differs from the
        // starting one.
        Emulator.waitFor("hero walking", () -> stage.hero.walker.x > x + 20);
        stage.keyReleased(RIGHT);
        GameScreen bar = stage.buttonBar; // a game played on: party, equipment, skills, story, a chest, the bag
        bar.stats.hpA = 321;
        bar.stats.silver = 777;
        bar.stats.rage = 12;
        bar.detailView.mainSlots[1] = -1;
        bar.subView.rowCount = 2;
        bar.messageView.storyStep = 2;
        stage.flags[3] = true;
        // addMessage with an item name puts that item in the bag, which saved records.
        bar.addMessage("土精魄");
        SystemMenu archive = slots();
        // This opens slot 1 and saves to it; the fingerprint is taken once the archive has closed.
        keys(FIRE, FIRE);
        Emulator.waitFor("save done", () -> !archive.archiveOpen);
        String game = saved(stage);
        // Right soft closes the slots with the cursor on entry 1. Two ups then reach cursor 5, the
        // entry backToTheTitleFromTheSystemTab reaches with one up, and fire returns to the title.
        keys(RSOFT, UP, UP, FIRE);
        MyMidlet midlet = (MyMidlet)stage.midlet;
        Emulator.waitFor("title", () -> midlet.currentScreen != null);
        MenuCanvas menu = midlet.currentScreen;
        // Down and fire open the title's load list at state 5, and fire loads slot 1, the slot
        // just saved.
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        assertEquals(5, menu.state);
        menu.keyPressed(FIRE);
        stage = nextGame(midlet, stage);
        assertEquals(game, saved(stage));
        slots();
        // Fire opens slot 1 and down moves to loading, which asks for confirmation; the next fire
        // then loads it inside the game.
        keys(FIRE, DOWN);
        assertTrue(stage.buttonBar.infoView.confirming);
        StageScreen old = stage;
        keys(FIRE);
        stage = nextGame(midlet, old);
        // Loading in the game stops the old stage rather than reusing it.
        assertFalse(old.running);
        assertEquals(game, saved(stage));
    }

    @Test
    public void backToTheTitleFromTheSystemTab()
    {
        systemTab();
        keys(UP);
        // One up from the top wraps to cursor 5, the back-to-title entry.
        assertEquals(5, stage.buttonBar.infoView.cursor);
        MyMidlet midlet = (MyMidlet)stage.midlet;
        keys(FIRE);
        Emulator.waitFor("title", () -> midlet.currentScreen != null);
        assertFalse(stage.running);
        // The title comes back at state 2, the main menu.
        assertEquals(2, midlet.currentScreen.state);
    }
}
