/*
 * Tests the in-game menu's tabs and the alchemy furnace on one game shared by every test. onMap
 * starts the game once; keepTheParty saves every public int of the StatusPanel and the bag and
 * equipment arrays before each test, and closeTheMenuAndPutThePartyBack backs out of open menus
 * and writes them back after it, so the tests can run in any order. Any exception thrown on the
 * game's thread fails the test running at the time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The in-game menu and the alchemy furnace, opened on map 1 of a new game and driven by keys. */
public class GameMenuTest
{
    /**
     * The phone's key codes the game reads; 53 and '0' below are the digit keys 5 and 0.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSOFT = -6, RSOFT = -7;
    /**
     * A Vector, as the handler adds from the game's thread while tests read from theirs.
     */
    private static final Vector<Throwable> crashes = new Vector<Throwable>();
    private static StageScreen stage;
    private static GameScreen bar;
    private static StatusPanel stats;
    private static TileTray bag;
    /**
     * Room for up to 32 public int fields of StatusPanel; more would throw on the save.
     */
    private final int[] kept = new int[32];
    private String[] keptTiles;
    private int[] keptCounts, keptA, keptB;

    @BeforeClass
    public static void onMap()
    {
        // Set before the game starts, so an uncaught exception on any of its threads is kept and
        // reported by the next check.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        stage = Emulator.newGameOnMap();
        bar = stage.buttonBar;
        stats = bar.stats;
        bag = bar.itemLog.inventory;
    }

    /** Each test starts from the new game's party and bag. */
    @Before
    public void keepTheParty() throws Exception
    {
        // The same getFields call is used to save and restore, so the values go back in the order
        // they were read.
        Field[] fields = StatusPanel.class.getFields();
        for(int i = 0, n = 0; i < fields.length; i++)
        {
            if(fields[i].getType() == int.class)
            {
                kept[n++] = fields[i].getInt(stats);
            }
        }
        // Copies, as tests change the bag and slots in place and may replace the arrays.
        keptTiles = bag.tiles.clone();
        keptCounts = bag.tileCounts.clone();
        keptA = bar.detailView.mainSlots.clone();
        keptB = bar.detailView.altSlots.clone();
    }

    @After
    public void closeTheMenuAndPutThePartyBack() throws Exception
    {
        // Up to six right soft keys back out of nested views until the menu is closed.
        for(int i = 0; i < 6 && stage.switching; i++)
        {
            keys(RSOFT);
        }
        // Checked before the restore, so a crash shows as this test's failure.
        assertTrue("the game's thread crashed: " + crashes, crashes.isEmpty());
        Field[] fields = StatusPanel.class.getFields();
        for(int i = 0, n = 0; i < fields.length; i++)
        {
            if(fields[i].getType() == int.class)
            {
                fields[i].setInt(stats, kept[n++]);
            }
        }
        bag.tiles = keptTiles;
        bag.tileCounts = keptCounts;
        bar.detailView.mainSlots = keptA;
        bar.detailView.altSlots = keptB;
    }

    /** Presses and releases each key, letting the game draw a few frames after each. */
    private static void keys(int... codes)
    {
        for(int code : codes)
        {
            stage.keyPressed(code);
            stage.keyReleased(code);
            // Gives the game's thread time to act on the key and draw before the next key.
            Emulator.pause(80);
            // The furnace's notice must finish, or the next key would reach it instead of the
            // menu.
            Emulator.waitFor("the furnace's notice", () -> !(Boolean)Emulator.get(bar.itemLog, "animating"));
        }
    }

    private static void openMenu()
    {
        // The menu opens only with the hero standing and no menu open.
        Emulator.waitFor("hero standing, menu closed", () -> stage.hero.direction == 0 && !stage.switching);
        keys(LSOFT);
        assertTrue(stage.switching);
    }

