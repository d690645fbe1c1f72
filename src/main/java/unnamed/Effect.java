/*
 * Base for map-scene objects that draw a container box and reveal a message one character at a
 * time. Subclasses implement update, handleInput and paint. showMessage builds the sentence and
 * the highlight text; drawMessage then reveals one more character per call until the end marker
 * sets finished. closeContainer rewinds that state and sets engine.eventShown. drawIcon picks the
 * closed or opened box frame from engine.flags.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public abstract class Effect {
   public MapScene game;
   public Image boxImage;
   public int step;
   public StringBuffer fullText;
   public StringBuffer highlight;
   public String[] slotX;
   public int[] slotY;
   public int index;
   public int offsetX;
   public int offsetY;
   public int visibleLength;
   public int startIndex;
   public boolean finished;

   /**
    * boxType is kept in step. The box image loads only when loadBox is true; a failed load is
    * printed and leaves boxImage null.
    */
   public Effect(MapScene game, int boxType, boolean loadBox) {
      this.game = game;
      this.step = boxType;

      try {
         if(loadBox) {
            this.boxImage = Image.createImage("/map/box.png");
            return;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * Queues the item name on the engine's button bar once per item found, then builds the
    * found-items sentence. The characters of place and item are drawn highlighted.
    */
   public final void showMessage(String place, String item, int number) {
      for (int j = 0; j < number; ++j)
         game.engine.buttonBar.addMessage(item);

      fullText = null;
      highlight = null;
      highlight = new StringBuffer(place + item);
      fullText = new StringBuffer("在" + place + "中发现了" + number + "个" + item + "。*");
   }

   /**
    * Message for an emptied container; only the place name is highlighted.
    */
   public final void showMessage(String place) {
      fullText = null;
      highlight = null;
      highlight = new StringBuffer(place);
      fullText = new StringBuffer(place + "里什么也没有了。*");
   }

   /**
    * The loop follows the length of texts, so values must be at least as long.
    */
   public final void setOptions(String[] texts, int[] values) {
      this.slotX = new String[texts.length];
      this.slotY = new int[values.length];

      for(int index = 0; index < this.slotX.length; ++index) {
         this.slotX[index] = texts[index];
         this.slotY[index] = values[index];
      }

   }

   /**
    * Rewinds the reveal so the next message starts from nothing, and clears finished.
    */
   public final void closeContainer() {
      this.visibleLength = 0;
      this.finished = false;
      this.game.engine.eventShown = true;
   }

   public abstract boolean update();

   public abstract void handleInput();

   public final void release() {
      this.boxImage = null;
      this.fullText = null;
      this.highlight = null;
      this.game = null;
   }

   public abstract void paint(Graphics graphics);

   public final void drawIcon(Graphics graphics, int boxIndex, int x, int y) {
      if(!this.game.engine.flags[boxIndex]) {
         this.drawBox(graphics, 1, x, y);
      } else {
         this.drawBox(graphics, 2, x, y);
      }

   }

   // frame 1 is the closed box, frame 2 the opened one
   public final void drawBox(Graphics graphics, int frame, int x, int y) {
      if(frame == 1) {
         // The box image holds two 14-by-15 frames side by side. The clip shows one frame, and
         // drawing the image 14 pixels further left brings the second frame into view. Positions
         // are relative to the map and are offset by mapX and mapY.
         graphics.setClip(x + this.game.mapX, y + this.game.mapY, 14, 15);
         graphics.drawImage(this.boxImage, x + this.game.mapX, y + this.game.mapY, 20);
      } else {
         graphics.setClip(x + this.game.mapX, y + this.game.mapY, 14, 15);
         graphics.drawImage(this.boxImage, x + this.game.mapX - 14, y + this.game.mapY, 20);
      }

      // Restores the full 240-by-320 clip so later drawing is not cut off.
      graphics.setClip(0, 0, 240, 320);
   }

   public final void drawMessage(Graphics graphics) {
      graphics.drawImage(this.game.engine.talkImage, 0, 130, 20);
      graphics.setColor(0);
      this.drawWrappedText(this.fullText, GameMidlet.font, graphics);
   }

   // reveals one more character per call; '*' marks the end of the text
   private void drawWrappedText(StringBuffer text, Font font, Graphics graphics) {
      this.offsetX = 0;
      this.offsetY = 0;
      // Each call redraws the whole visible prefix from startIndex, one character longer than the
      // last call.
      ++this.visibleLength;

      for(int index = this.startIndex; index < this.visibleLength; ++index) {
         if(this.offsetX >= 220) {
            if(this.offsetY != 0) {
               return;
            }

            this.offsetY = 20;
            this.offsetX = 0;
         }

         if(text.charAt(index) == 42) {
            this.finished = true;
            return;
         }

         graphics.setColor(13822200);

         // A character is highlighted if it occurs anywhere in highlight, so the same character
         // elsewhere in the sentence is coloured too.
         for(int h = 0; h < this.highlight.length(); ++h) {
            if(text.charAt(index) == this.highlight.charAt(h)) {
               graphics.setColor(6750207);
            }
         }

         // The first line sits at y 136 and the second at y 156; anchor 20 is TOP|LEFT.
         graphics.drawChar(text.charAt(index), 5 + this.offsetX, 86 + this.offsetY + 50, 20);
         this.offsetX += font.charWidth(text.charAt(index));
      }

   }
}
