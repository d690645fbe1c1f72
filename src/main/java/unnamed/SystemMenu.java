/*
 * Draws and drives an in-game system menu with a top list of six rows, four of which open panels:
 * save slots, music volume, a help list with scrolling credits, and an information page. render is
 * called once per frame and onKey once per key press. They share the public flag fields. onKey
 * mostly just sets flags, while render both draws and carries out the save, load and unlock steps
 * those flags request. Drawing reads the shared GameScreen, its nested game object and static
 * state in GameMidlet and MenuCanvas, and everything shifts by 32 by 50 pixels when
 * GameMidlet.screenMode is 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * The slot panel works as a chain of states: the slot list, then the save/load choice box
 * (archiveOpen), then a running action (saving). A parallel chain handles the unlock offer:
 * dialogOpen, then dialogActive, then dialogAccepted.
 */
public final class SystemMenu {
   /**
    * The owning screen: images, drawing helpers, stats, and the nested game object whose flags
    * request loading or leaving.
    */
   public GameScreen game;
   /**
    * Selected save slot, 0 to 2; it wraps, and it is reset to 0 whenever the slot panel is left
    * with key -7.
    */
   public int slot;
   /**
    * In the save/load box, false marks the upper option, which saves, and true the lower one,
    * which loads; render acts on it once saving is set.
    */
   public boolean confirming;
   /**
    * Set when a box option is chosen; while it is true onKey ignores every key, and render clears
    * it when the save or failed load finishes.
    */
   public boolean saving;
   /**
    * Frame counter for the save and failed-load messages; 0 means the save has not been written
    * yet.
    */
   public int saveTimer;
   /**
    * Vertical offset of the credits text in drawCredits; 188 is its starting value, and it is
    * restored when leaving the help panel.
    */
   public int scrollOffset = 188;
   /**
    * Top menu row, 0 to 5; while subMenuOpen it also picks which panel render draws.
    */
   public int cursor;
   public boolean subMenuOpen;
   /**
    * True while the save/load choice box is shown over the slot list.
    */
   public boolean archiveOpen;
   /**
    * True while an unlock offer is shown; dialogActive and dialogAccepted mark its later steps.
    */
   public boolean dialogOpen;
   public boolean dialogActive;
   /**
    * Picks the offer: true for two extra slots, false for unlimited saves; it also picks the
    * MyMidlet.setLevel argument.
    */
   public boolean slotsFull;
   public boolean dialogAccepted;
   /**
    * Created lazily by render once dialogActive is set, and dropped when the offer is accepted.
    */
   public ArchiveDialog archiveDialog;

   public SystemMenu(GameScreen game) {
      this.game = game;
   }

   /**
    * Draws a 170-pixel wide, 4-pixel tall rule as four one-pixel rows in different colors. At the
    * header position (19, plus 50 in screen mode 2) the top three rows are inset by 4, 3 and 2
    * pixels per side, which tapers the ends; for example at x 3 the top row covers x 7 to 168.
    * Callers pass render's offsetY, so the check matches the header rule in both modes.
    */
   private static void drawSeparator(Graphics g, int x, int y) {
      if (y != 19 + (GameMidlet.screenMode == 2 ? 50 : 0)) {
         g.setColor(928341);
         g.fillRect(x, y, 170, 1);
         g.setColor(12242410);
         g.fillRect(x, y + 1, 170, 1);
         g.setColor(4678542);
         g.fillRect(x, y + 2, 170, 1);
         g.setColor(0);
         g.fillRect(x, y + 3, 170, 1);
      } else {
         g.setColor(928341);
         g.fillRect(x + 4, y, 162, 1);
         g.setColor(12242410);
         g.fillRect(x + 3, y + 1, 164, 1);
         g.setColor(4678542);
         g.fillRect(x + 2, y + 2, 166, 1);
         g.setColor(0);
         g.fillRect(x, y + 3, 170, 1);
      }
   }

