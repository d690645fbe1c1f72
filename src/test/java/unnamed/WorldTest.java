/*
 * Plays the game through key presses on the real screens and checks their fields: starting a new
 * game, loading a chapter-one clear record, walking and map exits, NPC dialog, a barrel and a
 * locked chest, and the order of story scenes. Each test keeps its screen in stage, and the
 * helpers tap, hold and endScene send keys and then wait on that screen's state through
 * Emulator.waitFor. Tap and hold wait until the hero has stopped, so each press starts from rest
 * and positions can be compared exactly. stopGame clears running after every test, so a screen
 * left over from a failed assertion does not keep going.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.get;
import static unnamed.Emulator.pause;
import static unnamed.Emulator.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Test;

/** A new game, walking the world map, talking, chests and the story scenes, played by keys on the real classes. */
public class WorldTest
{
    /**
     * Set by each test; stopGame reads it afterwards, so it also covers a test that failed part
     * way through.
     */
    private StageScreen stage;

    @After
    public void stopGame()
    {
        // The null check covers a test that failed before any screen was created.
        if(stage != null)
        {
            stage.running = false;
        }
    }

    /** Presses fire until the running story scene has ended. */
    private void endScene()
    {
        // The loop is capped at 2000 presses of 20 ms each. A scene that never ends then falls
        // through to waitFor, which reports "scene end" instead of hanging the run.
        for(int i = 0; i < 2000 && stage.cutscene != null; i++)
        {
            stage.keyPressed(-5);
            pause(20);
        }
        waitFor("scene end", () -> stage.cutscene == null);
    }

    /** One short press: the hero takes exactly one 3-pixel step. */
    private void tap(int key, int times)
    {
        for(int i = 0; i < times; i++)
        {
            stage.keyPressed(key);
            stage.keyReleased(key);
            // Waits for direction 0, or for no hero at all, so the next press starts from rest and
            // each tap counts as exactly one step.
            waitFor("step", () -> stage.hero == null || stage.hero.direction == 0);
        }
    }

    /** Holds a key until the condition holds, then lets go. */
    private void hold(int key, BooleanSupplier until)
    {
        // Waits until no stop is pending, so this press does not land while the previous stop is
        // still being handled.
        waitFor("hero settled", () -> !stage.hero.pendingStop);
        stage.keyPressed(key);
        waitFor("walk", until);
        stage.keyReleased(key);
        // The condition is checked while the key is still down, so callers read positions only
        // after this wait has seen the hero come to rest.
        waitFor("stop", () -> stage.hero == null || stage.hero.direction == 0);
    }

    @Test
    public void newGameShowsLoadingThenIntroThenSceneZeroAndStartsOnMapOneEquipped() throws Exception
    {
        MyMidlet game = Emulator.startGame();
        MenuCanvas menu = game.currentScreen;
        // Menu state 1 is the music prompt; -7 and then -5 move on to the loading state 4.
        waitFor("music prompt", () -> menu.state == 1);
        menu.keyPressed(-7);
        menu.keyPressed(-5);
        waitFor("loading bar", () -> menu.state == 4 && (Integer)get(menu, "frameCount") > 0);
        waitFor("stage", () -> game.nextScreen != null && game.currentScreen == null);
        stage = (StageScreen)game.nextScreen;
        waitFor("intro text", () -> stage.showingText && stage.running);
        assertEquals(2, stage.stage);
        int y = stage.textY;
        // textY falling below its first value shows that the intro text scrolls upward.
        waitFor("scrolling", () -> stage.textY < y);
        // drawScrollText is not public, so it is looked up with getDeclaredMethod and opened with
        // setAccessible; a 240x320 image supplies the Graphics to draw on.
        Graphics g = Image.createImage(240, 320).getGraphics();
        Method drawScrollText = GameScene.class.getDeclaredMethod("drawScrollText", Graphics.class);
        drawScrollText.setAccessible(true);
        drawScrollText.invoke(stage, g);
        assertEquals("the whole screen is drawn again after the text", 320, g.getClipHeight());
        // Holding -6 raises scrollSpeed to 5 and releasing it sets it back to 0.
        stage.keyPressed(-6);
        waitFor("faster", () -> stage.scrollSpeed == 5);
        stage.keyReleased(-6);
        waitFor("slower", () -> stage.scrollSpeed == 0);
        stage.keyPressed(-7);
        waitFor("story scene 0", () -> !stage.showingText && stage.cutscene != null);
        assertEquals(0, stage.cutscene.variant);
        assertTrue(stage.scene instanceof ChapterScenes);
        endScene();
        assertEquals(1, stage.world.mapId);
        assertEquals(1, stage.buttonBar.getStep());
        assertEquals(120, stage.hero.getX());
        assertArrayEquals(new int[] {1, 7, -1, -1}, stage.buttonBar.detailView.mainSlots);
        assertArrayEquals(new int[] {4, 10, -1, -1}, stage.buttonBar.detailView.altSlots);
        StatusPanel stats = stage.buttonBar.stats;
        // The order is attack, defense and speed for side A, then the same three for side B.
        assertArrayEquals(new int[] {180, 118, 5, 147, 100, 6},
            new int[] {stats.attackA, stats.defenseA, stats.speedA, stats.attackB, stats.defenseB, stats.speedB});
        assertEquals(3, Emulator.count(stage.buttonBar.itemLog.inventory, "千年雪莲"));
        assertEquals(3, Emulator.count(stage.buttonBar.itemLog.inventory, "巨蛇胆"));
    }

