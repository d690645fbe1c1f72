/*
 * Transition over the whole screen. It loads two images, switches the music to the "sb" track, and
 * on each paint reveals overImageWhite over overImage. Five 19-pixel columns, at x 217, 198, 179,
 * 160 and 141, grow downward from y 152 by one pixel per paint. Finished columns are redrawn at
 * full height: 140, 119, 140 and 101. When the last column's counter passes 150,
 * owner.exitRequested is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * 表演转场效果
 */
public abstract class WipeTransition {

    /**
     * 加载转场效果
     */
    public WipeTransition(GameScene screen) {

        // owner is needed here to reach the midlet for playMusic.
        owner = screen;

        try {
            overImage = Image.createImage("/menu/over.png");
            // If loading fails the error is only printed, and that image field stays null.
            overImageWhite = Image.createImage("/menu/overw.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Constructing the transition closes the current track right away and starts "sb".
        owner.midlet.playMusic("sb", true);
        GameMidlet.startMusic();
    }

    public final void paint(Graphics g) {

        // The base image is drawn unclipped on every paint, and the white image goes on top of it.
        g.drawImage(overImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        switch (phase) {
            case 0:
                // Phase 0 grows the first column. progress runs from 0 to 141 before the phase
                // advances, so it takes 141 paints.
                g.setClip(217, 152, 19, progress);
                progress++;

                if (progress > 140) {
                    progress = 0;
                    phase++;
                }

                break;
            case 1:
                g.setClip(217, 152, 19, 140);
                // The white image always sits at x 141 (217 - 76), so the column at x 217 shows
                // its columns 76 to 94.
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(198, 152, 19, progress);
                progress++;

                if (progress > 119) {
                    progress = 0;
                    phase++;
                }

                break;
            case 2:
                g.setClip(217, 152, 19, 140);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(198, 152, 19, 119);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(179, 152, 19, progress);
                progress++;

                if (progress > 140) {
                    progress = 0;
                    phase++;
                }

                break;
            case 3:
                g.setClip(217, 152, 19, 140);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(198, 152, 19, 119);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(179, 152, 19, 140);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(160, 152, 19, progress);
                progress++;

                if (progress > 101) {
                    progress = 0;
                    phase++;
                }

                break;
            case 4:
                g.setClip(217, 152, 19, 140);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(198, 152, 19, 119);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(179, 152, 19, 140);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(160, 152, 19, 101);
                g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);
                g.setClip(141, 152, 19, progress);
                progress++;

                // progress is not reset here, so it stays above 150 in phase 5, and the check
                // below keeps setting exitRequested on every later paint.
                if (progress > 150) {
                    phase++;
                }

                break;
            // Phase 5 sets no clip, so the final draw uses whatever clip g had when paint began.
            case 5:
                break;
        }

        // Draws within the clip chosen by the phase, so only the columns and the part of the
        // growing column revealed so far appear.
        g.drawImage(overImageWhite, 217 - 76, 152, Graphics.TOP | Graphics.LEFT);


        // The clip is reset to the full 240×320 so later drawing on the same Graphics is not cut
        // off.
        g.setClip(0, 0, 240, 320);

        if (progress > 150) {
            owner.exitRequested = true;
        }
    }

    /**
     * paint must not run after release, since both images become null.
     */
    public final void release() {
        overImage = null;
        overImageWhite = null;
    }

    public Image overImage;
    public Image overImageWhite;
    public GameScene owner;
    public int progress = 0;
    public int phase;
}
