/*
 * Abstract base for one scrolling map screen tied to a shared GameScene engine. It owns the
 * background and label images, an optional overlay sprite, NPC images with animation counters, an
 * npc button group, an effect, a tile grid and dialogs. enter places the hero, stores the scroll
 * offset and optionally loads the overlay sprite. It then calls prepare to load images and mark
 * reached edges, and calls the subclass onEnter last. Each frame drawMap scrolls and clears, the
 * draw methods layer entities, sprite, label, dialog and messages, handleKey routes input by
 * dialog flags, and release drops everything.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public abstract class MapScene {
	/**
	 * Read by moveNpcs: 1 raises mapX, 2 lowers it, 4 raises mapY, 5 lowers it, and 3 skips
	 * scrolling.
	 */
	public byte moveDirection;
	/**
	 * Scroll mode: 1 is horizontal only, 2 is vertical only, 3 is no scrolling. applyState and
	 * moveNpcs both switch on it.
	 */
	public int state;
	public ButtonGroup npcGroup;
	/**
	 * These four limits are set only for screen mode 2 and otherwise stay 0.
	 */
	public int leftLimit;
	public int rightLimit;
	public int topLimit;
	public int bottomLimit;
	public Sprite sprite;
	public Image nameImage;
	/**
	 * Each flag marks an edge the map cannot scroll past. applyState sets them per state, and
	 * moveNpcs sets one when an edge is hit.
	 */
	public boolean blockedLeft;
	public boolean blockedRight;
	public boolean blockedUp;
	public boolean blockedDown;
	/**
	 * Lowest mapY for vertical scrolling. -120 and -219 are both multiples of 3, so steps of -3
	 * from 0 land on them exactly.
	 */
	public int minY;
	public GameScene engine;
	public boolean showBlocked;
	/**
	 * Counts frames the blocked message has shown; drawMessage resets it.
	 */
	public int blockedTimer;
	public int level;
	public boolean inMenu;
	public int mapId;
	public DialogBase dialog;
	public int mapX;
	public int mapY;
	public Image mapImage;
	/**
	 * Row of the name strip shown by drawLabel, each row 13 pixels high.
	 */
	public int labelIndex;
	public Effect effect;

	public Image[] npcImages;

	public String[] npcNames;

	/**
	 * Per-animation call counters used by drawAnimatedNpc, sized by loadNpcs.
	 */
	public int[] npcTimers;

	/**
	 * Current strip frame for each animation, paired by index with npcTimers.
	 */
	public int[] npcFrames;

	public TileGrid grid;
	/**
	 * Chooses which offer the dialog shows and which reward it grants.
	 */
	public boolean sceneLocked;
	/**
	 * Dialog flags advance in order: open, then confirmed, then rewardPending. drawDialog clears
	 * all three together.
	 */
	public boolean dialogOpen;
	public boolean dialogConfirmed;
	public boolean rewardPending;
	public ArchiveDialog dialogPanel;

	public MapScene(int mapId, int level, GameScene engine) {
		this.engine = engine;
		this.mapId = mapId;
		this.level = level;
		// Screen mode 2 gets a shorter vertical range and the four limits. Other modes scroll
		// further up to -219.
		if (GameMidlet.screenMode == 2) {
			this.minY = -120;
			this.leftLimit = 66;
			this.rightLimit = 99;
			this.topLimit = 33;
			this.bottomLimit = 51;
		} else {
			this.minY = -219;
		}
	}

	public abstract void changeMap(int mapId, int entrance);

    public abstract void updateFrame();

    public abstract void onEnter();

    public abstract boolean canLeave();

    public abstract void drawScene(Graphics paramGraphics);

    public abstract String getLabel();

    /**
     * A failed load is only printed and leaves the image null. The hero is flagged to stop either
     * way.
     */
    private void loadImages() {
        try {
            this.nameImage = Image.createImage("/map/mapName.png");
            this.mapImage = Image.createImage("/map/map" + this.mapId + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.engine.hero.pendingStop = true;
    }


    // Sets which map edges are already reached for the scroll mode in state
    private void applyState() {
        // Any other state value leaves the flags as they were.
        switch (state) {
            case 1:
                this.blockedUp = true;
                this.blockedDown = true;
                this.blockedLeft = false;
                this.blockedRight = false;
                break;
            case 2:
                this.blockedLeft = true;
                this.blockedRight = true;
                this.blockedUp = false;
                this.blockedDown = false;
                break;
            case 3:
                this.blockedLeft = true;
                this.blockedRight = true;
                this.blockedUp = true;
                this.blockedDown = true;
                break;
        }
    }


    /**
     * Images load before the flags are set, and subclasses cannot reorder this because the method
     * is final.
     */
    public final void prepare() {
        loadImages();
        applyState();
    }


    /**
     * mapX and mapY are stored before placeSprite uses them. state is set before prepare applies
     * it. onEnter runs last so the subclass sees every resource loaded.
     */
    public final void enter(int hx, int hy, int dir, int mapX, int mapY, boolean withSprite, int state, int labelIndex) {
        this.engine.hero.placeAt(hx, hy, dir);
        this.mapX = mapX;
        this.mapY = mapY;
        this.labelIndex = labelIndex;
        if (withSprite) {
            this.sprite = new Sprite("/map/mapc" + this.mapId + ".sprite", "/map/mapc" + this.mapId + ".png");
            placeSprite();
        }
        this.state = state;
        prepare();
        onEnter();
    }


    /**
     * Per-map offsets from the scroll origin. For example, map 18 puts the sprite at mapX + 14,
     * mapY + 27.
     */
    public final void placeSprite() {
        if ((this.mapId == 1) || (this.mapId == 11) || (this.mapId == 12) || (this.mapId == 13)) {
            this.sprite.setPosition(this.mapX + 32, this.mapY + 50);
        } else if ((this.mapId == 2) || (this.mapId == 3) || (this.mapId == 5)) {
            this.sprite.setPosition(this.mapX + 32, this.mapY);
        } else if ((this.mapId == 15) || (this.mapId == 16)) {
            this.sprite.setPosition(this.mapX, this.mapY + 50);
        } else if (this.mapId == 18) {
            this.sprite.setPosition(this.mapX + 14, this.mapY + 27);
        } else {
            this.sprite.setPosition(this.mapX, this.mapY);
        }
    }

    /**
     * Each owned part is released and then dropped, and System.gc() asks the VM to reclaim the
     * images.
     */
    public final void release() {

        if (this.sprite != null) {
            this.sprite.image = null;
            this.sprite = null;
        }

        this.nameImage = null;
        this.mapImage = null;
        if (this.dialog != null) {
            this.dialog.release();
            this.dialog = null;
        }
        if (this.npcNames != null)
            this.npcNames = null;
        if (this.npcImages != null)
            this.npcImages = null;
        if (this.effect != null) {
            this.effect.release();
            this.effect = null;
        }
        if (this.grid != null) {
            this.grid.clear();
            this.grid = null;
        }

        if (this.npcGroup != null) {
            this.npcGroup.release();
            this.npcGroup = null;
        }

        System.gc();
    }

    // Scrolls the map, its npcs and its sprite until an edge is reached
    public final void moveNpcs() {
        // Each call moves 3 pixels and shifts map, npc sprites and overlay sprite by the same d so
        // they stay aligned. Nothing moves while the hero is blocked. Example: mapX at -3 with
        // direction 1 goes to 0, and the next call sets blockedLeft.
        int d;
        if (this.moveDirection == 3) {
            return;
        }

        switch (this.state) {
            case 1:
                if ((this.moveDirection == 1) && (!this.engine.hero.blocked)) {
                    if (this.mapX != 0) {
                        d = 3;
                        this.mapX += d;

                        if (this.npcGroup != null) {
                            for (int i = 0; i < this.npcGroup.buttons.length; i++) {
                                this.npcGroup.buttons[i].sprite.move(d, 0);
                            }
                        }

                        if (this.sprite != null)
                            this.sprite.move(d, 0);
                    } else {
                        this.blockedLeft = true;
                    }
                }
                if ((this.moveDirection == 2) && (!this.engine.hero.blocked)) {
                    // -111 is -37 times 3, so leftward steps from 0 stop on it exactly.
                    if (this.mapX != -111) {
                        d = -3;
                        this.mapX += d;

                        if (this.npcGroup != null) {
                            for (int i = 0; i < this.npcGroup.buttons.length; i++) {
                                this.npcGroup.buttons[i].sprite.move(d, 0);
                            }
                        }

                        if (this.sprite != null)
                            this.sprite.move(d, 0);
                    }
                    else {
                        this.blockedRight = true;
                    }
                }
                break;
            case 2:
                if ((this.moveDirection == 4) && (!this.engine.hero.blocked)) {
                    if (this.mapY != 0) {
                        d = 3;
                        this.mapY += d;

                        if (this.npcGroup != null) {
                            for (int i = 0; i < this.npcGroup.buttons.length; i++) {
                                this.npcGroup.buttons[i].sprite.move(0, d);
                            }
                        }

                        if (this.sprite != null)
                            this.sprite.move(0, d);
                    } else {
                        this.blockedUp = true;
                    }
                }
                if ((this.moveDirection == 5) && (!this.engine.hero.blocked)) {
                    if (this.mapY != this.minY) {
                        d = -3;
                        this.mapY += d;

                        if (this.npcGroup != null) {
                            for (int i = 0; i < this.npcGroup.buttons.length; i++) {
                                this.npcGroup.buttons[i].sprite.move(0, d);
                            }
                        }

                        if (this.sprite != null)
                            this.sprite.move(0, d);
                    }
                    else {
                        this.blockedDown = true;
                    }
                }
                break;
        }
    }

    /**
     * The order is scroll, then the subclass updateFrame, then a 240 by 320 black fill, then the
     * background at the scroll offset. Anchor 20 is TOP | LEFT.
     */
    public final void drawMap(Graphics g) {
        moveNpcs();
        updateFrame();
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(this.mapImage, this.mapX, this.mapY, 20);
    }

    /**
     * The timer runs from 1 to 16 before the reset, so the message shows for 16 calls.
     */
    public final void drawMessage(Graphics g) {
        if (this.showBlocked) {
            g.drawImage(this.engine.talkImage, 0, 0, 20);
            g.setColor(GameMidlet.textColor);
            g.drawString("现在不能过去！", 2, 2, 20);
            this.blockedTimer += 1;
            if (this.blockedTimer > 15) {
                this.blockedTimer = 0;
                this.showBlocked = false;
            }
        }
    }

    /**
     * Clips to a 49 by 13 window and shifts the strip up by 13 * no so only that row shows. For
     * example, no 2 draws at y -26. The clip is then reset to full screen.
     */
    private void drawLabel(Graphics g, int no) {
        if (GameMidlet.screenMode == 2) {
            g.setClip(191, 0, 49, 13);
            g.drawImage(this.nameImage, 191, -13 * no, 20);
        }
        else {
            g.setClip(127, 0, 49, 13);
            g.drawImage(this.nameImage, 127, -13 * no, 20);
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Names are copied, and each image loads from "/npc/<name>.png", with failures leaving null
     * entries. The timer arrays are sized by timerCount, separately from the name count.
     */
    public final void loadNpcs(String[] npcs, int timerCount) {
        this.npcNames = new String[npcs.length];
        for (int i = 0; i < this.npcNames.length; i++) {
            this.npcNames[i] = npcs[i];
        }
        this.npcImages = new Image[this.npcNames.length];
        for (int i = 0; i < this.npcImages.length; i++) {
            try {
                this.npcImages[i] = Image.createImage("/npc/" + this.npcNames[i] + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.npcTimers = new int[timerCount];
        this.npcFrames = new int[timerCount];
    }

    /**
     * x and y are relative to the map, so NPCs scroll with it.
     */
    public final void drawNpc(Graphics g, int imgNo, int x, int y) {
        g.drawImage(this.npcImages[imgNo], this.mapX + x, this.mapY + y, 20);
    }

    /**
     * Frames sit side by side in the image, and the clip shows one frame's width at a time. The
     * frame advances every second call and wraps when it reaches delay. With delay 3, frames 0, 1
     * and 2 are each drawn twice, then both counters reset.
     */
    public final void drawAnimatedNpc(int imgNo, int timerNo, int x, int y, int width, int height, Graphics g, int delay) {
        int realX = this.mapX + x;
        int realY = this.mapY + y;
        g.setClip(realX, realY, width, height);
        g.drawImage(this.npcImages[imgNo], realX - this.npcFrames[timerNo] * width, realY, 20);
        g.setClip(0, 0, 240, 320);
        this.npcTimers[timerNo] += 1;
        if (this.npcTimers[timerNo] % 2 == 0)
            this.npcFrames[timerNo] += 1;
        if (this.npcFrames[timerNo] == delay) {
            this.npcFrames[timerNo] = 0;
            this.npcTimers[timerNo] = 0;
        }
    }

    /**
     * Priority runs from confirmed dialog, to open dialog, to menu, to action keys. An action key
     * only acts while the engine is not blocking, and it updates the effect before calling onBack.
     */
    public final void handleKey(int keyCode) {
        if (this.dialogConfirmed) {
            if (keyCode == -7)
                this.rewardPending = true;
        }
        else if (this.dialogOpen) {
            if (keyCode == -7)
                this.dialogOpen = false;
            else if (keyCode == -6)
                this.dialogConfirmed = true;
        }
        else if (this.inMenu) {
            this.dialog.handleKey(keyCode);
        }
        else if (((keyCode == -5) || (keyCode == 53)) && (!this.engine.blocking)) {
            if ((this.effect != null) && (this.effect.update()))
                this.effect.handleInput();
            onBack();
        }
    }

    public abstract void onBack();

    /**
     * Hero and npc buttons update before bottom edges are read, so sorting uses this frame's
     * positions. Without an npc group only the hero is drawn.
     */
    public final void drawEntities(Graphics g) {
        if (this.effect != null) {
            this.effect.paint(g);
        }
        if (this.npcGroup != null) {
            this.engine.hero.update();

            for (int i = 0; i < this.npcGroup.buttons.length; i++) {
                this.npcGroup.buttons[i].update();
            }

            // Paint hero and npcs ordered by the bottom edge of their sprites
            int[] dataArray = new int[this.npcGroup.buttons.length + 1];
            dataArray[0] = (this.engine.hero.getY() + this.engine.hero.walker.frameHeight);
            for (int a = 1; a <= this.npcGroup.buttons.length; a++) {
                dataArray[a] = (this.npcGroup.buttons[(a - 1)].sprite.y + this.npcGroup.buttons[(a - 1)].sprite.frameHeight);
            }

            // Each outer pass moves the smallest remaining bottom edge into slot a, then paints
            // every npc and the hero whose edge equals it. Lower entities therefore paint later
            // and appear in front. Example: hero 80, npcs 60 and 100 paint npc 60, then the hero,
            // then npc 100.
            for (int a = 0; a < dataArray.length; a++) {
                for (int b = a + 1; b < dataArray.length; b++) {
                    if (dataArray[b] < dataArray[a]) {
                        int p = dataArray[b];
                        dataArray[b] = dataArray[a];
                        dataArray[a] = p;
                    }
                }

                for (int c = 0; c < this.npcGroup.buttons.length; c++)
                    if ((this.npcGroup.buttons[c].sprite != null) &&
                            (dataArray[a] == this.npcGroup.buttons[c].sprite.y + this.npcGroup.buttons[c].sprite.frameHeight)) {
                        this.npcGroup.buttons[c].sprite.paint(g);
                    }

                if (dataArray[a] == this.engine.hero.getY() + this.engine.hero.walker.frameHeight) {
                    this.engine.hero.draw(g);
                }
            }

        } else {
            this.engine.hero.update();
            this.engine.hero.draw(g);
        }
    }


    public final void drawSprite(Graphics g) {
        if (this.sprite != null) {
            this.sprite.paint(g);
        }
    }


    /**
     * The label always draws, and the rest only while dialogOpen. On the first confirmed frame the
     * panel is only built, with sceneLocked choosing mode 1 and setLevel(10, 200) or mode 2 and
     * setLevel(13, 400). Later frames paint it.
     */
    public final void drawDialog(Graphics g) {
        drawLabel(g, this.labelIndex);

        if (this.dialogOpen) {
            g.drawImage(this.engine.buttonBar.images[0], 32, 50, 20);

            if (this.dialogConfirmed) {
                if (this.dialogPanel == null) {
                    this.dialogPanel = new ArchiveDialog(this.engine);
                    if (this.sceneLocked) {
                        this.dialogPanel.setMode(1);
                        MyMidlet.setLevel(10, 200);
                    } else {
                        this.dialogPanel.setMode(2);
                        MyMidlet.setLevel(13, 400);
                    }
                } else {
                    this.dialogPanel.paint(g);
                    if (this.dialogPanel.state != -9) {
                        this.engine.buttonBar.drawPanelButton(g, 171, 244, 0);
                    }
                    // The reward applies only if the panel state is 3 when rewardPending is seen.
                    // All flags reset either way. Silver is capped, for example 8500 + 2000
                    // becomes 9999.
                    if (this.rewardPending) {
                        if (this.dialogPanel.state == 3) {
                            if (!this.sceneLocked) {
                                this.engine.gotLargeReward = true;
                                this.engine.buttonBar.stats.silver += 2000;
                                if (this.engine.buttonBar.stats.silver > 9999) {
                                    this.engine.buttonBar.stats.silver = 9999;
                                }
                                for (int i = 0; i < 5; i++) {
                                    this.engine.buttonBar.addMessage("大还丹");
                                    this.engine.buttonBar.addMessage("紫金丹");
                                }
                            } else {
                                this.engine.hasKey = true;
                                this.engine.buttonBar.stats.silver += 1000;
                                if (this.engine.buttonBar.stats.silver > 9999) {
                                    this.engine.buttonBar.stats.silver = 9999;
                                }
                            }
                        }
                        this.dialogOpen = false;
                        this.dialogConfirmed = false;
                        this.rewardPending = false;
                        this.dialogPanel = null;
                    }
                }

                return;
            }
            // Before confirmation, the offer text matching sceneLocked shows with two panel
            // buttons.
            if (this.sceneLocked) {
                GameScene.drawDialog(g, "宝箱日久生锈被牢牢锁死，怎能让神秘宝物失之交臂？学习开锁技巧，开启全部宝箱吧！并赠送1000银两。", 2, true);
            }
            else {
                GameScene.drawDialog(g, "是否开启游戏全部剧情，并赠送大还丹5个，紫金丹5个，2000银两。(请在道具栏留出足够空位，否则将丢失道具)", 4, true);
            }

            this.engine.buttonBar.drawPanelButton(g, 203, 294, 0);
            this.engine.buttonBar.drawPanelButton(g, 8, 294, 3);
        }
    }

    /**
     * True when p is within 15 pixels of q horizontally and 0 to 15 pixels below it.
     */
    public static boolean collidesBelow(FrameSprite p, FrameSprite q) {
        boolean result = false;
        if ((p.x >= q.x - 15) && (p.x <= q.x + 15) && (p.y >= q.y) && (p.y <= q.y + 15)) {
            result = true;
        }
        return result;
    }

    /**
     * True when p is within 15 pixels of q horizontally and 0 to 15 pixels above it.
     */
    public static boolean collidesAbove(FrameSprite p, FrameSprite q) {
        boolean result = false;
        if ((p.x >= q.x - 15) && (p.x <= q.x + 15) && (p.y <= q.y) && (p.y >= q.y - 15))
            result = true;
        return result;
    }

    /**
     * True when p is 0 to 17 pixels right of q and from 7 above to 3 below q's y.
     */
    public static boolean collidesRight(FrameSprite p, FrameSprite q) {
        boolean result = false;
        if ((p.x >= q.x) && (p.x <= q.x + 17) && (p.y >= q.y - 7) && (p.y <= q.y + 3))
            result = true;
        return result;
    }

    /**
     * True when p is 0 to 16 pixels left of q, with the same vertical band as collidesRight.
     */
    public static boolean collidesLeft(FrameSprite p, FrameSprite q) {
        boolean result = false;
        if ((p.x >= q.x - 16) && (p.x <= q.x) && (p.y >= q.y - 7) && (p.y <= q.y + 3))
            result = true;
        return result;
    }

    /**
     * Example: a hero at (100, 50) and an npc at (90, 40) pass collidesBelow, since 100 is within
     * 75 to 105 and 50 is within 40 to 55. The npc is then marked talking.
     */
    public final boolean checkNpcHit(int index) {
        boolean result = false;
        if ((collidesBelow(this.engine.hero.walker, this.npcGroup.buttons[index].sprite)) ||
                (collidesAbove(this.engine.hero.walker, this.npcGroup.buttons[index].sprite)) ||
                (collidesRight(this.engine.hero.walker, this.npcGroup.buttons[index].sprite)) ||
                (collidesLeft(this.engine.hero.walker, this.npcGroup.buttons[index].sprite))) {
            this.npcGroup.buttons[index].talking = true;
            result = true;
        }
        return result;
    }

    /**
     * dialog must already exist. inMenu sends later keys to it, and engine.blocking stops action
     * keys reaching onBack.
     */
    public final void openDialog(int type) {
        this.dialog.setMode(type);
        this.inMenu = true;
        this.engine.blocking = true;
    }
}
