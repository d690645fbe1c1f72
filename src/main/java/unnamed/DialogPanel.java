/*
 * Draws a dialog over the owner screen: a text-box image and a panel button, then the owner's
 * quest hint wrapped one character at a time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class DialogPanel {


    public DialogPanel(GameScreen owner) {
        this.owner = owner;
    }

    /**
     * textBuffer is filled from owner.getQuestHint only on the first paint. After that the hint
     * stays fixed until the buffer is set back to null.
     */
    public final void paint(Graphics g) {

        if (textBuffer == null) {
            textBuffer = new StringBuffer(owner.getQuestHint());
        }

        int xMod = 0;
        int yMod = 0;

        // Centre the layout on the larger screen
        if (GameMidlet.screenMode == 2) {
            xMod = 32;
            yMod = 50;
        }

        //Draw the text box image
        g.drawImage(owner.images[13], xMod + 7, yMod + 48, Graphics.TOP | Graphics.LEFT);
        owner.drawPanelButton(g, xMod + 139, yMod + 194, 0);

        int xPos = 0;
        int yPos = 0;

        g.setColor(GameMidlet.textColor);

        for (int i = 0; i < textBuffer.length(); i++) {

            g.drawChar(textBuffer.charAt(i), xMod + 12 + xPos, yMod + 54 + yPos, Graphics.TOP | Graphics.LEFT);

            xPos += GameMidlet.font.charWidth(textBuffer.charAt(i));

            // The wrap check runs after a character has advanced xPos, so a line can end one
            // character past 140. Words are not kept together across lines.
            if (xPos > 140) {
                xPos = 0;
                yPos += GameMidlet.font.getHeight() + 1;
            }
        }
    }

    public GameScreen owner;

    public StringBuffer textBuffer;

    public int storyStep = 0;
}
