/*
 * Drives the battle screen through key presses from the test thread while the game's own thread
 * runs and draws. Each test scripts the game's rolls by replacing stage.random, then sets stats or
 * monster fields directly and waits with Emulator.waitFor for the state the game reaches. Key
 * codes are those of GameMenuTest: -1 up, -2 down, -4 right, -5 fire, -6 left soft, -7 right soft.
 * stopGame clears running after every test, so each test's game thread ends before the next
 * starts.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;
import org.junit.After;
import org.junit.Test;

/** Battles met on the map, driven by keys while the game's own thread draws: turns, victory, defeat, story fights. */
public class BattleTest
{
    private StageScreen stage;
    private StatusPanel stats;
    private BattleScreen battle;

    /** The game's rolls: the given values in turn, then the last one for ever. */
    private static Random rolls(int... values)
    {
        // The anonymous Random captures this queue; only the no-argument nextInt() is replaced, so
        // rolls(0, 2, 1) gives 0, 2, 1, 1, 1 and so on.
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        for(int v : values)
        {
            queue.add(v);
        }
        return new Random()
        {
            public int nextInt()
            {
                // poll takes values while more than one is left, and peek then keeps returning the
                // last one.
                return queue.size() > 1 ? queue.poll() : queue.peek();
            }
        };
    }

    /** A new game on map 1, then a walk down. Rolls: 0 meets monsters, then their number - 1, then a type each. */
    private void encounter(int... values)
    {
        stage = Emulator.newGameOnMap();
        stats = stage.buttonBar.stats;
        // The rolls go in before the walk starts, so the meeting and the monsters' number and
        // types come from the script.
        stage.random = rolls(values);
        // Replaces the held-off value that newGameOnMap leaves, so walking can start a meeting
        // again.
        stage.eventTimer = 34;
        stage.keyPressed(-2);
        // The down key stays held until the battle exists, then is released.
        Emulator.waitFor("battle", () -> stage.battle != null);
        stage.keyReleased(-2);
        battle = stage.battle;
    }

    private void key(int... keys)
    {
        for(int k : keys)
        {
            // Each key is pressed and released with no pause, so many keys can land between two
            // frames.
            stage.keyPressed(k);
            stage.keyReleased(k);
        }
    }

    /** Waits for a full gauge and the turn menu; returns the member (1 旻天, 2 凌月琴). */
    private int turn()
    {
        // Waiting for all five conditions means the member's turn menu is open, no action is
        // playing and no banner is showing.
        Emulator.waitFor("turn menu", () -> battle.fighting && battle.team != 0 && battle.uiState == 0 && !battle.executing && battle.itemTimer == -1);
        return battle.team;
    }

    /** Moves the pointer down to the row (0 攻击, 1 法术, 2 道具, 3 逃跑, 4 符) and picks it. */
    private void choose(int row)
    {
        // Presses down until the row matches.
        while(battle.menuRow != row)
        {
            key(-2);
        }
        key(-5);
    }

    private int tile(String name)
    {
        // List.indexOf gives -1 for an item not in the bag.
        return Arrays.asList(stage.buttonBar.itemLog.inventory.tiles).indexOf(name);
    }

    private void useItem(String name)
    {
        choose(2);
        assertEquals(2, battle.uiState);
        Emulator.waitFor("bag", () -> battle.effectTimer == 0);
        // Moves right once per tile from the first tile, so an item not in the bag leaves the
        // cursor on the first tile.
        for(int i = tile(name); i > 0; i--)
        {
            key(-4);
        }
        key(-5);
    }

    private void backOnTheMap()
    {
        Emulator.waitFor("the map", () -> stage.battle == null && stage.world != null && !stage.reloading);
        assertEquals(1, stage.world.mapId);
        // The hero must stand where he stood before the battle.
        assertEquals(stage.heroX, stage.hero.walker.x);
        assertEquals(stage.heroY, stage.hero.walker.y);
    }

    /** Leaves both members with 1 HP and slow gauges, and a fast monster that brings them down. */
    private void loseBothMembers()
    {
        encounter(0, 0, 0, 1);
        stats.hpA = 1;
        stats.hpB = 1;
        stats.speedA = 0;
        stats.speedB = 0;
        // With the members' gauges at 0 and the monster at 9, the monster acts first and takes
        // both members' last HP.
        battle.units[0].speed = 9;
        Emulator.waitFor("revive offer", () -> battle.offerShown);
        assertFalse(battle.silverOffer);
        // Presses the left soft key on the revive offer.
        key(-6);
    }

    @After
    public void stopGame()
    {
        if(stage != null)
        {
            stage.running = false;
        }
    }

