/*
 * Runs the game's title and menu screens as a full-screen canvas with its own drawing thread.
 * run() redraws about every 33 ms, and drawScreen picks what to draw from state: the logo
 * sequence, the music prompt, the main menu, the help, volume and info sub-pages, the save list,
 * the download page or the loading bar. keyPressed runs on the event thread and only changes
 * state, menuIndex, selectedSlot, saveSlot, volume and noSaveMsg, so the next frame shows the
 * result; the two threads share these fields without locking. Subclasses implement the four init
 * hooks, which the constructor calls, and supply help ranges, item labels and info lines through
 * the static setters. The loading state hands control back to the MIDlet through createNextScreen
 * and then showNextScreen.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.MediaException;

import main.GameMidlet;

/**
 * Abstract so that a subclass supplies initMenu, initLayout, initData, initUi and initInput; the
 * static fields are shared by every instance and keep their values when a new canvas is built.
 */
public abstract class MenuCanvas extends GameCanvas implements Runnable {

    // === 主要协作对象 ===
    public GameMidlet midlet; // 父级 MIDlet

    /**
     * Taken once in the constructor; every frame is drawn into this off-screen buffer and then
     * shown by flushGraphics in run().
     */
    public Graphics screenGraphics; // 画布图形上下文

    // === 状态控制 ===
    // state: -1 跳转Launcher, 0 LOGO, 1 音乐开关, 2 主菜单, 3 子菜单, 4 加载, 5 存档列表, 6 授权下载, 7 关闭
    public int state = 2;
    // exitRequested: 被动退出标记
    public boolean exitRequested;
    // running: 菜单循环运行标记
    public boolean running = true;
    // frameCount: 帧计数
    private int frameCount;

    // === 菜单控制 ===
    // menuIndex: 当前菜单项索引
    private int menuIndex;
    // selectedSlot: 子菜单选中项索引
    public static int selectedSlot;
    // inSubView: 帮助区二级页标记
    public static boolean inSubView;

    // === 存档状态 ===
    // saveSlot: 当前选中存档槽
    public int saveSlot = 0;
    // noSaveMsg: 存档错误提示开关
    public boolean noSaveMsg;
    // loadMode: 直接以加载界面创建
    public boolean loadMode;
    // loadStarted: 加载已触发
    public boolean loadStarted;

    // === 音量控制 ===
    // volumeLevel: 当前音量档位 0-3
    public static int volumeLevel = 0;
    // volumeLabels: 音量文本
    public static String[] volumeLabels = {"关", "小", "中", "大"};
    // musicOn: 音乐开关
    public static boolean musicOn;

    // === 配置 ===
    // logoCount: LOGO 图片数量
    public int logoCount;
    // mode: 帮助条目模式(为4时显示首项)
    public static int mode;

    // === 图片资源 ===
    // beiImage/word1/word2/chImage/preImage/wordImage/iconImage/logo1-3/musicIcon/yesIcon/loadImage/t1Image/menuBg/jjImage
    public Image beiImage;
    public Image word1;
    public Image word2;
    public Image chImage;
    public Image preImage;
    public Image wordImage;
    public Image iconImage;
    public Image loadImage;
    /**
     * Static because the static drawCredits draws it; it is only loaded on the logo path, so it
     * keeps whatever value an earlier instance left in it.
     */
    public static Image jjImage;
    public Image logo1;
    public Image logo2;
    public Image logo3;
    public Image musicIcon;
    public Image yesIcon;
    public Image t1Image;
    public Image menuBg;

    // === 版权滚动 ===
    // scrollY: 版权滚动偏移
    public static int scrollY;
    // scrollSpeed: 版权滚动速度
    public static int scrollSpeed = 1;
    // startIndex/endIndex: 帮助文本索引区间
    public static int startIndex = 0, endIndex = 0;

    // === 子菜单配置 ===
    // slotStarts/slotEnds: 各帮助条目的文本区间
    public static int[] slotStarts, slotEnds;
    // menuItems: 子菜单条目
    public static String[] menuItems;

    // === 信息页 ===
    // infoLines: 信息页文本
    public static String[] infoLines;