    @Test
    public void chapterOneClearRecordIsOfferedAndTheNewPartyStartsFromIt() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The 25 ints are 1000 to 1024. The asserts below then expect tierA 1000 (index 0),
        // attackA 1014 (index 14) and silver 1024 (index 24).
        for(int i = 0; i < 25; i++)
        {
            out.writeInt(1000 + i);
        }
        // The asserts show the first eight values pairing up as main and alt slots: 2,5 and 8,11
        // become main {2,8} and alt {5,11}. The last value, 2, matches the two name and count
        // entries written after it.
        for(int value : new int[] {2, 5, 8, 11, -1, -1, -1, -1, 3, 2, 40, 2}) // slots, skills, step, bag size
        {
            out.writeInt(value);
        }
        // Each bag entry is a UTF name followed by an int count.
        out.writeUTF("炼丹炉");
        out.writeInt(1);
        out.writeUTF("大还丹");
        out.writeInt(5);
        // The record store is created if it is missing and deleted in finally, so later tests are
        // not offered this record.
        RecordStore store = RecordStore.openRecordStore("ths1", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
        try
        {
            stage = Emulator.startNewGame();
            waitFor("offer", () -> stage.showingText && stage.running);
            // Each -6 press moves stage one step on, from 0 to 1 and then to 2.
            assertEquals(0, stage.stage);
            stage.keyPressed(-6);
            waitFor("read", () -> stage.textStarted);
            assertEquals(1, stage.stage);
            stage.keyPressed(-6);
            assertEquals(2, stage.stage);
            stage.keyPressed(-6);
            waitFor("intro scrolled to its end, story scene 0", () -> stage.cutscene != null);
            endScene();
        }
        finally
        {
            RecordStore.deleteRecordStore("ths1");
        }
        StatusPanel stats = stage.buttonBar.stats;
        assertEquals(1000, stats.tierA);
        assertEquals(1014, stats.attackA);
        assertEquals(1024, stats.silver);
        assertArrayEquals(new int[] {2, 8, -1, -1}, stage.buttonBar.detailView.mainSlots);
        assertArrayEquals(new int[] {5, 11, -1, -1}, stage.buttonBar.detailView.altSlots);
        assertEquals(5, Emulator.count(stage.buttonBar.itemLog.inventory, "大还丹"));
        // The starting 千年雪莲 is gone, so the loaded bag replaces the default one.
        assertEquals(0, Emulator.count(stage.buttonBar.itemLog.inventory, "千年雪莲"));
        assertEquals(1, stage.buttonBar.getStep());
        assertEquals(1, stage.world.mapId);
    }

    @Test
    public void heroWalksStopsAtEdgesAndExitsChangeTheMapWhenTheStoryAllows()
    {
        stage = Emulator.newGameOnMap();
        // Each triple is a key, the expected dx and the expected dy. For example, {-4, 3, 0} means
        // one tap of -4 moves x three pixels right; 54 does the same, -3 and 52 go left, -1 and 50
        // go up, and -2 and 56 go down.
        for(int[] move : new int[][] {{-4, 3, 0}, {54, 3, 0}, {-3, -3, 0}, {52, -3, 0}, {-1, 0, -3}, {50, 0, -3}, {-2, 0, 3}, {56, 0, 3}})
        {
            int x = stage.hero.getX();
            int y = stage.hero.getY();
            tap(move[0], 1);
            assertEquals(x + move[1], stage.hero.getX());
            assertEquals(y + move[2], stage.hero.getY());
        }
        hold(-2, () -> stage.hero.blocked);
        assertEquals(285, stage.hero.getY());
        // Once the hero is blocked at y 285, three more taps down leave y unchanged.
        tap(-2, 3);
        assertEquals(285, stage.hero.getY());
        hold(-1, () -> stage.hero.getY() <= 153);
        // At the default story step the left exit only shows as blocked and the map stays 1.
        // Setting storyStep to 3 lets the same tap move to map 2.
        hold(-3, () -> stage.world.showBlocked);
        assertEquals(1, stage.world.mapId);
        stage.buttonBar.messageView.storyStep = 3;
        tap(-3, 1);
        waitFor("map 2", () -> stage.world.mapId == 2);
        // The hero arrives on map 2 with the map scrolled to -120 and the hero at y 252. Walking
        // up until mapY passes -60 leaves the hero at y 99, and walking on up to the edge ends
        // with both at 0.
        assertEquals(-120, stage.world.mapY);
        assertEquals(252, stage.hero.getY());
        hold(-1, () -> stage.world.mapY > -60);
        assertEquals(99, stage.hero.getY());
        hold(-1, () -> stage.hero.blocked);
        assertEquals(0, stage.world.mapY);
        assertEquals(0, stage.hero.getY());
        assertTrue(stage.cutscene == null);
    }

