/*
 * Draws one cell of a grid sprite sheet by clipping to the cell and offsetting the whole sheet.
 * setFrame turns a 1-based frame number into a row and column, and nextFrame steps through a frame
 * list set by setSequence, wrapping at its end.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameSprite
{
    private Image sheet;
    public int frameWidth;
    public int frameHeight;
    private int columns;
    private int rows;
    public int x;
    public int y;
    private int column;
    private int row;
    public int frame;
    private int[] sequence;
    public int sequenceIndex;
    public boolean visible;

    public FrameSprite(Image sheet, int frameWidth, int frameHeight)
    {
        this.visible = true;
        this.sheet = sheet;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Integer division drops any partial cell at the right or bottom edge of the sheet.
        columns = sheet.getWidth() / frameWidth;
        rows = sheet.getHeight() / frameHeight;
    }

    public final void paint(Graphics graphics)
    {
        if(this.visible)
            {
                graphics.setClip(x, y, frameWidth, frameHeight);
                graphics.drawImage(sheet, x - frameWidth * column, y - frameHeight * row, 20);
            }

        graphics.setClip(0, 0, 240, 320);
    }

    // frames are numbered from 1, row by row
    public final void setFrame(int frame)
    {
        // Example: with 4 columns, frame 6 falls in row 1 because 4 < 6 <= 8, giving column 6 - 4
        // - 1 = 1. A frame of 0 or below matches no row, so row and column keep their old values.
        if(frame > columns * rows)
            {
            frame = columns * rows;
        }

        this.frame = frame;

        for(int r = 0; r < rows; r++)
            {
            if(frame > columns * r && frame <= columns * (r + 1))
                {
                row = r;
                column = frame - columns * r - 1;
            }

        }

    }

    public final void setSequence(int[] indices)
            {
                    sequence = null;
        sequenceIndex = 0;
        sequence = new int[indices.length];

        for(int i = 0; i < sequence.length; i++)
            {
                    sequence[i] = indices[i];
            }

        }

        public final void nextFrame()
                {
            // The index wraps before it is read, so an empty sequence makes sequence[0] fail;
            // calling this before setSequence fails as well.
            if(sequenceIndex == sequence.length)
                    {
                    sequenceIndex = 0;
            }

                    setFrame(sequence[sequenceIndex++]);
        }

                public final void setPosition(int x, int y)
        {
                    this.x = x;
            this.y = y;
                }

        public final void move(int dx, int dy)
                {
                    x += dx;
            y += dy;
                }

                public final void setVisible(boolean visible)
                    {
            if(!visible)
                        {
                this.visible = false;

                return;
            }

        this.visible = true;
            }
}
