/*
 * Handles searchable containers in world-map scenes chosen by step. update tests the hero's
 * position, walker frame and sometimes the map scroll to pick the container being faced, and
 * stores it in index. handleInput then opens that container, giving its item only the first time
 * by setting engine.flags[index]. paint draws the container icons for the current scene. The item
 * list set in the constructor, and the slotX and slotY arrays read by handleInput, are inherited
 * from Effect and addressed by the same index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TreasureMenu extends Effect {
   public WorldMap game;

   public TreasureMenu(WorldMap game, int type, boolean enabled) {
      super(game, type, enabled);
      this.game = game;
      // Runs after super and after game is assigned.
      this.initItems();
   }

   private void initItems() {
      // Two arrays of 35 entries each, aligned by position. Names repeat, so a name does not
      // identify one entry. update only ever picks indices 0 to 14.
      this.setOptions(new String[]{"千年雪莲", "巨蛇胆", "符纸", "炽焰魄", "火精魄", "厚土魄", "土精魄", "茯苓", "千年雪莲", "土精魄", "巨蛇胆", "黄酒", "紫金丹", "符纸", "寒霜魄", "符纸", "巨蛇胆", "千年雪莲", "九转丹", "水精魄", "火精魄", "回天丹", "火精魄", "灵仙魄", "符纸", "木精魄", "巨蛇胆", "符纸", "巨蛇胆", "黄酒", "木精魄", "紫金丹", "茯苓", "符纸", "大还丹"}, new int[]{1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 1, 2});
   }

   /**
    * Each scene step draws fixed icon numbers at fixed positions; any other step draws nothing.
    */
   public final void paint(Graphics g) {
      switch(this.step) {
      case 1:
         this.drawIcon(g, 0, 57, 95);
         break;
      case 2:
         this.drawIcon(g, 1, 114, 78);
         break;
      case 3:
         this.drawIcon(g, 2, 144, 107);
         break;
      case 4:
         this.drawIcon(g, 3, 80, 65);
         break;
      case 15:
         this.drawIcon(g, 4, 229, 89);
         this.drawIcon(g, 5, 323, 89);
         this.drawIcon(g, 6, 68, 62);
         this.drawIcon(g, 7, 114, 149);
         break;
      case 16:
         this.drawIcon(g, 8, 179, 75);
         this.drawIcon(g, 9, 177, 150);
         this.drawIcon(g, 10, 280, 222);
         this.drawIcon(g, 11, 98, 138);
      }

   }

   // Selects the container the hero is standing at in the current scene, if any
   public final boolean update() {
      boolean found = false;
      switch(this.step) {
      case 1:
         // Each test here needs the hero's walker on frame 6 (step 13 also accepts 16) together
         // with a position window. Steps 1 and 4 check only a maximum y for the vertical bound,
         // while steps 2 and 3 also need mapY 0.
         if (this.game.engine.hero.getX() >= 42 && this.game.engine.hero.getX() <= 57 && this.game.engine.hero.getY() <= 84 && this.game.engine.hero.walker.frame == 6) {
            this.index = 0;
            found = true;
         }
         break;
      case 2:
         if (this.game.mapY == 0 && this.game.engine.hero.getX() >= 117 && this.game.engine.hero.getX() <= 123 && this.game.engine.hero.getY() <= 66 && this.game.engine.hero.getY() >= 60 && this.game.engine.hero.walker.frame == 6) {
            this.index = 1;
            found = true;
         }
         break;
      case 3:
         if (this.game.mapY == 0 && this.game.engine.hero.getX() >= 129 && this.game.engine.hero.getX() <= 153 && this.game.engine.hero.getY() <= 96 && this.game.engine.hero.getY() >= 90 && this.game.engine.hero.walker.frame == 6) {
            this.index = 2;
            found = true;
         }
         break;
      case 4:
         if (this.game.engine.hero.getX() >= 66 && this.game.engine.hero.getX() <= 87 && this.game.engine.hero.getY() <= 54 && this.game.engine.hero.walker.frame == 6) {
            this.index = 3;
            found = true;
         }
         break;
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 14:
      // Scenes 5, 6, 8 to 12, 14 and any other step have no container, so update returns false.
      default:
         break;
      case 7:
         if (this.game.engine.hero.getX() >= 159 && this.game.engine.hero.getX() <= 168 && this.game.engine.hero.getY() <= 162 && this.game.engine.hero.walker.frame == 6) {
            this.index = 12;
            found = true;
         }
         break;
      case 13:
         // && binds tighter than ||, so each branch accepts two poses: y in a band with x at least
         // a limit on frame 16, or x in a band with y at most a limit on frame 6. If both branches
         // could match, the first one wins.
         if (this.game.engine.hero.getY() >= 111 && this.game.engine.hero.getY() <= 126 && this.game.engine.hero.getX() >= 75 && this.game.engine.hero.walker.frame == 16 || this.game.engine.hero.getX() >= 78 && this.game.engine.hero.getX() <= 87 && this.game.engine.hero.getY() <= 129 && this.game.engine.hero.walker.frame == 6) {
            this.index = 13;
            found = true;
         } else if (this.game.engine.hero.getY() >= 168 && this.game.engine.hero.getY() <= 177 && this.game.engine.hero.getX() >= 168 && this.game.engine.hero.walker.frame == 16 || this.game.engine.hero.getX() >= 171 && this.game.engine.hero.getX() <= 183 && this.game.engine.hero.getY() <= 183 && this.game.engine.hero.walker.frame == 6) {
            this.index = 14;
            found = true;
         }
         break;
      case 15:
         // The else-if chain tests four containers in order, and the first match sets index. The
         // map scroll mapX is part of each test. For example, indices 4 and 5 both need mapX
         // exactly -111 and differ only in the hero's x range, 114..126 against 198..219.
         if (this.game.mapX == -111 && this.game.engine.hero.getX() >= 114 && this.game.engine.hero.getX() <= 126 && this.game.engine.hero.getY() <= 78 && this.game.engine.hero.walker.frame == 6) {
            this.index = 4;
            found = true;
         } else if (this.game.mapX == -111 && this.game.engine.hero.getX() >= 198 && this.game.engine.hero.getX() <= 219 && this.game.engine.hero.getY() <= 78 && this.game.engine.hero.walker.frame == 6) {
            this.index = 5;
            found = true;
         } else if (this.game.mapX == 0 && this.game.engine.hero.getX() >= 54 && this.game.engine.hero.getX() <= 78 && this.game.engine.hero.getY() <= 51 && this.game.engine.hero.walker.frame == 6) {
            this.index = 6;
            found = true;
         } else if (this.game.mapX >= -36 && this.game.mapX <= -21 && this.game.engine.hero.getY() <= 138 && this.game.engine.hero.getY() >= 132 && this.game.engine.hero.walker.frame == 6) {
            this.index = 7;
            found = true;
         }
         break;
      case 16:
         // Same pattern for this scene, checking indices 10, 8, 9 and 11 in that order. For
         // example, index 8 needs mapX from -105 to -96 and y at most 63.
         if (this.game.mapX == -111 && this.game.engine.hero.getX() >= 156 && this.game.engine.hero.getX() <= 174 && this.game.engine.hero.getY() <= 213 && this.game.engine.hero.getY() >= 207 && this.game.engine.hero.walker.frame == 6) {
            this.index = 10;
            found = true;
         } else if (this.game.mapX <= -96 && this.game.mapX >= -105 && this.game.engine.hero.getY() <= 63 && this.game.engine.hero.walker.frame == 6) {
            this.index = 8;
            found = true;
         } else if (this.game.mapX <= -93 && this.game.mapX >= -105 && this.game.engine.hero.getY() <= 138 && this.game.engine.hero.getY() >= 129 && this.game.engine.hero.walker.frame == 6) {
            this.index = 9;
            found = true;
         } else if (this.game.mapX <= -3 && this.game.mapX >= -24 && this.game.engine.hero.getY() <= 126 && this.game.engine.hero.getY() >= 120 && this.game.engine.hero.walker.frame == 6) {
            this.index = 11;
            found = true;
         }
      }

      return found;
   }

   // Gives the container's item the first time it is opened; boxes need hasKey first
   public final void handleInput() {
      // index is not recomputed here, so it comes from the last update that returned true; calling
      // this without one reads a stale or default index.
      switch(this.step) {
      case 1:
         // Without hasKey the box stays closed: dialogOpen and sceneLocked are set, and the method
         // returns before flags or closeContainer are touched, so the box can be tried again
         // later.
         if (!this.game.engine.hasKey) {
            this.game.dialogOpen = true;
            this.game.sceneLocked = true;
            return;
         }

         // The first opening calls the three-argument showMessage with this entry's slot
         // coordinates and then sets the flag. Later openings call the label-only form.
         // closeContainer runs in both cases.
         if (!this.game.engine.flags[this.index]) {
            this.showMessage("箱子", this.slotX[this.index], this.slotY[this.index]);
            this.game.engine.flags[this.index] = true;
         } else {
            this.showMessage("箱子");
         }

         this.closeContainer();
         return;
      case 2:
         if (!this.game.engine.hasKey) {
            this.game.dialogOpen = true;
            this.game.sceneLocked = true;
            return;
         }

         if (!this.game.engine.flags[this.index]) {
            this.showMessage("箱子", this.slotX[this.index], this.slotY[this.index]);
            this.game.engine.flags[this.index] = true;
         } else {
            this.showMessage("箱子");
         }

         this.closeContainer();
         return;
      case 3:
         if (!this.game.engine.hasKey) {
            this.game.dialogOpen = true;
            this.game.sceneLocked = true;
            return;
         }

         if (!this.game.engine.flags[this.index]) {
            this.showMessage("箱子", this.slotX[this.index], this.slotY[this.index]);
            this.game.engine.flags[this.index] = true;
         } else {
            this.showMessage("箱子");
         }

         this.closeContainer();
         return;
      case 4:
         if (!this.game.engine.hasKey) {
            this.game.dialogOpen = true;
            this.game.sceneLocked = true;
            return;
         }

         if (!this.game.engine.flags[this.index]) {
            this.showMessage("箱子", this.slotX[this.index], this.slotY[this.index]);
            this.game.engine.flags[this.index] = true;
         } else {
            this.showMessage("箱子");
         }

         this.closeContainer();
         return;
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 14:
      default:
         break;
      case 7:
         // The step 7 container opens with no key check, unlike the boxes.
         if (!this.game.engine.flags[this.index]) {
            this.showMessage("桶", this.slotX[this.index], this.slotY[this.index]);
            this.game.engine.flags[this.index] = true;
         } else {
            this.showMessage("桶");
         }

         this.closeContainer();
         return;
      case 13:
         if (!this.game.engine.flags[this.index]) {
            // Step 13 holds two containers with different labels: index 13 uses step 7's label and
            // index 14 the box label, on both first and later openings.
            if (this.index == 13) {
               this.showMessage("桶", this.slotX[this.index], this.slotY[this.index]);
            } else {
               this.showMessage("箱子", this.slotX[this.index], this.slotY[this.index]);
            }

            this.game.engine.flags[this.index] = true;
         } else if (this.index == 13) {
            this.showMessage("桶");
         } else {
            this.showMessage("箱子");
         }

         this.closeContainer();
         break;
      case 15:
         // Same key gate as steps 1 to 4; flags and closeContainer are left alone until the key is
         // held.
         if (!this.game.engine.hasKey) {
            this.game.dialogOpen = true;
            this.game.sceneLocked = true;
            return;
         }

         if (!this.game.engine.flags[this.index]) {
            this.showMessage("箱子", this.slotX[this.index], this.slotY[this.index]);
            this.game.engine.flags[this.index] = true;
         } else {
            this.showMessage("箱子");
         }

         this.closeContainer();
         return;
      case 16:
         if (!this.game.engine.hasKey) {
            this.game.dialogOpen = true;
            this.game.sceneLocked = true;
            return;
         }

         if (!this.game.engine.flags[this.index]) {
            this.showMessage("箱子", this.slotX[this.index], this.slotY[this.index]);
            this.game.engine.flags[this.index] = true;
         } else {
            this.showMessage("箱子");
         }

         this.closeContainer();
      }

   }
}