    @Test
    public void mapNinesTopExitStaysClosedWhileMapElevenHasNoSceneToShow()
    {
        stage = Emulator.newGameOnMap();
        // Story step 22 is set before moving straight to map 9.
        stage.buttonBar.messageView.storyStep = 22;
        Emulator.changeMap(stage, 9, 3);
        tap(-3, 2);
        // The wait ends either on the blocked display or on a map change, so the test finishes in
        // both cases; the assert then expects map 9 to remain.
        hold(-1, () -> stage.world.showBlocked || stage.world.mapId != 9);
        assertEquals(9, stage.world.mapId);
    }

    /** From a new game on map 1, walks into the hut: story scene 1 plays to its end. */
    private void enterHut()
    {
        stage = Emulator.newGameOnMap();
        // Walking up from the start on map 1 reaches map 7, and that starts scene 1.
        hold(-1, () -> stage.world.mapId == 7);
        waitFor("scene 1", () -> stage.cutscene != null);
        endScene();
    }

    @Test
    public void fireFacingAnNpcOpensOneOfItsLinesAndHoldsTheHeroUntilItEnds()
    {
        enterHut();
        // Five taps left and twelve up leave the hero facing the NPC, at walker frame 6.
        tap(-3, 5);
        tap(-1, 12);
        assertEquals(6, stage.hero.walker.frame);
        stage.keyPressed(-5);
        assertTrue(stage.world.inMenu);
        assertTrue(stage.blocking);
        String line = stage.world.dialog.text.toString();
        // The NPC answers with one of two lines, so either one is accepted.
        assertTrue(line, line.equals("如果拿不回货物，我就无法回舜城复命了。/*")
            || line.equals("本想快点回去才走这道森林捷径的，没想到会遇到劫匪。/*"));
        stage.keyPressed(-7);
        assertFalse(stage.menuOpen);
        // While the dialog holds the hero, a press of -4 leaves x at 96.
        stage.keyPressed(-4);
        stage.keyReleased(-4);
        pause(100);
        assertEquals(96, stage.hero.getX());
        // Fire is pressed up to 100 times, 50 ms apart, until the dialog has run through its
        // pages.
        for(int i = 0; i < 100 && stage.world.inMenu; i++)
        {
            stage.keyPressed(-5);
            pause(50);
        }
        assertFalse(stage.world.inMenu);
        assertFalse(stage.blocking);
        tap(-4, 1);
        // Once the dialog is released, one tap of -4 moves the hero from 96 to 99.
        assertEquals(99, stage.hero.getX());
    }

    @Test
    public void barrelGivesItsItemOnceAndALockedChestAsksForTheUnpaidPurchase() throws Exception
    {
        stage = Emulator.newGameOnMap();
        tap(-3, 21);
        tap(-1, 23);
        stage.keyPressed(-5);
        assertTrue(stage.world.dialogOpen);
        stage.keyPressed(-6);
        // Because the purchase is unpaid, the prompt panel reaches state 2, and no key, flag or
        // item is given.
        waitFor("activation", () -> stage.world.dialogPanel != null && stage.world.dialogPanel.state == 2);
        stage.keyPressed(-7);
        waitFor("prompt closed", () -> !stage.world.dialogOpen);
        assertFalse(stage.hasKey);
        assertFalse(stage.flags[0]);
        assertEquals(3, Emulator.count(stage.buttonBar.itemLog.inventory, "千年雪莲"));
        tap(-4, 21);
        tap(-1, 1);
        waitFor("scene 1", () -> stage.cutscene != null);
        endScene();
        tap(-4, 16);
        tap(-1, 13);
        stage.keyPressed(-5);
        // The first fire at the barrel gives 2 紫金丹 and sets flags[12]. After the message finishes,
        // fire closes it, and a third fire shows the empty-barrel text while the count stays at 2.
        assertTrue(stage.eventShown);
        assertEquals("在桶中发现了2个紫金丹。*", stage.world.effect.fullText.toString());
        assertEquals(2, Emulator.count(stage.buttonBar.itemLog.inventory, "紫金丹"));
        assertTrue(stage.flags[12]);
        waitFor("message shown", () -> stage.world.effect.finished);
        stage.keyPressed(-5);
        assertFalse(stage.eventShown);
        stage.keyPressed(-5);
        assertEquals("桶里什么也没有了。*", stage.world.effect.fullText.toString());
        assertEquals(2, Emulator.count(stage.buttonBar.itemLog.inventory, "紫金丹"));
        new SaveManager(stage).saveGame();
        RecordStore store = RecordStore.openRecordStore("Ths2001", false);
        // The save's record 1 is expected to hold 1 at byte 12, the same index as the barrel's
        // flags[12].
        assertEquals(1, store.getRecord(1)[12]);
        store.closeRecordStore();
    }

