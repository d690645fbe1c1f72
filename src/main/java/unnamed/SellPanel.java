/*
 * Sell panel drawn over a GameScene. It paints a frame, an icon and title that depend on mode, a
 * 9×4 slot grid, the player's silver and the inventory, and shows a short message box after each
 * sell attempt. A key either sells the inventory's selected item or closes the panel. Selling adds
 * half the item's listed cost to silver, capped at 9999. Every key is then passed on to the
 * inventory. recipeCosts is the price table, indexed by the inventory's selected index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class SellPanel {

    public SellPanel(GameScene gameScene, int val) {

        // There are 71 entries, covering indices 0 to 70.
        recipeCosts = new int[71];
        recipeCosts[0] = 100;
        recipeCosts[1] = 600;
        recipeCosts[2] = 1500;
        recipeCosts[3] = 90;
        recipeCosts[4] = 500;
        recipeCosts[5] = 1000;
        recipeCosts[6] = 500;
        recipeCosts[7] = 1000;
        recipeCosts[8] = 2500;
        recipeCosts[9] = 500;
        recipeCosts[10] = 1500;
        recipeCosts[11] = 3000;
        recipeCosts[12] = 1000;
        recipeCosts[13] = 1000;
        recipeCosts[14] = 500;
        recipeCosts[15] = 1500;
        recipeCosts[16] = 1800;
        recipeCosts[17] = 2000;
        recipeCosts[18] = 10;
        recipeCosts[19] = 20;
        recipeCosts[20] = 300;
        recipeCosts[21] = 300;
        recipeCosts[22] = 6000;
        recipeCosts[23] = 200;
        recipeCosts[24] = 300;
        recipeCosts[25] = 300;
        recipeCosts[26] = 300;
        recipeCosts[27] = 300;
        recipeCosts[28] = 300;
        recipeCosts[29] = 300;
        recipeCosts[30] = 300;
        recipeCosts[31] = 6000;
        recipeCosts[32] = 500;
        recipeCosts[33] = 500;
        recipeCosts[34] = 500;
        recipeCosts[35] = 500;
        recipeCosts[36] = 500;
        recipeCosts[37] = 6000;
        recipeCosts[38] = 100;
        recipeCosts[39] = 100;
        recipeCosts[40] = 100;
        recipeCosts[41] = 100;
        recipeCosts[42] = 200;
        recipeCosts[43] = 200;
        recipeCosts[44] = 200;
        recipeCosts[45] = 200;
        // Index 46 is never assigned, so it keeps the default 0 and selling it adds nothing.
        recipeCosts[47] = 1;
        recipeCosts[48] = 2;
        recipeCosts[49] = 48;
        recipeCosts[50] = 50;
        recipeCosts[51] = 50;
        recipeCosts[52] = 51;
        recipeCosts[53] = 47;
        recipeCosts[54] = 3;
        recipeCosts[55] = 4500;
        recipeCosts[56] = 3000;
        recipeCosts[57] = 3000;
        recipeCosts[58] = 4500;
        recipeCosts[59] = 4000;
        recipeCosts[60] = 6000;
        recipeCosts[61] = 4000;
        recipeCosts[62] = 6000;
        recipeCosts[63] = 2500;
        recipeCosts[64] = 2500;
        recipeCosts[65] = 2500;
        recipeCosts[66] = 2500;
        recipeCosts[67] = 500;
        recipeCosts[68] = 500;
        recipeCosts[69] = 1000;
        recipeCosts[70] = 1000;


        this.screen = gameScene;

        mode = val;

        // Sets the animating flag on the inventory shared with the scene's item log as soon as the
        // panel is created.
        screen.buttonBar.itemLog.inventory.animating = true;
    }

    public final void paint(Graphics g) {

        int xMod = 0;
        int yMod = 0;

        // Centre the layout on the larger screen
        if (GameMidlet.screenMode == 2) {
            xMod = 32;
            yMod = 50;
        }

        g.drawImage(screen.buttonBar.images[0], xMod, yMod, Graphics.TOP | Graphics.LEFT);

        // Modes 1 to 3 each pick a fixed icon id and title id; any other mode draws neither.
        switch (mode) {

            case 1:

                screen.buttonBar.drawIcon(g, xMod + 27, yMod + 4, 20);
                screen.buttonBar.drawTitle(g, xMod + 45, yMod + 5, 22);

                break;
            case 2:

                screen.buttonBar.drawIcon(g, xMod + 27, yMod + 4, 21);
                screen.buttonBar.drawTitle(g, xMod + 45, yMod + 5, 21);

                break;
            case 3:

                screen.buttonBar.drawIcon(g, xMod + 27, yMod + 4, 22);
                screen.buttonBar.drawTitle(g, xMod + 45, yMod + 5, 28);

                break;
        }

        // Nine columns by four rows of 17-pixel cells, starting 11 across and 42 down from the
        // layout origin.
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 9; x++) {
                g.drawImage(screen.buttonBar.images[4], xMod + 11 + (x * 17), yMod + 42 + (y * 17), Graphics.TOP | Graphics.LEFT);
            }
        }

        CraftPanel.drawFrame(g);

        // The image is drawn 119 pixels higher than the 162×70 clip box, so image rows 119 to 188
        // appear in it. The clip is then reset to the full 240×320.
        g.setClip(xMod + 7, yMod + 113, 162, 70);
        g.drawImage(screen.buttonBar.images[10], xMod + 7, yMod + 113 - 119, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 320);

        screen.buttonBar.drawPanelButton(g, xMod + 139, yMod + 194, 0);
        screen.buttonBar.drawPanelButton(g, xMod + 8, yMod + 194, 6);

        // Same technique: with the image shifted by 284 and 166, the 30×11 clip shows image
        // columns 284–313 and rows 166–176.
        g.setClip(xMod + 105, yMod + 26, 30, 11);
        g.drawImage(screen.buttonBar.images[10], xMod + 105 - 284, yMod + 26 - 166, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 320);
        screen.buttonBar.drawIcon(g, xMod + 88, yMod + 24, 12);
        screen.buttonBar.drawNumber(screen.buttonBar.images[6], g, screen.buttonBar.stats.silver, xMod + 139, yMod + 28, true);

        screen.buttonBar.itemLog.inventory.paint(g, screen.buttonBar.images[7], screen.buttonBar.images[8], screen.buttonBar.images[9]);

        // sellSelected sets flashing. flashTimer counts 1, 2, 3, 4, and at 4 it passes 3, so the
        // message box is shown for four paints and then cleared.
        if (flashing) {
            g.setColor(0x0e2a55);
            g.fillRect(xMod + 11, yMod + 22, 61, 19);
            g.setColor(0xbacdea);
            g.fillRect(xMod + 12, yMod + 23, 59, 17);
            g.setColor(0x243755);
            g.fillRect(xMod + 13, yMod + 24, 57, 15);

            // messageIndex is 5 after a refused sale and 0 after a completed one.
            screen.buttonBar.drawSubtitle(g, xMod + 14, yMod + 25, messageIndex);

            flashTimer++;

            if (flashTimer > 3) {

                flashTimer = 0;
                flashing = false;
            }
        }

    }

    /**
     * Sets flashing in both outcomes, so a message always appears. The index is read before
     * removeTile, so the price is looked up for the item that was removed. The method returns true
     * when the sale is refused; onKey ignores that value.
     */
    private boolean sellSelected() {

        boolean unsellable = false;

        int index;

        index = screen.buttonBar.itemLog.inventory.findSelectedIndex();

        flashing = true;



        // Indices in this list are refused and their tiles are kept, whatever their listed cost.
        if (index == 49 ||
                index == 50 ||
                index == 54 ||
                index == 47 ||
                index == 48 ||
                index == 53 ||
                index == 24 ||
                index == 25 ||
                index == 26 ||
                index == 27 ||
                index == 28 ||
                index == 29 ||
                index == 30 ||
                index == 42 ||
                index == 43 ||
                index == 44 ||
                index == 45 ||
                index == 38 ||
                index == 39 ||
                index == 40 ||
                index == 41 ||
                index == 32 ||
                index == 33 ||
                index == 34 ||
                index == 35 ||
                index == 36) {
            unsellable = true;
            messageIndex = 5;
        } else {
            screen.buttonBar.itemLog.inventory.removeTile();
            addSalePrice(index);
            messageIndex = 0;
        }

        return unsellable;
    }

    /**
     * Adds half the listed cost using integer division: index 3 (90) adds 45, and index 47 (1)
     * adds 0.
     */
    private void addSalePrice(int i) {

        screen.buttonBar.stats.silver += (recipeCosts[i] / 2);

        // Caps silver at 9999, so a sale from 9800 that would add 3000 leaves 9999.
        if (screen.buttonBar.stats.silver >= 9999) {
            screen.buttonBar.stats.silver = 9999;
        }
    }

    public final void onKey(int k) {

        // 53 is the key code for the '5' key. -6 and -5 also sell, and -7 only sets
        // screen.closing.
        if (k == -6 || k == -5 || k == 53) {
            sellSelected();
        } else if (k == -7) {
            screen.closing = true;
        }

        // Runs for every key, including after a sale or a close request, so the inventory still
        // moves its cursor.
        screen.buttonBar.itemLog.inventory.handleKey(k);
    }

    /**
     * After release, paint and onKey must not be called, because both dereference screen.
     */
    public final void release() {
        screen = null;
    }

    public GameScene screen;
    public int recipeCosts[];
    public int messageIndex;
    public int mode;
    public boolean flashing;
    public int flashTimer;
}