    private static void openTab(int tab)
    {
        openMenu();
        for(int i = 0; i < tab; i++)
        {
            // Each right moves one tab from the first; fire opens that tab.
            keys(RIGHT);
        }
        keys(FIRE);
        assertTrue(bar.subViewActive);
    }

    /** Moves the bag's cursor back to the first item, then right until it is on the item. */
    private static void pointAt(String item)
    {
        // Left until the first item, then right until the wanted one.
        while(bag.itemIndex > 0)
        {
            keys(LEFT);
        }
        for(int i = 0; !item.equals(bag.tiles[bag.itemIndex]); i++)
        {
            // The bag holds at most 36 stacks, so more moves mean the item is missing.
            assertTrue(item + " is not in the bag", i < 36);
            keys(RIGHT);
        }
    }

    @Test
    public void menuOpensMovesOverTabsAndClosesWhileTheMapGoesOn()
    {
        openMenu();
        // Left from tab 0 wraps to the last tab, 5.
        keys(LEFT);
        assertEquals(5, Emulator.get(bar, "cursor"));
        // Three rights go 5, 0, 1, 2, so right wraps too.
        keys(RIGHT, RIGHT, RIGHT);
        assertEquals(2, Emulator.get(bar, "cursor"));
        keys(FIRE);
        assertTrue(bar.subViewActive);
        assertEquals(2, Emulator.get(bar, "activeView"));
        int x = stage.hero.walker.x;
        keys(RIGHT, RSOFT);
        assertFalse(bar.subViewActive);
        assertTrue(stage.switching);
        keys(RSOFT);
        Emulator.waitFor("menu closed", () -> !stage.switching);
        // The hero stays put while the menu is open, and walks once it is closed.
        assertEquals(x, stage.hero.walker.x);
        stage.keyPressed(RIGHT);
        Emulator.waitFor("hero walking", () -> stage.hero.walker.x > x);
        stage.keyReleased(RIGHT);
    }

    @Test
    public void statusShowsTheHeroThenOn5ThePartner()
    {
        openTab(0);
        assertFalse(stats.expanded);
        assertEquals("旻天", "15 0/5250 550/550 460/460 180 118 5", party('A'));
        // 53 is the 5 key.
        keys(53);
        assertTrue(stats.expanded);
        assertEquals("凌月琴", "15 0/5250 460/460 520/520 147 100 6", party('B'));
    }

    /** Level, exp/next exp, HP, MP, attack, defense and speed of member A or B, as the status panel draws them. */
    private static String party(char m)
    {
        String[] f = {"tier", "slot", "cap", "hp", "hpMax", "mp", "mpMax", "attack", "defense", "speed"};
        StringBuilder s = new StringBuilder();
        for(int i = 0; i < f.length; i++)
        {
            // Slash before cap, hpMax and mpMax (i = 2, 4, 6), a space elsewhere, so tier 15 and
            // slot 0 of cap 5250 read "15 0/5250 ...".
            s.append(i == 0 ? "" : i % 2 == 0 && i < 7 ? "/" : " ").append(Emulator.get(stats, f[i] + m));
        }
        return s.toString();
    }

    @Test
    public void equipmentTakenOffGoesBackToTheBagWithoutItsBonuses()
    {
        openTab(1);
        // Four downs and two ups leave the cursor on slot 1.
        keys(DOWN, DOWN, DOWN, DOWN, UP, UP);
        assertEquals(1, bar.detailView.selected);
        int defense = stats.defenseA, speed = stats.speedA;
        keys(LSOFT);
        assertEquals(-1, bar.detailView.mainSlots[1]);
        assertEquals(1, Emulator.count(bag, "玄铠"));
        assertEquals(defense - 25, stats.defenseA);
        // Taking 玄铠 off removes its 25 defense and its one-point speed cost.
        assertEquals(speed + 1, stats.speedA);
        keys(LSOFT);
        // A second left soft on the now empty slot changes nothing.
        assertEquals(defense - 25, stats.defenseA);
        keys(53, UP);
        int attack = stats.attackB;
        keys(LSOFT);
        assertEquals(-1, bar.detailView.altSlots[0]);
        assertEquals(1, Emulator.count(bag, "铁翎弓"));
        // Taking 铁翎弓 off member B removes its 12 attack.
        assertEquals(attack - 12, stats.attackB);
    }

