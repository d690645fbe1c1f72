/*
 * Configures one battle stage on top of BattleScreen. The init methods hand fixed literal tables,
 * ids, texts and coordinates to base-class setters. The get methods rebuild 16-entry tables on
 * each call and pass them to selectFrameValue or selectFrameOffset. Two effect animations each use
 * an init, draw and done-check triple that share effectMain, effectExtra, rising and turn.
 * setupStage, loadStageBackground and playStageMusic choose the encounter, backdrop and sound from
 * the difficulty argument and from game.buttonBar.getStep().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Every method is final. In every table set below the third and fifth arrays are identical, and
 * arrays three to six hold -1 at indices 3 to 10.
 */
public final class Battle extends BattleScreen {

    /**
     * drawSpecialB sets this to true at the bottom of the path and back to false once it is at 166
     * again. It starts false, so a fresh animation descends first.
     */
    public boolean rising = false;
    /**
     * Only drawSpecialB increments this, once per arrival at the bottom. Only isSpecialBDone puts
     * it back to 0, after it has reached 2. It starts at the Java default of 0.
     */
    public int turn;

    public Battle(GameScene game, GameScreen context, int stage) 
	{
    	super(game, context, stage);
        // This runs after super returns, so anything the BattleScreen constructor does with
        // expBase happens before it holds 30.
        expBase = 30;       
    }

    public final void initHeroData() {
        // Two nine-entry arrays are paired by index. The string is passed to setHeroData as it
        // stands.
        setHeroData(new int[] {115, 128, 0, 114, 128, 121, 117, 123, 105}, new int[] {44, 44, 0, 44, 44, 41, 44, 44, 81}, "旻天");
    }

    public final void initPartnerData() {
        // Same shape as initHeroData, but with ten entries in each array.
        setPartnerData(new int[] {123, 114, 123, 122, 123, 123, 123, 122, 123, 123}, new int[] {108, 108, 108, 108, 108, 108, 108, 108, 109, 144}, "凌月琴");
    }

