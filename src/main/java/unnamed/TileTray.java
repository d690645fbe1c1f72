/*
 * Holds a 36-slot item tray as parallel name and count arrays and draws it as a 9-column grid of
 * 15-pixel icons with an animated cursor and a scrolling description box. handleKey moves the
 * cursor position and itemIndex together and refreshes selected, which paint uses to choose the
 * label for drawText. addTile and removeTile keep occupied slots packed from index 0, so the n-th
 * drawn cell, the cursor index and the saved entries line up. setTiles supplies the name, label
 * and icon-column tables that paint and findSelectedIndex look up.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class TileTray
{

    public TileTray()
    {
        tiles = new String[36];
        tileCounts = new int[36];
        cursorX = 10;
        cursorY = 42;
        selected = -1;
        scrollOffset = 0;
    }

    /**
     * Draws one width-by-height frame of a two-frame strip: frame 0 or 1 shows the first frame,
     * and frame 2 or 3 shifts the image left by width to show the second. While animating, frame
     * steps 0, 1, 2, 3, then back to 0 on each call. Anchor 20 is Graphics.TOP|LEFT.
     */
    private void drawAnimated(Graphics g, Image imgSprite, int x, int y, int width, int height)
    {
        g.setClip(x, y, width, height);
        if(frame >= 0 && frame < 2)
            g.drawImage(imgSprite, x, y, 20);
        else
        if(frame >= 2 && frame < 4)
            g.drawImage(imgSprite, x - width, y, 20);
        if(animating)
            if(frame++ == 3)
                frame = 0;
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Draws non-null slots row by row, 17 pixels apart, wrapping after 9 cells because 9 × 17 =
     * 153; index 10 lands at x offset 17 on row two. The icon is found by matching the name in
     * tileNames and shifting the sheet left by tileIndexes[j] × 15 inside a 15×15 clip. Screen
     * mode 2 moves everything by (32, 50).
     */
    public final void paint(Graphics g, Image imgTiles, Image imgDigits, Image imgCursor)
    {
        int tileX = 0;
        int tileY = 0;
        int screenX = 0;
        int screenY = 0;
        if(GameMidlet.screenMode == 2)
        {
            screenX = 32;
            screenY = 50;
        }
        for(int i = 0; i < tiles.length; i++)
            if(tiles[i] != null)
            {
                g.setClip(12 + tileX + screenX, 43 + tileY + screenY, 15, 15);
                for(int j = 0; j < tileNames.length; j++)
                    if(tiles[i].equals(tileNames[j]))
                        g.drawImage(imgTiles, (tileX + 12) - tileIndexes[j] * 15 + screenX, (tileY + 43) + screenY, 20);

                // The count sits 9 pixels right and 7 down inside the icon cell.
                drawCounter(12 + tileX + 9 + screenX, 43 + tileY + 7 + screenY, tileCounts[i], g, imgDigits);
                g.setClip(0, 0, 240, 320);
                tileX += 17;
                if(tileX == 153)
                {
                    tileY += 17;
                    tileX = 0;
                }
            }

        drawAnimated(g, imgCursor, cursorX + screenX, cursorY + screenY, 19, 17);
        // selected of -1 means unresolved; it is computed here from the slot under the cursor.
        if(selected == -1)
            selected = findSelectedIndex();
        drawText(g, tileLabels[selected]);
    }

    /**
     * Returns the tileNames index whose name equals the tile under the cursor, the last one if
     * names repeat, or 0 when that slot is empty.
     */
    public final int findSelectedIndex()
    {
        int i = 0;
        for(int j = 0; j < tileNames.length; j++)
            if(tiles[itemIndex] != null && tiles[itemIndex].equals(tileNames[j]))
                i = j;

        return i;
    }

    /**
     * Renders text one character at a time into a 154×61 box, wrapping once x passes 150 and
     * starting a new line at '/', which is skipped. Each call while animating moves the text up 2
     * pixels. '*' is not drawn, but once its line has risen above 113 minus a font height,
     * scrollOffset returns to 0 and the text starts again from the lower part of the box.
     */
    public final void drawText(Graphics g, String text)
    {
        StringBuffer stringbuffer = new StringBuffer(text);
        int textX = 12;
        int textY = 170;
        int screenX = 0;
        int screenY = 0;
        if(GameMidlet.screenMode == 2)
        {
            screenX = 32;
            screenY = 50;
        }
        g.setColor(GameMidlet.textColor);
        if(animating)
            scrollOffset -= 2;
        g.setClip(11 + screenX, 117 + screenY, 154, 61);
        for(int j = 0; j < stringbuffer.length(); j++)
        {
            if(stringbuffer.charAt(j) == '*' && textY + scrollOffset < 113 - GameMidlet.font.getHeight())
                scrollOffset = 0;
            if(stringbuffer.charAt(j) == '/')
            {
                textY += GameMidlet.font.getHeight() + 1;
                textX = 12;
                j++;
            }
            if(textX > 150)
            {
                textY += GameMidlet.font.getHeight() + 1;
                textX = 12;
            }
            if(stringbuffer.charAt(j) != '*')
                g.drawChar(stringbuffer.charAt(j), textX + screenX, textY + scrollOffset + screenY, 20);
            // '*' still adds its width, so it takes up a character's space on its line.
            textX += GameMidlet.font.charWidth(stringbuffer.charAt(j));
        }

        g.setClip(0, 0, 240, 320);
    }

    public final int countTiles()
    {
        int i = 0;
        for(int j = 0; j < tiles.length; j++)
            if(tiles[j] != null)
                i++;

        return i;
    }

    // moves the cursor over a grid of 9 columns; negative codes are the direction keys
    public final void handleKey(int i)
    {
        switch(i)
        {
        case -1: 
        case 50: // '2'
            // Rows sit at y 42, 59, 76 and 93 and columns at x 10 to 146, so a step is 17 pixels
            // and an index change of 9 is one row.
            if(cursorY == 42)
                return;
            scrollOffset = 0;
            cursorY -= 17;
            itemIndex -= 9;
            selected = findSelectedIndex();
            return;

        case -3: 
        case 52: // '4'
            if(cursorX == 10 && cursorY == 42)
            {
                return;
            } else
            {
                // From column 0, left wraps to column 8 of the row above; index 9 becomes 8.
                if(cursorX == 10)
                {
                    cursorX = 146;
                    cursorY -= 17;
                } else
                {
                    scrollOffset = 0;
                    cursorX -= 17;
                }
                itemIndex--;
                selected = findSelectedIndex();
                return;
            }

        case -4: 
        case 54: // '6'
            // Right stops at the last occupied slot, so the cursor never moves past the final
            // tile.
            if(itemIndex + 1 >= countTiles())
                return;
            if(cursorX == 146)
            {
                scrollOffset = 0;
                cursorX = 10;
                cursorY += 17;
            } else
            {
                scrollOffset = 0;
                cursorX += 17;
            }
            itemIndex++;
            selected = findSelectedIndex();
            break;

        case -2: 
        case 56: // '8'
            // Down needs a tile 9 slots ahead and a row below; with 12 tiles, index 2 may move to
            // 11, but index 3 would reach 12 and is refused.
            if(itemIndex + 9 >= countTiles())
                return;
            if(cursorY == 93)
                return;
            scrollOffset = 0;
            cursorY += 17;
            itemIndex += 9;
            selected = findSelectedIndex();
            return;
        }
    }

    /**
     * Shows one 6×7 cell of the digit strip, offset by value − 2: a count of 2 shows the first
     * cell, and 5 shifts the strip 18 pixels left to show the fourth.
     */
    private static void drawCounter(int x, int y, int value, Graphics g, Image imgNums)
    {
        value -= 2;
        g.setClip(x, y, 6, 7);
        g.drawImage(imgNums, x - value * 6, y, 20);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Copies the three lookup tables; labels are copied over the length of keys, so label has to
     * be at least that long.
     */
    public final void setTiles(String keys[], String label[], int number[])
    {
        tileNames = new String[keys.length];
        tileLabels = new String[label.length];
        tileIndexes = new int[number.length];
        for(int i = 0; i < tileNames.length; i++)
        {
            tileNames[i] = keys[i];
            tileLabels[i] = label[i];
        }

        for(int j = 0; j < tileIndexes.length; j++)
            tileIndexes[j] = number[j];

    }

    /**
     * Adds one to every slot holding key with a count below 9, so duplicate stacks each gain one.
     * Returns false when none matched or all were at 9; no new slot is ever opened.
     */
    public final boolean incrementTile(String key)
    {
        boolean flag = false;
        for(int i = 0; i < tiles.length; i++)
            if(tiles[i] != null && tiles[i].equals(key) && tileCounts[i] < 9)
            {
                tileCounts[i]++;
                flag = true;
            }

        return flag;
    }

    /**
     * Adds one to the first stack of key holding fewer than 9; otherwise starts a stack of 1 in
     * the first empty slot. A tenth copy therefore opens a second stack, and when all 36 slots are
     * used the item is not stored.
     */
    public final void addTile(String key)
    {
        boolean flag = false;
        for(int i = 0; i < tiles.length; i++)
        {
            if(tiles[i] != null && !flag && key.equals(tiles[i]) && tileCounts[i] + 1 < 10)
            {
                flag = true;
                tileCounts[i]++;
            }
        }

        if(flag)
            return;
        for(int i = 0; i < tiles.length; i++)
            if(tiles[i] == null && !flag)
            {
                tiles[i] = key;
                tileCounts[i] = 1;
                flag = true;
            }

    }

    /**
     * Takes one from the stack under the cursor; removing its last item shifts every later slot
     * left by one, so the tray stays packed. If the cursor then sits past the last tile, it steps
     * back one cell, wrapping to the end of the row above from column 0.
     */
    public final void removeTile()
    {
        if(tileCounts[itemIndex] <= 1)
        {
            tiles[itemIndex] = null;
            for(int i = itemIndex; i < tiles.length; i++)
                if(i == tiles.length - 1)
                {
                    tiles[i] = null;
                    tileCounts[i] = 0;
                } else
                {
                    tiles[i] = tiles[i + 1];
                    tileCounts[i] = tileCounts[i + 1];
                }

        } else
        {
            tileCounts[itemIndex]--;
        }
        if(itemIndex >= countTiles() && itemIndex > 0)
            if(itemIndex == 9)
            {
                cursorY -= 17;
                cursorX = 146;
                itemIndex = 8;
            } else
            if(cursorX == 10)
            {
                cursorX = 146;
                cursorY -= 17;
                itemIndex--;
            } else
            {
                cursorX -= 17;
                itemIndex--;
            }
        selected = findSelectedIndex();
    }

    public final void clear()
    {
        tileNames = null;
        tileLabels = null;
        tileIndexes = null;
        tiles = null;
        tileCounts = null;
    }

    public String tileNames[];
    public String tileLabels[];
    /**
     * Column of each tileNames entry in the icon sheet, in 15-pixel units.
     */
    private int tileIndexes[];
    public String tiles[];
    public int tileCounts[];
    public int cursorX;
    public int cursorY;
    /**
     * Cursor animation frame, cycling 0 to 3.
     */
    private byte frame;
    public boolean animating;
    /**
     * Index into tileNames and tileLabels for the highlighted tile, or -1 to have paint compute
     * it.
     */
    public int selected;
    /**
     * Tray slot under the cursor, row × 9 + column.
     */
    public int itemIndex;
    /**
     * Upward shift of the description text; zero or negative.
     */
    public int scrollOffset;
}