   /**
    * Draws text one character at a time with anchor 20 (top left), advancing x by each character's
    * width in GameMidlet.font. The extra index increment skips the '+' itself, so "ab+cd" draws
    * ab, then cd 20 pixels lower at the starting x.
    */
   private static void drawWrappedText(Graphics g, String text, int x, int y) {
      StringBuffer buffer = new StringBuffer(text);
      int offsetX = 0;

      for(int index = 0; index < buffer.length(); ++index) {
         // '+' starts a new line
         if (buffer.charAt(index) == '+') {
            y += 20;
            offsetX = 0;
            ++index;
         }

         g.drawChar(buffer.charAt(index), offsetX + x, y, 20);
         offsetX += GameMidlet.font.charWidth(buffer.charAt(index));
      }
   }

   public final void render(Graphics g) {
      int offsetX;
      int offsetY;

      // Every coordinate below is shifted by offsetX and offsetY, except a few absolute positions
      // such as the mode-2 offer buttons.
      if (GameMidlet.screenMode == 2) {
         offsetX = 32;
         offsetY = 50;
      } else {
         offsetX = 0;
         offsetY = 0;
      }

      if (this.subMenuOpen) {
         // The panel follows cursor: 1 is save slots, 2 is music volume, 3 is the help list and
         // credits, and 4 is information lines; any other value draws nothing.
         switch(this.cursor) {
            case 1:
               g.drawImage(this.game.images[0], 0 + offsetX, 0 + offsetY, 20);
               this.game.drawTitle(g, 45 + offsetX, 5 + offsetY, 15);
               // Separators lie 54 pixels apart at 19, 73, 127 and 181, framing the three slot
               // rows; the blink cursor at 44 + slot * 54 lands in the matching row.
               drawSeparator(g, 3 + offsetX, 19 + offsetY);
               drawSeparator(g, 3 + offsetX, 73 + offsetY);
               drawSeparator(g, 3 + offsetX, 127 + offsetY);
               drawSeparator(g, 3 + offsetX, 181 + offsetY);
               this.game.drawIcon(g, 27 + offsetX, 4 + offsetY, 14);
               this.game.drawPanelButton(g, 139 + offsetX, 194 + offsetY, 0);
               this.game.drawPanelButton(g, 8 + offsetX, 194 + offsetY, 3);
               // Each text is drawn twice, first one pixel right and down in a second color and
               // then in place, which gives a shadow. A saved slot shows its stored info wrapped
               // at '+'. An empty slot shows a label centered with anchor 17 (top, horizontal
               // center) and its info text below it.
               if (GameMidlet.slot1Saved) {
                  g.setColor(928341);
                  drawWrappedText(g, GameMidlet.slot1Info, 29 + offsetX, 26 + offsetY);
                  g.setColor(16777215);
                  drawWrappedText(g, GameMidlet.slot1Info, 28 + offsetX, 25 + offsetY);
               } else {
                  g.setColor(928341);
                  g.drawString("<存档1>", 89 + offsetX, 26 + offsetY, 17);
                  g.drawString(GameMidlet.slot1Info, 89 + offsetX, 46 + offsetY, 17);
                  g.setColor(16777215);
                  g.drawString("<存档1>", 88 + offsetX, 25 + offsetY, 17);
                  g.drawString(GameMidlet.slot1Info, 88 + offsetX, 45 + offsetY, 17);
               }

               if (GameMidlet.slot2Saved) {
                  g.setColor(928341);
                  drawWrappedText(g, GameMidlet.slot2Info, 29 + offsetX, 80 + offsetY);
                  g.setColor(16777215);
                  drawWrappedText(g, GameMidlet.slot2Info, 28 + offsetX, 79 + offsetY);
               } else if (this.game.game.extraSlotsUnlocked) {
                  g.setColor(928341);
                  g.drawString("<存档2>", 89 + offsetX, 80 + offsetY, 17);
                  g.drawString(GameMidlet.slot2Info, 89 + offsetX, 100 + offsetY, 17);
                  g.setColor(16777215);
                  g.drawString("<存档2>", 88 + offsetX, 79 + offsetY, 17);
                  g.drawString(GameMidlet.slot2Info, 88 + offsetX, 99 + offsetY, 17);
               } else {
                  g.setColor(928341);
                  g.drawString("<存档2>", 89 + offsetX, 80 + offsetY, 17);
                  g.drawString("尚未激活", 89 + offsetX, 100 + offsetY, 17);
                  g.setColor(16777215);
                  g.drawString("<存档2>", 88 + offsetX, 79 + offsetY, 17);
                  g.drawString("尚未激活", 88 + offsetX, 99 + offsetY, 17);
               }

               if (GameMidlet.slot3Saved) {
                  g.setColor(928341);
                  drawWrappedText(g, GameMidlet.slot3Info, 29 + offsetX, 134 + offsetY);
                  g.setColor(16777215);
                  drawWrappedText(g, GameMidlet.slot3Info, 28 + offsetX, 133 + offsetY);
               } else if (this.game.game.extraSlotsUnlocked) {
                  g.setColor(928341);
                  g.drawString("<存档3>", 89 + offsetX, 134 + offsetY, 17);
                  g.drawString(GameMidlet.slot3Info, 89 + offsetX, 154 + offsetY, 17);
                  g.setColor(16777215);
                  g.drawString("<存档3>", 88 + offsetX, 133 + offsetY, 17);
                  g.drawString(GameMidlet.slot3Info, 88 + offsetX, 153 + offsetY, 17);
               } else {
                  g.setColor(928341);
                  g.drawString("<存档3>", 89 + offsetX, 134 + offsetY, 17);
                  g.drawString("尚未激活", 89 + offsetX, 154 + offsetY, 17);
                  g.setColor(16777215);
                  g.drawString("<存档3>", 88 + offsetX, 133 + offsetY, 17);
                  g.drawString("尚未激活", 88 + offsetX, 153 + offsetY, 17);
               }

               if (this.archiveOpen) {
                  // Once an option is chosen, confirming picks the action: true loads the selected
                  // slot, false saves to it.
                  if (this.saving) {
                     if (this.confirming) {
                        boolean noSave = false;
                        // Loading only raises flags on the nested game object, with returnCode set
                        // to the slot index 0 to 2. It happens only if that slot's saved flag is
                        // set; otherwise noSave leads to the message below.
                        if (this.slot == 0) {
                           if (GameMidlet.slot1Saved) {
                              this.game.game.releaseRequested = true;
                              this.game.game.returnToMenu = true;
                              this.game.game.returnCode = 0;
                           } else {
                              noSave = true;
                           }
                        } else if (this.slot == 1) {
                           if (GameMidlet.slot2Saved) {
                              this.game.game.releaseRequested = true;
                              this.game.game.returnToMenu = true;
                              this.game.game.returnCode = 1;
                           } else {
                              noSave = true;
                           }
                        } else if (this.slot == 2) {
                           if (GameMidlet.slot3Saved) {
                              this.game.game.releaseRequested = true;
                              this.game.game.returnToMenu = true;
                              this.game.game.returnCode = 2;
                           } else {
                              noSave = true;
                           }
                        }

                        if (noSave) {
                           g.setColor(0);
                           g.fillRect(0, 102 + offsetY, 240, GameMidlet.font.getHeight() + 4);
                           g.setColor(16777215);
                           g.drawString("没有存档，不可读取！", 88 + offsetX, 104 + offsetY, 17);
                           // The no-save message stays until saveTimer passes 15, that is for 16
                           // frames. Then both flags clear while archiveOpen stays set, so the
                           // choice box reappears.
                           ++this.saveTimer;
                           if (this.saveTimer > 15) {
                              this.saving = false;
                              this.confirming = false;
                              this.saveTimer = 0;
                           }
                        }
                     } else {
                        // A filled strip of the font height plus 4 sits behind the message line.
                        g.setColor(0);
                        g.fillRect(0, 102 + offsetY, 240, GameMidlet.font.getHeight() + 4);
                        g.setColor(16777215);
                        // The first frame shows the waiting text and writes the save in the same
                        // call; later frames show the success text.
                        if (this.saveTimer == 0) {
                           g.drawString("存档中，请稍等...", 88 + offsetX, 104 + offsetY, 17);
                        } else {
                           g.drawString("存档成功！", 88 + offsetX, 104 + offsetY, 17);
                        }

                        if (this.saveTimer == 0) {
                           SaveManager saveManager;
                           (saveManager = new SaveManager(this.game.game)).id = this.slot;
                           this.saveTimer = 1;
                           --this.game.game.startLives;
                           if (this.game.game.startLives <= 0) {
                              this.game.game.startLives = 0;
                           }
                           saveManager.saveGame();
                        } else {
                           // The success text shows while saveTimer counts from 1 to 10. At 11 the
                           // timer resets and the box closes, returning to the slot list.
                           ++this.saveTimer;
                           if (this.saveTimer > 10) {
                              this.saveTimer = 0;
                              this.saving = false;
                              this.archiveOpen = false;
                           }
                        }
                     }
                  } else {
                     // Before an option is chosen, the box shows two titled rows 21 pixels apart,
                     // with the blink icon on the lower row when confirming is true.
                     g.drawImage(this.game.images[5], 54 + offsetX, 77 + offsetY, 20);
                     this.game.drawTitle(g, 85 + offsetX, 84 + offsetY, 25);
                     this.game.drawTitle(g, 85 + offsetX, 105 + offsetY, 26);
                     if (this.confirming) {
                        this.game.drawBlinkIcon(g, 59 + offsetX, 108 + offsetY);
                     } else {
                        this.game.drawBlinkIcon(g, 59 + offsetX, 87 + offsetY);
                     }
                  }
               } else {
                  this.game.drawBlinkIcon(g, 5 + offsetX, offsetY + 44 + this.slot * 54);
                  // The unlock offer is drawn over the slot list on a fresh background.
                  if (this.dialogOpen) {
                     g.drawImage(this.game.images[0], 0 + offsetX, 0 + offsetY, 20);
                     if (this.dialogActive) {
                        // On the first frame after dialogActive is set, the dialog is created in
                        // mode 1. MyMidlet.setLevel is called with 9 for the extra-slot offer or
                        // 14 for unlimited saves, and the frame ends early without painting the
                        // dialog.
                        if (this.archiveDialog == null) {
                           (this.archiveDialog = new ArchiveDialog(this.game.game)).setMode(1);
                           if (this.slotsFull) {
                              MyMidlet.setLevel(9, 200);
                           } else {
                              MyMidlet.setLevel(14, 200);
                           }

                           return;
                        }

                        this.archiveDialog.paint(g);
                        // The key hint button is drawn only while the dialog state is not -9.
                        if (this.archiveDialog.state != -9) {
                           this.game.drawPanelButton(g, 139 + offsetX, 194 + offsetY, 0);
                        }

                        if (this.dialogAccepted) {
                           // Acceptance, set by key -7 in onKey, grants the reward only when the
                           // dialog state is 3. Either way, every dialog flag clears and the
                           // dialog is dropped on the same frame. Silver is capped at 9999, so
                           // 9500 + 1000 gives 9999.
                           if (this.archiveDialog.state == 3) {
                              if (this.slotsFull) {
                                 this.game.game.extraSlotsUnlocked = true;
                                 this.game.stats.silver += 1000;
                                 if (this.game.stats.silver > 9999) {
                                    this.game.stats.silver = 9999;
                                 }
                              } else {
                                 this.game.game.unlimitedSaves = true;
                                 this.game.stats.silver += 1000;
                                 if (this.game.stats.silver > 9999) {
                                    this.game.stats.silver = 9999;
                                 }
                              }
                           }

                           this.dialogAccepted = false;
                           this.dialogActive = false;
                           this.dialogOpen = false;
                           this.archiveDialog = null;
                        }

                     } else {
                        if (this.slotsFull) {
                           GameScene.drawDialog(g, "存档位置不够用？想要更多的存档位置？激活另外2个存档位置吧！并赠送银两1000。", 2, true);
                        } else {
                           GameScene.drawDialog(g, "您的存档次数已经用完，立刻激活无限存档，即可无限次数保存您的游戏记录！并赠送1000银两。", 2, true);
                        }

                        // These button positions are absolute rather than shifted by the offsets.
                        if (GameMidlet.screenMode == 2) {
                           this.game.drawPanelButton(g, 203, 294, 0);
                           this.game.drawPanelButton(g, 8, 294, 3);
                        } else {
                           this.game.drawPanelButton(g, 139, 194, 0);
                           this.game.drawPanelButton(g, 8, 194, 3);
                        }

                     }
                  }
               }
               break;
            case 2:
               // The volume label is centered by MenuCanvas.drawShadowText at 100 + offsetY; only
               // the vertical offset applies here.
               MenuCanvas.drawShadowText(g, new StringBuffer("音乐:< ").append(MenuCanvas.volumeLabels[MenuCanvas.volumeLevel]).append(" >").toString(), 100 + offsetY);
               this.game.drawPanelButton(g, 139 + offsetX, 194 + offsetY, 0);
               break;
            case 3:
               g.drawImage(this.game.images[0], 0 + offsetX, 0 + offsetY, 20);
               this.game.drawTitle(g, 45 + offsetX, 5 + offsetY, 17);
               drawSeparator(g, 3 + offsetX, 19 + offsetY);
               this.game.drawIcon(g, 27 + offsetX, 4 + offsetY, 16);
               this.game.drawPanelButton(g, 139 + offsetX, 194 + offsetY, 0);
               // While inSubView the credits are shown: screen mode 2 uses this class's
               // drawCredits, and other modes use MenuCanvas.drawCredits.
               if (MenuCanvas.inSubView) {
                  if (GameMidlet.screenMode == 2) {
                     this.drawCredits(g);
                  } else {
                     MenuCanvas.drawCredits(g);
                  }
               } else {
                  this.game.drawPanelButton(g, 8 + offsetX, 194 + offsetY, 3);
                  drawSeparator(g, 3 + offsetX, 53 + offsetY);
                  drawSeparator(g, 3 + offsetX, 87 + offsetY);
                  drawSeparator(g, 3 + offsetX, 121 + offsetY);
                  drawSeparator(g, 3 + offsetX, 155 + offsetY);
                  // Rows sit 34 pixels apart, centered on 38, 72, 106 and 140 by subtracting half
                  // the font height. The first item is drawn only when MenuCanvas.mode is 4, which
                  // matches onKey, where selectedSlot ranges 0 to 3 in that mode and 1 to 3
                  // otherwise. The marker image goes at 34 + selectedSlot * 34.
                  if (MenuCanvas.mode == 4) {
                     MenuCanvas.drawShadowText(g, MenuCanvas.menuItems[0], 38 - GameMidlet.font.getHeight() / 2 + offsetY);
                  }

                  MenuCanvas.drawShadowText(g, MenuCanvas.menuItems[1], 72 - GameMidlet.font.getHeight() / 2 + offsetY);
                  MenuCanvas.drawShadowText(g, MenuCanvas.menuItems[2], 106 - GameMidlet.font.getHeight() / 2 + offsetY);
                  MenuCanvas.drawShadowText(g, MenuCanvas.menuItems[3], 140 - GameMidlet.font.getHeight() / 2 + offsetY);
                  g.drawImage(this.game.images[3], 21 + offsetX, offsetY + 34 + MenuCanvas.selectedSlot * 34, 20);
               }
               break;
            case 4:
               g.drawImage(this.game.images[0], 0 + offsetX, 0 + offsetY, 20);
               this.game.drawTitle(g, 45 + offsetX, 5 + offsetY, 18);
               drawSeparator(g, 3 + offsetX, 19 + offsetY);
               this.game.drawIcon(g, 27 + offsetX, 4 + offsetY, 17);
               this.game.drawPanelButton(g, 139 + offsetX, 194 + offsetY, 0);

               // Each info line sits 20 pixels below the previous one, starting at 23.
               for(int line = 0; line < MenuCanvas.infoLines.length; ++line) {
                  MenuCanvas.drawShadowText(g, MenuCanvas.infoLines[line], 23 + line * 20 + offsetY);
               }
         }
      } else {
         // Top menu: each row's background is cut from images[10] by setting a 130 by 19 clip and
         // placing the image so the wanted region shows through. For example, the second row draws
         // the image at x -107 with the clip starting at x 23, exposing image columns 130 to 259.
         // The fourth to sixth rows reuse the same columns 19 pixels further down the image.
         this.game.drawPanelButton(g, 139 + offsetX, 194 + offsetY, 0);
         this.game.drawPanelButton(g, 8 + offsetX, 194 + offsetY, 3);
         g.setClip(23 + offsetX, 45 + offsetY, 130, 19);
         g.drawImage(this.game.images[10], 23 + offsetX, 45 + offsetY, 20);
         g.setClip(23 + offsetX, 67 + offsetY, 130, 19);
         g.drawImage(this.game.images[10], -107 + offsetX, 67 + offsetY, 20);
         g.setClip(23 + offsetX, 89 + offsetY, 130, 19);
         g.drawImage(this.game.images[10], -237 + offsetX, 89 + offsetY, 20);
         // A narrower 27-pixel clip at x 126 overlays a different piece of the image on the right
         // end of the third row; the sixth row gets the same treatment further down.
         g.setClip(126 + offsetX, 89 + offsetY, 27, 19);
         g.drawImage(this.game.images[10], -104 + offsetX, 69 + offsetY, 20);
         g.setClip(23 + offsetX, 111 + offsetY, 130, 19);
         g.drawImage(this.game.images[10], 23 + offsetX, 92 + offsetY, 20);
         g.setClip(23 + offsetX, 133 + offsetY, 130, 19);
         g.drawImage(this.game.images[10], -107 + offsetX, 114 + offsetY, 20);
         g.setClip(23 + offsetX, 155 + offsetY, 130, 19);
         g.drawImage(this.game.images[10], -237 + offsetX, 136 + offsetY, 20);
         g.setClip(126 + offsetX, 155 + offsetY, 27, 19);
         g.drawImage(this.game.images[10], -131 + offsetX, -3 + offsetY, 20);
         // The full-screen clip has to be restored here, or the icons and titles after it would be
         // cut to the last strip.
         g.setClip(0, 0, 240, 320);
         this.game.drawIcon(g, 55 + offsetX, 47 + offsetY, 13);
         this.game.drawIcon(g, 55 + offsetX, 69 + offsetY, 14);
         this.game.drawIcon(g, 55 + offsetX, 91 + offsetY, 15);
         this.game.drawIcon(g, 55 + offsetX, 113 + offsetY, 16);
         this.game.drawIcon(g, 55 + offsetX, 135 + offsetY, 17);
         this.game.drawIcon(g, 55 + offsetX, 157 + offsetY, 18);
         this.game.drawTitle(g, 72 + offsetX, 48 + offsetY, 14);
         this.game.drawTitle(g, 72 + offsetX, 70 + offsetY, 15);
         this.game.drawTitle(g, 72 + offsetX, 92 + offsetY, 16);
         this.game.drawTitle(g, 72 + offsetX, 114 + offsetY, 17);
         this.game.drawTitle(g, 72 + offsetX, 136 + offsetY, 18);
         this.game.drawTitle(g, 72 + offsetX, 158 + offsetY, 19);
         // The blink icon moves 22 pixels per row from y 50, matching the row strips that start at
         // 45.
         this.game.drawBlinkIcon(g, 33 + offsetX, offsetY + 50 + this.cursor * 22);
      }

   }

