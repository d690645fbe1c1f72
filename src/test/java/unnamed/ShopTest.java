/*
 * Buys, sells and uses exchange offers with key presses on one StageScreen started once for the
 * class. Tests switch between the smithy on map 13 and the tavern on map 12. openShop walks the
 * hero to the shopkeeper and talks through the dialog; leaveShop closes the shop and pages through
 * the farewell. Each test sets silver itself, so prices are checked by the difference. bag is the
 * inventory TileTray whose items the tests count, and tests that swap its arrays or turn
 * activation on put them back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** Shops and the exchange menu, played with keys from a map while the game's own thread draws the frames. */
public class ShopTest
{
    private static StageScreen stage;
    private static TileTray bag;

    @BeforeClass
    public static void startOnMap()
    {
        stage = Emulator.newGameOnMap();
        bag = stage.buttonBar.itemLog.inventory;
    }

    private static void changeMap(int map)
    {
        Emulator.changeMap(stage, map, 1);
    }

    private static void walk(int key, BooleanSupplier there)
    {
        stage.keyPressed(key);
        Emulator.waitFor("walking", there);
        stage.keyReleased(key);
        Emulator.waitFor("standing", () -> stage.hero.direction == 0);
    }

    private static void press(int... keys)
    {
        for(int key : keys)
        {
            stage.keyPressed(key);
            stage.keyReleased(key);
            Emulator.pause(150);
        }
    }

    /** Walks up to the shopkeeper of the smithy (13) or the tavern (12), talks and picks buy or sell. */
    private static void openShop(int map, boolean buy)
    {
        changeMap(map);
        // The hero walks right until x reaches 129 at the smithy or 57 at the tavern, then up
        // until y is at most 156 or 114.
        walk(-4, () -> stage.hero.getX() >= (map == 13 ? 129 : 57));
        walk(-1, () -> stage.hero.getY() <= (map == 13 ? 156 : 114));
        press(-5);
        assertTrue(stage.world.inMenu);
        // Fire starts the talk, and up to ten more fires page the dialog until it waits for a
        // choice. For selling, down then picks the second choice.
        for(int i = 0; i < 10 && !stage.world.dialog.waiting; i++)
        {
            press(-5);
        }
        if(!buy)
        {
            press(-2);
        }
        press(-5);
        // Buying opens stage.shop and selling opens stage.dialog; either way the world leaves its
        // menu.
        Emulator.waitFor("shop", () -> (buy ? stage.shop : stage.dialog) != null && !stage.world.inMenu);
    }

    /** Right soft closes the shop; the shopkeeper's farewell follows and the hero is free again. */
    private static void leaveShop(String farewell)
    {
        press(-7);
        Emulator.waitFor("farewell", () -> stage.shop == null && stage.dialog == null && stage.world.inMenu);
        assertEquals(farewell, stage.world.dialog.text.toString());
        // Up to ten fires page through the farewell until the hero is free.
        for(int i = 0; i < 10 && stage.world.inMenu; i++)
        {
            press(-5);
        }
        assertFalse(stage.world.inMenu || stage.blocking);
    }

    /** What a paint call puts on a blank screen, as one number per picture. */
    private static int picture(Consumer<Graphics> painter)
    {
        // The whole 240 by 320 screen is hashed, so equal pictures give equal numbers.
        Image screen = Image.createImage(240, 320);
        painter.accept(screen.getGraphics());
        int[] pixels = new int[240 * 320];
        screen.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return Arrays.hashCode(pixels);
    }

    /** The description the shop's goods panel draws for the good under the cursor. */
    private static String described()
    {
        TileTray goods = stage.shop.menu;
        return goods.tileLabels[goods.selected];
    }