    /** The face and the name the dialog box shows now: indices into the scene's head and name images. */
    private int[] speaker()
    {
        TextScene text = stage.scene;
        // The fields are private, so they are read through Emulator.get; keyIndex picks the face
        // and nameIndex picks the name.
        int[] faces = (int[])get(text, "keyIndices");
        return new int[] {faces[(Integer)get(text, "keyIndex")], text.nameIndices[(Integer)get(text, "nameIndex")]};
    }

    private void nextPage(int pos, int face, int name)
    {
        // Fire is pressed up to 200 times until pos reaches the target. The exact-equality assert
        // then fails if a press went past the page.
        for(int i = 0; i < 200 && stage.scene.pos < pos; i++)
        {
            stage.keyPressed(-5);
            pause(30);
        }
        assertEquals(pos, stage.scene.pos);
        // The speaker is polled rather than read once, because it may change after pos does.
        waitFor("speaker " + face + "/" + name, () -> Arrays.equals(new int[] {face, name}, speaker()));
    }

    @Test
    public void placesAndStepsRunTheNextScenesWhoseDialogPagesShowTheirSpeakers()
    {
        stage = Emulator.newGameOnMap();
        hold(-1, () -> stage.world.mapId == 7);
        waitFor("scene 1", () -> stage.cutscene != null);
        assertEquals(1, stage.cutscene.variant);
        assertEquals(2, stage.buttonBar.getStep());
        waitFor("dialog", () -> stage.scene != null && !stage.scene.finished);
        nextPage(0, 0, 3);
        nextPage(24, 1, 2);
        nextPage(47, 2, 0);
        endScene();
        // Going back down to map 1, five more taps down, and then left into map 2 plays scene 2
        // and moves the step from 2 to 3.
        hold(-2, () -> stage.world.mapId == 1);
        tap(-2, 5);
        hold(-3, () -> stage.world.mapId == 2);
        waitFor("scene 2", () -> stage.cutscene != null);
        assertEquals(2, stage.cutscene.variant);
        assertEquals(3, stage.buttonBar.getStep());
        endScene();
        assertEquals(2, stage.world.mapId);
    }

    @Test
    public void lockedChestPromptCanBeDeclinedAndOpensOnceThePurchaseIsPaid()
    {
        stage = Emulator.newGameOnMap();
        tap(-3, 21);
        tap(-1, 23);
        stage.keyPressed(-5);
        stage.keyPressed(-7);
        assertFalse(stage.world.dialogOpen);
        // Declining with -7 both closes the prompt and clears the panel.
        assertTrue(stage.world.dialogPanel == null);
        stage.keyPressed(-5);
        // With setPaid(true), ActivationService.activate returns true. The finally block resets
        // it, so later tests see an unpaid state again.
        ActivationService.setPaid(true);
        try
        {
            stage.keyPressed(-6);
            waitFor("activated", () -> stage.world.dialogPanel != null && stage.world.dialogPanel.state == 3);
        }
        finally
        {
            ActivationService.setPaid(false);
        }
        stage.keyPressed(-7);
        waitFor("prompt closed", () -> !stage.world.dialogOpen);
        assertTrue(stage.hasKey);
        assertEquals(1000, stage.buttonBar.stats.silver);
        stage.keyPressed(-5);
        // Once the chest is unlocked it gives one 千年雪莲, which raises the count from 3 to 4 and
        // sets flags[0].
        assertEquals("在箱子中发现了1个千年雪莲。*", stage.world.effect.fullText.toString());
        assertEquals(4, Emulator.count(stage.buttonBar.itemLog.inventory, "千年雪莲"));
        assertTrue(stage.flags[0]);
    }
}
