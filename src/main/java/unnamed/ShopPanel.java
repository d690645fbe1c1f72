/*
 * Runs a shop screen with several modes: browsing a tile tray of items, picking one of two silver
 * exchange offers, a confirm dialog, and an exchange shown through an ArchiveDialog. onKey only
 * flips flags and moves the offer cursor. paint reads those flags each frame, starts the exchange,
 * credits silver and clears the flow. Subclasses supply the item list through the initLayout
 * methods, which the constructor calls before reading options. Silver lives in the status panel
 * reached through game.buttonBar.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public abstract class ShopPanel
{
    public GameScene game;
    /**
     * Chooses the layout method and the header icon and title; only 1, 2 and 3 are handled.
     */
    private int type;
    public TileTray menu;
    public String[] options;
    /**
     * Price of each option, by the same index as options and the tray's selected tile.
     */
    private int[] costs;
    private Image background;
    private Image cursorImage;
    /**
     * Paints elapsed in the current purchase result box.
     */
    private int blinkTick;
    /**
     * True while a purchase result box is shown; keys are ignored meanwhile.
     */
    private boolean blinking;
    /**
     * Row of the subtitle strip shown in the result box: 0 after a purchase, 2 when a full
     * inventory could not take the item, 3 when silver is short.
     */
    private int resultCode;
    private ArchiveDialog scroller;
    /**
     * Flags for the exchange flow; paint and onKey both check them in the order showingResult,
     * confirming, showingOptions.
     */
    private boolean showingOptions;
    private boolean confirming;
    /**
     * False until paint has called beginExchange for the current exchange.
     */
    private boolean initialized;
    private boolean showingResult;
    /**
     * Set by the back key during an exchange and acted on by the next paint.
     */
    private boolean resultPending;
    /**
     * Set while silver is already at 9999, which stops the confirm key from starting an exchange.
     */
    private boolean exchangeLimitHit;
    /**
     * Column of the blinking offer cursor.
     */
    private int textX = 18;
    // cursor row: 70 selects the 3000 offer, 91 the 8000 offer
    private int textY = 70;
    private byte blinkFrame;

    /**
     * Both arrays are read for every label index, so prices needs at least as many entries as
     * labels.
     */
    public final void setOptions(String[] labels, int[] prices)
    {
        options = new String[labels.length];
        costs = new int[prices.length];
        for(int i = 0; i < options.length; i++)
        {
            options[i] = labels[i];
            costs[i] = prices[i];
        }
    }

    public ShopPanel(GameScene game, int type)
    {
        this.game = game;
        this.type = type;
        this.menu = new TileTray();
        // The chosen initLayout must call setOptions, since options is read right after.
        switch(type)
        {
            case 1:
                initLayout1();
                break;
            case 2:
                initLayout2();
                break;
            case 3:
                initLayout3();
        }

            for(int i = 0; i < options.length; i++)
            menu.addTile(options[i]);
            menu.animating = true;

            try
            {
                background = Image.createImage("/ui/0.png");
                cursorImage = Image.createImage("/ui/rmb.png");
            }

        catch(IOException ex)
        {
            ex.printStackTrace();
        }

        scroller = new ArchiveDialog(game);
    }

    public abstract void initLayout1();
    public abstract void initLayout2();
    public abstract void initLayout3();

    public final void release()
    {
        scroller = null;
        menu.clear();
        menu = null;
        background = null;
        cursorImage = null;
    }

    public final void paint(Graphics graphics)
    {
        int offX = 0;
        int offY = 0;

        if(GameMidlet.screenMode == 2)
        {
            offX = 32;
            offY = 50;
        }

        graphics.drawImage(game.buttonBar.images[0], 0 + offX, 0 + offY, 20);
            
        // The first paint of an exchange runs beginExchange once, keyed by initialized, which
        // onKey resets.
        if(showingResult)
        {
            if(!initialized)
            {
                beginExchange();
                initialized = true;
            }

            scroller.paint(graphics);

            // The button is hidden while the scroller is in state -9.
            if(scroller.state != -9)
            {
                game.buttonBar.drawPanelButton(graphics, 139 + offX, 194 + offY, 0);
            }

            if(resultPending)
            {
                // the silver credit is capped at 9999
                if(scroller.state == 3)
                {
                    if(textY == 70)
                    {
                    // Example: 7500 silver plus the 3000 offer gives 10500, which is stored as
                    // 9999.
                    game.buttonBar.stats.silver += 3000;

                        if(game.buttonBar.stats.silver > 9999)
                        {
                            game.buttonBar.stats.silver = 9999;
                        }
                    }

                else
                {
                    game.buttonBar.stats.silver += 8000;

                    if(game.buttonBar.stats.silver > 9999)
                    {
                        game.buttonBar.stats.silver = 9999;
                    }
                }
            }

            // These resets run whenever the back key was seen, whether or not the scroller reached
            // state 3, so leaving early ends the exchange without credit.
            showingResult = false;
            resultPending = false;
            confirming = false;
            showingOptions = false;
            textY = 70;
        }
            
        }

        else if(confirming)
        {
            // At the cap the dialog shows without the left button, and exchangeLimitHit makes the
            // confirm key do nothing.
            if(game.buttonBar.stats.silver >= 9999)
            {
                GameScene.drawDialog(graphics, "\u60a8\u5f53\u524d\u94f6\u4e24\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650\uff0c\u65e0\u9700\u5151\u6362\u3002", 2, false);
                exchangeLimitHit = true;
            }

        else
        {
            if(textY == 70)
            {
                GameScene.drawDialog(graphics, "\u94f6\u4e24\u4e0d\u591f\u7528\uff1f\u5c0f\u610f\u601d\uff01\u5151\u63623000\u94f6\u4e24\u3002", 2, true);
            }

            else
            {
                GameScene.drawDialog(graphics, "\u94f6\u4e24\u4e0d\u591f\u7528\uff1f\u5c0f\u610f\u601d\uff01\u5151\u63628000\u94f6\u4e24\u3002", 4, true);
            }

            // These button positions are fixed per screen mode rather than shifted by offX and
            // offY.
            if(GameMidlet.screenMode == 2)
                {
                game.buttonBar.drawPanelButton(graphics, 8, 294, 3);
            }

            else
                {
                    game.buttonBar.drawPanelButton(graphics, 8, 194, 3);
                }
            }

            if(GameMidlet.screenMode == 2)
                {
                game.buttonBar.drawPanelButton(graphics, 203, 294, 0);
            }

            else
                {
                    game.buttonBar.drawPanelButton(graphics, 139, 194, 0);
                }
            }

        else
        {
            switch(type)
            {
                case 1:
                    game.buttonBar.drawIcon(graphics, 27 + offX, 4 + offY, 20);
                    game.buttonBar.drawTitle(graphics, 45 + offX, 5 + offY, 22);
                break;

                case 2:
                    game.buttonBar.drawIcon(graphics, 27 + offX, 4 + offY, 21);
                    game.buttonBar.drawTitle(graphics, 45 + offX, 5 + offY, 21);
                break;

                case 3:
                    game.buttonBar.drawIcon(graphics, 27 + offX, 4 + offY, 22);
                    game.buttonBar.drawTitle(graphics, 45 + offX, 5 + offY, 28);
            }

                CraftPanel.drawFrame(graphics);
                graphics.setClip(105 + offX, 26 + offY, 30, 11);
                graphics.drawImage(game.buttonBar.images[10], -179 + offX, -140 + offY, 20);
                graphics.setClip(0, 0, 240, 320);
                game.buttonBar.drawIcon(graphics, 88 + offX, 24 + offY, 12);
                // The silver count is drawn with its leading digit at x 139 plus offX.
                game.buttonBar.drawNumber(game.buttonBar.images[6], graphics, game.buttonBar.stats.silver, 139 + offX, 28 + offY, true);

            if(showingOptions)
                {
                    drawDivider(graphics, 3 + offX, 61 + offY);
                    drawDivider(graphics, 3 + offX, 82 + offY);
                    drawDivider(graphics, 3 + offX, 103 + offY);
                    game.buttonBar.drawPanelButton(graphics, 8 + offX, 194 + offY, 7);
                    game.buttonBar.drawPanelButton(graphics, 139 + offX, 194 + offY, 0);
                    // Both offer rows come from cursorImage; the second is drawn at y 75 but
                    // clipped from y 88, so it shows the band 13 px lower in the image.
                    graphics.setClip(39 + offX, 67 + offY, 98, 13);
                    graphics.drawImage(cursorImage, 39 + offX, 67 + offY, 20);
                    graphics.setClip(39 + offX, 88 + offY, 98, 13);
                    graphics.drawImage(cursorImage, 39 + offX, 75 + offY, 20);
                    graphics.setClip(0, 0, 240, 320);
                    // textY is 70 or 91, so the cursor sits beside the first or second offer.
                    drawBlink(graphics, textX + offX, textY + offY);
                }

            else
            {
                if(GameMidlet.screenMode == 1)
                {
                    graphics.drawImage(background, 46, 187, 20);
                }

            else
            {
                graphics.drawImage(background, 46 + offX, 194 + offY, 20);
            }

            graphics.setClip(7 + offX, 113 + offY, 162, 70);
            graphics.drawImage(game.buttonBar.images[10], 7 + offX, -6 + offY, 20);
            graphics.setClip(0, 0, 240, 320);

                // A grid of 4 rows by 9 columns at a 17 px pitch from (11, 42) gives 36 cells, the
                // same count purchase treats as a full inventory.
                for(int row = 0; row < 4; row++)
                {
                    for(int col = 0; col < 9; col++)
                {
                    graphics.drawImage(game.buttonBar.images[4], 11 + col * 17 + offX, 42 + row * 17 + offY, 20);
                    }
                }

                game.buttonBar.drawPanelButton(graphics, 139 + offX, 194 + offY, 0);
                game.buttonBar.drawPanelButton(graphics, 8 + offX, 194 + offY, 5);
                graphics.setClip(105 + offX, 26 + offY, 30, 11);
                graphics.drawImage(game.buttonBar.images[10], -179 + offX, -140 + offY, 20);
                graphics.setClip(0, 0, 240, 320);
                menu.paint(graphics, game.buttonBar.images[7], game.buttonBar.images[8], game.buttonBar.images[9]);

            // purchase result box, shown for a few frames
            if(blinking)
                {
                    graphics.setColor(928341);
                    graphics.fillRect(11 + offX, 22 + offY, 61, 19);
                    graphics.setColor(12242410);
                    graphics.fillRect(12 + offX, 23 + offY, 59, 17);
                    graphics.setColor(2373461);
                    graphics.fillRect(13 + offX, 24 + offY, 57, 15);
                    game.buttonBar.drawSubtitle(graphics, 14 + offX, 25 + offY, resultCode);
                    blinkTick++;

                // blinkTick reaches 4 on the fourth paint, so the box stays up for four frames.
                if(blinkTick > 3)
                    {
                        blinkTick = 0;
                        blinking = false;

                    // not enough silver: open the exchange options
                    if(resultCode == 3)
                        {
                        showingOptions = true;
                    }
                }
            }
        }
    }
    }

    /**
     * Shows a result box and either charges the selected price or refuses. With fewer than 36
     * tiles the item is added as a new tile; at 36 or more it is only bought if incrementTile
     * accepts it. Example: 500 silver against a price of 800 gives code 3, and the exchange
     * options open once the box ends.
     */
    private void purchase()
    {
        blinking = true;

        if(game.buttonBar.stats.silver < costs[menu.findSelectedIndex()])
        {
            resultCode = 3;
        }

        else if(game.buttonBar.itemLog.inventory.countTiles() >= 36)
        {
            if(game.buttonBar.itemLog.inventory.incrementTile(options[menu.findSelectedIndex()]))
            {
                game.buttonBar.stats.silver -= costs[menu.findSelectedIndex()];
                resultCode = 0;
            }

        else
        {
            resultCode = 2;
        }
        }

    else
    {
        game.buttonBar.stats.silver -= costs[menu.findSelectedIndex()];
        game.buttonBar.itemLog.inventory.addTile(options[menu.findSelectedIndex()]);
        resultCode = 0;
    }
    }

    public final void onKey(int key)
    {
        // During an exchange only the back key matters, and paint consumes the request.
        if(showingResult)
        {
            if(key == -7)
            {
                resultPending = true;
            }

        return;
        }

        // Confirm is -6 only; the back key returns to the offer list.
        if(confirming)
        {
            if(key == -6)
            {
                if(!exchangeLimitHit)
                {
                    showingResult = true;
                    initialized = false;
                }
            }

        else if(key == -7)
        {
            confirming = false;
        }

        return;
        }

        if(showingOptions)
        {
            // With two offers, up and down both just swap between rows 70 and 91.
            if(key == -2 ||  key == 56)
            {
                if(textY == 70)
                    {
                    textY = 91;
                }

            else
                {
                    textY = 70;
                }

            return;
            }

        else if(key == -1 || key == 50)
            {
                if(textY == 70)
                    {
                    textY = 91;
                }

            else
                {
                    textY = 70;
                }

            return;
            }

        else if(key == -6 || key == -5 || key == 53)
            {
                // Clearing exchangeLimitHit lets the next paint check silver against the cap
                // again.
                confirming = true;
                exchangeLimitHit = false;

            return;
            }

        else if(key == -7)
            {
                showingOptions = false;
                textY = 70;
            }

        return;
        }

        // Keys are dropped until the result box closes.
        if(blinking)
        {
            return;
        }

        // Every key reaches the tray first, so a select key buys the tile that is selected after
        // the tray has handled it.
        menu.handleKey(key);

        if(key == -6 || key == -5 || key == 53)
        {
            purchase();
        }

        else if(key == -7)
        {
            game.clearing = true;
        }

        else if(key == 48)
        {
            // Key code 48, the number 0 key, opens the exchange offers directly.
            showingOptions = true;
        }

        }

    /**
     * Maps the highlighted offer to a scroller mode and a MyMidlet.setLevel call: row 70 gives
     * mode 1 with 200, and row 91 gives mode 2 with 400.
     */
    private void beginExchange()
    {
        if(textY == 70)
        {
            scroller.setMode(1);
            MyMidlet.setLevel(1, 200);
        }

        else
        {
            scroller.setMode(2);
            MyMidlet.setLevel(2, 400);
        }
        }

    /**
     * Draws a 170 px wide band of four 1 px lines in four colours.
     */
    private static void drawDivider(Graphics graphics, int x, int y)
    {
        graphics.setColor(928341);
        graphics.fillRect(x, y, 170, 1);
        graphics.setColor(12242410);
        graphics.fillRect(x, y + 1, 170, 1);
        graphics.setColor(4678542);
        graphics.fillRect(x, y + 2, 170, 1);
        graphics.setColor(0);
        graphics.fillRect(x, y + 3, 170, 1);
        }

    /**
     * Same two-position nudge as GameScreen.drawBlinkIcon, but the count advances on every paint.
     */
    private void drawBlink(Graphics graphics, int x, int y)
    {
        if(blinkFrame >= 0 && blinkFrame < 2)
            {
                graphics.drawImage(game.buttonBar.images[3], x, y, 20);
            }

        else if(blinkFrame >= 2 && blinkFrame < 4)
            {
                graphics.drawImage(game.buttonBar.images[3], x + 2, y, 20);
            }

            if(blinkFrame++ == 3)
                {
                blinkFrame = 0;
            }
        }
}