    @Test
    public void walkingOnMapOneNowAndThenMeetsOneToThreeMonstersOfTheMap()
    {
        stage = Emulator.newGameOnMap();
        stage.eventTimer = 0;
        Emulator.pause(1000);
        // No key is held, so the timer must stay at 0 after a second.
        assertEquals("standing still does not count", 0, stage.eventTimer);
        // A seeded real Random, so the number and kinds of monsters vary within the map's set.
        stage.random = new Random(7);
        stage.keyPressed(-2);
        Emulator.waitFor("加载中", () -> stage.loading);
        Emulator.waitFor("battle", () -> stage.battle != null);
        assertTrue(stage.battle instanceof Battle);
        assertEquals(1, stage.mapId);
        BattleUnit[] units = stage.battle.units;
        assertTrue(units.length >= 1 && units.length <= 3);
        for(BattleUnit unit : units)
        {
            assertTrue(unit.name, Arrays.asList("赤木猪", "噬肉花", "火烈鸟").contains(unit.name));
        }
    }

    @Test
    public void attacksAndSkillsHitTheChosenMonsterAndMonstersHitBack()
    {
        // Rolls 0 and 2 give three monsters of type 0; every later roll is 1.
        encounter(0, 2, 0, 0, 0, 1);
        int party = stats.hpA + stats.hpB;
        int member = turn();
        key(-1);
        // One up from the opening row lands on row 4.
        assertEquals(4, battle.menuRow);
        key(-2, -5);
        assertEquals(6, battle.uiState);
        key(-7);
        assertEquals(0, battle.uiState);
        key(-5, -2);
        assertEquals(2, battle.selectedEnemy);
        int hp = battle.units[2].hp;
        key(-5);
        Emulator.waitFor("hit", () -> battle.units[2].hp < hp);
        // The hit takes exactly the member's attack, and monster 1, not chosen, keeps its full
        // 360.
        assertEquals(hp - stats.attackOf(member), battle.units[2].hp);
        assertEquals(360, battle.units[1].hp);

        int caster = turn();
        // 97 MP is below the first skill's cost, so the warning shows and the cast waits.
        stats.mpA = stats.mpB = 97;
        choose(1);
        key(-5);
        assertTrue("真气不足", battle.powerWarning);
        Emulator.waitFor("warning gone", () -> !battle.powerWarning);
        stats.mpA = stats.mpB = 200;
        int first = battle.units[0].hp;
        key(-5, -5);
        // From 200 MP, the first skill leaves 100 for member 1 and 102 for member 2, so it costs
        // 100 and 98.
        assertEquals(caster == 1 ? 100 : 102, caster == 1 ? stats.mpA : stats.mpB);
        Emulator.waitFor("skill hit", () -> battle.units[0].hp < first);
        assertEquals(first - stats.skillAttack(caster, 0), battle.units[0].hp);
        Emulator.waitFor("monsters hit back", () -> stats.hpA + stats.hpB < party);
    }

    @Test
    public void everySkillAndBothSoulBeastsPlayToTheirHit()
    {
        encounter(0, 0, 0, 1);
        BattleUnit monster = battle.units[0];
        // 99999 HP and no attack let the battle last through every cast without anyone falling.
        monster.hp = 99999;
        monster.attack = 0;
        stats.speedA = stats.speedB = 9;
        int[] casts = new int[3];
        // casts is indexed by member, 1 and 2, with slot 0 unused.
        while(casts[1] < 4 || casts[2] < 4)
        {
            int member = turn();
            // Each member casts skills 0, 1, 2 and 3 in turn; the loop ends once both have four
            // casts.
            int skill = Math.min(casts[member]++, 3);
            stats.mpA = stats.mpB = 999;
            int hp = monster.hp;
            choose(1);
            for(int i = 0; i < skill; i++)
            {
                key(-2);
            }
            assertEquals(skill, battle.skillIndex);
            key(-5, -5);
            Emulator.waitFor("skill " + skill + " of " + member, () -> monster.hp < hp);
        }
        // Puts a second soul beast in the bag next to 雷虎丹.
        stage.buttonBar.addMessage("祈雨珠");
        for(String beast : new String[] {"雷虎丹", "祈雨珠"})
        {
            turn();
            // 36 rage is the smallest amount that lets a soul beast act; the talisman test shows
            // 35 refused.
            stats.rage = 36;
            int hp = monster.hp;
            useItem(beast);
            Emulator.waitFor(beast, () -> monster.hp < hp);
            // 雷虎丹 hits for 2000 and 祈雨珠 for 5000.
            assertEquals(beast.equals("雷虎丹") ? 2000 : 5000, hp - monster.hp);
        }
    }

