package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

import main.GameMidlet;

/**
 * Full-screen canvas driven by its own thread: each pass of run() acts on pending request flags,
 * paints the layers in a fixed order and flushes. Release, exit, shop and dialog changes are
 * requested by flags and carried out on that thread.
 */
public abstract class GameScene extends GameCanvas implements Runnable {

    public GameMidlet midlet;
    public Graphics graphics;
    public GameScreen buttonBar;
    public Hero hero;
    public MapScene world;
    public BattleScreen battle;
    public SpriteScene cutscene;
    public TextScene scene;
    public FadeTransition overlay;
    public Image talkImage;
    public Image alImage;
    public Random random;
    public boolean switching;
    public boolean reloading;
    public boolean sceneReady;
    public boolean eventShown;
    public boolean[] flags = new boolean[15];
    public int[] npcXs;
    public int[] npcYs;
    public boolean hasIntro;
    public byte stage;
    public boolean showingText;
    public boolean textStarted;
    public boolean queued;
    public int sceneIndex;
    public ShopPanel shop;
    public boolean clearing;
    public boolean opening;
    public SellPanel dialog;
    public boolean closing;
    public Layer menu;
    public boolean menuOpen;
    public boolean storyEnded;
    public boolean running;
    public boolean blocking;
    public boolean releaseRequested;
    public boolean keepScreen;
    public boolean exitRequested;
    public boolean saveScreen;
    public boolean saveAnswered;
    public boolean confirmOverwrite;
    public boolean saveWritten;
    public boolean saveStarted;
    public boolean returnToMenu;
    public int returnCode;
    public StringBuffer storyText;
    /**
     * Starts at 300, so the first line appears near the bottom edge and scrolls up.
     */
    public int textY = 308 - 8;
    public boolean scrollHeld;
    public int scrollSpeed;
    public boolean textFinished;
    public int eventTimer;
    public boolean loading;
    private byte loadFrame;
    public int mapId;
    public int level;
    public int mapX;
    public int mapY;
    public byte moveDirection;
    public int heroX;
    public int heroY;
    public int heroFrame;
    public boolean doubleExp;
    public boolean doubleGold;
    public boolean absoluteDrop;
    public boolean extraSlotsUnlocked;
    public boolean hasKey;
    public boolean gotLargeReward;
    public static int counter;
    public int startLives = 3;
    public boolean unlimitedSaves;