    @Test
    public void skillsEachMemberLearnedWithTheirCost()
    {
        // Put back to 4 at the end of the test.
        bar.subView.rowCount = 2; // 旻天 has learned two skills so far
        openTab(2);
        // Three downs over two rows go 1, 0, 1.
        keys(DOWN, DOWN, DOWN);
        assertEquals(1, bar.subView.selectedIndex);
        assertTrue(bar.subView.labels[bar.subView.selectedIndex].contains("真气：128"));
        keys(FIRE);
        assertTrue(bar.subView.expanded);
        assertTrue(bar.subView.labels[bar.subView.selectedIndex + 4].contains("真气：98"));
        keys(DOWN, DOWN, DOWN, DOWN);
        assertEquals(3, bar.subView.selectedIndex);
        assertTrue(bar.subView.labels[bar.subView.selectedIndex + 4].contains("真气：156"));
        bar.subView.rowCount = 4;
    }

    @Test
    public void itemsHealEquipOrSayTheyCannotBeUsed()
    {
        // addMessage puts the item in the bag.
        bar.addMessage("精钢剑"); // bought, and hurt in a fight
        stats.hpA = 450;
        stats.mpB = stats.mpMaxB - 20;
        openTab(3);
        pointAt("千年雪莲");
        keys(FIRE);
        assertTrue(bar.itemLog.selecting);
        keys(FIRE);
        // The herb's 200 from 450 is held at hpMax 550.
        assertEquals(550, stats.hpA);
        assertEquals(2, Emulator.count(bag, "千年雪莲"));
        pointAt("巨蛇胆");
        keys(FIRE, DOWN, FIRE);
        assertEquals(stats.mpMaxB, stats.mpB);
        assertEquals(2, Emulator.count(bag, "巨蛇胆"));
        pointAt("精钢剑");
        int attack = stats.attackA;
        keys(FIRE, UP, FIRE);
        // The hero swaps a 15-attack weapon for 精钢剑's 6, and the old 炽焰剑 goes to the bag.
        assertEquals(attack - 15 + 6, stats.attackA);
        assertEquals(0, Emulator.count(bag, "精钢剑"));
        assertEquals(1, Emulator.count(bag, "炽焰剑"));
        assertEquals("精钢剑", bag.tileNames[bar.detailView.mainSlots[0]]);
        pointAt("雷虎丹");
        // 雷虎丹 stays in the bag and the selection stays open, at step 1.
        keys(FIRE, FIRE);
        assertTrue(bar.itemLog.selecting);
        assertEquals(1, bar.itemLog.step);
        assertEquals(1, Emulator.count(bag, "雷虎丹"));
        keys(RSOFT);
        assertFalse(bar.itemLog.selecting);
    }

    @Test
    public void questHintFollowsTheStoryStep()
    {
        openTab(4);
        Emulator.waitFor("hint", () -> bar.messageView.textBuffer != null);
        assertEquals("路途遥远需要休息，进小屋去向主人打声招呼。", bar.messageView.textBuffer.toString());
        keys(RSOFT, RSOFT);
        // Set back to 1 at the end, after the tabs are closed.
        bar.messageView.storyStep = 2; // the story has gone on
        openTab(4);
        Emulator.waitFor("hint", () -> bar.messageView.textBuffer != null);
        assertTrue(bar.messageView.textBuffer.toString().startsWith("孙巨的弟弟孙超在森林里失踪了"));
        keys(RSOFT, RSOFT);
        bar.messageView.storyStep = 1;
    }

