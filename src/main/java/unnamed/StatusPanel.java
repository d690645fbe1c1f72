package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public final class StatusPanel {
  public SpriteRenderer canvas;
  public int statA;
  public int statB;
  public int altBarCurrent;
  public int barCurrent;
  public int altBarCapacity;
  public int barCapacity;
  public int statC;
  public int statD;
  public int statE;
  public int statF;
  public int statG;
  public int statH;
  public int statI;
  public int statJ;
  public int statK;
  public int statL;
  public int statM;
  public int statN;
  public int statO;
  public int statP;
  public int statQ;
  public int statR;
  public int statS;
  public int statT;
  public int statU;

  public int rowHeight = 36;
  public boolean expanded = false;
  public int[] bonusTableA;
  public int[] bonusTableB;

  public StatusPanel(SpriteRenderer canvas) {
    this.canvas = canvas;
  }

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
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statB, 143 + offsetX, 29 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.barCurrent, 124 + offsetX, 60 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.barCapacity, 136 + offsetX, 60 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statD, 124 + offsetX, 76 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statF, 136 + offsetX, 76 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statH, 124 + offsetX, 92 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statJ, 136 + offsetX, 92 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statL, 66 + offsetX, 114 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statN, 66 + offsetX, 132 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statP, 66 + offsetX, 150 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statR, 66 + offsetX, 168 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statT, 66 + offsetX, 186 + offsetY, true);
      graphics.setClip(85 + offsetX, 48 + offsetY, 76, 6);
      graphics.setColor(15131371);
      graphics.fillRect(85 + offsetX, 48 + offsetY, this.barCurrent / (this.barCapacity / 76), 1);
      graphics.setColor(16710398);
      graphics.fillRect(85 + offsetX, 49 + offsetY, this.barCurrent / (this.barCapacity / 76), 1);
      graphics.setColor(15131371);
      graphics.fillRect(85 + offsetX, 50 + offsetY, this.barCurrent / (this.barCapacity / 76), 1);
      graphics.setColor(13421772);
      graphics.fillRect(85 + offsetX, 51 + offsetY, this.barCurrent / (this.barCapacity / 76), 1);
      graphics.setColor(10327956);
      graphics.fillRect(85 + offsetX, 52 + offsetY, this.barCurrent / (this.barCapacity / 76), 1);
      graphics.setColor(2764346);
      graphics.fillRect(85 + offsetX, 53 + offsetY, this.barCurrent / (this.barCapacity / 76), 1);
      graphics.setClip(0, 0, 240, 320);
    } else {
      graphics.setClip(5 + offsetX, 23 + offsetY, 54, 64);
      graphics.drawImage(this.canvas.images[10], -304 + offsetX, -79 + offsetY, 20);
      graphics.setClip(0, 0, 240, 320);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statA, 143 + offsetX, 29 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.altBarCurrent, 124 + offsetX, 60 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.altBarCapacity, 136 + offsetX, 60 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statC, 124 + offsetX, 76 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statE, 136 + offsetX, 76 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statG, 124 + offsetX, 92 + offsetY, false);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statI, 136 + offsetX, 92 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statK, 66 + offsetX, 114 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statM, 66 + offsetX, 132 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statO, 66 + offsetX, 150 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statQ, 66 + offsetX, 168 + offsetY, true);
      this.canvas.drawNumber(this.canvas.images[6], graphics, this.statS, 66 + offsetX, 186 + offsetY, true);
      graphics.setClip(85 + offsetX, 48 + offsetY, 76, 6);
      graphics.setColor(15131371);
      graphics.fillRect(85 + offsetX, 48 + offsetY, this.altBarCurrent / (this.altBarCapacity / 76), 1);
      graphics.setColor(16710398);
      graphics.fillRect(85 + offsetX, 49 + offsetY, this.altBarCurrent / (this.altBarCapacity / 76), 1);
      graphics.setColor(15131371);
      graphics.fillRect(85 + offsetX, 50 + offsetY, this.altBarCurrent / (this.altBarCapacity / 76), 1);
      graphics.setColor(13421772);
      graphics.fillRect(85 + offsetX, 51 + offsetY, this.altBarCurrent / (this.altBarCapacity / 76), 1);
      graphics.setColor(10327956);
      graphics.fillRect(85 + offsetX, 52 + offsetY, this.altBarCurrent / (this.altBarCapacity / 76), 1);
      graphics.setColor(2764346);
      graphics.fillRect(85 + offsetX, 53 + offsetY, this.altBarCurrent / (this.altBarCapacity / 76), 1);
      graphics.setClip(0, 0, 240, 320);
    }

    if (this.expanded) {
      this.canvas.drawToggle(graphics, 57 + offsetX, 27 + offsetY, 1);
    } else {
      this.canvas.drawToggle(graphics, 57 + offsetX, 27 + offsetY, 0);
    }

    this.canvas.drawIcon(graphics, 139 + offsetX, 194 + offsetY, 0);
    if (GameMidlet.screenMode == 1) {
      this.canvas.drawIcon(graphics, 8 + offsetX, 95 + offsetY, 8);
    } else {
      this.canvas.drawIcon(graphics, 8 + offsetX, 88 + offsetY, 8);
    }
  }

  /**
   * Base value of a stat group: statK for group 1, statL for group 2, otherwise 0.
   */
  public final int getBase(int state) {
    int base = 0;
    if (state == 1) {
      base = this.statK;
    } else if (state == 2) {
      base = this.statL;
    }
    return base;
  }

  /**
   * Table entry for the given stat plus the group's base value;
   * group 1 reads bonusTableA, any other group bonusTableB.
   */
  public final int getTotal(int state, int statId) {
    int total = 0;
    if (state == 1) {
      total = this.bonusTableA[statId] + this.getBase(state);
    } else {
      total = this.bonusTableB[statId] + this.getBase(state);
    }
    return total;
  }

  public final void forwardKey(int keyCode) {
    this.canvas.handleKey(keyCode);
  }

  public final void toggleExpanded(int keyCode) {
    if ((keyCode == -5 || keyCode == 53)) {
      if (this.expanded) {
        this.expanded = false;
      } else {
        this.expanded = true;
      }
    }
  }
}
