/*
 * Runs a crafting and inventory panel for a J2ME game screen: it paints either the inventory grid
 * with a two-option slot menu, or, while open, a recipe tray whose recipes take materials out of
 * the inventory and add the result. Key presses enter through onKeyPressed, which routes them to
 * the recipe handler when open, to the slot menu when selecting, or to the inventory tray
 * otherwise. paint and key handling share flags: animating blocks input until drawProgress has
 * counted four painted frames, and step picks the subtitle shown. confirming, popup, popupShown
 * and popupConfirmed form a dialog sequence that returns to the recipe view once it finishes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class CraftPanel {
    public GameScreen game;

    public TileTray inventory;

    /**
     * While true, onKeyPressed drops every key; the start methods and selectRecipe set it, and
     * drawProgress clears it.
     */
    private boolean animating;

    /**
     * Counts painted frames of the progress box; drawProgress keeps it between 0 and 3.
     */
    public byte frame;

    /**
     * Subtitle index for drawSubtitle: the record methods set 0, a placement with the menu still
     * open sets 1, a craft sets 4 first, then 6 on success or 2 when the result could not be
     * stored.
     */
    public int step;

    /**
     * True while the recipe view is shown instead of the inventory view.
     */
    public boolean open;

    /**
     * Null until the first paint after open becomes true; closeRecipe drops it again.
     */
    public TileTray recipe;

    /**
     * Shows the offer overlay on the recipe view; drawProgress sets it when an animation ends with
     * step 4, and key '0' sets it directly.
     */
    public boolean confirming = false;

    // doubles as the y position of the blink cursor (59 or 80)
    public int mode = 59;

    /**
     * True while the two-option slot menu is drawn over the inventory; mode holds the chosen
     * option.
     */
    public boolean selecting;

    /**
     * Created on the first painted frame of the overlay and cleared once the overlay ends.
     */
    public ArchiveDialog popup;

    /**
     * Set by key -6 while popup exists, after which paint draws popup instead of the offer text.
     */
    public boolean popupShown;

    /**
     * Set by key -7 while popupShown; the next paint applies the grant if popup.state is 3 and
     * then resets the overlay flags.
     */
    public boolean popupConfirmed;

    /**
     * When true, a confirm key on the top-left cell (10, 42) opens the recipe view instead of the
     * slot menu.
     */
    public boolean autoCombine;

    /**
     * Only the inventory tray is built here; recipe stays null until paint creates it.
     */
    public CraftPanel(GameScreen game) {
        this.game = game;
        this.inventory = new TileTray();
    }

    /**
     * The index from findSelectedIndex is discarded, so game.canExit alone gives the result.
     */
    private boolean isReady() {
        GameScreen g = this.game;
        this.inventory.findSelectedIndex();
        return g.canExit();
    }

    /**
     * The tray must exist before game.addRecipes runs, since the recipe view reads this.recipe
     * afterwards.
     */
    private void openRecipe() {
        this.recipe = new TileTray();
        this.game.addRecipes();
    }

    /**
     * Dereferences recipe, so it must be non-null; clearing open here means the next opening
     * builds a fresh tray.
     */
    private void closeRecipe() {
        this.recipe.clear();
        this.recipe = null;
        this.open = false;
    }

    /**
     * Draws four 1-pixel lines that widen downward (162, 164, 166 and 170 pixels), shifted by (32,
     * 50) in screenMode 2 like every drawing in this panel.
     */
    public static void drawFrame(Graphics g) {
        int ox = 0, oy = 0;
        if (GameMidlet.screenMode == 2)
        {
            ox = 32;
            oy = 50;
        }
        g.setColor(0x0E2A55);
        g.fillRect(7 + ox, 19 + oy, 162, 1);
        g.setColor(0xBACDEA);
        g.fillRect(6 + ox, 20 + oy, 164, 1);
        g.setColor(0x47638E);
        g.fillRect(5 + ox, 21 + oy, 166, 1);
        g.setColor(0);
        g.fillRect(3 + ox, 22 + oy, 170, 1);
    }

    /**
     * Each call while animating draws the box and advances frame: from 0 it goes 1, 2, 3, then 4 >
     * 3 resets it, so the box lasts four paints. When the last step was 4, meaning missing
     * materials, the animation ends by opening the offer overlay.
     */
    private void drawProgress(Graphics g) {
        int ox = 0, oy = 0;
        if (GameMidlet.screenMode == 2)
        {
            ox = 32;
            oy = 50;
        }
        if (this.animating) {
            g.setColor(0x0E2A55);
            g.fillRect(11 + ox, 22 + oy, 61, 19);
            g.setColor(0xBACDEA);
            g.fillRect(12 + ox, 23 + oy, 59, 17);
            g.setColor(0x243755);
            g.fillRect(13 + ox, 24 + oy, 57, 15);
            this.game.drawSubtitle(g, 14 + ox, 25 + oy, this.step);
            if (++this.frame > 3) {
                this.frame = 0;
                this.animating = false;
                if (this.step == 4) {
                    this.confirming = true;
                }
            }
        }
    }

    /**
     * Uses the recipe branch when open and the tray exists; otherwise it draws the inventory view,
     * including the single frame right after open is set.
     */
    public final void paint(Graphics g) {
        int ox = 0, oy = 0;
        if (GameMidlet.screenMode == 2)
        {
            ox = 32;
            oy = 50;
        }
        if (this.open) {
            if (this.recipe != null) {
                g.drawImage(this.game.images[0], 0 + ox, 0 + oy, 20);
                // In screenMode 1 this image sits at y 187 instead of 194.
                if (GameMidlet.screenMode == 1)
                    g.drawImage(this.game.images[15], 46, 187, 20);
                else
                    g.drawImage(this.game.images[15], 46 + ox, 194 + oy, 20);
                // The clip keeps images[16] to an 85 by 13 area; the next line restores the full
                // 240 by 320 clip.
                g.setClip(79 + ox, 26 + oy, 85, 13);
                g.drawImage(this.game.images[16], 79 + ox, 0 + oy, 20);
                g.setClip(0, 0, 240, 320);
                // A 4 by 9 grid of cells on a 17-pixel pitch, the same layout updateCursorPosition
                // uses.
                for (int j = 0; j < 4; j++) {
                    for (int k = 0; k < 9; k++)
                        g.drawImage(this.game.images[4], 11 + ox + k * 17, 42 + oy + j * 17, 20);
                }
                this.game.drawTitle(g, 45 + ox, 5 + oy, 20);
                drawFrame(g);
                g.setClip(27 + ox, 4 + oy, 15, 15);
                g.drawImage(this.game.images[7], 12 + ox, 4 + oy, 20);
                g.setClip(7 + ox, 113 + oy, 162, 70);
                g.drawImage(this.game.images[10], 7 + ox, -6 + oy, 20);
                g.setClip(0, 0, 240, 320);
                this.game.drawPanelButton(g, 139 + ox, 194 + oy, 0);
                this.game.drawPanelButton(g, 8 + ox, 194 + oy, 4);
                this.recipe.paint(g, this.game.images[7], this.game.images[8],
                        this.game.images[9]);
                drawProgress(g);
                // The overlay passes through three stages over successive paints: create popup,
                // show the offer text with two buttons, then draw popup itself after key -6.
                if (this.confirming) {
                    g.drawImage(this.game.images[0], 0 + ox, 0 + oy, 20);
                    if (this.popupShown) {
                        this.popup.paint(g);
                        // The button is hidden while popup.state is -9.
                        if (this.popup.state != -9)
                            this.game.drawPanelButton(g, 171, 244, 0);
                        if (this.popupConfirmed) {
                            if (this.popup.state == 3) {
                                // Adds four named materials five times each, 20 tiles in all, then
                                // adds 1000 silver capped at 9999; for example 9500 becomes 10500
                                // and is then set to 9999.
                                for (int j = 0; j < 5; j++) {
                                    this.inventory.addTile("火精魄");
                                    this.inventory.addTile("水精魄");
                                    this.inventory.addTile("土精魄");
                                    this.inventory.addTile("木精魄");
                                }
                                this.game.stats.silver += 1000;
                                if (this.game.stats.silver >= 9999) this.game.stats.silver = 9999;
                            }
                            // Resetting all four fields returns the next paint to the plain recipe
                            // view.
                            this.popupConfirmed = false;
                            this.confirming = false;
                            this.popupShown = false;
                            this.popup = null;
                        }
                        // Returning here skips the offer text while popup is displayed.
                        return;
                    }
                    // The first overlay frame only creates and sets up popup, so the offer text
                    // appears from the next paint.
                    if (this.popup == null) {
                        this.popup = new ArchiveDialog(this.game.game);
                        this.popup.setMode(1);
                        MyMidlet.setLevel(11, 200);
                        return;
                    }
                    GameScene.drawDialog(g, "需要的材料打不出来？没关系！立即获得火水土木四种精魄各5个，并赠送1000银两。(请在道具栏留出足够空位，否则将丢失道具)", 2, true);
                    // These button positions are absolute and do not add ox or oy.
                    if (GameMidlet.screenMode == 2)
                    {
                        this.game.drawPanelButton(g, 8, 294, 3);
                        this.game.drawPanelButton(g, 203, 294, 0);
                    }
                    else
                    {
                        this.game.drawPanelButton(g, 8, 194, 3);
                        this.game.drawPanelButton(g, 139, 194, 0);
                    }
                }
                return;
            }
            // The tray is created lazily here, and this frame still falls through to draw the
            // inventory view.
            openRecipe();
        }
        drawProgress(g);
        // The inventory tray's animating flag mirrors game.subViewActive on every paint.
        if (this.game.subViewActive) {
            this.inventory.animating = true;
        } else {
            this.inventory.animating = false;
        }
        this.game.drawPanelButton(g, 139 + ox, 194 + oy, 0);
        this.game.drawPanelButton(g, 8 + ox, 194 + oy, 2);
        g.setClip(7 + ox, 113 + oy, 162, 70);
        g.drawImage(this.game.images[10], 7 + ox, -6 + oy, 20);
        // A second clip draws a slice of images[10] behind the silver counter, using a negative
        // offset to select that part of the image.
        g.setClip(105 + ox, 26 + oy, 30, 11);
        g.drawImage(this.game.images[10], -179 + ox, -140 + oy, 20);
        g.setClip(0, 0, 240, 320);
        this.game.drawNumber(this.game.images[6], g, this.game.stats.silver, 139 + ox, 28 + oy, true);
        this.game.drawIcon(g, 88 + ox, 24 + oy, 12);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 9; j++)
                g.drawImage(this.game.images[4], 11 + j * 17 + ox, 42 + i * 17 + oy, 20);
        }
        this.inventory.paint(g, this.game.images[7], this.game.images[8], this.game.images[9]);
        // The menu draws two titles at y 57 and 78; the blink icon uses mode (59 or 80) as its y,
        // so mode both picks the option and places the cursor.
        if (this.selecting) {
            g.drawImage(this.game.images[5], 53 + ox, 50 + oy, 20);
            this.game.drawTitle(g, 73 + ox, 57 + oy, 0);
            this.game.drawTitle(g, 73 + ox, 78 + oy, 1);
            this.game.drawBlinkIcon(g, 57 + ox, mode + oy);
        }
    }

    /**
     * -1 marks an empty main slot; an occupied slot first returns its tile to the inventory by
     * name and calls applySlot(false), then the selected tile is removed and its index stored.
     */
    public final void recordFirst(int slotIdx, int tileIdx) {
        if (this.game.detailView.mainSlots[slotIdx] != -1) {
            this.inventory.addTile(this.inventory.tileNames[this.game.detailView.mainSlots[slotIdx]]);
            this.game.detailView.applySlot(false, slotIdx);
        }
        this.inventory.removeTile();
        this.game.detailView.mainSlots[slotIdx] = tileIdx;
        this.selecting = false;
        this.step = 0;
    }

    /**
     * Same as recordFirst, but for altSlots with applySlot(true).
     */
    public final void recordSecond(int slotIdx, int tileIdx) {
        if (this.game.detailView.altSlots[slotIdx] != -1) {
            this.inventory.addTile(this.inventory.tileNames[this.game.detailView.altSlots[slotIdx]]);
            this.game.detailView.applySlot(true, slotIdx);
        }
        this.inventory.removeTile();
        this.game.detailView.altSlots[slotIdx] = tileIdx;
        this.selecting = false;
        this.step = 0;
    }

    /**
     * game.equipOnFirst decides whether commitSelection runs; step becomes 1 only when selecting
     * is still true after these calls, meaning no record method has cleared it.
     */
    private void startPlaceFirst() {
        this.animating = true;
        if (this.game.equipOnFirst(this.inventory.findSelectedIndex()))
            commitSelection();
        if (this.selecting)
            this.step = 1;
    }

    /**
     * Mirror of startPlaceFirst, using game.equipOnSecond.
     */
    private void startPlaceSecond() {
        this.animating = true;
        if (this.game.equipOnSecond(this.inventory.findSelectedIndex()))
            commitSelection();
        if (this.selecting)
            this.step = 1;
    }

    /**
     * Chooses the slot array from mode: 59 uses mainSlots with applySlot(false), and any other
     * value uses altSlots with applySlot(true).
     */
    public final void recordPair(int slotIdx, int tileIdx) {
        if (this.mode == 59) {
            if (this.game.detailView.mainSlots[slotIdx] != -1) {
                this.inventory.addTile(this.inventory.tileNames[this.game.detailView.mainSlots[slotIdx]]);
                this.game.detailView.applySlot(false, slotIdx);
            }
            this.inventory.removeTile();
            this.game.detailView.mainSlots[slotIdx] = tileIdx;
        } else {
            if (this.game.detailView.altSlots[slotIdx] != -1) {
                this.inventory.addTile(this.inventory.tileNames[this.game.detailView.altSlots[slotIdx]]);
                this.game.detailView.applySlot(true, slotIdx);
            }
            this.inventory.removeTile();
            this.game.detailView.altSlots[slotIdx] = tileIdx;
        }
        this.selecting = false;
        this.step = 0;
    }

    /**
     * Removes the selected tile without touching any slot and closes the menu.
     */
    public final void recordNone() {
        this.inventory.removeTile();
        this.selecting = false;
        this.step = 0;
    }

    private void commitSelection() {
        this.game.equipSharedOrUse(this.inventory.findSelectedIndex());
    }

    /**
     * Converts itemIndex to grid coordinates with 9 columns on a 17-pixel pitch; for index 20,
     * column 20 % 9 = 2 and row 20 / 9 = 2 give (44, 76).
     */
    private void updateCursorPosition() {
        this.inventory.cursorX = 10 + this.inventory.itemIndex % 9 * 17;
        this.inventory.cursorY = 42 + this.inventory.itemIndex / 9 * 17;
    }

    /**
     * The first scan keeps the last slot holding each material, or -1. step is set to 4 first, so
     * if a material is missing the method returns with step 4 and the overlay opens when the
     * animation ends.
     */
    private void craftRecipe(String material, String material2, String material3) {
        int i = -1, j = -1, k = -1;
        boolean p = false;
        this.step = 4;
        int i1;
        for (i1 = 0; i1 < this.inventory.tiles.length; i1++) {
            if (this.inventory.tiles[i1] != null) {
                if (this.inventory.tiles[i1].equals(material))
                    i = i1;
                if (this.inventory.tiles[i1].equals(material2))
                    j = i1;
                if (material3 != null && this.inventory.tiles[i1].equals(material3))
                    k = i1;
            }
        }
        if (material3 == null) {
            if (i != -1 && j != -1) {
                boolean p2 = false;
                // with 36 or more tiles held, the result goes through incrementTile instead of addTile
                if (this.game.itemLog.inventory.countTiles() >= 36) {
                    // If incrementTile on the item log refuses, nothing is consumed and step
                    // becomes 2; otherwise p records that the result was already stored there.
                    if (this.game.itemLog.inventory.incrementTile(this.recipe.tileNames[this.recipe.itemIndex])) {
                        this.inventory.itemIndex = i;
                        updateCursorPosition();
                        this.inventory.removeTile();
                        p2 = true;
                        p = true;
                    }
                } else {
                    this.inventory.itemIndex = i;
                    updateCursorPosition();
                    this.inventory.removeTile();
                    p2 = true;
                    p = false;
                }
                if (p2) {
                    // j from the first scan is not reused; this loop finds the last slot still
                    // holding material2 after the first removal.
                    for (i1 = 0; i1 < this.inventory.tiles.length; i1++) {
                        if (this.inventory.tiles[i1] != null && this.inventory.tiles[i1].equals(material2))
                            j = i1;
                    }
                    this.inventory.itemIndex = j;
                    updateCursorPosition();
                    this.inventory.removeTile();
                    // When p is true the result went through incrementTile, so no tile is added
                    // here.
                    if (!p)
                        this.inventory.addTile(this.recipe.tileNames[this.recipe.itemIndex]);
                    this.step = 6;
                } else {
                    this.step = 2;
                }
                return;
            }
        } else if (i != -1 && j != -1 && k != -1) {
            boolean p2 = false;
            if (this.game.itemLog.inventory.countTiles() >= 36) {
                if (this.game.itemLog.inventory.incrementTile(this.recipe.tileNames[this.recipe.itemIndex])) {
                    this.inventory.itemIndex = i;
                    updateCursorPosition();
                    this.inventory.removeTile();
                    p2 = true;
                    p = true;
                }
            } else {
                this.inventory.itemIndex = i;
                updateCursorPosition();
                this.inventory.removeTile();
                p2 = true;
                p = false;
            }
            if (p2) {
                for (i1 = 0; i1 < this.inventory.tiles.length; i1++) {
                    if (this.inventory.tiles[i1] != null && this.inventory.tiles[i1].equals(material2))
                        j = i1;
                }
                this.inventory.itemIndex = j;
                updateCursorPosition();
                this.inventory.removeTile();
                // The third material is located again after the two removals before it is removed.
                for (i1 = 0; i1 < this.inventory.tiles.length; i1++) {
                    if (this.inventory.tiles[i1] != null && this.inventory.tiles[i1].equals(material3))
                        k = i1;
                }
                this.inventory.itemIndex = k;
                updateCursorPosition();
                this.inventory.removeTile();
                if (!p)
                    this.inventory.addTile(this.recipe.tileNames[this.recipe.itemIndex]);
                this.step = 6;
            } else {
                this.step = 2;
            }
            return;
        }
    }

    /**
     * Maps recipe indices 0 to 15 to their material lists; any other index crafts nothing and
     * leaves step unchanged, though animating is still set.
     */
    private void selectRecipe() {
        this.animating = true;
        switch (this.recipe.findSelectedIndex()) {
            case 0:
                craftRecipe("止血草", "水精魄", null);
                break;
            case 1:
                craftRecipe("木精魄", "露水", null);
                break;
            case 2:
                craftRecipe("木精魄", "千年雪莲", null);
                break;
            case 3:
                craftRecipe("土精魄", "巨蛇胆", null);
                break;
            case 4:
                craftRecipe("炽焰魄", "千年雪莲", "巨蛇胆");
                break;
            case 5:
                craftRecipe("火精魄", "血灵丹", null);
                break;
            case 6:
                craftRecipe("水精魄", "三神丹", null);
                break;
            case 7:
                craftRecipe("土精魄", "回天丹", null);
                break;
            case 8:
                craftRecipe("木精魄", "万灵丹", null);
                break;
            case 9:
                craftRecipe("符纸", "炽焰魄", null);
                break;
            case 10:
                craftRecipe("符纸", "寒霜魄", null);
                break;
            case 11:
                craftRecipe("符纸", "厚土魄", null);
                break;
            case 12:
                craftRecipe("符纸", "灵仙魄", null);
                break;
            case 13:
                craftRecipe("符纸", "炽焰魄", "厚土魄");
                break;
            case 14:
                craftRecipe("符纸", "寒霜魄", "灵仙魄");
                break;
            case 15:
                craftRecipe("符纸", "炽焰魄", "灵仙魄");
                break;
        }
    }

    /**
     * Priority order: a shown popup accepts only -7, then the offer overlay, then the normal
     * recipe keys.
     */
    private void handleKey(int key) {
        if (this.popupShown) {
            if (key == -7)
                this.popupConfirmed = true;
            return;
        }
        if (this.confirming &&
                this.popup != null) {
            // -6 moves from the offer text to popup, and -7 dismisses the overlay without granting
            // anything.
            if (key == -6) {
                this.popupShown = true;
                return;
            }
            if (key == -7) {
                this.popup = null;
                this.confirming = false;
            }
            return;
        }
        // Closing also resets mode and puts the inventory cursor back on the first cell, index 0
        // at (10, 42), with no scroll or selection.
        if (key == -7) {
            closeRecipe();
            this.mode = 59;
            this.inventory.cursorX = 10;
            this.inventory.cursorY = 42;
            this.inventory.itemIndex = 0;
            this.inventory.scrollOffset = 0;
            this.inventory.selected = -1;
            return;
        } else if (key == -6 || key == -5 || key == 53) {
            selectRecipe();
        } else if (key == '0') {
            this.confirming = true;
        }
        this.recipe.handleKey(key);
    }

    /**
     * Keys are dropped during an animation, so no input lands until drawProgress has finished four
     * frames.
     */
    public final void onKeyPressed(int key) {
        if (this.animating)
            return;
        if (this.open) {
            handleKey(key);
            return;
        }
        if (this.selecting) {
            switch (key) {
                case -7:
                    this.selecting = false;
                    break;
                case -6:
                    if (this.mode == 59) {
                        startPlaceFirst();
                    } else {
                        startPlaceSecond();
                    }
                    return;
                // Up and down keys toggle mode between 59 and 80.
                case -1:
                case -2:
                case 50:
                case 56:
                    if (this.mode == 59) {
                        this.mode = 80;
                        break;
                    }
                    this.mode = 59;
                    break;
                case 53:
                case -5:
                    if (this.mode == 59) {
                        startPlaceFirst();
                    } else {
                        startPlaceSecond();
                    }
                    return;
            }
            // Every key is consumed while the menu is open, so none reaches the inventory tray.
            return;
        }
        // With autoCombine off, or off the top-left cell, the slot menu opens only if isReady
        // allows it.
        if (key == -6 || key == -5 || key == 53) {
            if (this.autoCombine) {
                if (this.inventory.cursorX == 10 && this.inventory.cursorY == 42) {
                    this.open = true;
                } else if (isReady()) {
                    this.selecting = true;
                }
            } else if (isReady()) {
                this.selecting = true;
            }
        } else if (key == -7) {
            // -7 clears game.subViewActive and, like other keys, still reaches the inventory tray.
            this.game.subViewActive = false;
        }
        this.inventory.handleKey(key);
    }
}