    @Test
    public void itemsRestoreTheChosenMember()
    {
        encounter(0, 0, 0, 1);
        battle.units[0].attack = 0;
        int member = turn();
        stats.hpA = 100;
        int herbs = stage.buttonBar.itemLog.inventory.tileCounts[tile("千年雪莲")];
        useItem("千年雪莲");
        assertEquals(3, battle.uiState);
        key(member == 2 ? -2 : 0); // 0: no key; the hero is the one to heal
        assertEquals(1, battle.targetSide);
        key(-5);
        Emulator.waitFor("healed", () -> stats.hpA > 100);
        // The herb heals 200, from 100 to 300, and uses one from the bag.
        assertEquals(300, stats.hpA);
        assertEquals(herbs - 1, stage.buttonBar.itemLog.inventory.tileCounts[tile("千年雪莲")]);

        member = turn();
        stats.mpB = 10;
        useItem("巨蛇胆");
        key(member == 1 ? -1 : 0, -5);
        Emulator.waitFor("真气 restored", () -> stats.mpB > 10);
        // 巨蛇胆 gives back 150 MP, from 10 to 160.
        assertEquals(160, stats.mpB);
    }

    @Test
    public void talismansCostSilverAndTheSoulBeastNeedsFullRage()
    {
        encounter(0, 2, 0, 0, 0, 1);
        stats.silver = 1500;
        turn();
        choose(4);
        assertEquals(5, battle.uiState);
        key(-5);
        // One talisman costs 1000, from 1500 to 500.
        assertEquals(500, stats.silver);
        assertTrue(tile("焰灵符") >= 0);
        Emulator.waitFor("bought", () -> !battle.paused);
        // A second buy with only 500 left brings up the silver exchange offer and takes no silver.
        key(-5);
        Emulator.waitFor("silver exchange offer", () -> battle.offerShown);
        assertTrue(battle.silverOffer);
        assertEquals(500, stats.silver);
        // Two right soft keys turn the offer down and leave the battle going on.
        key(-7, -7);
        assertFalse(battle.gameOver);
        assertEquals(0, battle.uiState);

        stats.rage = 35;
        useItem("雷虎丹");
        // 35 rage is refused with a 7-tick notice.
        assertEquals(7, battle.effectTimer);
        Emulator.waitFor("refused", () -> battle.effectTimer == 0);
        stats.rage = 36;
        // The cursor still rests on 雷虎丹, so fire now uses it.
        key(-5);
        assertEquals(4, battle.uiState);
        Emulator.waitFor("victory", () -> battle.ended);
        for(BattleUnit unit : battle.units)
        {
            // 雷虎丹 hits every monster for 2000, leaving each at 360 - 2000 = -1640.
            assertEquals(360 - 2000, unit.hp);
        }
        assertEquals(0, stats.rage);
    }

    @Test
    public void escapeSucceedsOnlyOnAnEvenRollAndLeavesTheHeroWhereHeWas()
    {
        // After the scripted rolls every roll is 1, an odd roll, so the first escape fails.
        encounter(0, 0, 0, 1);
        turn();
        choose(3);
        assertTrue(battle.executing);
        Emulator.waitFor("逃跑失败", () -> !battle.fighting);
        assertSame(battle, stage.battle);
        // A roll of 0 is even, so the second escape succeeds.
        stage.random = rolls(0);
        turn();
        choose(3);
        backOnTheMap();
    }

    @Test
    public void victoryGivesExpLevelsSilverAndAnItemThenTheSamePlace()
    {
        encounter(0, 0, 0, 1);
        battle.units[0].hp = 1;
        // One exp point short of the next level, so the win levels member A up.
        stats.slotA = stats.capA - 1;
        stats.slotB = 0;
        // 9990 plus the battle's silver is held at 9999.
        stats.silver = 9990;
        int level = stats.tierA;
        turn();
        key(-5, -5);
        Emulator.waitFor("战斗胜利", () -> battle.ended);
        key(-5, -5);
        assertEquals(4, battle.resultStage);
        assertEquals(level + 1, stats.tierA);
        assertEquals(0, stats.slotA);
        assertEquals(stats.hpMaxA, stats.hpA);
        assertEquals(stats.mpMaxA, stats.mpA);
        key(-5, -5);
        // Member B started from 0 and gains 300.
        assertEquals(300, stats.slotB);
        // Scripts the reward roll before the key that shows it.
        stage.random = rolls(0);
        key(-5);
        assertEquals(9999, stats.silver);
        assertEquals(12, battle.resultStage);
        String item = battle.rewardText;
        // Counts the reward item before the return to the map; an item not yet in the bag counts
        // 0.
        int count = tile(item) < 0 ? 0 : stage.buttonBar.itemLog.inventory.tileCounts[tile(item)];
        key(-5);
        backOnTheMap();
        assertEquals(count + 1, stage.buttonBar.itemLog.inventory.tileCounts[tile(item)]);
    }

