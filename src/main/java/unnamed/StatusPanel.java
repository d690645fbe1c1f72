/*
 * Holds the numbers for two heroes: fields ending in A belong to hero 1 and those ending in B to
 * hero 2, along with the shared silver count and per-hero skill tables. paintPanel draws one
 * hero's sheet, chosen by expanded, which toggleExpanded flips on a select key. skillAttack adds a
 * hero's table entry to the attack that attackOf returns, and levelUp passes straight through to
 * the canvas, which supplies the images and the drawing helpers.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class StatusPanel {
  public GameScreen canvas;
  public int tierA;
  public int tierB;
  public int slotA;
  public int slotB;
  public int capA;
  public int capB;
  public int hpA;
  public int hpB;
  public int hpMaxA;
  public int hpMaxB;
  public int mpA;
  public int mpB;
  public int mpMaxA;
  public int mpMaxB;
  public int attackA;
  public int attackB;
  public int defenseA;
  public int defenseB;
  public int powerA;
  public int powerB;
  public int bonusA;
  public int bonusB;
  public int speedA;
  public int speedB;
  public int silver;

  public int rage = 36;
  /**
   * When true, paintPanel shows hero 2's values and title 1; when false, hero 1's values and title
   * 0.
   */
  public boolean expanded = false;
  /**
   * Indexed by skill number in skillAttack; both tables must be assigned before it is called.
   */
  public int[] bonusTableA;
  public int[] bonusTableB;

  public StatusPanel(GameScreen canvas) {
    this.canvas = canvas;
  }

  /**
   * Three clipped draws of images[10] assemble the panel background from different regions of one
   * sheet, and the clip is reset to the full 240 by 320 screen after each group. The two heroes
   * differ only in their portrait (sheet offsets -15 and -79, 64 pixels apart) and in which set of
   * fields is printed.
   */
  public final void paintPanel(Graphics graphics) {
    int offsetX = 0;
    int offsetY = 0;
    if (GameMidlet.screenMode == 2) {
      offsetX = 32;
      offsetY = 50;
    }
    graphics.setClip(61 + offsetX, 25 + offsetY, 109, 81);
    graphics.drawImage(canvas.images[10], 61 + offsetX, -13 + offsetY, 20);
    graphics.setClip(10 + offsetX, 108 + offsetY, 118, 81);
    graphics.drawImage(canvas.images[10], -99 + offsetX, 70 + offsetY, 20);
    graphics.setClip(10 + offsetX, 189 + offsetY, 118, 12);
    graphics.drawImage(canvas.images[10], -220 + offsetX, 12 + offsetY, 20);
    graphics.setClip(0, 0, 240, 320);
    if (this.expanded) {
      graphics.setClip(5 + offsetX, 23 + offsetY, 54, 64);
      graphics.drawImage(this.canvas.images[10], -304 + offsetX, -15 + offsetY, 20);
      graphics.setClip(0, 0, 240, 320);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.tierB, 143 + offsetX, 29 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.slotB, 124 + offsetX, 60 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.capB, 136 + offsetX, 60 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.hpB, 124 + offsetX, 76 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.hpMaxB, 136 + offsetX, 76 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.mpB, 124 + offsetX, 92 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.mpMaxB, 136 + offsetX, 92 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.attackB, 66 + offsetX, 114 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.defenseB, 66 + offsetX, 132 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.powerB, 66 + offsetX, 150 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.bonusB, 66 + offsetX, 168 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.speedB, 66 + offsetX, 186 + offsetY, true);
      // Six coloured one-pixel rows form a shaded gauge whose width is slotB / (capB / 76). With
      // capB 760 the divisor is 10 and slotB 380 fills 38 of 76 pixels. capB must be at least 76
      // or the divisor becomes zero, and the 76-pixel clip stops a coarse ratio from drawing past
      // the bar.
      graphics.setClip(85 + offsetX, 48 + offsetY, 76, 6);
      graphics.setColor(15131371);
      graphics.fillRect(85 + offsetX, 48 + offsetY, this.slotB / (this.capB / 76), 1);
      graphics.setColor(16710398);
      graphics.fillRect(85 + offsetX, 49 + offsetY, this.slotB / (this.capB / 76), 1);
      graphics.setColor(15131371);
      graphics.fillRect(85 + offsetX, 50 + offsetY, this.slotB / (this.capB / 76), 1);
      graphics.setColor(13421772);
      graphics.fillRect(85 + offsetX, 51 + offsetY, this.slotB / (this.capB / 76), 1);
      graphics.setColor(10327956);
      graphics.fillRect(85 + offsetX, 52 + offsetY, this.slotB / (this.capB / 76), 1);
      graphics.setColor(2764346);
      graphics.fillRect(85 + offsetX, 53 + offsetY, this.slotB / (this.capB / 76), 1);
      graphics.setClip(0, 0, 240, 320);
    } else {
      graphics.setClip(5 + offsetX, 23 + offsetY, 54, 64);
      graphics.drawImage(this.canvas.images[10], -304 + offsetX, -79 + offsetY, 20);
      graphics.setClip(0, 0, 240, 320);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.tierA, 143 + offsetX, 29 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.slotA, 124 + offsetX, 60 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.capA, 136 + offsetX, 60 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.hpA, 124 + offsetX, 76 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.hpMaxA, 136 + offsetX, 76 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.mpA, 124 + offsetX, 92 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.mpMaxA, 136 + offsetX, 92 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.attackA, 66 + offsetX, 114 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.defenseA, 66 + offsetX, 132 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.powerA, 66 + offsetX, 150 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.bonusA, 66 + offsetX, 168 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.speedA, 66 + offsetX, 186 + offsetY, true);
      graphics.setClip(85 + offsetX, 48 + offsetY, 76, 6);
      graphics.setColor(15131371);
      // Same gauge as hero 2, using slotA and capA; capA below 76 likewise gives a zero divisor.
      graphics.fillRect(85 + offsetX, 48 + offsetY, this.slotA / (this.capA / 76), 1);
      graphics.setColor(16710398);
      graphics.fillRect(85 + offsetX, 49 + offsetY, this.slotA / (this.capA / 76), 1);
      graphics.setColor(15131371);
      graphics.fillRect(85 + offsetX, 50 + offsetY, this.slotA / (this.capA / 76), 1);
      graphics.setColor(13421772);
      graphics.fillRect(85 + offsetX, 51 + offsetY, this.slotA / (this.capA / 76), 1);
      graphics.setColor(10327956);
      graphics.fillRect(85 + offsetX, 52 + offsetY, this.slotA / (this.capA / 76), 1);
      graphics.setColor(2764346);
      graphics.fillRect(85 + offsetX, 53 + offsetY, this.slotA / (this.capA / 76), 1);
      graphics.setClip(0, 0, 240, 320);
    }

    if (this.expanded) {
      this.canvas.drawTitle(graphics, 57 + offsetX, 27 + offsetY, 1);
    } else {
      this.canvas.drawTitle(graphics, 57 + offsetX, 27 + offsetY, 0);
    }

    this.canvas.drawPanelButton(graphics, 139 + offsetX, 194 + offsetY, 0);
    // Screen mode 1 moves this button from y 88 to y 95.
    if (GameMidlet.screenMode == 1) {
      this.canvas.drawPanelButton(graphics, 8 + offsetX, 95 + offsetY, 8);
    } else {
      this.canvas.drawPanelButton(graphics, 8 + offsetX, 88 + offsetY, 8);
    }
  }

  /**
   * Attack of a hero: attackA for hero 1, attackB for hero 2, otherwise 0.
   */
  public final int attackOf(int hero) {
    int base = 0;
    if (hero == 1) {
      base = this.attackA;
    } else if (hero == 2) {
      base = this.attackB;
    }
    return base;
  }

  /**
   * Table entry for the given skill plus the hero's attack;
   * hero 1 reads bonusTableA, any other hero bonusTableB.
   */
  public final int skillAttack(int hero, int skill) {
    // Hero 2 gets table B plus attackB; any hero other than 1 or 2 also reads table B but adds 0
    // attack. The skill must be a valid index into the chosen table.
    int total = 0;
    if (hero == 1) {
      total = this.bonusTableA[skill] + this.attackOf(hero);
    } else {
      total = this.bonusTableB[skill] + this.attackOf(hero);
    }
    return total;
  }

  public final void levelUp(int hero) {
    // The level change itself happens in the canvas; this panel's fields are not touched here.
    this.canvas.levelUp(hero);
  }

  public final void toggleExpanded(int keyCode) {
    // Only -5 and 53 (the '5' key) flip the view; every other key is ignored.
    if ((keyCode == -5 || keyCode == 53)) {
      if (this.expanded) {
        this.expanded = false;
      } else {
        this.expanded = true;
      }
    }
  }
}
