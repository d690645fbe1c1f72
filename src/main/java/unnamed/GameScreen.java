/*
 * Runs a tabbed menu screen in which six panels share one image array. A cursor over the tab strip
 * picks which panel is shown, and keys go either to the tab strip or to the open panel. paint
 * draws the frame, the blinking tab highlight and the active panel, then applies any reset that
 * onKey requested. The setters copy game data into the panels, and subclasses fill in the abstract
 * item and equipment actions. loadImages and releaseImages let part of the image set be dropped
 * and reloaded, while the constructor-loaded images stay.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public abstract class GameScreen
{
    public GameScene game;
    public StatusPanel stats;
    public MenuPanel subView;
    public EquipmentPanel detailView;
    public CraftPanel itemLog;
    public DialogPanel messageView;
    public SystemMenu infoView;
    /**
     * Shared sprite strips indexed by slot; the draw helpers below cut cells out of slots 2, 3,
     * 11, 12 and 14, and paint uses 0, 1 and 10.
     */
    public Image[] images;
    /**
     * Counts 0 to 3 to drive drawBlinkIcon; it only advances while a panel is open.
     */
    private byte blinkTick;
    /**
     * Set by the back key on the tab strip and consumed at the end of the next paint, so the reset
     * happens after that frame is drawn.
     */
    public boolean resetRequested;
    /**
     * True while keys go to the open panel rather than moving the tab cursor.
     */
    public boolean subViewActive;
    private int menuStartX = 2;
    /**
     * Tab under the highlight, kept in 0 to 5 by navigate.
     */
    private int cursor = 0;
    /**
     * Index of the panel that paint and onKey use; it only changes when a tab is chosen.
     */
    private int activeView;
    /**
     * Counts 0 to 3 for the tab highlight; it only advances while no panel is open.
     */
    private byte blinkFrame;

    public GameScreen(GameScene game)
    {
        this.game = game;
        stats = new StatusPanel(this);
        detailView = new EquipmentPanel(this);
        subView = new MenuPanel(this);
        itemLog = new CraftPanel(this);
        messageView = new DialogPanel(this);
        infoView = new SystemMenu(this);
        images = new Image[17];

        // A failing load prints its trace and leaves the slots after it in this block null;
        // loadImages still runs afterwards.
        try
        {
            images[11] = Image.createImage("/ui/word.png");
            images[7] = Image.createImage("/ui/icon1.png");
            images[2] = Image.createImage("/ui/icon.png");
            images[4] = Image.createImage("/ui/pr.png");
            images[6] = Image.createImage("/ui/num.png");
            images[8] = Image.createImage("/ui/nump.png");
            images[9] = Image.createImage("/ui/gb1.png");
            images[14] = Image.createImage("/ui/word2.png");
        }

        catch(IOException ex)
        {
            ex.printStackTrace();
        }

        // The second block is loaded by its own method so releaseImages can drop it and loadImages
        // can bring it back.
        loadImages();
    }

    /**
     * paint draws images[0], images[1] and images[10], so this must run again after releaseImages
     * before the next paint.
     */
    public final void loadImages()
    {
        try
        {
            images[0] = Image.createImage("/ui/bei.png");
            images[1] = Image.createImage("/ui/gb.png");
            images[3] = Image.createImage("/ui/ch.png");
            images[5] = Image.createImage("/ui/pr2.png");
            images[10] = Image.createImage("/ui/att.png");
            images[12] = Image.createImage("/ui/pre.png");
            images[13] = Image.createImage("/ui/mis.png");
            images[15] = Image.createImage("/ui/0m.png");
            images[16] = Image.createImage("/ui/lds.png");
        }

        catch(IOException ex)
        {
            ex.printStackTrace();
        }

        }

    // drops every image that loadImages reloads; the constructor-loaded ones stay
    public final void releaseImages()
    {
        for(int i = 0; i < images.length; i++)
        {
            if(i != 11 && i != 7 && i != 2 && i != 4 && i != 6 && i != 8 && i != 9 && i != 14)
            {
                images[i] = null;
            }
        }

    }

    /**
     * Cells in images[12] are 29 px apart; index 8 shows a 47 px wide cell starting at 232. In
     * screen mode 1 the button is drawn 7 px higher.
     */
    public final void drawPanelButton(Graphics graphics, int x, int y, int index)
        {
        if(GameMidlet.screenMode == 1)
                {
            y -= 7;
        }

        if(index == 8)
                {
                    graphics.setClip(x, y, 47, 18);
                    graphics.drawImage(images[12], x - 29 * index, y, 20);
                }

        else
                {
                    graphics.setClip(x, y, 29, 18);
                    graphics.drawImage(images[12], x - 29 * index, y, 20);
                }

        graphics.setClip(0, 0, 240, 320);
        }

    /**
     * Rows of images[11] are 13 px tall and stacked vertically; index 2 shows the 49x13 band
     * starting 26 px down.
     */
    public final void drawTitle(Graphics graphics, int x, int y, int index)
            {
        graphics.setClip(x, y, 49, 13);
        graphics.drawImage(images[11], x, y - 13 * index, 20);
        graphics.setClip(0, 0, 240, 320);
        }

    public final void drawSubtitle(Graphics graphics, int x, int y, int index)
                {
        graphics.setClip(x, y, 55, 13);
        graphics.drawImage(images[14], x, y - 13 * index, 20);
        graphics.setClip(0, 0, 240, 320);
                }

    /**
     * Draws images[3] at x for counts 0 and 1 and at x + 2 for counts 2 and 3, a four-paint nudge.
     * The counter only moves while a panel is open, so outside one the icon stays put.
     */
    public final void drawBlinkIcon(Graphics graphics, int x, int y)
            {
        if(blinkTick >= 0 && blinkTick < 2)
            {
            graphics.drawImage(images[3], x, y, 20);
        }

        else if(blinkTick >= 2 && blinkTick < 4)
            {
                graphics.drawImage(images[3], x + 2, y, 20);
            }

        if(subViewActive)
        {
            if(blinkTick++ == 3)
            {
                blinkTick = 0;
            }
        }
    }

    /**
     * images[2] holds 15x15 icons side by side; index 3 is the cell starting 45 px from its left
     * edge.
     */
    public final void drawIcon(Graphics graphics, int x, int y, int index)
                    {
                    graphics.setClip(x, y, 15, 15);
        graphics.drawImage(images[2], x - index * 15, y, 20);
        graphics.setClip(0, 0, 240, 320);
                }

    /**
     * Puts the tabs, the panel selections and the inventory cursor back to their starting values;
     * mode 59 is the value isHome treats as the home state.
     */
    public final void resetState()
                        {
        cursor = 0;
        activeView = 0;
        stats.expanded = false;
        detailView.viewingItems = false;
        detailView.selected = 0;
        subView.expanded = false;
        subView.selectedIndex = 0;
        itemLog.mode = 59;
        itemLog.inventory.cursorX = 10;
        itemLog.inventory.cursorY = 42;
        itemLog.inventory.itemIndex = 0;
        itemLog.inventory.scrollOffset = 0;
        itemLog.inventory.selected = -1;
        subView.scrollOffset = 0;
        game.switching = false;
        messageView.textBuffer = null;
        infoView.cursor = 0;
                        }

    public final void onKey(int key)
    {
        // On the tab strip, the back key only requests a reset, and other keys move or choose a
        // tab.
        if(!subViewActive)
                            {
            if(key == -7)
                                {
                resetRequested = true;
            }

            else
                                {
                navigate(key);
            }

        return;
                            }

        // views 3 and 5 handle the back key themselves
        if(key == -7 && activeView != 3 && activeView != 5)
                            {
            subViewActive = false;
        }

        // The key, including the back key, is still passed on. View 4 has no case, so in it only
        // the back key does anything.
        switch(activeView)
                            {
            case 0:
            stats.toggleExpanded(key);
                break;

            case 1:
            detailView.handleKey(key);
            break;

            case 2:
            subView.handleKey(key);
            break;

            case 3:
            itemLog.onKeyPressed(key);
                break;

            case 5:
            infoView.onKey(key);
                break;

            default:
            break;
                        }
                    }

    /**
     * Left keys (-3 or 52) and right keys (-4 or 54) move the cursor, wrapping from 0 to 5 and
     * back; -5, -6 or 53 opens the tab under the cursor. Choosing a tab other than the open one
     * resets both scroll offsets, while reopening the same tab keeps them.
     */
    private void navigate(int key)
    {
        if(key != -3 && key != 52)
            {
            if(key != -4 && key != 54)
                {
                if(key == -5 || key == -6 || key == 53)
                    {
                    if(cursor != activeView)
                        {
                        subView.scrollOffset = 0;
                        itemLog.inventory.scrollOffset = 0;
                    }

                    subViewActive = true;
                    activeView = cursor;
                    }

                }

            else
                {
                cursor++;

            if(cursor > 5)
                {
                cursor = 0;

                return;
            }

            }

        }

        else
            {
            cursor--;

            if(cursor < 0)
                {
                cursor = 5;
                return;
                    }

            }
    }

    /**
     * Screen mode 2 shifts the whole panel 32 px right and 50 px down; the other modes draw at the
     * origin.
     */
    public final void paint(Graphics graphics)
            {
        int offX = 0;
        int offY = 0;

        if(GameMidlet.screenMode == 2)
                {
                    offX = 32;
                    offY = 50;
            }

        graphics.drawImage(images[0], 0 + offX, 0 + offY, 20);
        // Two clipped windows onto images[10] cover the strip at y 3, where the tab highlight is
        // then drawn at menuStartX + cursor * 28, e.g. x 58 for cursor 2.
        graphics.setClip(4 + offX, 3 + offY, 168, 18);
        graphics.drawImage(images[10], -158 + offX, -118 + offY, 20);
        graphics.setClip(151 + offX, 3 + offY, 21, 18);
        graphics.drawImage(images[10], -79 + offX, -136 + offY, 20);
        drawTabBlink(graphics, menuStartX + cursor * 28 + offX, 3 + offY);

        switch(activeView)
                    {
                case 0:
                stats.paintPanel(graphics);

            break;

                case 1:
                detailView.drawPanel(graphics);
                break;

            case 2:
            subView.paint(graphics);
            break;

                case 3:
                itemLog.paint(graphics);
                break;

                case 4:
                messageView.paint(graphics);
                break;

                case 5:
                infoView.render(graphics);

            default:
            break;

                        }

        // The reset runs after the active panel has painted, so the frame that saw the request
        // still shows the old state.
        if(resetRequested)
                            {
                resetState();
                resetRequested = false;
        }

                    }

    /**
     * images[1] holds two 32x17 frames side by side; counts 0 and 1 show the left one, and 2 and 3
     * the right one. The count freezes while a panel is open, so the highlight stops on whichever
     * frame it held.
     */
    private void drawTabBlink(Graphics graphics, int x, int y)
                        {
        graphics.setClip(x, y, 32, 17);

        if(blinkFrame >= 0 && blinkFrame < 2)
                            {
                graphics.drawImage(images[1], x, y, 20);
        }

        else if(blinkFrame >= 2 && blinkFrame < 4)
                                {
                graphics.drawImage(images[1], x - 32, y, 20);
                            }

        if(!subViewActive)
        {
            if(blinkFrame++ == 3)
            {
                blinkFrame = 0;
            }
        }

        graphics.setClip(0, 0, 240, 320);
                        }

    // draws a number from a 7x8 digit strip, lowest digit first
    public final void drawNumber(Image image, Graphics graphics, int value, int x, int y, boolean rightAlign)
                        {
        // Digits are 7 px cells in the strip but are placed 6 px apart, so neighbours overlap by 1
        // px. Without the flag the lowest digit sits at x and higher digits step left; with it
        // they are pushed right by 6 * (length - 1), so the leading digit sits at x. Example: 345
        // with the flag gives 3 at x, 4 at x + 6 and 5 at x + 12.
        if(value != 0)
                    {
            int remaining = value;
            int length = String.valueOf(value).length();
            int shift = 0;

            if(rightAlign)
                        {
                shift = 7 * (length - 1) - (length - 1);
            }

            for(int k = 0; k < length; k++)
                        {
                drawDigit(graphics, image, remaining % 10 * 7, 0, x - k * 7 + k + shift, y, 7, 8);
                remaining /= 10;
            }

        return;
                    }

    // Zero takes this path and shows the strip's first cell at x.
    graphics.setClip(x, y, 7, 8);
            graphics.drawImage(image, x, y, 20);
            graphics.setClip(0, 0, 240, 320);
            }

    /**
     * Copies a w by h cell at (srcX, srcY) of the image to (x, y) by clipping and offsetting the
     * whole image.
     */
    private static void drawDigit(Graphics graphics, Image image, int srcX, int srcY, int x, int y, int w, int h)
                    {
        graphics.setClip(x, y, w, h);
        graphics.drawImage(image, x - srcX, y - srcY, 20);
        graphics.setClip(0, 0, 240, 320);
                    }

    /**
     * Clears both tile lists and drops the panels and images, so any later paint, key or setter
     * that reaches them fails; recipe is optional here.
     */
    public final void dispose()
    {
        stats = null;
        subView = null;
        detailView = null;
        itemLog.inventory.clear();
        itemLog.inventory = null;

        if(itemLog.recipe != null)
                    {
            itemLog.recipe.clear();
            itemLog.recipe = null;
        }

        itemLog = null;
        messageView = null;

        for(int i = 0; i < images.length; i++)
                    {
            images[i] = null;
        }

        }

    /**
     * Copies one set of values into the A fields of the status panel; setSubParams fills the
     * matching B fields in the same order.
     */
    public final void setMenuParams(int statA, int altBarCurrent, int altBarCapacity, int statC, int statE, int statG, int statI, int statK, int statM, int statO, int statQ, int statS)
    {
        stats.tierA = statA;
        stats.slotA = altBarCurrent;
        stats.capA = altBarCapacity;
        stats.hpA = statC;
        stats.hpMaxA = statE;
        stats.mpA = statG;
        stats.mpMaxA = statI;
        stats.attackA = statK;
        stats.defenseA = statM;
        stats.powerA = statO;
        stats.bonusA = statQ;
        stats.speedA = statS;
    }

    public final void setSubParams(int statB, int barCurrent, int barCapacity, int statD, int statF, int statH, int statJ, int statL, int statN, int statP, int statR, int statT)
    {
        stats.tierB = statB;
        stats.slotB = barCurrent;
        stats.capB = barCapacity;
        stats.hpB = statD;
        stats.hpMaxB = statF;
        stats.mpB = statH;
        stats.mpMaxB = statJ;
        stats.attackB = statL;
        stats.defenseB = statN;
        stats.powerB = statP;
        stats.bonusB = statR;
        stats.speedB = statT;
    }

    public final void setCoins(int currency)
            {
        stats.silver = currency;
            }

    public abstract void levelUp(int hero);

    /**
     * Exactly four entries are read from each table, so shorter arrays fail and extra entries are
     * ignored; the panel gets its own arrays.
     */
    public final void setPrices(int[] tableA, int[] tableB)
    {
        stats.bonusTableA = new int[4];
        stats.bonusTableB = new int[4];

        for(int i = 0; i < stats.bonusTableA.length; i++)
        {
            stats.bonusTableA[i] = tableA[i];
            stats.bonusTableB[i] = tableB[i];
        }

        }

    public abstract void unequip(boolean secondHero, int itemId);
    /**
     * The array is copied into a fresh one, so later changes to the caller's array are not seen;
     * the strings themselves are shared.
     */
    public final void setNames(String[] names)
                {
                    detailView.itemNames = new String[names.length];

        for(int i = 0; i < names.length; i++)
                {
            detailView.itemNames[i] = names[i];
                }

            }

    public final void setPageIndex(int pageIdx)
                    {
        subView.rowCount = pageIdx;
                    }

    public final void setPageCount(int pageCount)
        {
        subView.expandedRowCount = pageCount;
        }

    public final void setLabels(String[] labels)
                {
                    subView.labels = new String[labels.length];

        for(int i = 0; i < labels.length; i++)
                {
            subView.labels[i] = labels[i];
                }

            }

    public final void addMessage(String message)
                    {
        itemLog.inventory.addTile(message);
                    }

    public final void addEntries(String[] names, String[] descs, int[] values)
        {
        itemLog.inventory.setTiles(names, descs, values);
        }

    public abstract boolean equipOnFirst(int index);
    public abstract boolean equipOnSecond(int index);
    public abstract void equipSharedOrUse(int index);
    /**
     * True only while the craft panel's mode equals 59, the value resetState sets.
     */
    public final boolean isHome()
            {
        if(itemLog.mode == 59)
                {
            return true;
            }

        return false;
            }

    public abstract boolean canExit();

    public final void setFlag(boolean flag)
                {
        itemLog.autoCombine = flag;
                }

    public abstract void addRecipes();

    /**
     * addNote, addNotes and markDirty use itemLog.recipe without a null check, so it must be set
     * first.
     */
    public final void addNote(String note)
                {
        itemLog.recipe.addTile(note);
                }

    public final void addNotes(String[] categories, String[] entries, int[] scores)
    {
        itemLog.recipe.setTiles(categories, entries, scores);
    }

    public abstract String getQuestHint();

    /**
     * Reads the dialog panel's story step; increment advances it by one with no upper bound.
     */
    public final int getStep()
    {
        return messageView.storyStep;
    }

    public final void increment()
    {
        messageView.storyStep++;
    }

    public final void markDirty()
    {
        itemLog.recipe.animating = true;
    }
}
