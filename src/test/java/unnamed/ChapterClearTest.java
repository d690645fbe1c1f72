package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.rms.RecordStore;
import org.junit.BeforeClass;
import org.junit.Test;

/** The end of the chapter: the last story scene, the save screen for the clear record (ths2), and how it reads back. */
public class ChapterClearTest
{
    /**
     * One game is shared by every test here; each new game starts from its title.
     */
    private static MyMidlet game;

    @BeforeClass
    public static void startAtTitle()
    {
        game = Emulator.startGame();
        MenuCanvas menu = game.currentScreen;
        Emulator.waitFor("music prompt", () -> menu.state == 1);
        // Answers the music prompt once for the whole class.
        menu.keyPressed(-7);
    }

    /** 开始本时空 from the title; returns the new game while its loading bar still runs (its thread not started). */
    private static StageScreen newGame()
    {
        Emulator.waitFor("title", () -> game.currentScreen != null && game.currentScreen.state == 2);
        MenuCanvas menu = game.currentScreen;
        // Row 0 is 开始本时空.
        Emulator.set(menu, "menuIndex", 0);
        menu.keyPressed(-5);
        Emulator.waitFor("new game", () -> game.nextScreen != null);
        return (StageScreen)game.nextScreen;
    }

    /** Answers the story's talk until the save screen shows. */
    private static void playToSaveScreen(StageScreen stage)
    {
        // Up to 3000 confirms 20 ms apart.
        for(int i = 0; i < 3000 && !stage.saveScreen; i++)
        {
            stage.keyPressed(-5);
            Emulator.pause(20);
        }
        assertTrue("save screen", stage.saveScreen);
    }

    private static void toTitle(StageScreen stage)
    {
        stage.keyPressed(-6);
        Emulator.waitFor("title", () -> game.currentScreen != null && game.currentScreen.state == 2);
    }

    private static byte[] record(String name) throws Exception
    {
        // Opening with create set lets a store that does not exist read back as null.
        RecordStore store = RecordStore.openRecordStore(name, true);
        // Each record store here holds its one record as id 1.
        byte[] bytes = store.getNumRecords() == 0 ? null : store.getRecord(1);
        store.closeRecordStore();
        return bytes;
    }

    /** A new game set to the last scene as a loaded save at step 37 would be, played up to the save screen. */
    private static StageScreen atSaveScreen()
    {
        StageScreen stage = newGame();
        stage.buttonBar.messageView.storyStep = 37;
        stage.showingText = false;
        stage.setScene(37);
        Emulator.waitFor("game running", () -> stage.running);
        playToSaveScreen(stage);
        return stage;
    }

    private static void putRecord(String name, byte[] bytes) throws Exception
    {
        RecordStore store = RecordStore.openRecordStore(name, true);
        if(store.getNumRecords() == 0)
            store.addRecord(bytes, 0, bytes.length);
        else
            store.setRecord(1, bytes, 0, bytes.length);
        store.closeRecordStore();
    }

    @Test
    public void leavingMap15AtStep37PlaysTheLastSceneThenSavesTheClearRecord() throws Exception
    {
        StageScreen stage = newGame();
        // as a save loaded at step 37 with the hero at map 15's first entrance, below the way up to map 10
        stage.buttonBar.messageView.storyStep = 37;
        stage.world.changeMap(15, 1);
        stage.showingText = false;
        Emulator.waitFor("map 15 shown", () -> stage.running && !stage.hero.pendingStop);
        stage.keyPressed(-1);
        Emulator.waitFor("rain scene", () -> stage.cutscene != null);
        stage.keyReleased(-1);
        assertEquals(10, stage.world.mapId);
        playToSaveScreen(stage);
        assertEquals(39, stage.buttonBar.getStep());
        assertEquals(11, stage.world.mapId);
        assertFalse(stage.saveAnswered);
        // Created first because deleteRecordStore throws when the store does not exist.
        RecordStore.openRecordStore("ths2", true).closeRecordStore();
        RecordStore.deleteRecordStore("ths2"); // no clear record yet
        // With no clear record the save is written without an overwrite question.
        stage.keyPressed(-6);
        Emulator.waitFor("record written", () -> stage.saveWritten);
        assertFalse(stage.confirmOverwrite);
        assertNotNull(record("ths2"));
        toTitle(stage);
    }

    @Test
    public void anExistingClearRecordIsReplacedOnlyWhenTheOverwriteIsConfirmed() throws Exception
    {
        byte[] old = {1, 2, 3};
        putRecord("ths2", old);
        StageScreen stage = atSaveScreen();
        stage.keyPressed(-6);
        assertTrue(stage.confirmOverwrite); // 是否覆盖原记录？ -- declined with the right soft key
        Emulator.pause(200);
        assertArrayEquals(old, record("ths2"));
        // Right soft key declines and goes to the title without writing.
        stage.keyPressed(-7);
        Emulator.waitFor("title", () -> game.currentScreen != null && game.currentScreen.state == 2);
        assertArrayEquals(old, record("ths2"));

        StageScreen again = atSaveScreen();
        again.keyPressed(-6);
        again.keyPressed(-6);
        Emulator.waitFor("record written", () -> again.saveWritten);
        assertFalse(again.confirmOverwrite);
        assertFalse(Arrays.equals(old, record("ths2")));
        toTitle(again);
    }

    /** What the clear record carries into the next chapter: the 25 stats, the equipment and the bag. */
    private static List<Object> carried(GameScene scene) throws Exception
    {
        List<Object> values = new ArrayList<Object>();
        for(Field field : StatusPanel.class.getDeclaredFields())
            if(field.getType() == int.class && !field.getName().equals("rage"))
                values.add(field.getName() + "=" + field.getInt(scene.buttonBar.stats));
        values.add(Arrays.toString(scene.buttonBar.detailView.mainSlots));
        values.add(Arrays.toString(scene.buttonBar.detailView.altSlots));
        values.add(Arrays.toString(scene.buttonBar.itemLog.inventory.tiles));
        values.add(Arrays.toString(scene.buttonBar.itemLog.inventory.tileCounts));
        return values;
    }

    @Test
    public void theClearRecordReadsBackAsTheChapterOneRecordOfANewGame() throws Exception
    {
        StageScreen cleared = newGame(); // a fresh game only as the writer, released once it runs
        int i = 100;
        // Every int stat gets its own value, 100, 101 and on, so any two fields swapped on read
        // show up.
        for(Field field : StatusPanel.class.getDeclaredFields())
            if(field.getType() == int.class)
                field.setInt(cleared.buttonBar.stats, i++);
        cleared.buttonBar.detailView.mainSlots[3] = 13;
        cleared.buttonBar.detailView.altSlots[2] = 11;
        cleared.buttonBar.addMessage("止血草");
        new SaveManager(cleared).saveSharedRecord();
        List<Object> expected = carried(cleared);
        // ths2 copied as ths1 is what the next new game finds as the chapter one record.
        putRecord("ths1", record("ths2"));
        Emulator.waitFor("game running", () -> cleared.running);
        cleared.releaseRequested = true;

        StageScreen next = newGame();
        Emulator.waitFor("clear record found", () -> next.running && next.showingText && next.stage == 0);
        // Left soft key accepts reading the found record.
        next.keyPressed(-6);
        Emulator.waitFor("clear record read", () -> next.textStarted);
        assertEquals(expected, carried(next));
        // Removed so later new games do not find a chapter one record.
        RecordStore.deleteRecordStore("ths1");
        next.releaseRequested = true;
    }
}