   /**
    * Scrolls the characters of GameMidlet.textBuffer between MenuCanvas.startIndex and endIndex
    * upward by scrollSpeed pixels per call. A line wraps once 150 pixels of width are used, and
    * each line takes the font height plus 2 pixels. Coordinates are absolute, because render calls
    * this only in screen mode 2. A '*' ends the text, and two centered closing lines are drawn 30
    * and 50 pixels below the current line.
    */
   private void drawCredits(Graphics g) {
      g.setColor(14544639);
      int lineY = 0;
      int lineX = 0;
      this.scrollOffset -= MenuCanvas.scrollSpeed;
      g.drawImage(MenuCanvas.jjImage, 58, 244, 20);
      // Text is clipped to a 168 by 165 window, so lines outside it stay hidden while they scroll.
      g.setClip(37, 76, 168, 165);

      for(int index = MenuCanvas.startIndex; index < MenuCanvas.endIndex; ++index) {
         if (GameMidlet.textBuffer.charAt(index) == '*') {
            // restart scrolling once the text has moved out at the top
            if (this.scrollOffset + lineY <= -35) {
               this.scrollOffset = 188;
            }

            g.drawString("<示例工作室>", 120, 50 + this.scrollOffset + lineY + 30, 17);
            g.drawString("<2008版权所有>", 120, 50 + this.scrollOffset + lineY + 50, 17);
            break;
         }

         g.drawChar(GameMidlet.textBuffer.charAt(index), 37 + lineX, 50 + this.scrollOffset + lineY, 20);
         lineX += GameMidlet.font.charWidth(GameMidlet.textBuffer.charAt(index));
         // Width is tested after the character is added, so a line can run past 150 by up to one
         // character.
         if (lineX >= 150) {
            lineX = 0;
            lineY += GameMidlet.font.getHeight() + 2;
         }
      }

      // Restores the full clip so later drawing is not confined to the credits window.
      g.setClip(0, 0, 240, 320);
   }

