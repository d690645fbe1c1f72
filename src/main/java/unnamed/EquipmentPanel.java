/*
 * Shows and edits a four-row equipment panel with two slot sets, main and alt. Each slot holds an
 * index into the screen's inventory tile tables, or -1 when it is empty. drawPanel renders from
 * the current state: the selected row, which set is shown, and the selected slot's label.
 * handleKey changes that state; on the remove key it hands the item back to the inventory and asks
 * the screen to unequip it. Both methods read state held on GameScreen, chiefly images[10],
 * itemLog.inventory and subViewActive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class EquipmentPanel {
   public GameScreen screen;
   /**
    * Four entries, -1 meaning empty; any other value indexes inventory.tileNames and tileLabels,
    * and altSlots uses the same layout when viewingItems is true.
    */
   public int[] mainSlots;
   public int[] altSlots;
   public int selected;
   public boolean viewingItems;
   /**
    * Must be assigned before applySlot runs, since findItemIndex matches inventory tile names
    * against it.
    */
   public String[] itemNames;

   public EquipmentPanel(GameScreen screen) {
      this.mainSlots = new int[4];
      this.altSlots = new int[4];
      this.selected = 0;
      this.screen = screen;

      for(int index = 0; index < 4; ++index) {
         this.mainSlots[index] = -1;
         this.altSlots[index] = -1;
      }

   }

   public final void drawPanel(Graphics g) {
      int dx = 0;
      int dy = 0;
      // centre the panel on the larger screen layout
      if (GameMidlet.screenMode == 2) {
         dx = 32;
         dy = 50;
      }

      // Each setClip/drawImage pair cuts one region out of the sheet images[10]: the clip limits
      // drawing to the target rectangle, and the negative offset shifts the wanted part of the
      // sheet into it. The clip is then reset to the full 240x320 screen.
      g.setClip(88 + dx, 23 + dy, 82, 83);
      g.drawImage(this.screen.images[10], -139 + dx, -15 + dy, 20);
      g.setClip(7 + dx, 113 + dy, 162, 70);
      g.drawImage(this.screen.images[10], 7 + dx, -6 + dy, 20);
      g.setClip(10 + dx, 89 + dy, 41, 17);
      g.drawImage(this.screen.images[10], 10 + dx, 51 + dy, 20);
      g.setClip(0, 0, 240, 320);
      this.screen.drawTitle(g, 114 + dx, 28 + dy, 2);
      this.screen.drawTitle(g, 114 + dx, 48 + dy, 3);
      this.screen.drawTitle(g, 114 + dx, 68 + dy, 4);
      this.screen.drawTitle(g, 114 + dx, 88 + dy, 5);
      this.screen.drawIcon(g, 92 + dx, 27 + dy, 0);
      this.screen.drawIcon(g, 92 + dx, 47 + dy, 1);
      this.screen.drawIcon(g, 92 + dx, 67 + dy, 2);
      this.screen.drawIcon(g, 92 + dx, 87 + dy, 3);
      // The tab graphic comes from the same sheet column, 64 pixels lower (-79 against -15) when
      // the main set is shown.
      if (this.viewingItems) {
         g.setClip(5 + dx, 23 + dy, 54, 64);
         g.drawImage(this.screen.images[10], -304 + dx, -15 + dy, 20);
         g.setClip(0, 0, 240, 320);
      } else {
         g.setClip(5 + dx, 23 + dy, 54, 64);
         g.drawImage(this.screen.images[10], -304 + dx, -79 + dy, 20);
         g.setClip(0, 0, 240, 320);
      }

      if (this.viewingItems) {
         this.screen.drawTitle(g, 6 + dx, 91 + dy, 1);
      } else {
         this.screen.drawTitle(g, 6 + dx, 91 + dy, 0);
      }

      // Rows are 20 pixels apart, so selected 2 puts the marker at y 70 plus dy.
      this.screen.drawBlinkIcon(g, 68 + dx, 30 + this.selected * 20 + dy);
      if (this.viewingItems) {
         if (this.altSlots[this.selected] == -1) {
            g.setColor(main.GameMidlet.textColor);
            g.drawString("<当前无装备>", 88 + dx, dy + 147 - main.GameMidlet.font.getHeight() / 2, 17);
         } else {
            // While the sub-view is active the label scrolls 2 pixels further on each draw;
            // handleKey resets the offset to 0 when the row changes.
            if (this.screen.subViewActive) {
               this.screen.itemLog.inventory.scrollOffset += -2;
            }

            this.screen.itemLog.inventory.drawText(g, this.screen.itemLog.inventory.tileLabels[this.altSlots[this.selected]]);
         }
      } else if (this.mainSlots[this.selected] == -1) {
         g.setColor(main.GameMidlet.textColor);
         g.drawString("<当前无装备>", 88 + dx, dy + 147 - main.GameMidlet.font.getHeight() / 2, 17);
      } else {
         if (this.screen.subViewActive) {
            this.screen.itemLog.inventory.scrollOffset += -2;
         }

         this.screen.itemLog.inventory.drawText(g, this.screen.itemLog.inventory.tileLabels[this.mainSlots[this.selected]]);
      }

      this.screen.drawPanelButton(g, 139 + dx, 194 + dy, 0);
      this.screen.drawPanelButton(g, 8 + dx, 194 + dy, 1);
      this.screen.drawPanelButton(g, 64 + dx, 194 + dy, 8);
   }

   /**
    * Keys: -6 removes the selected item; -5 or 53 switches between the main and alt sets; -2 or 56
    * moves down; -1 or 50 moves up.
    */
   public final void handleKey(int keyCode) {
      switch(keyCode) {
      case -6:
         if (this.viewingItems) {
            if (this.altSlots[this.selected] == -1) {
               return;
            }

            // Order matters here. The item goes back to the inventory and applySlot runs while the
            // slot still holds its index, because findItemIndex reads it. Clearing first would
            // index the tile names with -1.
            this.screen.itemLog.inventory.addTile(this.screen.itemLog.inventory.tileNames[this.altSlots[this.selected]]);
            this.applySlot(this.viewingItems, this.selected);
            this.altSlots[this.selected] = -1;
         } else {
            if (this.mainSlots[this.selected] == -1) {
               return;
            }

            this.screen.itemLog.inventory.addTile(this.screen.itemLog.inventory.tileNames[this.mainSlots[this.selected]]);
            this.applySlot(this.viewingItems, this.selected);
            this.mainSlots[this.selected] = -1;
         }
         break;
      case -5:
      case 53:
         if (this.viewingItems) {
            this.viewingItems = false;
         } else {
            this.viewingItems = true;
         }
         break;
      case -2:
      case 56:
         ++this.selected;
         // At the last row the index is clamped and the scroll offset is kept, so only a real move
         // resets it.
         if (this.selected > 3) {
            this.selected = 3;
         } else {
            this.screen.itemLog.inventory.scrollOffset = 0;
         }
         break;
      case -1:
      case 50:
         --this.selected;
         if (this.selected < 0) {
            this.selected = 0;
         } else {
            this.screen.itemLog.inventory.scrollOffset = 0;
         }
      }

   }

   /**
    * Linear scan over itemNames. With duplicate names the last match wins, and -1 comes back when
    * nothing matches. The chosen slot must not be empty.
    */
   private int findItemIndex(boolean alt, int slot) {
      int found = -1;

      for(int index = 0; index < this.itemNames.length; ++index) {
         if (alt) {
            if (this.screen.itemLog.inventory.tileNames[this.altSlots[slot]].equals(this.itemNames[index])) {
               found = index;
            }
         } else if (this.screen.itemLog.inventory.tileNames[this.mainSlots[slot]].equals(this.itemNames[index])) {
            found = index;
         }
      }

      return found;
   }

   /**
    * When the name is not in itemNames, -1 is passed straight through to screen.unequip.
    */
   public final void applySlot(boolean alt, int slot) {
      this.screen.unequip(alt, this.findItemIndex(alt, slot));
   }
}