    @Test
    public void furnaceCraftsWithTheMaterialsAndOtherwiseOffersThem()
    {
        bar.addMessage("土精魄");
        int silver = stats.silver;
        openTab(3);
        keys(FIRE);
        Emulator.waitFor("recipes", () -> bar.itemLog.recipe != null);
        // Three rights pick 万灵丹, the recipe that takes 土精魄 and one 巨蛇胆.
        keys(RIGHT, RIGHT, RIGHT);
        assertEquals("万灵丹", bar.itemLog.recipe.tileNames[bar.itemLog.recipe.findSelectedIndex()]);
        keys(FIRE);
        assertEquals(6, bar.itemLog.step);
        assertEquals(0, Emulator.count(bag, "土精魄"));
        assertEquals(2, Emulator.count(bag, "巨蛇胆"));
        assertEquals(1, Emulator.count(bag, "万灵丹"));
        keys(FIRE);
        // With 土精魄 used up, a second try goes to step 4 and offers the materials.
        assertEquals(4, bar.itemLog.step);
        Emulator.waitFor("materials offer", () -> bar.itemLog.popup != null);
        keys(LSOFT);
        // Left soft takes the offer; unpaid, the dialog reaches state 2, and right soft closes it.
        Emulator.waitFor("unpaid", () -> bar.itemLog.popup.state == 2);
        keys(RSOFT);
        Emulator.waitFor("offer closed", () -> bar.itemLog.popup == null && !bar.itemLog.confirming);
        // The 0 key opens the materials offer too.
        keys('0');
        Emulator.waitFor("materials offer", () -> bar.itemLog.popup != null);
        keys(LSOFT, RSOFT);
        Emulator.waitFor("offer closed", () -> bar.itemLog.popup == null);
        assertEquals(0, Emulator.count(bag, "土精魄"));
        // No offer gave materials or took silver.
        assertEquals(silver, stats.silver);
        keys(RSOFT);
        assertFalse(bar.itemLog.open);
    }

    @Test
    public void furnaceLeavesTheBagCursorOnTheItemItTookFrom()
    {
        for(String item : new String[] {"精钢剑", "道服", "青竹弓", "霓裳衣", "七星冠", "止血草", "水精魄", "水精魄"})
        {
            bar.addMessage(item);
        }
        openTab(3);
        keys(FIRE);
        Emulator.waitFor("recipes", () -> bar.itemLog.recipe != null);
        // The first recipe uses one of the two 水精魄, and the cursor stays on that stack, index 9,
        // drawn at (10, 59).
        keys(FIRE);
        assertEquals(6, bar.itemLog.step);
        assertEquals(1, Emulator.count(bag, "水精魄"));
        assertEquals(9, bag.itemIndex);
        assertEquals(10, bag.cursorX);
        assertEquals(59, bag.cursorY);
        keys(RSOFT);
        pointAt("炼丹炉");
    }

    @Test
    public void furnaceKeepsTheMaterialsWhenTheBagIsFull()
    {
        bar.addMessage("土精魄");
        // Adds an item of every kind in turn until the bag holds 36 stacks.
        for(int i = 0; bag.countTiles() < 36; i++)
        {
            bar.addMessage(bag.tileNames[i]);
        }
        int gall = Emulator.count(bag, "巨蛇胆");
        openTab(3);
        keys(FIRE);
        Emulator.waitFor("recipes", () -> bar.itemLog.recipe != null);
        keys(RIGHT, RIGHT, RIGHT, FIRE);
        // With the bag full, crafting stops at step 2, keeps both materials and makes no 万灵丹.
        assertEquals(2, bar.itemLog.step);
        assertEquals(1, Emulator.count(bag, "土精魄"));
        assertEquals(gall, Emulator.count(bag, "巨蛇胆"));
        assertEquals(0, Emulator.count(bag, "万灵丹"));
    }
}