    /**
     * Pauses the shared player when the canvas is hidden, but only while the frame loop is still
     * running and music is switched on.
     */
    public void hideNotify() {
        if (running) {
            if (musicOn) {
                try {
                    // MediaException from stop() is only printed, so a player that fails to stop
                    // does not end the loop.
                    GameMidlet.player.stop();
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restarts music when the canvas comes back, except on a canvas created straight into loading
     * mode, where music is not started.
     */
    public void showNotify() {
        if (musicOn && !loadMode) {
            GameMidlet.startMusic();
        }
    }


    /**
     * The constructor has two paths: load=true opens the loading bar at once for save slot `slot`;
     * otherwise it runs the menu setup and image loading and starts at the logo or the main menu.
     */
    public MenuCanvas(GameMidlet parent, boolean hasLogo, boolean load, int slot) {
        // Passing false keeps key events flowing to keyPressed instead of suppressing them for
        // getKeyStates polling.
        super(false);
        midlet = parent;
        setFullScreenMode(true);
        this.screenGraphics = getGraphics();
        screenGraphics.setFont(GameMidlet.font);
        parent.playMusic("bei", true);
        // Start position of the credits scroll: just below the text area, 188 on the small layout
        // and 300 when screenMode is 2.
        scrollY = 188;
        if (GameMidlet.screenMode == 2) scrollY = 300;
        // In load mode only the loading bar image is needed, so the menu images are never loaded.
        if (load) {
            loadMode = true;
            try {
                loadImage = Image.createImage("/menu/load.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            state = 4;
            // menuIndex 1 is the same value the save list uses, so the loading state later calls
            // createNextScreen(true, saveSlot) and reads the chosen slot.
            menuIndex = 1;
            saveSlot = slot;
        } else {
            // initMenu runs before loadImages because loadImages reads logoCount; if the hook
            // leaves logoCount at 0, no logo image is loaded.
            initMenu();
            GameMidlet.startMusic();
            loadImages(hasLogo);
        }
        // These four hooks run on both paths, after any images are loaded, in this order.
        initLayout();
        initData();
        initUi();
        initInput();
    }

    /**
     * Loads every image the menu screens draw; with hasLogo it also sets state 0 so the first
     * frame starts the logo sequence instead of the main menu.
     */
    private void loadImages(boolean hasLogo) {
        try {
            if (hasLogo) {
                state = 0;
                //加载logo图片
                if (logoCount > 0)
                    logo1 = Image.createImage("/menu/logo1.png");
                // Each extra logo is loaded only if logoCount reaches it, matching the checks in
                // the state 0 branch of drawScreen.
                if (logoCount > 1)
                    logo2 = Image.createImage("/menu/logo2.png");
                if (logoCount > 2)
                    logo3 = Image.createImage("/menu/logo3.png");
                //加载共用图片
                musicIcon = Image.createImage("/menu/mus.png");
                yesIcon = Image.createImage("/menu/yes.png");
                jjImage = Image.createImage("/ui/jj.png");

            }
            // On the large layout the frame corners come from a different picture, which drawFrame
            // cuts into four corner pieces.
            if (GameMidlet.screenMode == 2) {
                beiImage = Image.createImage("/fight/jiao.png");
            } else {
                beiImage = Image.createImage("/ui/bei.png");
            }
            menuBg = Image.createImage("/menu/menu.png");
            word1 = Image.createImage("/menu/word1.png");
            word2 = Image.createImage("/menu/word2.png");
            chImage = Image.createImage("/ui/ch.png");
            preImage = Image.createImage("/ui/pre.png");
            wordImage = Image.createImage("/ui/word.png");
            iconImage = Image.createImage("/ui/icon.png");
            loadImage = Image.createImage("/menu/load.png");
            t1Image = Image.createImage("/menu/t1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the menu images so they can be garbage collected during loading; loadImage and the
     * static jjImage are kept because later frames can still draw them.
     */
    private void releaseImages() {
        //释放选单界面图片
        menuBg = null;
        logo1 = null;
        logo2 = null;
        logo3 = null;
        musicIcon = null;
        yesIcon = null;
        beiImage = null;
        word1 = null;
        word2 = null;
        chImage = null;
        preImage = null;
        wordImage = null;
        iconImage = null;
        t1Image = null;
    }

    /**
     * Starts the frame loop on a new thread; each call would start another loop drawing into the
     * same Graphics.
     */
    public final void start() {
        new Thread(this).start();
    }


    /**
     * Loops until running is cleared, either by the loading state after it hands over or by an
     * exit request.
     */
    public void run() {
        while (running) {
            // The exit check comes before drawing, so the frame that set exitRequested is still
            // flushed, and the next pass stops music and destroys the MIDlet.
            if (exitRequested) {
                running = false;
                if (musicOn) {
                    try {
                        GameMidlet.player.stop();
                    } catch (MediaException e) {
                        e.printStackTrace();
                    }
                }
                midlet.notifyDestroyed();
                return;
            }
            drawScreen(screenGraphics);
            flushGraphics();
            try {
                // 33 ms sleep gives roughly 30 frames per second, which the frame counters below
                // rely on for their timing (30 logo frames is about one second).
                Thread.sleep(33);//每帧间隔33毫秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //按帧序号从横排图片中截取一格绘制
    public static void drawSlotIcon(Graphics g, int cX, int cY, int frame, Image i) {
        // screenMode 1 lifts the icon 7 pixels; screenMode 2 moves it 100 pixels down and shifts
        // the right-hand position 139 to 203 to match the wider screen.
        if (GameMidlet.screenMode == 1) {
            cY -= 7;
        } else if (GameMidlet.screenMode == 2) {
            cY += 100;
            if (cX == 139) cX += 64;
        }
        // Frame 7 gets a 47-pixel clip instead of 29, so that cell is wider than the others.
        if (frame == 7) {
            g.setClip(cX, cY, 47, 18);
            g.drawImage(i, cX - 29 * frame, cY, 20);
        } else {
            g.setClip(cX, cY, 29, 18);
            g.drawImage(i, cX - 29 * frame, cY, 20);
        }
        // Clip is reset to the full 240x320 area, so callers never inherit this cell's clip.
        g.setClip(0, 0, 240, 320);
    }

    //方格分隔线
    public static void drawDivider(Graphics g, int x, int y) {
        // Draws a four-row bar, one pixel per row in four colors; screenMode 2 adds 64 to every
        // width, so 170 becomes 234.
        int extra = 0;
        if (GameMidlet.screenMode == 2) extra = 64;
        // y 19 is the header line: its rows step out from x+4 to x, giving a tapered edge; every
        // other y ignores x and draws full-width rows from x 3.
        if (y == 19) {
            g.setColor(928341);
            g.fillRect(x + 4, y, 162 + extra, 1);
            g.setColor(12242410);
            g.fillRect(x + 3, y + 1, 164 + extra, 1);
            g.setColor(4678542);
            g.fillRect(x + 2, y + 2, 166 + extra, 1);
            g.setColor(0x000000);
            g.fillRect(x, y + 3, 170 + extra, 1);
        } else {
            g.setColor(928341);
            g.fillRect(3, y, 170 + extra, 1);
            g.setColor(12242410);
            g.fillRect(3, y + 1, 170 + extra, 1);
            g.setColor(4678542);
            g.fillRect(3, y + 2, 170 + extra, 1);
            g.setColor(0x000000);
            g.fillRect(3, y + 3, 170 + extra, 1);
        }
    }

    /**
     * Picks one 13-pixel-high row of a vertical strip, so frameIndex 17 draws the image 221 pixels
     * higher and shows its rows 221 to 233 through a 55x13 clip.
     */
    public final void drawWordBox(Graphics g, int x, int y, int frameIndex) {
        g.setClip(x, y, 55, 13);
        g.drawImage(wordImage, x, y - 13 * frameIndex, 20);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Horizontal strip of 15x15 cells; frameIndex n shows image columns 15n to 15n+14.
     */
    public final void drawIconBox(Graphics g, int x, int y, int frameIndex) {
        g.setClip(x, y, 15, 15);
        g.drawImage(iconImage, x - 15 * frameIndex, y, 20);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Anchor 17 is TOP|HCENTER, so the text is centered on x 88 or 120, half of the 176 or 240
     * width; the dark copy is drawn first, one pixel down and right, then white on top.
     */
    public static void drawShadowText(Graphics g, String str, int y) {
        int x = 88;
        if (GameMidlet.screenMode == 2) x = 120;
        g.setColor(928341);
        g.drawString(str, x, y, 17);
        g.setColor(0xFFFFFF);
        g.drawString(str, x - 1, y - 1, 17);
    }

    /**
     * Down keys slow the credits and up keys speed them, clamped to 1..3 pixels per frame; other
     * keys change nothing.
     */
    public static void changeScrollSpeed(int key) {
        if (key == -2 || key == KEY_NUM8) {
            scrollSpeed--;
            if (scrollSpeed < 1) scrollSpeed = 1;
        } else if (key == -1 || key == KEY_NUM2) {
            scrollSpeed++;
            if (scrollSpeed > 3) scrollSpeed = 3;
        }
    }

    /**
     * Left and right keys step the level within 0..3; level 0 stops the player, and any other
     * level starts it if off and sets the volume to level*30, so 1, 2 and 3 give 30, 60 and 90.
     */
    public static void changeVolume(int key) {
        if (key == -3 || key == KEY_NUM4) {
            volumeLevel--;
            if (volumeLevel < 0) volumeLevel = 0;
        } else if (key == -4 || key == KEY_NUM6) {
            volumeLevel++;
            if (volumeLevel > 3) volumeLevel = 3;
        }
        if (volumeLevel == 0) {
            if (musicOn) {
                musicOn = false;
                try {
                    GameMidlet.player.stop();
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!musicOn) {
                musicOn = true;
                GameMidlet.startMusic();
            }
            GameMidlet.volumeControl.setLevel(volumeLevel * 30);
        }
    }

    /**
     * Scrolls the help text from GameMidlet.textBuffer between startIndex and endIndex upward by
     * scrollSpeed pixels each frame, inside a clip below the title bar.
     */
    public static void drawCredits(Graphics g) {
        //淡蓝色字体
        g.setColor(0xDDEEFF);
        int myPtr = 0, x = 0;
        // The scroll moves before drawing, so the text rises even on the first frame after a
        // sub-page is opened.
        scrollY -= scrollSpeed;
        if (GameMidlet.screenMode == 2) {
            g.drawImage(jjImage, 26, 294, 20);
        } else {
            g.drawImage(jjImage, 26, 194, 20);
        }
        int wrapWidth = 150;
        int textX = 88;
        if (GameMidlet.screenMode == 2) {
            g.setClip(5, 26, 238, 255);
            wrapWidth = 220;
            textX = 120;
        } else {
            g.setClip(5, 26, 168, 165);
        }
        // Characters are placed one by one; myPtr is the vertical offset of the current line, and
        // x is the pen position within that line.
        for (int i = startIndex; i < endIndex; i++) {
            // A '*' ends the text: two fixed lines are drawn 30 and 50 pixels below it, and once
            // that point is 35 pixels above the top, scrollY restarts from the bottom; the restart
            // happens only on reaching a '*' inside the range.
            if (GameMidlet.textBuffer.charAt(i) == '*') {
                if (scrollY + myPtr <= -35) {
                    scrollY = 188;
                    if (GameMidlet.screenMode == 2) scrollY = 300;
                }
                g.drawString("<星河工作室>", textX, scrollY + myPtr + 30, 17);
                g.drawString("<2009版权所有>", textX, scrollY + myPtr + 50, 17);
                break;
            }
            g.drawChar(GameMidlet.textBuffer.charAt(i), x + 5, scrollY + myPtr, Graphics.TOP | Graphics.LEFT);
            x += GameMidlet.font.charWidth(GameMidlet.textBuffer.charAt(i));
            // Wrapping happens after the character that reaches wrapWidth, so lines can pass 150
            // or 220 by up to one character; with a 12-pixel font each wrap moves down 14 pixels.
            if (x >= wrapWidth) {
                myPtr += GameMidlet.font.getHeight() + 2;
                x = 0;
            }
        }
        g.setClip(0, 0, 240, 320);
    }


    /**
     * Clears the large screen, draws three nested rectangles, then copies the four corners of
     * beiImage into the screen corners.
     */
    private void drawFrame(Graphics g) {
        g.setColor(0x001133);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0x7896C3);
        g.drawRect(0, 0, 239, 319);
        g.setColor(0x062252);
        g.drawRect(1, 1, 237, 317);
        g.setColor(0x000000);
        g.drawRect(2, 2, 235, 315);
        //四个角
        //左上
        g.setClip(0, 0, 23, 24);
        g.drawImage(beiImage, 0, 0, 20);
        //右上
        g.setClip(217, 0, 23, 24);
        g.drawImage(beiImage, 194, 0, 20);
        //左下
        g.setClip(0, 296, 23, 24);
        g.drawImage(beiImage, 0, 272, 20);
        //右下
        g.setClip(217, 296, 23, 24);
        g.drawImage(beiImage, 194, 272, 20);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Each state draws one complete frame and returns; state changes made here take effect on the
     * next frame.
     */
    private void drawScreen(Graphics g) {
        switch (state) {
            case -1://主菜单——>Launcher
                // Hands off to Launcher.launch once, then switches back to the main menu so the
                // call is not repeated on the next frame.
                Launcher.launch(midlet, this, "YOUR_APP_ID", "\u5929\u9b42\u6b872\u2014\u4e91\u8d77\u9f99\u8944", "10", 240, 320, -6, -7);
                state = 2;
                return;
            case 0://LOGO界面
                // frameCount rises by one per frame; each logo gets a 30-frame window, and a logo
                // beyond logoCount is skipped.
                frameCount++;
                int W = 176;
                int H = 220;
                //大屏时尺寸变化
                if (GameMidlet.screenMode == 2) {
                    W = 240;
                    H = 320;
                }
                // With logoCount 2, logo1 shows for frames 1 to 29 and logo2 for 30 to 59, and
                // frame 60 falls through to the music prompt; with logoCount 0 the first frame
                // goes there at once.
                if ((frameCount >= 0) && (frameCount < 30) && (logoCount > 0)) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, W, H);
                    // Anchor 3 is HCENTER|VCENTER, so the logo is centered on the 176x220 or
                    // 240x320 area.
                    g.drawImage(logo1, W / 2, H / 2, 3);
                    return;
                }
                if ((frameCount >= 30) && (frameCount < 60) && (logoCount > 1)) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, W, H);
                    g.drawImage(logo2, W / 2, H / 2, 3);
                    return;
                }
                if ((frameCount >= 60) && (frameCount < 90) && (logoCount > 2)) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, W, H);
                    g.drawImage(logo3, W / 2, H / 2, 3);
                    return;
                }
                // frameCount is reset here because the save warning and the loading bar count with
                // the same field.
                frameCount = 0;
                state = 1;
                return;
            case 1://音乐开关界面
                //大屏时尺寸变化
                if (GameMidlet.screenMode == 2) {
                    drawFrame(g);
                    g.drawImage(musicIcon, 67, 136, 20);
                } else {
                    g.drawImage(beiImage, 0, 0, 20);
                    g.drawImage(musicIcon, 3, 93, 20);
                }
                // yesIcon cells 0 and 1 sit at the left and right soft key positions, answered by
                // keys -6 and -7 in keyPressed.
                drawSlotIcon(g, 8, 194, 0, yesIcon);
                drawSlotIcon(g, 139, 194, 1, yesIcon);
                return;

            // Main menu: word1 draws all item labels, and word2 is drawn over it through a clip
            // one 13-pixel row high, so only the item at menuIndex shows the highlighted image.
            case 2: {//菜单界面
                //大屏时尺寸变化
                int extra = 0;
                if (GameMidlet.screenMode == 1) {
                    extra = -12;
                } else if (GameMidlet.screenMode == 2) {
                    extra = 98;
                }
                g.drawImage(menuBg, 0, 0, 20);
                g.drawImage(word1, 20, 116 + extra, 20);
                // With screenMode 0 and menuIndex 3, the highlight clip starts at y 116+39 = 155.
                g.setClip(20, 116 + menuIndex * 13 + extra, 59, 13);
                g.drawImage(word2, 20, 116 + extra, 20);
                g.setClip(0, 0, 240, 320);
                // Items 5 and 6 put the pointer 3 pixels further left than the others.
                if (menuIndex == 5 || menuIndex == 6) {
                    g.drawImage(chImage, 2, 118 + menuIndex * 13 + extra, 20);
                } else {
                    g.drawImage(chImage, 5, 118 + menuIndex * 13 + extra, 20);
                }
                return;
            }

            case 3://子菜单
                //大屏时尺寸变化
                if (GameMidlet.screenMode == 2) {
                    drawFrame(g);
                } else {
                    g.drawImage(beiImage, 0, 0, 20);
                }
                drawDivider(g, 3, 19);
                // The right-hand back icon is drawn on every sub-page; which page follows depends
                // on the menuIndex that opened state 3.
                drawSlotIcon(g, 139, 194, 0, preImage);
                switch (menuIndex) {
                    case 2: {// 帮助
                        drawWordBox(g, 45, 5, 17);
                        drawIconBox(g, 27, 4, 16);

                        // Once an entry is chosen, the page shows only the scrolling text, with no
                        // list or pointer.
                        if (inSubView) {
                            drawCredits(g);
                            return;
                        }
                        drawSlotIcon(g, 8, 194, 3, preImage);
                        //大屏时尺寸变化
                        int extra = 0;
                        if (GameMidlet.screenMode == 2) {
                            extra = 55;
                            drawDivider(g, 3, 74);
                        }
                        drawDivider(g, 3, 53 + extra);
                        drawDivider(g, 3, 87 + extra);
                        drawDivider(g, 3, 121 + extra);
                        drawDivider(g, 3, 155 + extra);
                        //帮助条目
                        if (mode == 4)
                            drawShadowText(g, menuItems[0], extra + 38 - GameMidlet.font.getHeight() / 2);
                        drawShadowText(g, menuItems[1], extra + 72 - GameMidlet.font.getHeight() / 2);
                        drawShadowText(g, menuItems[2], extra + 106 - GameMidlet.font.getHeight() / 2);
                        drawShadowText(g, menuItems[3], extra + 140 - GameMidlet.font.getHeight() / 2);
                        //三角指针
                        g.drawImage(chImage, 21, extra + 34 + selectedSlot * 34, 20);
                        return;
                    }
                    case 3://音量
                        drawWordBox(g, 45, 5, 16);
                        drawIconBox(g, 27, 4, 15);
                        // volumeLevel indexes volumeLabels directly; keyPressed and changeVolume
                        // keep it within 0..3.
                        if (GameMidlet.screenMode == 2) {
                            drawShadowText(g, new StringBuffer().append("音乐:< ").append(
                                    volumeLabels[volumeLevel]).append(" >").toString(), 150);
                        } else {
                            drawShadowText(g, new StringBuffer().append("音乐:< ").append(
                                    volumeLabels[volumeLevel]).append(" >").toString(), 100);
                        }
                        return;
                    case 4: {//信息页
                        drawWordBox(g, 45, 5, 18);
                        drawIconBox(g, 27, 4, 17);
                        //大屏时尺寸变化
                        int extra = 0;
                        if (GameMidlet.screenMode == 2) {
                            extra = 50;
                        }
                        // One line per entry of infoLines, 20 pixels apart from y 23, or 73 on the
                        // large layout.
                        for (int i = 0; i < infoLines.length; i++)
                            drawShadowText(g, infoLines[i], (extra + 23) + i * 20);
                        return;
                    }
                }
                return;

            case 4: {//加载界面
                // Advances the bar by 0, 1 or 2 pixels per frame, about one on average, so the
                // 150-frame run lasts around five seconds.
                int step = Math.abs(new Random().nextInt() % 3);
                frameCount += step;
                //释放选单界面图片
                if (menuBg != null) {
                    releaseImages();
                }
                g.setColor(0x000000);
                g.fillRect(0, 0, 240, 320);
                g.setColor(0x3A3A3A);
                //大屏时尺寸变化
                int y = 0;
                int x = 0;
                if (GameMidlet.screenMode == 2) {
                    y = 50;
                    x = 32;
                }
                g.fillRect(0, 37 + y, 240, 1);
                g.fillRect(0, 134 + y, 240, 1);
                // The first draw shows the top 42 rows of loadImage as the empty bar; the second
                // is drawn 42 pixels higher and clipped to frameCount pixels wide, so the lower
                // half fills in from the left.
                g.setClip(19 + x, 58 + y, 133, 42);
                g.drawImage(loadImage, 19 + x, 58 + y, 20);
                g.setClip(19 + x, 58 + y, frameCount, 42);
                g.drawImage(loadImage, 19 + x, 16 + y, 20);
                g.setClip(0, 0, 240, 320);
                g.drawString("加载中...", 174 + x, 133 + y, 40);
                g.drawString("右软键开启道家秘籍", 88 + x, 148 + y, 17);
                // Between frames 86 and 149 the next screen is built once, guarded by loadStarted;
                // menuIndex 1 means a save was chosen, anything else starts a new game with slot
                // 0.
                if ((frameCount > 85) && (frameCount < 150)) {
                    if (!loadStarted) {
                        loadStarted = true;
                        if (menuIndex == 1) {
                            midlet.createNextScreen(true, saveSlot);
                            return;
                        }
                        midlet.createNextScreen(false, 0);
                        return;
                    }
                    return;
                }
                // Past 150 the loop stops and the MIDlet shows the screen built above; a value of
                // exactly 150 matches neither check and waits for the next step.
                if (frameCount > 150) {
                    loadImage = null;
                    running = false;
                    midlet.showNextScreen();
                    return;
                }
                return;
            }

            // Save list: three slots 54 pixels apart, each drawn as a dark copy offset one pixel
            // and a white copy on top.
            case 5: {//存档读档选择
                //大屏时尺寸变化
                if (GameMidlet.screenMode == 2) {
                    drawFrame(g);
                } else {
                    g.drawImage(beiImage, 0, 0, 20);
                }
                int y = 0;
                int x = 0;
                if (GameMidlet.screenMode == 2) {
                    y = 50;
                    x = 32;
                }
                drawDivider(g, 3, 19 + y);
                drawDivider(g, 3, 73 + y);
                drawDivider(g, 3, 127 + y);
                drawDivider(g, 3, 181 + y);
                drawSlotIcon(g, 139, 194, 0, preImage);
                drawSlotIcon(g, 8, 194, 3, preImage);
                // A saved slot's text is split into lines at '+' by drawMultiLine; an empty slot
                // shows a centered label with its info string below it.
                if (GameMidlet.slot1Saved) {
                    g.setColor(928341);
                    drawMultiLine(g, GameMidlet.slot1Info, 29 + x, 26 + y);
                    g.setColor(0xFFFFFF);
                    drawMultiLine(g, GameMidlet.slot1Info, 28 + x, 25 + y);
                } else {
                    g.setColor(928341);
                    g.drawString("<存档1>", 89 + x, 26 + y, 17);
                    g.drawString(GameMidlet.slot1Info, 89 + x, 46 + y, 17);
                    g.setColor(0xFFFFFF);
                    g.drawString("<存档1>", 88 + x, 25 + y, 17);
                    g.drawString(GameMidlet.slot1Info, 88 + x, 45 + y, 17);
                }
                if (GameMidlet.slot2Saved) {
                    g.setColor(928341);
                    drawMultiLine(g, GameMidlet.slot2Info, 29 + x, 80 + y);
                    g.setColor(0xFFFFFF);
                    drawMultiLine(g, GameMidlet.slot2Info, 28 + x, 79 + y);
                } else {
                    g.setColor(928341);
                    g.drawString("<存档2>", 89 + x, 80 + y, 17);
                    g.drawString(GameMidlet.slot2Info, 89 + x, 100 + y, 17);
                    g.setColor(0xFFFFFF);
                    g.drawString("<存档2>", 88 + x, 79 + y, 17);
                    g.drawString(GameMidlet.slot2Info, 88 + x, 99 + y, 17);
                }
                if (GameMidlet.slot3Saved) {
                    g.setColor(928341);
                    drawMultiLine(g, GameMidlet.slot3Info, 29 + x, 134 + y);
                    g.setColor(0xFFFFFF);
                    drawMultiLine(g, GameMidlet.slot3Info, 28 + x, 133 + y);
                } else {
                    g.setColor(928341);
                    g.drawString("<存档3>", 89 + x, 134 + y, 17);
                    g.drawString(GameMidlet.slot3Info, 89 + x, 154 + y, 17);
                    g.setColor(0xFFFFFF);
                    g.drawString("<存档3>", 88 + x, 133 + y, 17);
                    g.drawString(GameMidlet.slot3Info, 88 + x, 153 + y, 17);
                }
                // The pointer for slot n sits at 44+54n, so slots 0, 1 and 2 give 44, 98 and 152
                // before the large-layout shift.
                g.drawImage(chImage, 5, 44 + saveSlot * 54 + y, 20);
                // The select key only sets noSaveMsg; the choice is resolved here, so an empty
                // slot shows the warning and a saved one goes to loading.
                if (noSaveMsg) {
                    boolean showWarn = false;
                    if (saveSlot == 0) {
                        if (!GameMidlet.slot1Saved) showWarn = true;
                    } else if (saveSlot == 1) {
                        if (!GameMidlet.slot2Saved) showWarn = true;
                    } else if (saveSlot == 2) {
                        if (!GameMidlet.slot3Saved) showWarn = true;
                    }
                    if (showWarn) {
                        g.setColor(0);
                        g.fillRect(0, 102 + y, 240, GameMidlet.font.getHeight() + 4);
                        g.setColor(0xFFFFFF);
                        g.drawString("没有存档，不可读取！", 88 + x, 104 + y, 17);
                        // The warning stays up for 16 frames, then both the counter and the flag
                        // are cleared and keys work again.
                        frameCount++;
                        if (frameCount > 15) {
                            frameCount = 0;
                            noSaveMsg = false;
                        }
                        return;
                    } else {
                        // noSaveMsg stays true after this switch, so keyPressed ignores every key
                        // for the rest of the loading screen.
                        state = 4;
                    }
                }
                return;
            }
            case 6://授权下载
                g.setColor(0x000000);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(t1Image, 32, 66, 20);
                g.setColor(0xFFFFFF);
                // Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) pin the two soft key labels to
                // the bottom corners; key -6 triggers the left one, key -7 the right one.
                g.drawString("下载", 2, 318, 36);
                g.drawString("返回", 238, 318, 40);
                return;

            case 7://主菜单——>退出
                // Unlike state -1, this sets exitRequested, so run() stops music and destroys the
                // MIDlet on the next pass.
                Launcher.launch(midlet, this, "YOUR_APP_ID", "\u5929\u9b42\u6b872\u2014\u4e91\u8d77\u9f99\u8944", "10", 240, 320, -6, -7);
                exitRequested = true;
        }
    }


    //分行显示文字
    private static void drawMultiLine(Graphics g, String name, int x, int initY) {
        int cX, cY;
        cX = 0;
        cY = initY;
        StringBuffer sb = new StringBuffer(name);
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '+') {
                cY += 20;
                cX = 0;
                // The extra increment skips the '+' itself, so the character after it is drawn at
                // the start of the new line; a second '+' right after is drawn as an ordinary
                // character.
                i++;
            }
            g.drawChar(sb.charAt(i), cX + x, cY, Graphics.TOP | Graphics.LEFT);
            cX += GameMidlet.font.charWidth(sb.charAt(i));
        }
    }


    /**
     * Runs on the event thread and only changes fields; the drawing thread shows the result on its
     * next frame.
     */
    public void keyPressed(int keyCode) {

        // All keys are ignored while a save warning or its follow-on loading is in progress.
        if (noSaveMsg) {
            return;
        }
        //音乐开关选择
        if (state == 1) {

            // Choosing music on sets level 1, matching the lowest audible step of changeVolume;
            // choosing off leaves musicOn as it was.
            if (keyCode == -6) {//开启音乐
                volumeLevel = 1;
                musicOn = true;
                GameMidlet.startMusic();
                state = 2;
                return;
            }
            if (keyCode == -7) {//关闭音乐
                volumeLevel = 0;
                state = 2;
                return;
            }
            //主菜单
        } else if (state == 2) {

            // KEY_NUM5 and the negative codes -6 and -5 all act as select; KEY_NUM8 with -2 and
            // KEY_NUM2 with -1 move down and up.
            switch (keyCode) {

                case KEY_NUM5:
                case -6:
                case -5:
                    // Items 2, 3 and 4 open sub-pages, and the sub-page drawn in state 3 is chosen
                    // from the same menuIndex.
                    if (menuIndex == 2 || menuIndex == 3 || menuIndex == 4) {
                        state = 3;
                        return;
                    }
                    // Music is stopped before loading; menuIndex stays 0, so the loading state
                    // builds a new game rather than reading a save.
                    if (menuIndex == 0) {//开始本时空
                        state = 4;
                        if (musicOn) {
                            try {
                                GameMidlet.player.stop();
                            } catch (MediaException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    if (menuIndex == 1) {//读取记录
                        state = 5;
                        return;
                    }
                    if (menuIndex == 5) {//前往应用
                        state = -1;
                        return;
                    }
                    //授权下载
                    if (menuIndex == 6) {
                        state = 6;
                        return;
                    }
                    if (menuIndex == 7) {//退出游戏
                        state = 7;
                        return;
                    }
                    return;

                case KEY_NUM8:
                case -2:
                    // Moving wraps around the eight items 0..7 in both directions.
                    menuIndex++;
                    if (menuIndex > 7) {
                        menuIndex = 0;
                        return;
                    }
                    return;

                case KEY_NUM2:
                case -1:
                    menuIndex--;
                    if (menuIndex < 0) {
                        menuIndex = 7;
                        return;
                    }
                    return;

            }
            return;

            //菜单子项
        } else if (state == 3) {
            // 帮助
            if (menuIndex == 2) {
                // In a help sub-view, up and down change the scroll speed instead of moving the
                // selection.
                if (inSubView) {
                    changeScrollSpeed(keyCode);
                } else if (keyCode == KEY_NUM2 || keyCode == -1) {
                    // With mode 4 the selection cycles 0..3; otherwise it cycles 1..3, so going up
                    // from 1 gives 3.
                    if (mode == 4) {
                        selectedSlot--;
                        if (selectedSlot < 0) {
                            selectedSlot = 3;
                        }
                    } else {
                        selectedSlot--;
                        if (selectedSlot < 1) {
                            selectedSlot = 3;
                        }
                    }
                } else if (keyCode == KEY_NUM8 || keyCode == -2) {
                    selectedSlot++;
                    if (selectedSlot > 3) {
                        if (mode == 4) {
                            selectedSlot = 0;
                        } else {
                            selectedSlot = 1;
                        }
                    }
                } else if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6) {
                    // Copies the chosen entry's text range for drawCredits; slotStarts and
                    // slotEnds need an entry for every selectable index.
                    startIndex = slotStarts[selectedSlot];
                    endIndex = slotEnds[selectedSlot];
                    inSubView = true;
                }

            } else if (menuIndex == 3) {// 音量
                // Every key on the volume page goes to changeVolume, which ignores keys other than
                // left and right.
                changeVolume(keyCode);
            }

            // 返回/取消
            if (keyCode == -7) {
                scrollY = 188;
                if (GameMidlet.screenMode == 2) scrollY = 300;
                scrollSpeed = 1;
                if (inSubView) {
                    inSubView = false;
                } else {
                    state = 2;
                    // The selection is reset to the first visible help entry so the next visit
                    // starts there.
                    if (mode == 4) {
                        selectedSlot = 0;
                    } else {
                        selectedSlot = 1;
                    }
                }
            }
            //读取、存档界面
        } else if (state == 5) {

            // Slot selection wraps within 0..2 in both directions.
            if (keyCode == KEY_NUM2 || keyCode == -1) {
                saveSlot--;
                if (saveSlot < 0) {
                    saveSlot = 2;
                    return;
                }
                return;
            }
            if (keyCode == KEY_NUM8 || keyCode == -2) {
                saveSlot++;
                if (saveSlot > 2) {
                    saveSlot = 0;
                }
                return;
            }
            if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6) {
                // Select only raises the flag; the next drawn frame checks whether the slot holds
                // a save.
                noSaveMsg = true;
                return;
            }
            if (keyCode != -7) return;
            state = 2;
            //授权下载界面
        } else if (state == 6) {
            if (keyCode == -7) {
                state = 2;
                return;
            } else if (keyCode == -6) {
                // Key -6 opens the URL built by the MIDlet; the page stays in state 6 afterwards.
                midlet.openUrl(midlet.buildPortalUrl());
            }
        }

    }

    /**
     * Called by the constructor before loadImages on the menu path, and not at all when the canvas
     * starts in load mode.
     */
    public abstract void initMenu();

    /**
     * Mode 4 exposes help entry 0; mode 3 also moves the selection to entry 1, the first one shown
     * in that mode.
     */
    public static void setMode(int mode_) {
        mode = mode_;
        if (mode == 3) {
            selectedSlot = 1;
        }
    }

    /**
     * Called by the constructor on both paths, after any images are loaded and before initData.
     */
    public abstract void initLayout();

    /**
     * Copies both arrays so later changes to the caller's arrays do not reach the help page; ends
     * must hold at least as many entries as starts, and indexes 0 to 3 are read.
     */
    public static void setSlotRanges(int[] starts, int[] ends) {
        slotStarts = new int[starts.length];
        slotEnds = new int[ends.length];
        for (int i = 0; i < slotStarts.length; i++) {
            slotStarts[i] = starts[i];
            slotEnds[i] = ends[i];
        }
    }

    /**
     * Called by the constructor after initLayout and before initUi.
     */
    public abstract void initData();

    /**
     * Called by the constructor after initData and before initInput.
     */
    public abstract void initUi();

    /**
     * Copies the labels; the help page reads indexes 0 to 3, index 0 only when mode is 4.
     */
    public static void setMenuItems(String[] items) {
        menuItems = new String[items.length];
        for (int i = 0; i < menuItems.length; i++) {
            menuItems[i] = items[i];
        }
    }

    /**
     * The last of the constructor's hooks; the frame loop starts only when start() is called.
     */
    public abstract void initInput();

    /**
     * Copies the lines; the info page draws every entry, 20 pixels apart, with no wrapping or
     * clipping.
     */
    public static void setInfoLines(String[] lines) {
        infoLines = new String[lines.length];
        for (int i = 0; i < infoLines.length; i++) {
            infoLines[i] = lines[i];
        }
    }
}