   /**
    * Handles one key, checking states from the innermost outward: the created unlock dialog, the
    * offer, then (unless a save is running) the open panel, and last the top menu. Codes 50, 56
    * and 53 are the Canvas codes for keys 2, 8 and 5. Codes -1 and 50 move up, -2 and 56 move
    * down, -5, -6 and 53 select, and -7 mostly closes.
    */
   public final void onKey(int key) {
      // While the created dialog is up, only -7 matters, and it only marks acceptance for render
      // to apply. Until render creates the dialog, keys fall to the offer branch below.
      if (this.dialogActive && this.archiveDialog != null) {
         if (key == -7) {
            this.dialogAccepted = true;
         }
      } else if (this.dialogOpen) {
         // -7 declines the offer, and -6 accepts it so render creates the dialog on the next
         // frame.
         if (key == -7) {
            this.dialogOpen = false;
         } else if (key == -6) {
            this.dialogActive = true;
         }
      } else if (!this.saving) {
         if (this.subMenuOpen) {
            if (this.archiveOpen) {
               // The box has only two options, so both up and down keys toggle confirming.
               if (key != -1 && key != -2 && key != 50 && key != 56) {
                  if (key != -5 && key != -6 && key != 53) {
                     if (key == -7) {
                        this.archiveOpen = false;
                        this.confirming = false;
                     }
                  } else {
                     this.saving = true;
                  }
               } else if (this.confirming) {
                  this.confirming = false;
               } else {
                  this.confirming = true;
               }
            } else {
               if (this.cursor == 3) {
                  if (MenuCanvas.inSubView) {
                     MenuCanvas.changeScrollSpeed(key);
                  } else if (key != -1 && key != 50) {
                     if (key != -2 && key != 56) {
                        if (key == -5 || key == 53 || key == -6) {
                           MenuCanvas.startIndex = MenuCanvas.slotStarts[MenuCanvas.selectedSlot];
                           MenuCanvas.endIndex = MenuCanvas.slotEnds[MenuCanvas.selectedSlot];
                           MenuCanvas.inSubView = true;
                        }
                     } else {
                        // Example: outside mode 4, down from 3 goes to 4 and wraps to 1, and up
                        // from 1 wraps to 3.
                        ++MenuCanvas.selectedSlot;
                        if (MenuCanvas.selectedSlot > 3) {
                           if (MenuCanvas.mode == 4) {
                              MenuCanvas.selectedSlot = 0;
                           } else {
                              MenuCanvas.selectedSlot = 1;
                           }
                        }
                     }
                  } else if (MenuCanvas.mode == 4) {
                     --MenuCanvas.selectedSlot;
                     if (MenuCanvas.selectedSlot < 0) {
                        MenuCanvas.selectedSlot = 3;
                     }
                  } else {
                     --MenuCanvas.selectedSlot;
                     if (MenuCanvas.selectedSlot < 1) {
                        MenuCanvas.selectedSlot = 3;
                     }
                  }
               } else if (this.cursor == 1) {
                  if (key != -1 && key != 50) {
                     if (key == -2 || key == 56) {
                        ++this.slot;
                        if (this.slot > 2) {
                           this.slot = 0;
                        }
                     }
                  } else {
                     --this.slot;
                     if (this.slot < 0) {
                        this.slot = 2;
                     }
                  }
               } else if (this.cursor == 2) {
                  MenuCanvas.changeVolume(key);
               }

               // -7 from the help panel resets scrolling for both credits drawers. It then leaves
               // the credits if they are shown, or otherwise leaves the panel with selectedSlot
               // back at its first item. From the other panels -7 leaves at once.
               if (key != -5 && key != -6 && key != 53) {
                  if (key == -7) {
                     if (this.cursor == 3) {
                        MenuCanvas.scrollY = 188;
                        MenuCanvas.scrollSpeed = 1;
                        this.scrollOffset = 188;
                        if (MenuCanvas.inSubView) {
                           MenuCanvas.inSubView = false;
                        } else {
                           if (MenuCanvas.mode == 4) {
                              MenuCanvas.selectedSlot = 0;
                           } else {
                              MenuCanvas.selectedSlot = 1;
                           }

                           this.slot = 0;
                           this.subMenuOpen = false;
                        }
                     } else {
                        this.slot = 0;
                        this.subMenuOpen = false;
                     }
                  }
               } else if (this.cursor == 1) {
                  // Selecting a slot with extra slots unlocked opens the save/load box, unless
                  // startLives is at or below 0, GameScene.counter is at least 8 and unlimited
                  // saves are off; then the unlimited-saves offer opens instead. Without extra
                  // slots, slot indices 1 and 2 open the extra-slot offer, and slot 0 goes through
                  // the same check.
                  if (this.game.game.extraSlotsUnlocked) {
                     if (this.game.game.startLives <= 0 && GameScene.counter >= 8 && !this.game.game.unlimitedSaves) {
                        this.slotsFull = false;
                        this.dialogOpen = true;
                     } else {
                        this.archiveOpen = true;
                     }
                  } else if (this.slot != 0) {
                     if (this.game.game.extraSlotsUnlocked) {
                        this.archiveOpen = true;
                     } else {
                        this.dialogOpen = true;
                        this.slotsFull = true;
                     }
                  } else if (this.game.game.startLives <= 0 && GameScene.counter >= 8 && !this.game.game.unlimitedSaves) {
                     this.dialogOpen = true;
                     this.slotsFull = false;
                  } else {
                     this.archiveOpen = true;
                  }
               }

            }
         } else {
            // Top menu: select on row 0 closes the menu and resets the screen state, on row 5
            // raises releaseRequested, and on rows 1 to 4 opens the matching panel. Up and down
            // wrap the cursor through 0 to 5, and -7 only clears subViewActive.
            switch(key) {
               case -6:
               case -5:
               case 53:
                  if (this.cursor == 0) {
                     this.game.subViewActive = false;
                     this.game.resetState();
                  } else if (this.cursor == 5) {
                     this.game.game.releaseRequested = true;
                  } else {
                     this.subMenuOpen = true;
                  }
                  break;
               case -2:
               case 56:
                  ++this.cursor;
                  if (this.cursor > 5) {
                     this.cursor = 0;
                  }
                  break;
               case -1:
               case 50:
                  --this.cursor;
                  if (this.cursor < 0) {
                     this.cursor = 5;
                  }
                  break;
               case -7:
                  this.game.subViewActive = false;
            }

         }
      }
   }
}