    @Test
    public void buyAtTheSmithy()
    {
        openShop(13, true);
        assertTrue(described().startsWith("<龙渊剑>/剑身刻七星图案"));
        press(-2);
        // Down moves to the next good, priced at 3000.
        assertEquals("<鹿霓衣>/仙人隐士亲制的鹿皮道服。/防御+25/真气+150/速度+1/价格：3000/[凌月琴专用]*", described());
        press(-4);
        assertTrue(described().contains("价格：4000"));
        stage.buttonBar.stats.silver = 4000;
        // Silver set to exactly the 4000 price drops to 0, and the bag gains one 五色衣.
        press(-5);
        assertEquals(0, stage.buttonBar.stats.silver);
        assertEquals(1, Emulator.count(bag, "五色衣"));
        // Left and up return to the first good; silver going from 2000 to 500 shows its price is
        // 1500.
        press(-3, -1);
        stage.buttonBar.stats.silver = 2000;
        int swords = Emulator.count(bag, "龙渊剑");
        press(-5);
        assertEquals(500, stage.buttonBar.stats.silver);
        assertEquals(swords + 1, Emulator.count(bag, "龙渊剑"));
        // With 500 silver the next good is not bought. The shop shows exchange offers instead, and
        // right soft closes them before leaving.
        press(-4, -5);
        assertEquals(500, stage.buttonBar.stats.silver);
        assertEquals(0, Emulator.count(bag, "大胤剑"));
        Emulator.waitFor("exchange offers", () -> (Boolean)Emulator.get(stage.shop, "showingOptions"));
        press(-7);
        leaveShop("多谢惠顾。/*");
    }

    @Test
    public void sellAtTheTavern()
    {
        openShop(12, false);
        stage.buttonBar.stats.silver = 1000;
        int lotuses = Emulator.count(bag, "千年雪莲");
        // Fire on the first item, then right and fire on the second, leave silver at 1000 and one
        // each of 炼丹炉 and 雷虎丹 in the bag.
        press(-5, -4, -5);
        assertEquals(1000, stage.buttonBar.stats.silver);
        assertEquals(1, Emulator.count(bag, "炼丹炉"));
        assertEquals(1, Emulator.count(bag, "雷虎丹"));
        press(-4, -5);
        // The next item sells for 150, so 1000 becomes 1150.
        assertEquals(1150, stage.buttonBar.stats.silver);
        assertEquals(lotuses - 1, Emulator.count(bag, "千年雪莲"));
        stage.buttonBar.stats.silver = 9900;
        press(-5);
        // 9900 plus 150 makes 10050, which is capped at 9999.
        assertEquals(9999, stage.buttonBar.stats.silver);
        assertEquals(lotuses - 2, Emulator.count(bag, "千年雪莲"));
        leaveShop("客官慢走。/*");
    }

    @Test
    public void sellingTheLastItemLeavesAnEmptyBag()
    {
        // The bag's arrays are cloned so that finally can put them back, whatever the test leaves.
        String[] tiles = bag.tiles.clone();
        int[] counts = bag.tileCounts.clone();
        bag.tiles = new String[36]; // a bag as a chapter one record can leave it: one lotus
        bag.tileCounts = new int[36];
        bag.addTile("千年雪莲");
        try
        {
            openShop(12, false);
            // Left is pressed until the cursor is on the first slot, which holds the lotus.
            while(bag.itemIndex > 0)
            {
                press(-3);
            }
            stage.buttonBar.stats.silver = 1000;
            press(-5);
            assertEquals(1150, stage.buttonBar.stats.silver);
            assertEquals(0, bag.countTiles());
            // With nothing left, the cursor stays at 0 rather than going below it.
            assertEquals(0, bag.itemIndex);
            leaveShop("客官慢走。/*");
        }
        finally
        {
            bag.tiles = tiles;
            bag.tileCounts = counts;
        }
    }

    @Test
    public void exchangeMenuShowsEachOfferAndTheUnpaidActivationGrantsNothing()
    {
        changeMap(12);
        stage.buttonBar.stats.silver = 100;
        // Right soft on the map opens the exchange menu.
        press(-7);
        Emulator.waitFor("exchange menu", () -> stage.menu != null);
        ExchangeMenu menu = (ExchangeMenu)stage.menu;
        Set<Integer> pictures = new HashSet<Integer>();
        // The blank screen's number is already in the set, so nine numbers mean the eight offers
        // drew eight different pictures, none of them blank.
        pictures.add(picture(g -> {}));
        // Each move starts from where the previous one left the cursor. Fire opens the offer and
        // right soft closes it again.
        for(int move : new int[] {-1, -2, -2, -2, -2, -4, -1, -1})
        {
            press(move, -5);
            assertTrue(menu.open && !menu.maxReached);
            pictures.add(picture(menu::draw));
            press(-7);
        }
        assertEquals(9, pictures.size());
        // Left soft on the offer two ups away asks for its activation. Unpaid, this fails at state
        // 2 and leaves silver at 100.
        press(-1, -1, -5, -6);
        Emulator.waitFor("激活失败！", () -> menu.list.state == 2);
        press(-7);
        Emulator.waitFor("offers", () -> !menu.open);
        assertEquals(100, stage.buttonBar.stats.silver);
        press(-7);
        Emulator.waitFor("map", () -> !stage.menuOpen);
        assertNull(stage.menu);
        int y = stage.hero.getY();
        // The hero walking up shows that the keys reach the map again.
        walk(-1, () -> stage.hero.getY() < y);
    }