    @Test
    public void aFallenMemberAndOneAtTheLevelCapGainNoExp()
    {
        encounter(0, 0, 0, 1);
        battle.units[0].hp = 1;
        // Member A at the battle's level cap gains no exp.
        stats.tierA = battle.expBase;
        int exp = stats.slotA;
        int partnerExp = stats.slotB;
        // Member B at 0 HP is down, so only member 1 gets a turn and gains nothing.
        stats.hpB = 0;
        assertEquals(1, turn());
        key(-5, -5);
        Emulator.waitFor("战斗胜利", () -> battle.ended);
        key(-5, -5);
        assertEquals(exp, stats.slotA);
        assertEquals(3, battle.resultStage);
        assertEquals(partnerExp, stats.slotB);
    }

    @Test
    public void defeatOffersAPaidReviveThenTheGameOverScreenAndTheTitle()
    {
        loseBothMembers();
        // Unpaid, the billing dialog reaches state 2; right soft then turns the revive down.
        Emulator.waitFor("billing answer", () -> battle.dialog != null && battle.dialog.state == 2);
        key(-7);
        Emulator.waitFor("game over", () -> battle.gameOver && !battle.offerShown);
        assertEquals(0, stats.hpA + stats.hpB);
        Object music = main.GameMidlet.player;
        key(-5);
        Emulator.waitFor("over.png", () -> stage.overlay != null);
        assertTrue(stage.overlay instanceof FadeTransition);
        assertNotNull(stage.overlay.overImage);
        // The game-over screen starts a new player.
        assertNotSame("music sb", music, main.GameMidlet.player);
        MyMidlet game = (MyMidlet)stage.midlet;
        // Polls for up to 60 seconds for the title menu.
        for(int i = 0; i < 60 && game.currentScreen == null; i++)
        {
            Emulator.pause(1000);
        }
        assertTrue(game.currentScreen instanceof MenuScreen);
        game.currentScreen.running = false;
    }

    @Test
    public void aPaidReviveRefillsBothMembers()
    {
        // Paid, the dialog reaches state 3 instead of 2; finally puts it back unpaid for the other
        // tests, even if a wait times out.
        ActivationService.setPaid(true);
        try
        {
            loseBothMembers();
            Emulator.waitFor("paid", () -> battle.dialog != null && battle.dialog.state == 3);
            key(-7);
            Emulator.waitFor("revived", () -> !battle.offerShown);
        }
        finally
        {
            ActivationService.setPaid(false);
        }
        assertFalse(battle.gameOver);
        assertEquals(stats.hpMaxA, stats.hpA);
        assertEquals(stats.mpMaxB, stats.mpB);
        // A revive puts 大还丹 in the bag.
        assertTrue(tile("大还丹") >= 0);
    }

    @Test
    public void theBattleAfterStoryStepSixStartsAndThenTheStoryGoesOn()
    {
        stage = Emulator.newGameOnMap();
        stats = stage.buttonBar.stats;
        // the game's thread is held while the story is put at step 5 and the hero enters map 5 as the map exits do
        stage.running = false;
        Emulator.pause(300);
        stage.buttonBar.messageView.storyStep = 5;
        stage.world.changeMap(5, 1);
        stage.start();
        // Entering map 5 at step 5 moves the story to step 6 before any key is pressed.
        assertEquals(6, stage.buttonBar.getStep());
        for(int i = 0; i < 500 && stage.battle == null; i++)
        {
            // Fire is pressed every 20 ms, up to 500 times, to page through the scene until the
            // battle starts.
            key(-5);
            Emulator.pause(20);
        }
        Emulator.waitFor("story battle", () -> stage.battle != null);
        battle = stage.battle;
        assertEquals(3, battle.units.length);
        for(BattleUnit unit : battle.units)
        {
            assertEquals("盗贼喽罗", unit.name);
        }
        turn();
        choose(3);
        // A story battle refuses escape: a banner starts with itemTimer at 0 and no action runs.
        assertEquals("当前不能逃跑", 0, battle.itemTimer);
        assertFalse(battle.executing);
        stats.rage = 36;
        // useItem needs the turn menu, which turn() waits for only once the banner has gone.
        Emulator.waitFor("banner", () -> battle.itemTimer == -1);
        useItem("雷虎丹");
        Emulator.waitFor("victory", () -> battle.ended);
        // Fire pages through the result screens, up to 20 times, until the game returns to the
        // map.
        for(int i = 0; i < 20 && stage.battle != null; i++)
        {
            key(-5);
            Emulator.pause(50);
        }
        Emulator.waitFor("next scene", () -> stage.battle == null && stage.cutscene != null);
        assertEquals(5, stage.world.mapId);
        // The win moves the story on to step 7 and starts the next scene on map 5.
        assertEquals(7, stage.buttonBar.getStep());
    }
}
