/*
 * Runs a dialogue box that types text out one character per paint, shows a portrait and a name
 * image picked by the current text position, and can pause the text to play a short sprite
 * animation. A subclass fills the scripts through setState, loadText and loadNameImages. After
 * that, paint grows lineEnd while drawText fills at most two wrapped lines starting at pos, and a
 * key press either reveals 35 more characters or, once the box is full, moves pos past the shown
 * text. pos, lineEnd, lineFull and pendingBreak carry that state between the two calls, and
 * finished starts true, so nothing draws or reacts until it is cleared.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public abstract class TextScene {

    public StringBuffer text;
    public Image tsImage;
    public GameScene canvas;
    /**
     * Text positions at which the portrait and name switch; the same slot of keyIndices picks the
     * head image and of nameIndices the name image.
     */
    private int[] keys;
    private int[] keyIndices;
    public Image[] headImages;
    public Image[] nameImages;
    public int[] nameIndices;
    /**
     * Positions that start an animation; triggerValues, stopPos and stopValues are read at the
     * same index as sprite row, x and y, so each needs at least as many entries.
     */
    private int[] triggerPos;
    private int[] triggerValues;
    private int[] highlightPos;
    private int[] stopPos;
    private int[] stopValues;
    public int baseY = 174;
    private int keyIndex = 0;
    private int nameIndex = 0;
    private int penX = 0;
    private int penLine = 0;
    private int charCount = 0;
    /**
     * Start of the current page; lineEnd is the exclusive end of what the typewriter has revealed
     * so far.
     */
    public int pos = 0;
    private boolean pendingBreak;
    private boolean lineFull;
    private int lineEnd = 0;
    private int lineCharCount;
    /**
     * frame runs 0 to 5 and advances on every second tick of frameTick.
     */
    private byte frame;
    private byte frameTick;
    public boolean drawingStatic = true;
    private boolean animating;
    private int savedFrame;
    private int savedX;
    private int savedY;
    public boolean finished = true;

    public TextScene(GameScene canvas, int state) {
        this.canvas = canvas;
        // Runs before tsImage is loaded, so tsImage is still null inside setState.
        setState(state);
        try {
            tsImage = Image.createImage("/head/ts.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public abstract void setState(int state);

    public final void loadNameImages(String[] names, int[] indices) {
        this.nameImages = new Image[names.length];
        for (int i = 0; i < this.nameImages.length; ++i) {
            try {
                // A failed load prints the trace and leaves that slot null.
                this.nameImages[i] = Image.createImage(new StringBuffer().append("/name/").append(names[i]).append(".png").toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        nameIndices = new int[indices.length];
        for (int i = 0; i < indices.length; ++i) {
            nameIndices[i] = indices[i];
        }

    }

    public final void loadText(String text, int[] keyIndices, int[] keys, int[] triggerPos, int[] triggerValues, int[] stopPos, int[] stopValues, String[] headNames, int[] highlightPos) {
        this.text = new StringBuffer(text);
        this.keyIndices = new int[keyIndices.length];
        for (int i = 0; i < keyIndices.length; ++i) {
            this.keyIndices[i] = keyIndices[i];
        }
        this.keys = new int[keys.length];
        for (int i = 0; i < keys.length; ++i) {
            this.keys[i] = keys[i];
        }
        this.triggerPos = new int[triggerPos.length];
        for (int i = 0; i < this.triggerPos.length; ++i) {
            this.triggerPos[i] = triggerPos[i];
        }
        this.triggerValues = new int[triggerValues.length];
        for (int i = 0; i < this.triggerValues.length; ++i) {
            this.triggerValues[i] = triggerValues[i];
        }
        this.stopPos = new int[stopPos.length];
        this.stopValues = new int[stopValues.length];
        // One loop fills both arrays, so stopValues must be at least as long as stopPos.
        for (int i = 0; i < this.stopPos.length; ++i) {
            this.stopPos[i] = stopPos[i];
            this.stopValues[i] = stopValues[i];
        }
        this.headImages = new Image[headNames.length];
        for (int i = 0; i < this.headImages.length; ++i) {
            loadHeadImage(i, headNames[i]);
        }
        this.highlightPos = new int[highlightPos.length];
        for (int i = 0; i < highlightPos.length; ++i) {
            this.highlightPos[i] = highlightPos[i];
        }

    }

    private void loadHeadImage(int index, String name) {
        try {
            headImages[index] = Image.createImage(new StringBuffer().append("/head/").append(name).append(".png").toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both loadText and loadNameImages must have run, since headImages and nameImages are walked
     * here.
     */
    public final void release() {
        tsImage = null;
        text = null;
        for (int i = 0; i < headImages.length; ++i) {
            headImages[i] = null;
        }
        for (int i = 0; i < nameImages.length; ++i) {
            nameImages[i] = null;
        }

    }

    /**
     * A matching key stores its slot in keyIndex; otherwise the last stored slot is reused, so
     * with keys {0, 50} the portrait of slot 0 stays for every pos from 0 to 49.
     */
    private void drawHead(int index, Graphics g, int x, int y) {
        boolean noTrigger = true;
        for (int i = 0; i < keys.length; ++i) {
            if (index == keys[i]) {
                noTrigger = false;
                keyIndex = i;
                g.drawImage(headImages[keyIndices[i]], x, y, 20);
            }
        }
        if (noTrigger) {
            g.drawImage(headImages[keyIndices[keyIndex]], x, y, 20);
        }
    }

    private void drawName(int index, Graphics g) {
        int offset = 0;
        // Mode 1 lifts the box 12 px and mode 2 lowers it 100 px; other modes keep it in place, as
        // in drawText.
        if (GameMidlet.screenMode == 1) {
            offset = -12;
        } else if (GameMidlet.screenMode == 2) {
            offset = 100;
        }
        boolean noTrigger = true;
        for (int i = 0; i < keys.length; ++i) {
            if (index == keys[i]) {
                noTrigger = false;
                nameIndex = i;
                // Anchor 20 is TOP | LEFT in MIDP Graphics.
                g.drawImage(nameImages[nameIndices[i]], 198, 157 + offset, 20);
            }
        }
        if (noTrigger) {
            g.drawImage(nameImages[nameIndices[nameIndex]], 198, 157 + offset, 20);
        }
    }

    private void drawText(StringBuffer text, int x, int y, Font font, Graphics g) {
        penX = 0;
        penLine = 0;
        charCount = 0;
        // Growing lineEnd by one per call gives the typewriter effect: characters pos to lineEnd -
        // 1 are drawn.
        ++lineEnd;
        int offset = 0;
        if (GameMidlet.screenMode == 1) {
            y = y - 12;
            offset = -12;
        } else if (GameMidlet.screenMode == 2) {
            y = y + 100;
            offset = 100;
        }
        g.drawImage(canvas.talkImage, 0, 170 + offset, 20);
        g.drawImage(canvas.alImage, 193, 152 + offset, 20);
        drawHead(pos, g, 0, 82 + offset);
        drawName(pos, g);
        for (int i = pos; i < lineEnd; ++i) {
            // the box holds two lines; a full box waits for the next key press
            if (penX >= 220) {
                if (penLine != 0) {
                    lineFull = true;
                    break;
                }
                penLine += 21;
                penX = 0;
            }
            // '/' starts a new page, '*' ends the text
            if (text.charAt(i) == '/') {
                // A slash at the very start of a page is skipped by moving pos; elsewhere it ends
                // the page and pendingBreak lets onKey skip it later.
                if (penX == 0 && penLine == 0) {
                    ++pos;
                } else {
                    lineFull = true;
                    pendingBreak = true;
                }
                break;
            }
            // Returning here leaves lineFull false, so key presses only grow lineEnd; the text
            // must hold a '*' before its end because charAt is reached up to lineEnd - 1.
            if (text.charAt(i) == '*') {
                return;
            }
            g.setColor(13822200);
            for (int j = 0; j < highlightPos.length; ++j) {
                if (i == highlightPos[j]) {
                    g.setColor(16750848);
                }
            }
            g.drawChar(text.charAt(i), x + penX, y + penLine, 20);
            ++charCount;
            penX += font.charWidth(text.charAt(i));
        }
        // onKey adds this count to pos when the box is full.
        lineCharCount = charCount;
    }

    public final void onKey(int keyCode) {
        if (finished) {
            return;
        }
        if (!drawingStatic) {
            return;
        }
        if (keyCode == -5 || keyCode == 53) {
            if (animating) {
                animating = false;
            }
            if (lineFull) {
                // If 40 characters filled the box from pos 0, pos and lineEnd both become 40, so
                // typing restarts there; a pending slash at 40 moves pos to 41.
                pos += lineCharCount;
                lineEnd = pos;
                if (pendingBreak) {
                    ++pos;
                    pendingBreak = false;
                }
                penX = 0;
                penLine = 0;
                lineFull = false;
            } else {
                // Not full yet: reveal 35 more characters at once; setting animating keeps paint
                // from checking triggers.
                lineEnd += 35;
                animating = true;
            }
        }
    }

    private void drawAnimation(int trigger, int x, int y, Graphics g) {
        // The 16x16 clip shows column frame of row trigger in the sprite sheet, then the full
        // 240x320 clip is restored.
        g.setClip(x, y, 16, 16);
        g.drawImage(tsImage, x - frame * 16, y - trigger * 16, 20);
        g.setClip(0, 0, 240, 320);
        ++frameTick;
        if (frameTick % 2 == 0) {
            ++frame;
        }
        // After 6 frames, that is 12 paints, text resumes; animating stays true, so triggers are
        // checked again only after a key press on a full box clears it.
        if (frame == 6) {
            frame = 0;
            frameTick = 0;
            drawingStatic = true;
        }
    }

    public final void paint(Graphics g) {
        if (finished) {
            return;
        }
        if (!animating) {
            // Triggers match pos, the start of the page, not the typed position.
            for (int i = 0; i < triggerPos.length; ++i) {
                if (pos == triggerPos[i] && !animating) {
                    savedFrame = triggerValues[i];
                    savedX = stopPos[i];
                    savedY = stopValues[i];
                    drawingStatic = false;
                    animating = true;
                }
            }
        }
        if (drawingStatic) {
            drawText(text, 4, baseY, GameMidlet.font, g);
        } else {
            drawAnimation(savedFrame, savedX, savedY, g);
        }
    }

    public final boolean checkReached(int position) {
        boolean reached = false;
        // Reaching the given position also sets finished, which stops paint and onKey.
        if (pos == position) {
            finished = true;
            reached = true;
        }
        return reached;
    }
}
