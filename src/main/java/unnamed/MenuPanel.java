/*
 * Draws and drives a two-page list panel: paint lays out icons and titles in rows, a blinking
 * cursor, and a clipped block of scrolling text for the selected row, while handleKey moves the
 * selection or flips between the collapsed and expanded pages. The two methods share scrollOffset
 * and selectedIndex. drawText moves the text up two pixels per paint while the renderer's
 * subViewActive is set, and key presses move it back to the top when the selection changes. All
 * drawing goes through the GameScreen passed in, and clipping cuts regions out of its images[10].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class MenuPanel {

   /**
    * Vertical pixel shift added to every text line; it is only decremented or reset to 0, so it is
    * zero or negative and the text moves upward.
    */
   public int scrollOffset;
   public int selectedIndex;
   public GameScreen renderer;
   /**
    * False shows rowCount rows starting at icon 4; true shows expandedRowCount rows starting at
    * icon 8 and reads labels from index 4 on.
    */
   public boolean expanded;
   /**
    * Read at selectedIndex when collapsed and at selectedIndex + 4 when expanded, so with both
    * counts at 4 it needs at least eight entries.
    */
   public String[] labels;
   public int rowCount;
   public int expandedRowCount;

   public MenuPanel(GameScreen renderer) {
      this.rowCount = 4;
      this.expandedRowCount = 4;
      this.scrollOffset = 0;
      this.selectedIndex = 0;
      this.renderer = renderer;
   }

   public final void paint(Graphics graphics) {
      int offsetX = 0;
      int offsetY = 0;
      // screen mode 2 shifts the whole panel
      if(GameMidlet.screenMode == 2) {
         offsetX = 32;
         offsetY = 50;
      }

      this.renderer.drawPanelButton(graphics, 139 + offsetX, 194 + offsetY, 0);
      if(this.expanded) {
         graphics.setClip(63 + offsetX, 23 + offsetY, 107, 23 + this.expandedRowCount * 20);
      } else {
         graphics.setClip(63 + offsetX, 23 + offsetY, 107, 23 + this.rowCount * 20);
      }

      graphics.setClip(0, 0, 240, 320);
      // Each clip-then-draw pair shows one region of the image: it is placed so the wanted part
      // lands inside the clip. Here the clip starts at x 88 and the image at -139, so image
      // columns from 227 on appear. Anchor 20 is Graphics.TOP | Graphics.LEFT.
      graphics.setClip(88 + offsetX, 23 + offsetY, 82, 83);
      graphics.drawImage(this.renderer.images[10], -139 + offsetX, -15 + offsetY, 20);
      graphics.setClip(7 + offsetX, 113 + offsetY, 162, 70);
      graphics.drawImage(this.renderer.images[10], 7 + offsetX, -6 + offsetY, 20);
      graphics.setClip(10 + offsetX, 89 + offsetY, 41, 17);
      graphics.drawImage(this.renderer.images[10], 10 + offsetX, 51 + offsetY, 20);
      int row;
      if(this.expanded) {
         // Rows are 20 pixels apart; with four rows the expanded page uses icons 8 to 11 and
         // titles 10 to 13.
         for(row = 0; row < this.expandedRowCount; ++row) {
            this.renderer.drawIcon(graphics, 92 + offsetX, 27 + row * 20 + offsetY, row + 8);
            this.renderer.drawTitle(graphics, 114 + offsetX, 28 + row * 20 + offsetY, 10 + row);
         }

         // The same 54 by 64 box shows a different slice per page: image rows from 38 when
         // expanded (23 - (-15)) and from 102 when collapsed (23 - (-79)).
         graphics.setClip(5 + offsetX, 23 + offsetY, 54, 64);
         graphics.drawImage(this.renderer.images[10], -304 + offsetX, -15 + offsetY, 20);
         graphics.setClip(0, 0, 240, 320);
      } else {
         graphics.setClip(5 + offsetX, 23 + offsetY, 54, 64);
         graphics.drawImage(this.renderer.images[10], -304 + offsetX, -79 + offsetY, 20);
         graphics.setClip(0, 0, 240, 320);

         // Collapsed rows use icons 4 to 7 and titles 6 to 9.
         for(row = 0; row < this.rowCount; ++row) {
            this.renderer.drawIcon(graphics, 92 + offsetX, 27 + row * 20 + offsetY, row + 4);
            this.renderer.drawTitle(graphics, 114 + offsetX, 28 + row * 20 + offsetY, row + 6);
         }
      }

      if(this.expanded) {
         this.renderer.drawTitle(graphics, offsetX + 6, 91 + offsetY, 1);
      } else {
         this.renderer.drawTitle(graphics, offsetX + 6, 91 + offsetY, 0);
      }

      // The cursor sits 3 pixels below the top of its row's icon and moves 20 pixels per row.
      this.renderer.drawBlinkIcon(graphics, 68 + offsetX, 30 + this.selectedIndex * 20 + offsetY);
      graphics.setColor(16777215);
      if(this.expanded) {
         // The +4 skips the four collapsed entries, so expanded row 0 reads labels[4].
         this.drawText(graphics, this.labels[this.selectedIndex + 4]);
      } else {
         this.drawText(graphics, this.labels[this.selectedIndex]);
      }

      this.renderer.drawPanelButton(graphics, 64 + offsetX, 194 + offsetY, 8);
   }

   /**
    * Lays the text out one character at a time from (12, 170) inside a 154 by 61 clip. Each line
    * advances one font height plus one pixel, and scrollOffset is added to every y so the whole
    * block moves together.
    */
   private void drawText(Graphics graphics, String text) {
      StringBuffer buffer = new StringBuffer(text);
      int x = 12;
      int y = 170;
      int offsetX = 0;
      int offsetY = 0;
      if(GameMidlet.screenMode == 2) {
         offsetX = 32;
         offsetY = 50;
      }

      graphics.setColor(GameMidlet.textColor);
      if(this.renderer.subViewActive) {
         // Each paint while the sub view is active lifts the text by 2 pixels.
         this.scrollOffset -= 2;
      }

      graphics.setClip(11 + offsetX, 117 + offsetY, 154, 61);

      for(int index = 0; index < buffer.length(); ++index) {
         // '*' marks the end of the text; once it has scrolled past the top, restart the scroll
         if(buffer.charAt(index) == 42 && y + this.scrollOffset < 113 - GameMidlet.font.getHeight()) {
            this.scrollOffset = 0;
         }

         // '/' forces a line break
         if(buffer.charAt(index) == 47) {
            y += GameMidlet.font.getHeight() + 1;
            x = 12;
            // The slash itself is skipped and the character after it is handled in the same pass,
            // so a slash must not be the last character.
            ++index;
         }

         // The wrap is tested before drawing, so a character starting at x 150 still goes on this
         // line and only the next one wraps.
         if(x > 150) {
            y += GameMidlet.font.getHeight() + 1;
            x = 12;
         }

         // The end marker is not drawn, but its width is still added below.
         if(buffer.charAt(index) != 42) {
            graphics.drawChar(buffer.charAt(index), x + offsetX, y + this.scrollOffset + offsetY, 20);
         }

         x += GameMidlet.font.charWidth(buffer.charAt(index));
      }

      graphics.setClip(0, 0, 240, 320);
   }

   /**
    * 53, 56 and 50 are the MIDP codes of the digit keys 5, 8 and 2, and each is paired with a
    * negative device key code.
    */
   public final void handleKey(int keyCode) {
      switch(keyCode) {
      case -5:
      case 53:
         // Switching page always returns to the first row and the top of its text.
         this.scrollOffset = 0;
         this.selectedIndex = 0;
         if(this.expanded) {
            this.expanded = false;
         } else {
            this.expanded = true;
         }
         break;
      case -2:
      case 56:
         // Scroll is reset only when the selection will actually move, so pressing down on the
         // last row leaves the text where it is. Example: collapsed with selectedIndex 3, the
         // index goes to 4 and is clamped back to 3.
         if(this.expanded) {
            if(this.selectedIndex != this.expandedRowCount - 1) {
               this.scrollOffset = 0;
            }

            ++this.selectedIndex;
            if(this.selectedIndex >= this.expandedRowCount) {
               this.selectedIndex = this.expandedRowCount - 1;
            }
         } else {
            if(this.selectedIndex != this.rowCount - 1) {
               this.scrollOffset = 0;
            }

            ++this.selectedIndex;
            if(this.selectedIndex >= this.rowCount) {
               this.selectedIndex = this.rowCount - 1;
            }
         }
         break;
      case -1:
      case 50:
         // Same rule going up; no page test is needed because the lower bound is 0 on both pages.
         if(this.selectedIndex != 0) {
            this.scrollOffset = 0;
         }

         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }
      }

   }
}