    public final int getHeroDamage(int s, int i, int j) {
        // The six arrays are rebuilt on every call. In this set frameC copies OffsetA and each
        // defined frameD entry is OffsetB plus 64: index 0 gives 44 + 64 = 108.
        int[] FrameA = {71, 62, 57, 57, 58, 62, 57, 56, 57, 50, 55, 57, 53, 53, 53, 53};
        int[] FrameB = {76, 76, 76, 74, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76};
        int OffsetA[] = {51, 42, 37, -1, -1, -1, -1, -1, -1, -1, -1, 38, 34, 34, 34, 34};
        int OffsetB[] = {44, 44, 44, -1, -1, -1, -1, -1, -1, -1, -1, 44, 44, 44, 44, 44};
        int frameC[] = {51, 42, 37, -1, -1, -1, -1, -1, -1, -1, -1, 38, 34, 34, 34, 34};
        int frameD[] = {108, 108, 108, -1, -1, -1, -1, -1, -1, -1, -1, 108, 108, 108, 108, 108};
        // The last two parameters reach selectFrameValue as j then i, the reverse of their order
        // here. The getAttackValue group passes them as i then j.
        return selectFrameValue(s, j, i, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final int getEnemyDamage(int s, int i, int j) {
        // Unlike the hero tables, FrameB varies per index here. For example, index 0 holds 144 and
        // index 3 holds 119.
        int[] FrameA = {61, 50, 45, 42, 46, 47, 45, 44, 48, 48, 45, 45, 42, 42, 45, 50};
        int[] FrameB =  {144, 129, 134, 119, 136, 142, 149, 124, 139, 124, 132, 139, 134, 134, 134, 134};
        int OffsetA[] = {41, 30, 25, -1, -1, -1, -1, -1, -1, -1, -1, 25, 22, 22, 25, 30};
        int OffsetB[] = {112, 97, 102, -1, -1, -1, -1, -1, -1, -1, -1, 107, 102, 102, 102, 102};
        int frameC[] = {41, 30, 25, -1, -1, -1, -1, -1, -1, -1, -1, 25, 22, 22, 25, 30};
        int frameD[] = {176, 161, 166, -1, -1, -1, -1, -1, -1, -1, -1, 171, 166, 166, 166, 166};
        // Same reversed j, i order as getHeroDamage.
        return selectFrameValue(s, j, i, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final int getHeroHeal(int s, int i, int j) {
        // In this set FrameB is 136 at every index, and the defined frameD entries are all 168.
        int[] FrameA = {64, 52, 52, 48, 53, 48, 51, 53, 52, 52, 51, 48, 51, 51, 51, 51};
        int[] FrameB = {136, 136, 136, 136, 136, 136, 136, 136, 136, 136, 136, 136, 136, 136, 136, 136};
        int OffsetA[] = {44, 32, 32, -1, -1, -1, -1, -1, -1, -1, -1, 28, 31, 31, 31, 31};
        int OffsetB[] = {104, 104, 104, -1, -1, -1, -1, -1, -1, -1, -1, 104, 104, 104, 104, 104};
        int frameC[] = {44, 32, 32, -1, -1, -1, -1, -1, -1, -1, -1, 28, 31, 31, 31, 31};
        int frameD[] = {168, 168, 168, -1, -1, -1, -1, -1, -1, -1, -1, 168, 168, 168, 168, 168};
        return selectFrameValue(s, j, i, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    /**
     * Same layout and argument order as getHeroDamage, with different literals.
     */
    public final int getHeroSkillDamage(int s, int i, int j) {
        int[] FrameA = {76, 74, 64, 60, 62, 62, 58, 58, 58, 57, 57, 62, 59, 59, 59, 59};
        int[] FrameB =  {76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76, 76};
        int OffsetA[] = {56, 54, 44, -1, -1, -1, -1, -1, -1, -1, -1, 42, 39, 39, 39, 39};
        int OffsetB[] = {44, 44, 44, -1, -1, -1, -1, -1, -1, -1, -1, 44, 44, 44, 44, 44};
        int frameC[] = {56, 54, 44, -1, -1, -1, -1, -1, -1, -1, -1, 42, 39, 39, 39, 39};
        int frameD[] = {108, 108, 108, -1, -1, -1, -1, -1, -1, -1, -1, 108, 108, 108, 108, 108};
        return selectFrameValue(s, j, i, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final int getHeroCost(int s, int i, int j) {
        // FrameB steps from 132 to 133 at index 7 and stays there to index 15.
        int[] FrameA = {67, 65, 55, 51, 53, 53, 49, 49, 49, 48, 48, 53, 50, 50, 50, 50};
        int[] FrameB = {132, 132, 132, 132, 132, 132, 132, 133, 133, 133, 133, 133, 133, 133, 133, 133};
        int OffsetA[] = {47, 45, 35, -1, -1, -1, -1, -1, -1, -1, -1, 33, 30, 30, 30, 30};
        int OffsetB[] = {100, 100, 100, -1, -1, -1, -1, -1, -1, -1, -1, 100, 100, 100, 100, 100};
        int frameC[] = {47, 45, 35, -1, -1, -1, -1, -1, -1, -1, -1, 33, 30, 30, 30, 30};
        int frameD[] = {164, 164, 164, -1, -1, -1, -1, -1, -1, -1, -1, 164, 164, 164, 164, 164};
        return selectFrameValue(s, j, i, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final int getEnemySkill(int s, int i, int j) {
        // FrameB is 132 at every index except index 5, which holds 133.
        int[] FrameA = {66, 59, 59, 55, 61, 62, 57, 60, 58, 59, 61, 54, 54, 54, 54, 54};
        int[] FrameB = {132, 132, 132, 132, 132, 133, 132, 132, 132, 132, 132, 132, 132, 132, 132, 132};
        int OffsetA[] = {46, 39, 39, -1, -1, -1, -1, -1, -1, -1, -1, 34, 34, 34, 34, 34};
        int OffsetB[] = {100, 100, 100, -1, -1, -1, -1, -1, -1, -1, -1, 100, 100, 100, 100, 100};
        int frameC[] = {46, 39, 39, -1, -1, -1, -1, -1, -1, -1, -1, 34, 34, 34, 34, 34};
        int frameD[] = {164, 164, 164, -1, -1, -1, -1, -1, -1, -1, -1, 164, 164, 164, 164, 164};
        return selectFrameValue(s, j, i, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final int getEnemyHeal(int s, int i, int j) {
        // Here FrameB, OffsetB and frameD all vary per index. At index 12, frameD (125) is OffsetB
        // (62) plus 63, not 64.
        int[] FrameA ={66, 63, 53, 45, 55, 50, 51, 52, 52, 51, 51, 49, 46, 46, 46, 51};
        int[] FrameB = {102, 89, 94, 81, 95, 105, 110, 84, 99, 82, 95, 105, 93, 93, 93, 96};
        int OffsetA[] = {46, 43, 33, -1, -1, -1, -1, -1, -1, -1, -1, 29, 26, 26, 26, 31};
        int OffsetB[] = {70, 57, 62, -1, -1, -1, -1, -1, -1, -1, -1, 73, 62, 62, 62, 65};
        int frameC[] = {46, 43, 33, -1, -1, -1, -1, -1, -1, -1, -1, 29, 26, 26, 26, 31};
        int frameD[] = {134, 121, 126, -1, -1, -1, -1, -1, -1, -1, -1, 137, 125, 125, 125, 128};
        return selectFrameValue(s, j, i, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    /**
     * Unlike the get methods, the four status tables A to D are built once per call to their init
     * method and stored through a setter, not looked up.
     */
    public final void initStatusFramesA() {
        int[] FrameA = {66, 50, 50, 53, 57, 53, 52, 54, 54, 49, 49, 46, 46, 46, 46, 46};
        int[] FrameB = {132, 130, 130, 132, 132, 132, 134, 133, 133, 132, 132, 134, 134, 134, 134, 134};
        int OffsetA[] = {46, 30, 30, -1, -1, -1, -1, -1, -1, -1, -1, 26, 26, 26, 26, 26};
        int OffsetB[] = {100, 98, 98, -1, -1, -1, -1, -1, -1, -1, -1, 102, 102, 102, 102, 102};
        int frameC[] = {46, 30, 30, -1, -1, -1, -1, -1, -1, -1, -1, 26, 26, 26, 26, 26};
        int frameD[] = {164, 162, 162, -1, -1, -1, -1, -1, -1, -1, -1, 166, 166, 166, 166, 166};        
        // The argument order matches the lookup methods: FrameA, FrameB, OffsetA, OffsetB, frameC,
        // frameD.
        setStatusFramesA(FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final void initStatusFramesB() {
        int[] FrameA = {61, 50, 50, 50, 51, 51, 49, 46, 46, 49, 49, 46, 46, 46, 46, 46};
        int[] FrameB = {132, 130, 130, 132, 132, 132, 132, 132, 132, 132, 132, 132, 132, 132, 132, 132};
        int OffsetA[] = {41, 30, 30, -1, -1, -1, -1, -1, -1, -1, -1, 26, 26, 26, 26, 26};
        int OffsetB[] = {100, 98, 98, -1, -1, -1, -1, -1, -1, -1, -1, 99, 99, 99, 99, 99};
        int frameC[] = {41, 30, 30, -1, -1, -1, -1, -1, -1, -1, -1, 26, 26, 26, 26, 26};
        int frameD[] = {164, 162, 162, -1, -1, -1, -1, -1, -1, -1, -1, 163, 163, 163, 163, 163};
        // Same layout as initStatusFramesA. Indices 11 to 15 use 99 and 163 in the last arrays
        // instead of 102 and 166.
        setStatusFramesB(FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final void initStatusFramesC() {
        int[] FrameA = {62, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49};
        int[] FrameB = {132, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134};
        int OffsetA[] = {42, 29, 29, -1, -1, -1, -1, -1, -1, -1, -1, 29, 29, 29, 29, 29};
        int OffsetB[] = {100, 102, 102, -1, -1, -1, -1, -1, -1, -1, -1, 102, 102, 102, 102, 102};
        int frameC[] = {42, 29, 29, -1, -1, -1, -1, -1, -1, -1, -1, 29, 29, 29, 29, 29};
        int frameD[] = {164, 166, 166, -1, -1, -1, -1, -1, -1, -1, -1, 166, 166, 166, 166, 166};
        // From index 1 on, every defined entry in these arrays is constant.
        setStatusFramesC(FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final void initStatusFramesD() {
        int[] FrameA = {61, 54, 49, 51, 52, 49, 50, 50, 50, 50, 50, 54, 54, 54, 54, 54};
        int[] FrameB = {132, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133};
        int OffsetA[] = {41, 34, 29, -1, -1, -1, -1, -1, -1, -1, -1, 34, 34, 34, 34, 34};
        int OffsetB[] = {100, 101, 101, -1, -1, -1, -1, -1, -1, -1, -1, 101, 101, 101, 101, 101};
        int frameC[] = {41, 34, 29, -1, -1, -1, -1, -1, -1, -1, -1, 34, 34, 34, 34, 34};
        int frameD[] = {164, 165, 165, -1, -1, -1, -1, -1, -1, -1, -1, 165, 165, 165, 165, 165};
        // Same layout as initStatusFramesA, stored in the D slot.
        setStatusFramesD(FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final void initHeroFrames() {
        // The five arrays have 2, 4, 2, 3 and 4 entries, so each is passed at its own length.
        setHeroFrames(new int[] {5 , 11}, new int[] {25, 13, 59, 35}, new int[] {4, 17}, new int[] {4, 6, 4}, new int[] {15, 27, 15, 15});
    }

    public final void initEnemyFrames() {
        // The first three arrays have five entries each and the last two have three. The last two
        // are identical.
        setEnemyFrames(new int[] {10, 15, 35, 23, 23}, new int[] {13, 13, 15, 35, 35}, new int[] {15, 20, 41, 45, 42},new int[] {4, 16, 28}, new int[] {4, 16, 28});
    }

    public final void initHeroCoords() {
        // Eight coordinates go to setHeroCoords. initPartnerCoords has the same shape with its own
        // values.
        setHeroCoords(136, 35, 126, 35, 141, 36, 162, 45);
    }

    public final void initPartnerCoords() {
        setPartnerCoords(138, 94, 128, 94, 143, 98, 162, 99);
    }

    public final void initStrikeCoords() {
        // Five values, unlike the eight passed for the hero and partner.
        setStrikeCoords(143, 107, 141, 166, 17);
    }

    public final void initTriggerCoords() {
        setTriggerCoords(147, 103, 146, 166, 41, 37, 10, 17);
    }

    public final void initStatCoords() {
        setStatCoords(128, 34, 128, 93);
    }

    public final void initActionIds() {
        // Seven consecutive ids, from 24 through 30.
        setActionIds(new int[] {24, 25, 26, 27, 28, 29, 30});
    }

    public final void initItemIds() {
        setItemIds(new int[] {18, 20, 34, 33, 36, 67, 69});
    }

    public final void initItemIdsB() {
        setItemIdsB(new int[] {19, 21, 35, 68, 70});
    }

    public final void initMoveOffsets() {
        // Twelve values, passed in this order.
        setMoveOffsets(new int[] {50, 50, 200, 150, 100, 80, 120, 100, 300, 800, 200, 500});
    }

    public final void initSpecialIds() {
        setSpecialIds(new int[] {48, 54});
    }

    public final void initResultTexts() {
        // Six result texts, whose order is kept by index.
        setResultTexts(new String[] {"青龙白虎，队仗纷纭。","朱雀玄武，侍卫我轩。","殷雷虎哮！","轰轰隐隐，如霆如雷。","水怒狂吟，空浪吞吐。","龙涛骇浪！"});
    }

    public final void initSpecialA() {
        // effectExtra is created only here. drawSpecialA paints it through drawBattleFrame, so
        // initSpecialA has to run before drawSpecialA.
        effectMain = new Sprite("/monspx/lh.sprite", "/monster/lh.png");
        effectExtra = new Sprite("/monspx/ld.sprite", "/monster/ld.png");
        // The effect starts at x 200. isSpecialADone waits until x drops below -50.
        effectMain.setPosition(200, 209);
    }

    public final void initSpecialB() {
        effectMain = new Sprite("/monspx/yl.sprite", "/monster/yl.png");
        // initSpecialB leaves effectExtra as it is. The start y of 166 is also the top bound that
        // drawSpecialB and isSpecialBDone test.
        effectMain.setPosition(168, 166);
    }

    public final void drawSpecialA(Graphics g) {
        // after the first frames the effect starts flying off to the upper left
        if (effectMain.currentFrame > 12) {
            effectMain.move(-30, -4);
        }
        // Whatever is drawn later covers what came before, so units[1] lies behind units[0] and
        // units[2] lies in front. A units array with no entries or more than three entries draws
        // no units.
        if (units.length == 1) {
            units[0].draw(g);
        } else if (units.length == 2) {
            units[1].draw(g);
            units[0].draw(g);
        } else if (units.length == 3) {
            units[1].draw(g);
            units[0].draw(g);
            units[2].draw(g);
        }
        // The frame advances before painting, and the effect is painted over all units.
        // drawBattleFrame then runs last, so its sprites lie on top of everything.
        effectMain.nextFrame();
        effectMain.paint(g);
        drawBattleFrame(g);
    }

    public final boolean isSpecialADone() 
	{
		boolean result = false;
		// The test is strict: x at exactly -50 is not yet done, while -70 is.
		if (effectMain.x < -50)
		{
			result = true;
		}
		return result;
    }

    private void drawBattleFrame(Graphics g)
	{
		// nextFrame is called once before the four paints, so all four copies show the same frame.
		// They sit 60 px apart, from x 25 to 205, at y 260.
		effectExtra.nextFrame();
        effectExtra.setPosition(25, 260);
        effectExtra.paint(g);
        effectExtra.setPosition(85, 260);
        effectExtra.paint(g);
        effectExtra.setPosition(145, 260);
        effectExtra.paint(g);
        effectExtra.setPosition(205, 260);
        effectExtra.paint(g);
    }	
	
    public final void drawSpecialB(Graphics g) {
        // the effect moves down to 248 and back up to 166; each full descent counts one turn
        if (!rising) {
            // Descending by 3 from 166, y is 247 after 27 moves, still below 248, so a 28th move
            // reaches 250. The next frame only flips direction. The climb of 28 moves back from
            // 250 lands exactly on 166.
            if (effectMain.y < 248) {
                effectMain.move(0, 3);
            } else {
                rising = true;
                turn++;
            }
        } else {
            if (effectMain.y > 166) {
                effectMain.move(0, -3);
            } else {
                rising = false;
            }
        }
        // units and the effect are drawn in depth order by the effect's y
        if (units.length == 1) 
		{
            // With a single unit, the unit covers the effect until y passes 192. After that the
            // effect is painted on top.
            if (effectMain.y <= 192) 
			{
                effectMain.paint(g);
                units[0].draw(g);
            } else {
                units[0].draw(g);
                effectMain.paint(g);
            }
        } else if (units.length == 2) {
            // The else-if here is the exact complement of the first test, so one branch always
            // runs.
            if (effectMain.y <= 224) {
                units[0].draw(g);
                effectMain.paint(g);
                units[1].draw(g);
            } else if (effectMain.y > 224) {
                units[0].draw(g);
                units[1].draw(g);
                effectMain.paint(g);
            }
        } else if (units.length == 3) {
            // Three bands, at or below 192, from 193 to 224, and above 224. Each band moves the
            // effect one step later in the draw order.
            if (effectMain.y <= 192) {
                units[1].draw(g);
                effectMain.paint(g);
                units[0].draw(g);
                units[2].draw(g);
            } else if (effectMain.y > 192 && effectMain.y <= 224) {
                units[1].draw(g);
                units[0].draw(g);
                effectMain.paint(g);
                units[2].draw(g);
            } else if (effectMain.y > 224) {
                units[1].draw(g);
                units[0].draw(g);
                units[2].draw(g);
                effectMain.paint(g);
            }
        }
        // Unlike drawSpecialA, the frame advances after painting, so the first call shows the
        // current frame.
        effectMain.nextFrame();
    }

    public final boolean isSpecialBDone() {
    	boolean result = false;
        // turn reaches 2 at the bottom of the second descent. The y test therefore waits until the
        // climb is back at 166. Resetting turn lets the animation run again, while rising is left
        // as it is and the next draw call clears it.
        if (effectMain.y <= 166 && turn == 2) {
        	result = true;
            turn = 0;
        }
        return result;
    }

    public final String getScrollText(int i) {
        // The eight texts line up with the costs in initSkillCosts: each opens with the same
        // number as the cost at its index. An i outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        String[] texts =  {"真气：100；单体攻击；御使天罡雷气轰击敌人。",
			"真气：128；单体攻击；昊阳派的独门绝学剑法。",
        	"真气：140；群体攻击；御使九天云石坠击敌人。",
        	"真气：160；群体攻击；召唤太古轩辕皇帝所用神雷攻击敌人。",
        	"真气：98；单体攻击；箭上汇集风炎灼热之火，焚烧敌人。",
        	"真气：120；单体攻击；箭上施加五雷之气，对敌人放出雷电。",
        	"真气：138；群体攻击；箭上施加玄冰寒气，从天引下玄冰攻击敌人。",        	
        	"真气：156；群体攻击；消耗大量精神引来炼狱之火灼烧敌人。"};        	
    	return texts[i];
    }
    
    public final void initSkillCosts() {
    	// Eight costs, indexed the same way as getScrollText.
    	setSkillCosts(new int[] {100, 128, 140, 160, 98, 120, 138, 156});
	}
    
    public final void initSkillNames() {
    	// The trailing comma inside the initializer adds no element, so nine names are passed.
    	setSkillNames(new String[] {"眩晕","玄火印","中毒","习得*绝云剑*","习得*山云岩*","习得*轩辕雷*","习得*雷光箭*","习得*凝冰箭*","习得*破凰箭*",});
	}
    
    public final void initSkillLevels() {
    	// Three levels, passed in ascending order.
    	setSkillLevels(new int[] {4, 8, 10});
	}
    
	public final String getRewardItem(int which) 
	{
		// Although default is written first, a switch picks the matching case label wherever it
		// appears. Only values other than 1 to 4, including 0 and negatives, get the nine-item
		// list.
		switch(which)
		{
		default: return pickReward(new String[] {"符纸", "茯苓", "黄酒", "火精魄", "水精魄", "土精魄", "木精魄", "止血草", "露水"});
	    case 1:
		case 2:
		case 3:
		// This six-item list is the last six entries of the default list, in the same order.
		case 4: return pickReward(new String[] {"火精魄", "水精魄", "土精魄", "木精魄", "止血草", "露水"});
		}
	}
    
    public final void initShopMenu() {
        // The four arrays are parallel, with seven entries each. Each cost matches the price
        // written inside the description at the same index.
        String[] menu =  {"焰灵符","山岩符","仙霖符","疾风符","风雷符","形遁符","避邪符"};
        String[] names =  {"<焰灵符>/火行血脉使气血澎湃。/全体攻击力加10%。/价格：1000/[道家所制符咒]*",
        				   "<山岩符>/使身体肌肤如石坚硬。/全体防御力加10%。/价格：1000/[道家所制符咒]*",
        				   "<仙霖符>/降下仙霖沐浴全身。/全体回复生命和灵力50%。/价格：1500/[道家所制符咒]*",
        				   "<疾风符>/使脚下如风迅疾。/全体速度加2。/价格：1500/[道家所制符咒]*",
        				   "<风雷符>/使招式威如雷霆。/全体致命一击率加20%。/价格：1500/[道家所制符咒]*",
        				   "<形遁符>/使身形隐匿无踪。/全体回避率加10%。/价格：1500/[道家所制符咒]*",
        				   "<避邪符>/使全身不受外邪困扰。/全体不受状态影响3回合。/价格：2000/[道家所制符咒]*",};
        int[] cost = {1000, 1000, 1500, 1500, 1500, 1500, 2000};
        // The icon ids are not in ascending order, so each icon is tied to its entry only by
        // position.
        int[] icon = {30, 32, 31, 33, 34, 35, 36};
        setMenu(menu, names, cost, icon);
    }
    

    public final int getAttackValue(int s, int i, int j) {
        int[] FrameA = {56, 56, 65, 45, 53, 42, 49, 58, 57, 54, 44, 54, 47, 47, 60, 65};
        int[] FrameB = {132, 132, 132, 105, 132, 132, 132, 133, 132, 132, 149, 132, 132, 132, 132, 106};
        int OffsetA[] = {36, 36, 45, -1, -1, -1, -1, -1, -1, -1, -1, 34, 27, 27, 40, 45};
        int OffsetB[] = {100, 100, 100, -1, -1, -1, -1, -1, -1, -1, -1, 100, 100, 100, 100, 74};
        int frameC[] = {36, 36, 45, -1, -1, -1, -1, -1, -1, -1, -1, 34, 27, 27, 40, 45};
        int frameD[] = {164, 164, 164, -1, -1, -1, -1, -1, -1, -1, -1, 164, 164, 164, 164, 138};
        // This group calls selectFrameOffset, not selectFrameValue, and passes i then j in
        // declared order.
        return selectFrameOffset(s, i, j, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final int getDefenseValue(int s, int i, int j) {
        int[] FrameA = {54, 49, 45, 34, 42, 35, 40, 45, 44, 41, 42, 41, 37, 37, 42, 42};
        int[] FrameB = {69, 56, 62, 46, 59, 75, 76, 46, 66, 44, 57, 73, 57, 57, 59, 62};
        int OffsetA[] = {34, 29, 25, -1, -1, -1, -1, -1, -1, -1, -1, 21, 17, 17, 22, 22};
        int OffsetB[] = {37, 24, 30, -1, -1, -1, -1, -1, -1, -1, -1, 41, 25, 25, 27, 30};
        int frameC[] = {34, 29, 25, -1, -1, -1, -1, -1, -1, -1, -1, 21, 17, 17, 22, 22};
        int frameD[] = {101, 88, 94, -1, -1, -1, -1, -1, -1, -1, -1, 105, 89, 89, 91, 94};
        // FrameB varies per index here. The defined frameD entries are OffsetB plus 64, for
        // example 37 + 64 = 101 at index 0.
        return selectFrameOffset(s, i, j, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final int getCritValue(int s, int i, int j) {
        int[] FrameA = {59, 51, 50, 45, 52, 48, 47, 54, 55, 48, 48, 51, 47, 47, 55, 45};
        int[] FrameB = {132, 126, 132, 126, 132, 136, 139, 123, 135, 126, 138, 138, 132, 132, 132, 127};
        int OffsetA[] = {39, 31, 30, -1, -1, -1, -1, -1, -1, -1, -1, 31, 27, 27, 35, 25};
        int OffsetB[] = {100, 94, 100, -1, -1, -1, -1, -1, -1, -1, -1, 106, 100, 100, 100, 95};
        int frameC[] = {39, 31, 30, -1, -1, -1, -1, -1, -1, -1, -1, 31, 27, 27, 35, 25};
        int frameD[] = {164, 158, 164, -1, -1, -1, -1, -1, -1, -1, -1, 170, 164, 164, 164, 159};
        // Same call shape as getAttackValue, with this method's own literals.
        return selectFrameOffset(s, i, j, FrameA, FrameB, OffsetA, OffsetB, frameC, frameD);
    }

    public final void initLayout() {
        // Six 16-entry arrays with the same -1 pattern at indices 3 to 10 as the lookup tables.
        setUnitFrames(new int[] {88, 88, 70, 70, 73, 83, 70, 78, 71, 59, 79, 80, 64, 69, 64, 74},
                new int[] {88, 88, 87, 70, 81, 92, 96, 66, 84, 60, 89, 90, 81, 81, 74, 87},
                new int[] {68, 68, 50, -1, -1, -1, -1, -1, -1, -1, -1, 60, 43, 48, 44, 54},
                new int[] {56, 56, 55, -1, -1, -1, -1, -1, -1, -1, -1, 58, 52, 52, 44, 55},
                new int[] {68, 68, 50, -1, -1, -1, -1, -1, -1, -1, -1, 60, 43, 48, 44, 54},
                new int[] {120, 120, 119, -1, -1, -1, -1, -1, -1, -1, -1, 122, 116, 116, 108, 119});
    }

    private void spawnMinions(int[] mtypes) {
        // two minions take the slots 2 and 3, otherwise slots start at 1
        if (units.length == 2) {
            // The remainder's magnitude is below mtypes.length, so Math.abs of it is a valid
            // index. For example, nextInt -7 with length 3 gives -1, then 1, which picks
            // mtypes[1].
            units[0] = new Minion(this, mtypes[Math.abs(game.random.nextInt() % mtypes.length)], 2);
            units[1] = new Minion(this, mtypes[Math.abs(game.random.nextInt() % mtypes.length)], 3);
        } else {
            for (int i = 0; i < units.length; i++) {
                units[i] = new Minion(this, mtypes[Math.abs(game.random.nextInt() % mtypes.length)], i + 1);
            }
        }
    }

    public final void setupStage(int difficulty) {
        // The remainder lies in -2 to 2, so numMonsters lies in 1 to 3. For example, nextInt -8
        // gives -2, then 2, then 3 monsters.
        int numMonsters = Math.abs(game.random.nextInt() % 3) + 1;
        // && binds tighter than ||, so step 3 forces a single monster only at difficulty 3, and
        // step 11 only at difficulty 4. The other listed steps force one monster at any
        // difficulty.
        if (game.buttonBar.getStep() == 3 && difficulty == 3 ||
                game.buttonBar.getStep() == 7 ||
                game.buttonBar.getStep() == 9 ||
                game.buttonBar.getStep() == 11 && difficulty == 4 ||
                game.buttonBar.getStep() == 12 ||
                game.buttonBar.getStep() == 15 ||
                game.buttonBar.getStep() == 18 ||
                game.buttonBar.getStep() == 28 ||
                game.buttonBar.getStep() == 34 ||
                game.buttonBar.getStep() == 36) {
            numMonsters = 1;
            // escapeForbidden is only ever set to true in this class and is never cleared here.
            escapeForbidden = true;
        } else if (game.buttonBar.getStep() == 6) {
            numMonsters = 3;
            escapeForbidden = true;
        }
        // The array has to exist before spawnMinions, which fills it according to its length.
        units = new Minion[numMonsters];
        switch (difficulty) {
            case 1:
            case 2:
                // Difficulties 1 and 2 draw each minion from types 0, 1 and 15.
                spawnMinions(new int[]{0, 1, 15});
                break;
            case 3:
                if (game.buttonBar.getStep() == 3) {
                    // Step 3 at difficulty 3 was forced to one monster above, so this yields a
                    // single type-3 minion.
                    spawnMinions(new int[]{3});
                    break;
                } else {
                    spawnMinions(new int[]{0, 1, 15});
                    break;
                }
            case 4:
                if (game.buttonBar.getStep() == 9 || game.buttonBar.getStep() == 12) {
                    // Steps 9 and 12 also force one monster, so this is a single type-5 minion.
                    // Step 11 gives a single type 6.
                    spawnMinions(new int[]{5});
                } else if (game.buttonBar.getStep() == 11) {
                    spawnMinions(new int[]{6});
                } else {
                    spawnMinions(new int[]{0, 1, 15});
                }
                break;
            case 5:
                if (game.buttonBar.getStep() == 6) {
                    // Step 6 forced three monsters, so all three are type 2. At step 15 a single
                    // type 8 is spawned.
                    spawnMinions(new int[]{2});
                } else if (game.buttonBar.getStep() == 15) {
                    spawnMinions(new int[]{8});
                }
                break;
            case 6:
                if (game.buttonBar.getStep() == 7) {
                    // Step 7 forces one monster, so this is a single type-4 minion.
                    spawnMinions(new int[]{4});
                }
                break;
            case 8:
                spawnMinions(new int[]{7});
                break;
            case 15:
                spawnMinions(new int[]{11, 12, 13, 14});
                break;
            case 16:
                if (game.buttonBar.getStep() == 34) {
                    // Step 34 forces one monster. Since every entry of the list is 9, the random
                    // index always yields type 9.
                    spawnMinions(new int[]{9, 9, 9});
                } else {
                    spawnMinions(new int[]{11, 12, 13, 14});
                }
                break;
            case 17:
                spawnMinions(new int[]{9, 9, 9});
                break;
            case 18:
                spawnMinions(new int[]{10});
                break;
        }
    }

    public final void loadStageBackground(int difficulty) {
        // There is no default, so a difficulty not listed here loads no background.
        switch (difficulty) {
            case 1:
            case 2:
            case 3:
            case 4:
                loadBackground("sz");
                break;
            case 5:
                loadBackground("zy");
                break;
            case 6:
                // Difficulty 6 loads the same key as 5, in a separate case.
                loadBackground("zy");
                break;
            case 8:
                loadBackground("mk");
                break;
            case 15:
            case 16:
            case 17:
            case 18:
                loadBackground("lm");
                break;
        }
    }

    public final void playStageMusic(int difficulty) {
        switch (difficulty) {
            case 1:
            case 2:
            case 3:
            case 4:
                playSound("slzd");
                break;
            case 5:
            case 6:
                playSound("ydzd");
                break;
            // The default covers 8 and 15 to 18 as well as any other value, so some sound is
            // always requested.
            default:
                playSound("lmzd");
                break;
        }
    }

    public final boolean hasNextStage() {
        boolean result = false;
        // True only at step 28, which setupStage also treats as a single monster with escape
        // forbidden.
        if (game.buttonBar.getStep() == 28) {
            result = true;
        }
        return result;
    }

    public final boolean isImmune() {
        boolean result = false;
        // Uses the same step-28 test as hasNextStage, so the two always return the same value.
        if (game.buttonBar.getStep() == 28) {
            result = true;
        }
        return result;
    }
}
