/*
 * Concrete enemy whose type number, 0 to 15, selects a fixed set of stats, sprite files, name,
 * placement and optional status effect. It also supplies the coordinate tables shared by every
 * type.
 */
package unnamed;

public final class Minion extends BattleUnit {
   public Minion(Battle battle, int type, int level) {
      super(battle, type, level);
   }

   /**
    * Called from the BattleUnit constructor before loadStats, so each handled type must create the
    * sprite here; other numbers leave it null. Arguments run hp, speed, attack, defense, exp.
    * Types with an effect sprite stay in place and index the back tables by posIndex; the others
    * walk to their target and index the front tables.
    */
   public final void initType(int type) {
      switch(type) {
      case 0:
         // Speed 7 means the gauge rises every 4 calls of tickGauge.
         this.setUnitData(360, 7, 160, 20, 300, "mon1", "mon1", "赤木猪", true, 0, false);
         return;
      case 1:
         // The hit lands on attacker frame 3, and the attack ends when the mon2x effect reaches
         // frame 15.
         this.setUnitDataWithEffect(460, 7, 170, 30, 350, "mon2", "mon2", "噬肉花", "mon2x", false, 0, true, 3, 15);
         return;
      case 2:
         this.setUnitData(800, 7, 200, 60, 470, "mon3", "mon3", "盗贼喽罗", true, 1, false);
         return;
      case 3:
         this.setUnitData(4500, 8, 250, 50, 800, "mon4", "mon4", "玄蜂王", true, 2, false);
         // Status type 1 is handed to the HUD on the one-in-two roll after each attack.
         this.setStatusEffect(1);
         return;
      case 4:
         this.setUnitDataWithEffect(5000, 8, 250, 100, 1300, "mon5", "mon5", "石峰", "mon5x", false, 1, true, 5, 11);
         return;
      case 5:
         this.setUnitDataWithEffect(6000, 9, 300, 200, 2000, "mon6", "mon6", "狰", "mon6x", false, 2, true, 7, 9);
         return;
      case 6:
         this.setUnitDataWithEffect(5500, 8, 280, 150, 1500, "mon7", "mon7", "雷兔", "mon7x", false, 3, true, 6, 11);
         return;
      case 7:
         this.setUnitDataWithEffect(7000, 8, 380, 350, 3500, "mon8", "mon8", "影魔", "mon8x", false, 4, true, 6, 15);
         this.setStatusEffect(1);
         return;
      case 8:
         this.setUnitData(6500, 8, 330, 300, 3000, "mon9", "mon9", "彭侯", true, 3, false);
         this.setStatusEffect(2);
         return;
      case 9:
         this.setUnitDataWithEffect(12000, 8, 450, 400, 5000, "mon10", "mon10", "女魃", "mon10x", false, 5, true, 7, 15);
         this.setStatusEffect(3);
         return;
      case 10:
         this.setUnitDataWithEffect(15000, 8, 550, 500, 6000, "mon11", "mon11", "后卿", "mon11x", false, 6, true, 1, 15);
         this.setStatusEffect(2);
         return;
      case 11:
         this.setUnitDataWithEffect(1260, 7, 280, 70, 640, "mon12", "mon12", "黑水蛭", "mon12x", false, 7, true, 4, 9);
         this.setStatusEffect(1);
         return;
      case 12:
         this.setUnitData(1360, 8, 300, 80, 690, "mon13", "mon13", "据比之尸", true, 4, false);
         return;
      case 13:
         this.setUnitData(1460, 8, 320, 100, 740, "mon14", "mon14", "夏耕之尸", true, 5, false);
         return;
      case 14:
         this.setUnitDataWithEffect(2060, 8, 350, 120, 790, "mon15", "mon15", "戎王之尸", "mon15x", false, 8, true, 6, 15);
         this.setStatusEffect(2);
         return;
      case 15:
         // Falls through into the empty default, which adds nothing.
         this.setUnitData(560, 8, 180, 50, 400, "mon16", "mon16", "火烈鸟", true, 6, false);
      default:
      }
   }

   public final void initFrontFrames() {
      // Seven entries, one for each front posIndex 0 to 6 used above. Target-2 y sits 64 below
      // target-1 y; for example 100 becomes 164.
      this.setFrontFrames(new int[]{102, 106, 112, 115, 105, 106, 135}, new int[]{100, 100, 85, 100, 100, 100, 74}, new int[]{101, 106, 112, 115, 105, 106, 135}, new int[]{164, 164, 149, 164, 164, 164, 138});
   }

   public final void initBackFrames() {
      // Nine entries, one for each effect posIndex 0 to 8. x is the same for both targets, while
      // target-2 y sits 60 to 64 lower.
      this.setBackFrames(new int[]{145, 144, 147, 133, 145, 145, 146, 108, 120}, new int[]{70, 101, 95, 88, 103, 74, 100, 100, 70}, new int[]{145, 144, 147, 133, 145, 145, 146, 108, 120}, new int[]{134, 165, 156, 148, 166, 134, 164, 164, 134});
   }
}