    @Test
    public void aFullBagTakesOnlyWhatStacks()
    {
        // Items are added by name, in tileNames order, until the bag holds 36 kinds.
        for(int i = 0; bag.countTiles() < 36; i++)
        {
            stage.buttonBar.addMessage(bag.tileNames[i]);
        }
        int lotuses = Emulator.count(bag, "千年雪莲");
        openShop(12, true);
        stage.buttonBar.stats.silver = 1000;
        press(-5);
        // The lotus stacks on its tile and costs 300, twice the 150 it sells for. The next good,
        // 茯苓, would need a new tile, so it is refused without charge.
        assertEquals(700, stage.buttonBar.stats.silver);
        assertEquals(lotuses + 1, Emulator.count(bag, "千年雪莲"));
        press(-4, -5);
        assertEquals(700, stage.buttonBar.stats.silver);
        assertEquals(0, Emulator.count(bag, "茯苓"));
        leaveShop("客官慢走。/*");
    }

    @Test
    public void theShopsSilverOfferNeedsAPaidActivation()
    {
        openShop(13, true);
        stage.buttonBar.stats.silver = 2500;
        ShopPanel shop = stage.shop;
        // The shop's scroller field holds its activation dialog; it is read once and used for both
        // rounds.
        ArchiveDialog activation = (ArchiveDialog)Emulator.get(shop, "scroller");
        for(boolean paid : new boolean[] {false, true})
        {
            ActivationService.setPaid(paid);
            // Two rights and fire bring up the exchange offers; down, fire and left soft then ask
            // for the second offer.
            press(-4, -4, -5);
            Emulator.waitFor("exchange offers", () -> (Boolean)Emulator.get(shop, "showingOptions"));
            press(-2, -5, -6);
            Emulator.waitFor("activation", () -> activation.state == (paid ? 3 : 2));
            press(-7);
            Emulator.waitFor("goods", () -> !(Boolean)Emulator.get(shop, "showingOptions"));
            // Two lefts put the cursor back on the first good for the next round.
            press(-3, -3);
            // Paid, the silver offer raises silver to the 9999 cap; unpaid, silver stays at 2500.
            assertEquals(paid ? 9999 : 2500, stage.buttonBar.stats.silver);
        }
        ActivationService.setPaid(false);
        leaveShop("多谢惠顾。/*");
    }

    @Test
    public void paidOffersAreGrantedOnceAndCappedThenRefused()
    {
        changeMap(13);
        stage.buttonBar.stats.silver = 8000;
        press(-7);
        Emulator.waitFor("exchange menu", () -> stage.menu != null);
        ExchangeMenu menu = (ExchangeMenu)stage.menu;
        ActivationService.setPaid(true);
        // Three offers are activated in turn, each found by moving on from where the last one left
        // the cursor.
        for(int[] keys : new int[][] {{}, {-2, -2, -2}, {-2, -4}})
        {
            press(keys);
            press(-5, -6);
            Emulator.waitFor("activation", () -> menu.list.state == 3);
            press(-7);
            Emulator.waitFor("offers", () -> !menu.open);
        }
        ActivationService.setPaid(false);
        // After the three activations, silver has gone from 8000 to the 9999 cap and double
        // experience is on. absoluteDrop and doubleGold stay off, and both tiers are at 16.
        assertEquals(9999, stage.buttonBar.stats.silver);
        assertTrue(stage.doubleExp && !stage.absoluteDrop && !stage.doubleGold);
        assertEquals(16, stage.buttonBar.stats.tierA);
        assertEquals(16, stage.buttonBar.stats.tierB);
        // Two more offers, again reached by moving on from the last cursor position, show the
        // maximum-reached refusal, and left soft then activates nothing.
        for(int[] keys : new int[][] {{-1, -1, -1, -1}, {-2, -2, -2}})
        {
            press(keys);
            press(-5);
            Emulator.waitFor("refusal", () -> menu.maxReached);
            press(-6);
            assertFalse(menu.active);
            press(-7);
        }
        press(-7);
        Emulator.waitFor("map", () -> stage.menu == null);
    }
}