    /**
     * A saved slot restores state and calls onSceneReady. A new game shows the intro: stage 0 when
     * an earlier chapter record exists, otherwise stage 2 directly.
     */
    public GameScene(GameMidlet midlet, boolean isSaved, int slot) {
        super(false);
        setFullScreenMode(true);
        graphics = getGraphics();
        graphics.setFont(GameMidlet.font);
        this.midlet = midlet;
        random = new Random();
        try {
            talkImage = Image.createImage("/talk.png");
            alImage = Image.createImage("/al.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        onInit();
        if (isSaved) {
            SaveManager sm = new SaveManager(this);
            sm.id = slot;
            sm.loadGame();
            onSceneReady();
        } else {
            hasIntro = true;
            onLoadScene();
            SaveManager sm = new SaveManager(this);
            sm.loadSettings();
            // '/' breaks a line and '*' ends the text. Without the '*', scrolling never sets
            // textFinished and only the skip key leaves the intro.
            storyText = new StringBuffer("\u524d\u60c5\u63d0\u8981\uff1a/\u3000\u3000\u65fb\u5929\u4e0e\u51cc\u6708\u7434\u4e8c\u4eba\u5728\u5b89\u846c\u597d\u5e08\u95e8\u4f17\u4eba\u540e\uff0c\u4e3a\u5bfb\u627e\u4ec7\u654c\u7684\u4e0b\u843d\u79bb\u5f00\u9053\u89c2\uff0c\u5728\u5e08\u4f2f\u7956\u9752\u9633\u7684\u6307\u793a\u4e0b\u524d\u5f80\u821c\u57ce\u5bfb\u627e\u6c5f\u5929\u5e08\u3002/\u3000\u3000\u9014\u4e2d\uff0c\u7ecf\u8fc7\u4e00\u7247\u68ee\u6797\u2026\u2026*");
            showingText = true;
            if (hasSaveRecord()) {
                stage = 0;
            } else {
                stage = 2;
            }
        }

    }

    // looks for the clear record left by the previous chapter's suite
    public static boolean hasSaveRecord() {
        boolean hasRecord = false;
        RecordStore rs = null;
        // Any failure, including a store that does not exist, is swallowed and reported as no
        // record.
        try {
            rs = RecordStore.openRecordStore("ths1", "莫威顿科技", "天魂殇");
            if (rs.getNumRecords() != 0) {
                hasRecord = true;
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
        return hasRecord;
    }

    public abstract void openShop(int id);

    public final void closeShop() {
        shop.release();
        shop = null;
    }

    public final void openDialog(int sceneNumber) {
        dialog = new SellPanel(this, sceneNumber);
    }

    public final void closeDialog() {
        dialog.release();
        dialog = null;
    }

    public abstract void openExchangeMenu();

    public abstract void onStoryEnd();

    public abstract void onLoadScene();

    public abstract void onSceneReady();

    public abstract void onInit();

    /**
     * After this, flags is null and must not be read. With keepScreen the loop keeps running to
     * show the overlay and no screen is created. Otherwise running stops and the midlet builds the
     * next screen.
     */
    public final void releaseAll() {
        flags = null;
        if (!keepScreen) {
            running = false;
        }
        if (hero != null) {
            hero.release();
            hero = null;
        }
        if (world != null) {
            world.release();
            world = null;
        }
        if (buttonBar != null) {
            buttonBar.dispose();
        }
        if (battle != null) {
            battle.release();
            battle = null;
        }
        if (random != null) {
            random = null;
        }
        if (talkImage != null) {
            talkImage = null;
        }
        if (alImage != null) {
            alImage = null;
        }
        System.gc();
        if (!keepScreen) {
            midlet.createScreen(false, returnToMenu, returnCode);
        }
    }

    /**
     * The store is opened with create set, so it exists afterwards. The result starts true, so an
     * exception also reports a record, and the player is asked about overwriting.
     */
    public static boolean hasClearRecord() {
        boolean hasRecord = true;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("ths2", true, 1, true);
            if (rs.getNumRecords() == 0) {
                hasRecord = false;
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasRecord;
    }

    public void run() {
        while (running) {
            // Release runs first so nothing below paints freed objects. Unless keepScreen is set
            // it breaks at once, so there is no flush after the midlet has built the next screen.
            if (releaseRequested) {
                releaseAll();
                releaseRequested = false;
                if (!keepScreen) {
                    break;
                }
            }
            if (exitRequested) {
                exitRequested = false;
                running = false;
                if (overlay != null) {
                    overlay.release();
                    overlay = null;
                }
                System.gc();
                midlet.createScreen(false, returnToMenu, returnCode);
                break;
            }
            if (world != null) {
                world.drawMap(graphics);
                triggerRandomEvent();
            }
            // Whoever sets sceneReady must leave a cutscene in place, because clearResources is
            // called without a null check. The listed steps go straight into a battle, and step 39
            // opens the save screen.
            if (sceneReady) {
                cutscene.clearResources();
                cutscene = null;
                if (scene != null) {
                    scene.release();
                    scene = null;
                }
                sceneReady = false;
                if (buttonBar.getStep() == 6 || buttonBar.getStep() == 7 || buttonBar.getStep() == 9 || buttonBar.getStep() == 12 || buttonBar.getStep() == 15 || buttonBar.getStep() == 18 || buttonBar.getStep() == 28 || buttonBar.getStep() == 34 || buttonBar.getStep() == 36) {
                    loadNextScene();
                } else if (buttonBar.getStep() == 39) {
                    saveScreen = true;
                }
            }
            if (world != null) {
                world.drawScene(graphics);
            }
            if (cutscene != null) {
                cutscene.paint(graphics);
            }
            if (scene != null) {
                scene.paint(graphics);
            }
            if (switching) {
                buttonBar.paint(graphics);
            }
            if (storyEnded) {
                closeExchangeMenu();
                storyEnded = false;
            }
            // openExchangeMenu runs on every pass while the menu is open, so it must tolerate
            // repeated calls.
            if (menuOpen) {
                openExchangeMenu();
                menu.draw(graphics);
            }
            if (loading) {
                drawLoading(graphics);
            }
            if (eventShown && world != null) {
                world.effect.drawMessage(graphics);
            }
            if (battle != null) {
                battle.paintBattle(graphics);
                if (reloading) {
                    onEventShown();
                    reloading = false;
                }
            }
            if (queued) {
                openShop(sceneIndex);
                queued = false;
            }
            // After the shop closes, the map takes menu mode and input is blocked. sceneIndex 1, 2
            // and 3 pick dialog modes 99, 100 and 101, and any other index leaves the mode
            // unchanged.
            if (clearing) {
                closeShop();
                world.inMenu = true;
                blocking = true;
                if (sceneIndex == 1) {
                    world.dialog.setMode(99);
                } else if (sceneIndex == 2) {
                    world.dialog.setMode(100);
                } else if (sceneIndex == 3) {
                    world.dialog.setMode(101);
                }
                clearing = false;
            }
            if (shop != null) {
                shop.paint(graphics);
            }
            if (opening) {
                openDialog(sceneIndex);
                opening = false;
            }
            // Same hand-back as after the shop, for the sell panel.
            if (closing) {
                closeDialog();
                world.inMenu = true;
                blocking = true;
                if (sceneIndex == 1) {
                    world.dialog.setMode(99);
                } else if (sceneIndex == 2) {
                    world.dialog.setMode(100);
                } else if (sceneIndex == 3) {
                    world.dialog.setMode(101);
                }
                closing = false;
            }
            if (dialog != null) {
                dialog.paint(graphics);
            }
            // The overlay paints until it is released. Once it is null, onStoryEnd is called on
            // every pass.
            if (keepScreen) {
                if (overlay != null) {
                    overlay.paint(graphics);
                } else {
                    onStoryEnd();
                }
            }
            // Stage 0 offers to import the earlier chapter's record. Stage 1 loads it once, with
            // textStarted as the guard. Stage 2 scrolls the intro. The confirm key in keyPressed
            // advances the stages.
            if (showingText) {
                graphics.setColor(4403);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(7902915);
                graphics.drawRect(0, 0, 240 - 1, 320 - 1);
                graphics.setColor(402002);
                graphics.drawRect(0 + 1, 0 + 1, 240 - 3, 320 - 3);
                graphics.setColor(0);
                graphics.drawRect(0 + 2, 0 + 2, 240 - 5, 320 - 5);
                if (stage == 0) {
                    drawDialog(graphics, "系统检测到上章通关记录，现在将为您读取，请按确认键。", 0, false);
                    buttonBar.drawPanelButton(graphics, 8, 320 - 26, 3);
                } else if (stage == 1) {
                    if (!textStarted) {
                        SaveManager sm = new SaveManager(this);
                        sm.loadSharedRecord();
                        textStarted = true;
                    }
                    drawDialog(graphics, "读取成功，请按确认键开始游戏。", 0, false);
                    buttonBar.drawPanelButton(graphics, 8, 320 - 26, 3);
                } else if (stage == 2) {
                    graphics.setColor(0);
                    int y = 216;
                    // screenMode 1 moves the layout up 12 px and mode 2 moves it down 100 px, the
                    // same offsets TextScene.drawText uses.
                    if (GameMidlet.screenMode == 1) {
                        y = y - 12;
                    } else if (GameMidlet.screenMode == 2) {
                        y = y + 100;
                    }
                    // Black one pixel off, then light on top, gives a shadow. Anchor 36 is
                    // BOTTOM|LEFT and 40 is BOTTOM|RIGHT.
                    graphics.drawString("加速", 16 + 1, y, 36);
                    graphics.drawString("跳过", 226, y, 40);
                    graphics.setColor(14544639);
                    graphics.drawString("加速", 16, y - 1, 36);
                    graphics.drawString("跳过", 225, y - 1, 40);
                    drawScrollText(graphics);
                    // Set either when the '*' line scrolls off the top or by the skip key. Music
                    // starts here because start() held it back while hasIntro was set.
                    if (textFinished) {
                        showingText = false;
                        storyText = null;
                        textFinished = false;
                        setScene(0);
                        GameMidlet.startMusic();
                    }
                }
            }
            // First confirm checks for an existing record. If one exists, a second confirm clears
            // confirmOverwrite. The next pass writes synchronously and sets saveWritten, and after
            // that a confirm releases the scene. Key -7 releases it at any time without saving.
            if (saveScreen) {
                graphics.drawImage(buttonBar.images[0], 0, 0, 20);
                if (saveAnswered) {
                    if (!saveStarted) {
                        saveStarted = true;
                    }
                    if (confirmOverwrite) {
                        drawDialog(graphics, "系统检测到您已经有通关记录，是否覆盖原记录？", 0, false);
                    } else {
                        if (saveWritten) {
                            drawDialog(graphics, "记录保存成功，在进入下一章游戏前，请您不要删除此游戏，否则将无法读取存档。", 0, false);
                        } else {
                            graphics.setColor(0);
                            graphics.fillRect(0, 102, 240, GameMidlet.font.getHeight() + 4);
                            graphics.setColor(16777215);
                            graphics.drawString("存档中，请稍等...", 88, 104, 17);
                            SaveManager sm = new SaveManager(this);
                            sm.saveSharedRecord();
                            saveWritten = true;
                        }
                    }
                } else {
                    drawDialog(graphics, "恭喜您已经顺利通关《天魂殇》第二章，现在将为您保存通关记录，请按确认键。", 0, false);
                }
                buttonBar.drawPanelButton(graphics, 8, 320 - 26, 3);
                buttonBar.drawPanelButton(graphics, 203, 320 - 26, 0);
            }
            // 25 ms sleep caps the loop near 40 passes per second. The flush comes last, so only
            // fully composed frames appear.
            try {
                Thread.sleep(25L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            flushGraphics();
        }
    }

    // scrolls the intro text upwards; '/' breaks the line, '*' ends the text
    private void drawScrollText(Graphics g) {
        int y = 0;
        int x = 0;
        // Holding confirm adds 1 per pass up to 5, and releasing drops it back to 0. Text
        // therefore rises 1 to 6 px per pass.
        if (scrollHeld) {
            ++scrollSpeed;
            if (scrollSpeed > 5) {
                scrollSpeed = 5;
            }
        } else {
            --scrollSpeed;
            if (scrollSpeed < 0) {
                scrollSpeed = 0;
            }
        }
        textY -= 1 + scrollSpeed;
        g.setColor(14544639);
        // Clip is x 3..237 and y 3..301, inside the border.
        g.setClip(0 + 3, 0 + 3, 240 - 6, 320 - 3 - 19);
        for (int i = 0; i < storyText.length(); ++i) {
            if (storyText.charAt(i) == '*') {
                // The text ends only once the line holding '*' is at y ≤ -20, above the top edge.
                if (textY + y <= -20) {
                    textFinished = true;
                }
                break;
            }
            if (storyText.charAt(i) == '/') {
                x = 0;
                y += GameMidlet.font.getHeight() + 4;
                ++i;
            }
            g.drawChar(storyText.charAt(i), 3 + 2 + x, textY + y, 20);
            x += GameMidlet.font.charWidth(storyText.charAt(i));
            // Wraps at 220 px, and line pitch is font height + 4.
            if (x >= 220) {
                x = 0;
                y += GameMidlet.font.getHeight() + 4;
            }
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Only counts passes while the hero walks on a map that canLeave() and has a nameImage.
     * eventTimer must pass 34, so a roll happens every 35th such pass. Each roll hits about one
     * time in five and starts a battle through drawLoading.
     */
    private void triggerRandomEvent() {
        if (loading) {
            return;
        }
        if (world == null) {
            return;
        }
        if (world != null && world.canLeave()) {
            if (hero.direction != 0) {
                if (world.nameImage != null) {
                    if (eventTimer++ > 33) {
                        eventTimer = 0;
                        // nextInt() % 5 is in -4..4, so abs gives 0..4, and 0 comes up about a
                        // fifth of the time.
                        int r = Math.abs(random.nextInt() % 5);
                        if (r == 0) {
                            hero.blocked = true;
                            hero.pendingStop = true;
                            loading = true;
                        }
                    }
                }
            }
        }
    }

    public abstract void onEventShown();

    public abstract void closeExchangeMenu();

    /**
     * loadFrame 1 and 3 flash white and the other frames show the banner. On the 8th call it
     * resets and loads the battle, so the effect lasts 8 passes.
     */
    private void drawLoading(Graphics g) {
        ++loadFrame;
        if (loadFrame == 1 || loadFrame == 3) {
            g.setColor(16777215);
            g.fillRect(0, 0, 240, 320);
        } else {
            g.setColor(0);
            g.fillRect(0, 160 - 8, 240, GameMidlet.font.getHeight() + 4);
            g.setColor(16777215);
            g.drawString("加载中，请稍等...", 120, 160 - 8 + 2, 17);
        }
        if (loadFrame > 7) {
            loadFrame = 0;
            loadNextScene();
            loading = false;
        }
    }

    /**
     * Map position and walker state are copied into fields before world and hero are released.
     * Past this point the copies are all that remains of them.
     */
    public final void loadNextScene() {
        mapId = world.mapId;
        level = world.level;
        mapX = world.mapX;
        mapY = world.mapY;
        moveDirection = world.moveDirection;
        heroX = hero.walker.x;
        heroY = hero.walker.y;
        heroFrame = hero.walker.frame;
        world.release();
        world = null;
        hero.release();
        hero = null;
        buttonBar.releaseImages();
        System.gc();
        battle = new Battle(this, buttonBar, mapId);
    }

    /**
     * The first active mode consumes the key, in this order: save screen, intro, battle, cutscene,
     * event message, shop, sell panel, menu, then map. Key 53 is the '5' key.
     */
    public void keyPressed(int keyCode) {
        if (saveScreen) {
            if (keyCode == -6) {
                if (saveWritten) {
                    releaseRequested = true;
                    return;
                }
                if (!saveAnswered) {
                    confirmOverwrite = hasClearRecord();
                    saveAnswered = true;
                } else if (saveAnswered && confirmOverwrite) {
                    confirmOverwrite = false;
                }
                saveAnswered = true;
                return;
            }
            if (keyCode == -7) {
                releaseRequested = true;
            }
            return;
        }
        if (showingText) {
            if (keyCode == -6) {
                if (stage == 0) {
                    stage = 1;
                    return;
                }
                if (stage == 1) {
                    stage = 2;
                    return;
                }
                if (stage == 2) {
                    scrollHeld = true;
                    return;
                }
            } else if (keyCode == -7) {
                textFinished = true;
            }
            return;
        }
        if (battle != null) {
            battle.handleKey(keyCode);
            return;
        }
        if (cutscene != null) {
            if (scene != null) {
                scene.onKey(keyCode);
            }
            return;
        }
        if (eventShown) {
            if (keyCode == -5 || keyCode == 53) {
                if (world.effect.finished) {
                    eventShown = false;
                }
            }
            return;
        }
        if (shop != null && !switching) {
            shop.onKey(keyCode);
            return;
        }
        if (dialog != null && !switching) {
            dialog.onKey(keyCode);
            return;
        }
        if (menuOpen) {
            menu.handleInput(keyCode);
            return;
        }
        // The menu opens only while the hero stands still with no map dialog. The key still falls
        // through to the map.
        if (keyCode == -7 && world != null && hero != null) {
            if (!menuOpen && !switching && !blocking) {
                if (hero.direction == 0) {
                    if (!world.dialogOpen) {
                        menuOpen = true;
                    }
                }
            }
        }
        if (world != null && !switching) {
            world.handleKey(keyCode);
            if (world.dialogOpen) {
                return;
            }
        }
        if (blocking) {
            return;
        }
        if (switching) {
            buttonBar.onKey(keyCode);
            return;
        }
        // Confirm while standing still switches input to the button bar.
        if (keyCode == -6 && hero != null) {
            if (!switching) {
                if (hero.direction == 0) {
                    switching = true;
                    hero.direction = 0;
                    return;
                }
            }
        }
        if (hero != null && world != null) {
            hero.setDirection(keyCode);
        }
    }

    /**
     * Releasing confirm during the scroll stops the speed-up.
     */
    public void keyReleased(int keyCode) {
        if (showingText) {
            if (keyCode == -6) {
                if (stage == 2) {
                    scrollHeld = false;
                }
                return;
            }
        }
        if (hero != null) {
            hero.onKeyReleased(keyCode);
        }
    }

    /**
     * running is set before the thread starts, so the loop does not exit on its first check. Music
     * waits until the intro ends.
     */
    public final void start() {
        running = true;
        new Thread(this).start();
        if (!hasIntro) {
            GameMidlet.startMusic();
        }
    }

    public abstract void setScene(int sceneId);

    // '+' in the text forces a line break
    public static void drawDialog(Graphics g, String text, int level, boolean isBB) {
        if (GameMidlet.screenMode == 2) {
            g.setColor(4403);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7902915);
            g.drawRect(0, 0, 240 - 1, 320 - 1);
            g.setColor(402002);
            g.drawRect(0 + 1, 0 + 1, 240 - 3, 320 - 3);
            g.setColor(0);
            g.drawRect(0 + 2, 0 + 2, 240 - 5, 320 - 5);
        }
        StringBuffer st = null;
        if (isBB) {
            st = new StringBuffer(new StringBuffer().append(text).append("需激活").append(level).append("次。").append("(按确认键查看详情，按返回键取消。)").toString());
        } else {
            st = new StringBuffer(text);
        }
        int x = 6 + 1;
        int y = 0 + 3;
        int maxWidth = 150;
        if (GameMidlet.screenMode == 2) {
            maxWidth = 220;
        }
        for (int i = 0; i < st.length(); ++i) {
            if (st.charAt(i) == '+') {
                y += GameMidlet.font.getHeight() + 1;
                x = 6 + 1;
                ++i;
            }
            if (x > maxWidth) {
                y += GameMidlet.font.getHeight() + 1;
                x = 6 + 1;
            }
            g.setColor(928341);
            g.drawChar(st.charAt(i), x + 1, y + 1, 20);
            g.setColor(16777215);
            g.drawChar(st.charAt(i), x, y, 20);
            x += GameMidlet.font.charWidth(st.charAt(i));
        }
    }
}
