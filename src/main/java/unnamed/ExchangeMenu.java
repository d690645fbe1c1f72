/*
 * Runs an exchange menu as three states held in the flags open, active and confirmed, which
 * handleInput sets from key codes and draw reads each frame. In the browse state draw paints a
 * grid of offers (page picks the column, selectedIndex the row), and a select key opens a
 * description drawn by drawDescription, which also sets maxReached when the offer adds nothing.
 * Confirming from the description makes the menu active. On the first active frame applyChoice
 * configures the ArchiveDialog, then the dialog is painted until a later key sets confirmed. At
 * that point applyReward runs only if the dialog's state is 3, and all three flags are cleared so
 * the menu returns to browsing.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class ExchangeMenu extends Layer {
  /**
   * Strip image holding every offer label; it stays null if loading fails because the exception is
   * only printed.
   */
  public Image rowImage;
  /**
   * Set by drawDescription while the chosen offer is capped or already owned, and cleared only
   * when a description is opened; while true the confirm button is hidden and key -6 cannot
   * activate the offer.
   */
  public boolean maxReached;
  /**
   * Guards applyChoice so it runs once per activation; handleInput resets it to false each time
   * the menu becomes active.
   */
  public boolean started;
  public ArchiveDialog list;
  /**
   * Cursor position for page 0, row 0; draw adds page * 76 and selectedIndex * 21, so page 1, row
   * 3 gives (81, 112) before the screen offset.
   */
  private int cursorOriginX = 5;
  private int cursorOriginY = 49;
  public int selectedIndex = 0;
  public int page = 0;
  /**
   * Cycles 0, 1, 2, 3 in drawCursor to shift the cursor sideways every two frames.
   */
  private byte blinkPhase;
  public boolean open;
  public boolean active;
  public boolean confirmed;

  public ExchangeMenu(StageScreen owner) {
    super(owner);
    try {
      this.rowImage = Image.createImage("/ui/rmb.png");
    } catch (IOException e) {
      e.printStackTrace();
    }

    this.list = new ArchiveDialog(owner);
  }

  /**
   * Chooses the text by page and row and passes false as the last drawDialog argument whenever it
   * also sets maxReached. Page 1 has no branch for rows 0 and 1 because handleInput never leaves
   * page 1 selected on those rows.
   */
  private void drawDescription(Graphics graphics) {
    if (this.page == 0) {
      if (this.selectedIndex == 0) {
        // Silver is clamped at 9999 by applyReward, so reaching it means a silver exchange would
        // add nothing.
        if (this.owner.buttonBar.stats.silver >= 9999) {
          GameScene.drawDialog(graphics, "您当前银两已经达到上限，无需兑换。", 2, false);
          this.maxReached = true;
        } else {
          GameScene.drawDialog(graphics, "银两不够用？小意思！兑换3000银两。", 2, true);
        }
      } else if (this.selectedIndex == 1) {
        if (this.owner.buttonBar.stats.silver >= 9999) {
          GameScene.drawDialog(graphics, "您当前银两已经达到上限，无需兑换。", 2, false);
          this.maxReached = true;
        } else {
          GameScene.drawDialog(graphics, "银两不够用？小意思！兑换8000银两。", 4, true);
        }
      } else if (this.selectedIndex == 2) {
        // The bundle counts as owned only when all three of absoluteDrop, doubleExp and doubleGold
        // are set; any one missing keeps it on offer.
        if (this.owner.absoluteDrop && this.owner.doubleExp && this.owner.doubleGold) {
          GameScene.drawDialog(graphics, "您已经无需购买天魂礼包。", 4, false);
          this.maxReached = true;
        } else {
          GameScene.drawDialog(graphics, "双倍经验，双倍银两，绝对掉落全部开启！并赠送2000银两。", 4, true);
        }
      } else if (this.selectedIndex == 3) {
        if (this.owner.doubleExp) {
          GameScene.drawDialog(graphics, "您已经开启了双倍经验。", 4, false);
          this.maxReached = true;
        } else {
          GameScene.drawDialog(graphics, "觉得升级速度太慢？开启双倍经验吧，战斗胜利后获得双倍的经验！并赠送500银两。", 2, true);
        }
      } else if (this.selectedIndex == 4) {
        if (this.owner.absoluteDrop) {
          GameScene.drawDialog(graphics, "您已经开启了绝对掉落。", 4, false);
          this.maxReached = true;
        } else {
          GameScene.drawDialog(graphics, "嫌怪物掉落道具机率太小？开启绝对掉落吧，战斗胜利后100%获得道具！并赠送500银两。", 2, true);
        }
      }
    } else if (this.selectedIndex == 2) {
      GameScene.drawDialog(graphics, "获得全部7种符咒各2个，大还丹5个，紫金丹5个。并赠送2000银两。(请在道具栏留出足够空位，否则将丢失道具)", 4, true);
    } else if (this.selectedIndex == 3) {
      if (this.owner.doubleGold) {
        GameScene.drawDialog(graphics, "您已经开启了双倍银两。", 4, false);
        this.maxReached = true;
      } else {
        GameScene.drawDialog(graphics, "想要更多的银两？没问题！开启双倍银两吧，战斗胜利后获得双倍的银两！并赠送500银两。", 2, true);
      }
    } else if (this.selectedIndex == 4) {
      // Blocked only when both heroes are at 30; if one is below, the offer stays open and
      // applyReward levels just that one.
      if (this.owner.buttonBar.stats.tierA >= 30 && this.owner.buttonBar.stats.tierB >= 30) {
        GameScene.drawDialog(graphics, "您已经达到本章等级上限。", 4, false);
        this.maxReached = true;
      } else {
        GameScene.drawDialog(graphics, "想要体验瞬间提升等级的快感吗？全体等级立刻提升1级，生命真气全部加满！并赠送500银两。", 2, true);
      }
    }

  }

  /**
   * Sets the dialog mode and calls MyMidlet.setLevel with a per-offer code; mode 1 always pairs
   * with 200 and mode 2 with 400, and the eight offers use the codes 1 to 8 once each.
   */
  private void applyChoice() {
    if (this.page == 0) {
      if (this.selectedIndex == 0) {
        this.list.setMode(1);
        MyMidlet.setLevel(1, 200);
      } else if (this.selectedIndex == 1) {
        this.list.setMode(2);
        MyMidlet.setLevel(2, 400);
      } else if (this.selectedIndex == 2) {
        this.list.setMode(2);
        MyMidlet.setLevel(7, 400);
      } else if (this.selectedIndex == 3) {
        this.list.setMode(1);
        MyMidlet.setLevel(4, 200);
      } else if (this.selectedIndex == 4) {
        this.list.setMode(1);
        MyMidlet.setLevel(6, 200);
      }
    } else if (this.selectedIndex == 2) {
      this.list.setMode(2);
      MyMidlet.setLevel(8, 400);
    } else if (this.selectedIndex == 3) {
      this.list.setMode(1);
      MyMidlet.setLevel(5, 200);
    } else if (this.selectedIndex == 4) {
      this.list.setMode(1);
      MyMidlet.setLevel(3, 200);
    }

  }

  /**
   * Grants the offer for the current page and row. Every silver grant is clamped to 9999, so 8000
   * added to 5000 gives 13000 and is stored as 9999.
   */
  private void applyReward() {
    if (this.page == 0) {
      if (this.selectedIndex == 0) {
        this.owner.buttonBar.stats.silver += 3000;
        if (this.owner.buttonBar.stats.silver > 9999) {
          this.owner.buttonBar.stats.silver = 9999;
        }
      } else if (this.selectedIndex == 1) {
        this.owner.buttonBar.stats.silver += 8000;
        if (this.owner.buttonBar.stats.silver > 9999) {
          this.owner.buttonBar.stats.silver = 9999;
        }
      } else if (this.selectedIndex == 2) {
        this.owner.doubleExp = true;
        this.owner.absoluteDrop = true;
        this.owner.doubleGold = true;
        this.owner.buttonBar.stats.silver += 2000;
        if (this.owner.buttonBar.stats.silver > 9999) {
          this.owner.buttonBar.stats.silver = 9999;
        }
      } else if (this.selectedIndex == 3) {
        this.owner.doubleExp = true;
        this.owner.buttonBar.stats.silver += 500;
        if (this.owner.buttonBar.stats.silver > 9999) {
          this.owner.buttonBar.stats.silver = 9999;
        }
      } else if (this.selectedIndex == 4) {
        this.owner.absoluteDrop = true;
        this.owner.buttonBar.stats.silver += 500;
        if (this.owner.buttonBar.stats.silver > 9999) {
          this.owner.buttonBar.stats.silver = 9999;
        }
      }
    } else if (this.selectedIndex == 2) {
      // Calls addMessage 24 times in all: each of the seven names twice, then the two other names
      // five times each.
      for(int i = 0; i < 2; ++i) {
        this.owner.buttonBar.addMessage("焰灵符");
        this.owner.buttonBar.addMessage("山岩符");
        this.owner.buttonBar.addMessage("仙霖符");
        this.owner.buttonBar.addMessage("疾风符");
        this.owner.buttonBar.addMessage("风雷符");
        this.owner.buttonBar.addMessage("形遁符");
        this.owner.buttonBar.addMessage("避邪符");
      }

      for(int i = 0; i < 5; ++i) {
        this.owner.buttonBar.addMessage("大还丹");
        this.owner.buttonBar.addMessage("紫金丹");
      }

      this.owner.buttonBar.stats.silver += 2000;
      if (this.owner.buttonBar.stats.silver > 9999) {
        this.owner.buttonBar.stats.silver = 9999;
      }
    } else if (this.selectedIndex == 3) {
      this.owner.doubleGold = true;
      this.owner.buttonBar.stats.silver += 500;
      if (this.owner.buttonBar.stats.silver > 9999) {
        this.owner.buttonBar.stats.silver = 9999;
      }
    } else if (this.selectedIndex == 4) {
      // Each hero is levelled only below 30, so a hero already at 30 is skipped while the other
      // still levels and the 500 silver is still added.
      if (this.owner.buttonBar.stats.tierA < 30) {
        this.owner.buttonBar.stats.levelUp(1);
      }

      if (this.owner.buttonBar.stats.tierB < 30) {
        this.owner.buttonBar.stats.levelUp(2);
      }

      this.owner.buttonBar.stats.silver += 500;
      if (this.owner.buttonBar.stats.silver > 9999) {
        this.owner.buttonBar.stats.silver = 9999;
      }
    }

  }

  /**
   * Screen mode 2 shifts the whole layout by (32, 50). The background image 0 is drawn first in
   * every state, and the branches below give the active state priority over open.
   */
  public final void draw(Graphics graphics) {
    int offsetX = 0;
    int offsetY = 0;
    if (GameMidlet.screenMode == 2) {
      offsetX = 32;
      offsetY = 50;
    }

    graphics.drawImage(this.owner.buttonBar.images[0], 0 + offsetX, 0 + offsetY, 20);
    if (this.active) {
      if (!this.started) {
        this.applyChoice();
        this.started = true;
      }

      this.list.paint(graphics);
      // The panel button is hidden while the dialog state is -9.
      if (this.list.state != -9) {
        this.owner.buttonBar.drawPanelButton(graphics, 139 + offsetX, 194 + offsetY, 0);
      }

      // Closing without dialog state 3 drops the offer with no reward; either way the flags reset
      // together so the next frame shows the browse list.
      if (this.confirmed) {
        if (this.list.state == 3) {
          this.applyReward();
        }

        this.active = false;
        this.confirmed = false;
        this.open = false;
      }

    } else if (this.open) {
      this.drawDescription(graphics);
      // Screen mode 2 places these buttons at fixed positions instead of the offset ones, for
      // example 203 rather than 139 + 32 = 171.
      if (GameMidlet.screenMode == 2) {
        this.owner.buttonBar.drawPanelButton(graphics, 203, 294, 0);
        if (!this.maxReached) {
          this.owner.buttonBar.drawPanelButton(graphics, 8, 294, 3);
        }
      } else {
        this.owner.buttonBar.drawPanelButton(graphics, 139 + offsetX, 194 + offsetY, 0);
        if (!this.maxReached) {
          this.owner.buttonBar.drawPanelButton(graphics, 8 + offsetX, 194 + offsetY, 3);
        }
      }

    } else {
      // The browse view: title, the silver count beside a clipped icon, seven divider frames, the
      // labels cut from rowImage, and the blinking cursor.
      this.owner.buttonBar.drawTitle(graphics, 45 + offsetX, 5 + offsetY, 24);
      graphics.setClip(27 + offsetX, 4 + offsetY, 15, 15);
      graphics.drawImage(this.owner.buttonBar.images[7], -948 + offsetX, 4 + offsetY, 20);
      graphics.setClip(105 + offsetX, 26 + offsetY, 30, 11);
      graphics.drawImage(this.owner.buttonBar.images[10], -179 + offsetX, -140 + offsetY, 20);
      this.owner.buttonBar.drawNumber(this.owner.buttonBar.images[6], graphics, this.owner.buttonBar.stats.silver, 139 + offsetX, 28 + offsetY, true);
      graphics.setClip(0, 0, 240, 320);
      drawFrame(graphics, 3 + offsetX, 19 + offsetY);
      drawFrame(graphics, 3 + offsetX, 40 + offsetY);
      drawFrame(graphics, 3 + offsetX, 61 + offsetY);
      drawFrame(graphics, 3 + offsetX, 82 + offsetY);
      drawFrame(graphics, 3 + offsetX, 103 + offsetY);
      drawFrame(graphics, 3 + offsetX, 124 + offsetY);
      drawFrame(graphics, 3 + offsetX, 145 + offsetY);
      this.owner.buttonBar.drawIcon(graphics, 88 + offsetX, 24 + offsetY, 12);
      this.owner.buttonBar.drawPanelButton(graphics, 139 + offsetX, 194 + offsetY, 0);
      this.owner.buttonBar.drawPanelButton(graphics, 8 + offsetX, 194 + offsetY, 7);
      // Each clip shows a 13-pixel-high window, and moving the image's top shifts which band
      // shows: the top at 54 under a clip at 67 exposes image rows 13 to 25. Rows 0 and 1 use the
      // full 98-pixel width, and rows 2 to 4 split into a left half (image columns 0 to 48) and a
      // right half (columns 49 to 97, drawn at x 52 under a clip at 101), matching the two pages.
      graphics.setClip(25 + offsetX, 46 + offsetY, 98, 13);
      graphics.drawImage(this.rowImage, 25 + offsetX, 46 + offsetY, 20);
      graphics.setClip(25 + offsetX, 67 + offsetY, 98, 13);
      graphics.drawImage(this.rowImage, 25 + offsetX, 54 + offsetY, 20);
      graphics.setClip(25 + offsetX, 88 + offsetY, 49, 13);
      graphics.drawImage(this.rowImage, 25 + offsetX, 62 + offsetY, 20);
      graphics.setClip(101 + offsetX, 88 + offsetY, 49, 13);
      graphics.drawImage(this.rowImage, 52 + offsetX, 62 + offsetY, 20);
      graphics.setClip(25 + offsetX, 109 + offsetY, 49, 13);
      graphics.drawImage(this.rowImage, 25 + offsetX, 70 + offsetY, 20);
      graphics.setClip(101 + offsetX, 109 + offsetY, 49, 13);
      graphics.drawImage(this.rowImage, 52 + offsetX, 70 + offsetY, 20);
      graphics.setClip(25 + offsetX, 130 + offsetY, 49, 13);
      graphics.drawImage(this.rowImage, 25 + offsetX, 78 + offsetY, 20);
      graphics.setClip(101 + offsetX, 130 + offsetY, 49, 13);
      graphics.drawImage(this.rowImage, 52 + offsetX, 78 + offsetY, 20);
      graphics.setClip(0, 0, 240, 320);
      this.drawCursor(graphics, offsetX + this.cursorOriginX + this.page * 76, offsetY + this.cursorOriginY + this.selectedIndex * 21);
    }
  }

  /**
   * Draws at x for phases 0 and 1 and at x + 2 for phases 2 and 3. The post-increment reads the
   * old value, so the phase wraps to 0 right after 3 has been drawn.
   */
  private void drawCursor(Graphics graphics, int x, int y) {
    if (this.blinkPhase >= 0 && this.blinkPhase < 2) {
      graphics.drawImage(this.owner.buttonBar.images[3], x, y, 20);
    } else if (this.blinkPhase >= 2 && this.blinkPhase < 4) {
      graphics.drawImage(this.owner.buttonBar.images[3], x + 2, y, 20);
    }

    if (this.blinkPhase++ == 3) {
      this.blinkPhase = 0;
    }

  }

  /**
   * Draws four one-pixel lines, 170 wide, in fixed colours. Only when y is exactly 19 are the
   * upper three lines narrowed by 4, 3 and 2 pixels on each side to taper the corners.
   */
  private static void drawFrame(Graphics graphics, int x, int y) {
    if (y != 19) {
      graphics.setColor(928341);
      graphics.fillRect(x, y, 170, 1);
      graphics.setColor(12242410);
      graphics.fillRect(x, 1 + y, 170, 1);
      graphics.setColor(4678542);
      graphics.fillRect(x, 2 + y, 170, 1);
      graphics.setColor(0);
      graphics.fillRect(x, 3 + y, 170, 1);
    } else {
      graphics.setColor(928341);
      graphics.fillRect(x + 4, y, 162, 1);
      graphics.setColor(12242410);
      graphics.fillRect(x + 3, 1 + y, 164, 1);
      graphics.setColor(4678542);
      graphics.fillRect(x + 2, 2 + y, 166, 1);
      graphics.setColor(0);
      graphics.fillRect(x, 3 + y, 170, 1);
    }

  }

  /**
   * Drops the references to the dialog and the strip image; draw and applyChoice use both.
   */
  public final void release() {
    this.list = null;
    this.rowImage = null;
  }

  /**
   * Routes the key by state with active checked first, so at most one branch runs per key. Codes
   * 50, 52, 53, 54 and 56 are the characters '2', '4', '5', '6' and '8' and are grouped with the
   * negative codes.
   */
  public final void handleInput(int keyCode) {
    if (this.active) {
      if (keyCode == -7) {
        this.confirmed = true;
      }

    } else if (this.open) {
      if (keyCode == -7) {
        this.open = false;
      } else if (keyCode == -6 && !this.maxReached) {
        this.active = true;
        this.started = false;
      }

    } else {
      switch (keyCode) {
        case -7:
          // Right-hand key in the browse list sets the owner's storyEnded instead of changing menu
          // state.
          this.owner.storyEnded = true;
          break;
        case -6:
        case -5:
        case 53:
          // Opening clears maxReached so the next drawDescription recomputes it for the newly
          // chosen offer.
          if (!this.open) {
            this.maxReached = false;
            this.open = true;
          }
          break;
        case -4:
        case 54:
          // Only rows 2 to 4 have a second column, so moving right from rows 0 or 1 is ignored.
          if (this.selectedIndex > 1 && this.page == 0) {
            this.page = 1;
          }
          break;
        case -3:
        case 52:
          if (this.selectedIndex > 1 && this.page == 1) {
            this.page = 0;
          }
          break;
        case -2:
        case 56:
          // The row is clamped to 0 to 4.
          ++this.selectedIndex;
          if (this.selectedIndex > 4) {
            this.selectedIndex = 4;
          }
          break;
        case -1:
        case 50:
          --this.selectedIndex;
          if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
          }

          // Moving up into rows 0 or 1 on page 1 forces page 0, since those rows exist only there.
          if (this.selectedIndex < 2 && this.page == 1) {
            this.page = 0;
          }
          break;
        default:
          break;
      }

    }
  }
}
