/*
 * Base for scripted scenes that load PNG images, wrap them in FrameSprite slots and play effects
 * step by step: a typewriter text box, a sliding frame strip, black band wipes and walking slides
 * of a sprite towards a target x. Each effect method is meant to be called once per frame and
 * returns true on the call that finishes it. It keeps its progress in fields between calls and
 * resets them on completion so the effect can be replayed. Subclasses supply paint. loadImages and
 * allocSprites must both run before setSprite or clearResources.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public abstract class SpriteScene {
   public int variant;
   public Image[] images;
   public FrameSprite[] sprites;
   /**
    * Each frame number appears twice, so one nextFrame call per tick shows each walking pose for
    * two ticks.
    */
   public int[] upFrames = {7, 7, 8, 8, 9, 9, 10, 10};
   public int[] downFrames = {2, 2, 3, 3, 4, 4, 5, 5};
   public int[] leftFrames = {12, 12, 13, 13, 14, 14, 15, 15};
   public int[] rightFrames = {17, 17, 18, 18, 19, 19, 20, 20};
   public int phase;
   public int phaseB = 0;
   private int textPos;
   private int pauseTicks;
   public int tickCount;
   public int scrollOffset;
   private int wipeStep;
   private int fadeStep;
   public boolean forwardActive;
   public boolean backwardActive;
   public boolean reverseActive;

   public SpriteScene(int variant) {
      this.phase = 0;
      this.textPos = 0;
      this.pauseTicks = 0;
      this.tickCount = 0;
      this.scrollOffset = 0;
      // fadeStep starts at 25 for wipeUp, while wipeStep starts at 0 by default.
      this.fadeStep = 25;
      this.variant = variant;
   }

   public final void clearResources() {
      int index;
      // Only the entries are nulled; both arrays stay allocated at their old lengths.
      for(index = 0; index < this.images.length; ++index) {
         this.images[index] = null;
      }

      for(index = 0; index < this.sprites.length; ++index) {
         this.sprites[index] = null;
      }

   }

   public final void loadImages(String[] names) {
      this.images = new Image[names.length];

      for(int index = 0; index < this.images.length; ++index) {
         try {
            // Names resolve to "/name.png" at the resource root. A failed load leaves that entry
            // null and only prints the stack trace.
            this.images[index] = Image.createImage("/" + names[index] + ".png");
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   public final void allocSprites(int count) {
      this.sprites = new FrameSprite[count];
   }

   public final void setSprite(int slot, int imageIndex, int frameWidth, int frameHeight) {
      this.sprites[slot] = new FrameSprite(this.images[imageIndex], frameWidth, frameHeight);
   }

   // sequenceType 1..4 picks a built-in sequence, 0 keeps the current one, anything else uses customSequence
   public final void configureSprite(int slot, int x, int y, int frame, boolean visible, int sequenceType, int[] customSequence) {
      this.sprites[slot].setFrame(frame);
      this.sprites[slot].setPosition(x, y);
      this.sprites[slot].setVisible(visible);
      if (sequenceType == 1) {
         this.sprites[slot].setSequence(this.upFrames);
      } else if (sequenceType == 2) {
         this.sprites[slot].setSequence(this.downFrames);
      } else if (sequenceType == 3) {
         this.sprites[slot].setSequence(this.leftFrames);
      } else if (sequenceType == 4) {
         this.sprites[slot].setSequence(this.rightFrames);
      } else if (sequenceType != 0) {
         this.sprites[slot].setSequence(customSequence);
      }

   }

   // Reveals the text one character per call; returns true once it has been fully shown for 30 more calls
   public final boolean drawTextScroll(Graphics g, String text, Image background) {
      boolean done = false;
      StringBuffer buffer = new StringBuffer(text);
      // textPos is compared before it is incremented, so once it reaches the text length it stays
      // pinned there while pauseTicks counts. The 31st call at full length returns true and resets
      // both counters. textPos is shared across calls, so the same text must be passed until done.
      if (this.textPos++ == buffer.length()) {
         this.textPos = buffer.length();
         if (++this.pauseTicks > 30) {
            this.pauseTicks = 0;
            this.textPos = 0;
            done = true;
         }
      }

      g.setColor(13822200);
      int x = 5;
      int y = 4;
      g.drawImage(background, 0, 0, 20);

      for(int charIndex = 0; charIndex < this.textPos; ++charIndex) {
         // Only the first line wraps: once x reaches 220 on y 4, drawing moves to y 25, and that
         // second line never wraps.
         if (x >= 220 && y == 4) {
            y = 25;
            x = 5;
         }

         g.drawChar(buffer.charAt(charIndex), x, y, 20);
         x += main.GameMidlet.font.charWidth(buffer.charAt(charIndex));
      }

      return done;
   }

   public final boolean drawSlide(Image image, int x, int y, int width, int height, Graphics g, int frameCount) {
      boolean done = false;
      g.setClip(x, y, width, height);
      // The image is a horizontal strip of frames, each width wide, and scrollOffset picks the
      // frame. With frameCount 3, frames 0, 1 and 2 each show for two calls, and the sixth call
      // returns true.
      g.drawImage(image, x - width * this.scrollOffset, y, 20);
      g.setClip(0, 0, 240, 320);
      if (++this.tickCount % 2 == 0) {
         ++this.scrollOffset;
      }

      if (this.scrollOffset == frameCount) {
         this.scrollOffset = 0;
         this.tickCount = 0;
         done = true;
      }

      return done;
   }

   public final boolean wipeDown(Graphics g) {
      g.setColor(0);
      boolean done = false;
      ++this.wipeStep;

      for(int row = 0; row < 30; ++row) {
         // Thirty bands start 15 pixels apart. Band row grows only once wipeStep exceeds row,
         // because fillRect draws nothing for a height of zero or less, so the bands start in
         // turn. At step 37 the last band is 8 high, while earlier bands have grown past 15 and
         // overlap.
         g.fillRect(0, row * 15, 240, this.wipeStep - row);
      }

      if (this.wipeStep >= 37) {
         this.wipeStep = 0;
         done = true;
      }

      return done;
   }

   public final boolean wipeUp(Graphics g) {
      g.setColor(0);
      boolean done = false;
      --this.fadeStep;

      for(int row = 0; row < 30; ++row) {
         // Works like wipeDown in reverse, with its own counter: band heights shrink by one per
         // call from 24, and the 25th call reaches 0, returns true and restores 25.
         g.fillRect(0, row * 15, 240, this.fadeStep - row);
      }

      if (this.fadeStep == 0) {
         this.fadeStep = 25;
         done = true;
      }

      return done;
   }

   public abstract void paint(Graphics g);

   public final boolean slideForward(int slot, int targetX, int endFrame, int startX, int startY) {
      boolean done = false;
      // forwardActive is also used by slideForwardOnly, so only one forward slide can be in
      // progress at a time. The first call places the sprite, shows it and sets the walking-right
      // sequence.
      if (!this.forwardActive) {
         this.sprites[slot].setSequence(this.rightFrames);
         this.sprites[slot].setPosition(startX, startY);
         this.sprites[slot].setVisible(true);
         this.forwardActive = true;
      }

      // Steps of 3 pixels can pass targetX by up to 2. For example, from x 10 towards target 20
      // the sprite ends at 22, and the fifth call returns true.
      if (this.sprites[slot].x < targetX) {
         this.sprites[slot].nextFrame();
         this.sprites[slot].move(3, 0);
      } else {
         this.sprites[slot].setFrame(endFrame);
         this.forwardActive = false;
         done = true;
      }

      return done;
   }

   /**
    * Walks left from wherever the sprite already is, and hides it on arrival.
    */
   public final boolean slideBackward(int slot, int targetX) {
      boolean done = false;
      if (!this.backwardActive) {
         this.sprites[slot].setSequence(this.leftFrames);
         this.backwardActive = true;
      }

      if (this.sprites[slot].x > targetX) {
         this.sprites[slot].nextFrame();
         this.sprites[slot].move(-3, 0);
      } else {
         this.backwardActive = false;
         done = true;
         this.sprites[slot].setVisible(false);
      }

      return done;
   }

   /**
    * Like slideForward, but it keeps the current position and visibility and sets no end frame.
    */
   public final boolean slideForwardOnly(int slot, int targetX) {
      boolean done = false;
      if (!this.forwardActive) {
         this.sprites[slot].setSequence(this.rightFrames);
         this.forwardActive = true;
      }

      if (this.sprites[slot].x < targetX) {
         this.sprites[slot].nextFrame();
         this.sprites[slot].move(3, 0);
      } else {
         this.forwardActive = false;
         done = true;
      }

      return done;
   }

   /**
    * Mirrors slideForward using reverseActive, so it can run alongside a forward slide on another
    * slot.
    */
   public final boolean slideBackwardAt(int slot, int targetX, int endFrame, int startX, int startY) {
      boolean done = false;
      if (!this.reverseActive) {
         this.sprites[slot].setSequence(this.leftFrames);
         this.sprites[slot].setPosition(startX, startY);
         this.sprites[slot].setVisible(true);
         this.reverseActive = true;
      }

      if (this.sprites[slot].x > targetX) {
         this.sprites[slot].nextFrame();
         this.sprites[slot].move(-3, 0);
      } else {
         this.sprites[slot].setFrame(endFrame);
         this.reverseActive = false;
         done = true;
      }

      return done;
   }
}
