/*
 * Base class for a battle enemy. Subclasses supply its stats, sprite file names and per-position
 * coordinate tables, and this class runs the unit's attack cycle. tickGauge fills the action gauge
 * until it reports ready. While attacking is true, draw runs updateAttack, which picks a side with
 * chooseTarget, informs the battle and HUD through rollEnemyAttack and markTarget, and ends on a
 * set animation frame by emptying the gauge and raising battle.enemyAttack. draw also plays the
 * hit shake while hit is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

public abstract class BattleUnit {
   public BattleScreen battle;
   public int hp;
   public int speed;
   public int attack;
   public int defense;
   public int exp;
   public Sprite sprite;
   public String name;
   public int[] spareX1;
   public int[] spareY1;
   public int[] spareX2;
   public int[] spareY2;
   public int[] spareX3;
   public int[] spareY3;
   public int type;
   public int minCrit;
   public int maxCrit;
   public boolean hasEffect;
   public int effectStartFrame;
   public int effectEndFrame;
   public int minDefense;
   public int maxDefense;
   /**
    * Row into the front tables for units that move to their target, or into the back tables for
    * units with an effect sprite; it must be below those tables' lengths.
    */
   public int posIndex;
   public int shakeCount;
   public boolean hit;
   public boolean attacking;
   /**
    * Grows by 2 per step in tickGauge, is ready at 35, and is set back to 0 by updateAttack when
    * an attack finishes.
    */
   public int actionGauge;
   public int actionTick;
   /**
    * Where a moving unit stands to attack: the 1 tables are for target 1 and the 2 tables for
    * target 2, with one entry per posIndex.
    */
   public int[] targetX1;
   public int[] targetY1;
   public int[] targetX2;
   public int[] targetY2;
   /**
    * Where the effect sprite is placed for target 1 or target 2, with one entry per posIndex.
    */
   public int[] effectX1;
   public int[] effectY1;
   public int[] effectX2;
   public int[] effectY2;
   public int target;
   public Sprite effectSprite;
   /**
    * Home position, saved when a plain attack starts and restored when it ends.
    */
   public int savedX;
   public int savedY;
   public boolean movesToTarget;
   private boolean inflictsStatus;
   /**
    * The initializer runs before the constructor body, so a setStatusEffect call made from
    * initType during construction is kept.
    */
   private int statusType = 1;
   public String effectName;
   public boolean showEffect;

   public BattleUnit(BattleScreen battle, int type, int level) {
      this.type = type;
      this.battle = battle;
      // initType must run first because it creates the sprite that loadStats positions; a type the
      // subclass does not handle leaves sprite null at this point.
      this.initType(type);
      // The battle's lookups receive level - 1, so level 1 is passed as 0.
      this.loadStats(level - 1);
      this.initFrontFrames();
      this.initBackFrames();
   }

   /**
    * Drops the battle, sprite images and name, so the unit holds no sprite afterwards.
    */
   public final void release() {
      this.battle = null;
      if(this.sprite != null) {
         this.sprite.image = null;
         this.sprite = null;
      }

      if(this.effectSprite != null) {
         this.effectSprite.image = null;
         this.effectSprite = null;
      }

      this.name = null;
   }

   /**
    * Called from a subclass's initType for units without an effect sprite. Frame data comes from
    * /monspx/<spriteName>.sprite and the image from /monster/<imageName>.png. effectName and the
    * effect frame bounds stay unset.
    */
   public final void setUnitData(int hp, int speed, int attack, int defense, int exp, String spriteName, String imageName, String name, boolean movesToTarget, int posIndex, boolean hasEffect) {
      this.hp = hp;
      this.speed = speed;
      this.defense = defense;
      this.exp = exp;
      this.attack = attack;
      this.sprite = new Sprite("/monspx/" + spriteName + ".sprite", "/monster/" + imageName + ".png");
      this.name = name;
      this.movesToTarget = movesToTarget;
      this.posIndex = posIndex;
      this.hasEffect = hasEffect;
   }

   /**
    * For units whose attack plays a separate animation. effectName names both files that
    * loadEffectSprite loads later. effectStartFrame is the attacker frame on which the hit lands,
    * and effectEndFrame is the effect frame on which the attack ends.
    */
   public final void setUnitDataWithEffect(int hp, int speed, int attack, int defense, int exp, String spriteName, String imageName, String name, String effectName, boolean movesToTarget, int posIndex, boolean hasEffect, int effectStartFrame, int effectEndFrame) {
      this.hp = hp;
      this.speed = speed;
      this.defense = defense;
      this.exp = exp;
      this.attack = attack;
      this.sprite = new Sprite("/monspx/" + spriteName + ".sprite", "/monster/" + imageName + ".png");
      this.name = name;
      this.effectName = effectName;
      this.movesToTarget = movesToTarget;
      this.posIndex = posIndex;
      this.hasEffect = hasEffect;
      this.effectStartFrame = effectStartFrame;
      this.effectEndFrame = effectEndFrame;
   }

   /**
    * Each battle getter is asked for index 0 and index 1 for this type and level. This yields min
    * and max defense, min and max crit, and the sprite's starting x and y.
    */
   private void loadStats(int level) {
      this.minDefense = this.battle.getDefenseValue(level, this.type, 0);
      this.maxDefense = this.battle.getDefenseValue(level, this.type, 1);
      this.minCrit = this.battle.getCritValue(level, this.type, 0);
      this.maxCrit = this.battle.getCritValue(level, this.type, 1);
      this.sprite.setPosition(this.battle.getAttackValue(level, this.type, 0), this.battle.getAttackValue(level, this.type, 1));
   }

   public abstract void initType(int type);

   /**
    * Called once per draw while hit is set. Calls 1 to 3 do nothing. Calls 4 to 11 move the sprite
    * by -2, -2, +2, +2, -2, -2, +2, +2, so it ends where it began. Call 12 resets the counter and
    * clears hit.
    */
   public final void shake() {
      this.shakeCount += 1;
      switch(this.shakeCount) {
      case 4:
      case 5:
         this.sprite.move(-2, 0);
         break;
      case 6:
      case 7:
         this.sprite.move(2, 0);
         break;
      case 8:
      case 9:
         this.sprite.move(-2, 0);
         break;
      case 10:
      case 11:
         this.sprite.move(2, 0);
         break;
      case 12:
         this.shakeCount = 0;
         this.hit = false;
      }

   }

   // fills the action gauge; faster units fill it sooner
   public final boolean tickGauge() {
      // Example: speed 7 gives a delay of 3, so the gauge gains 2 every 4 calls and reaches 36
      // after 72 calls. Speed 9 gives a delay of 1 and needs 36 calls. A speed of 10 or more makes
      // the delay 0 or negative, so the gauge grows on every call.
      int delay = 10 - this.speed;
      // With hp at or below zero the gauge neither fills nor reports ready. The gauge is not
      // emptied here but in updateAttack.
      if(this.hp > 0) {
         ++this.actionTick;
         if(this.actionTick > delay) {
            this.actionTick = 0;
            this.actionGauge += 2;
         }

         if(this.actionGauge >= 35) {
            return true;
         }
      }

      return false;
   }

   // picks one of the two party members at random, falling back to the other one
   public final void chooseTarget() {
      int roll;
      // nextInt() % 2 is -1, 0 or 1, so Math.abs yields 0 or 1 with even odds. Roll 0 prefers
      // target 1 unless battle.heroFrame is 3. Roll 1 prefers target 2 unless battle.enemyFrame is
      // 3.
      if((roll = Math.abs(this.battle.game.random.nextInt() % 2)) == 0) {
         if(this.battle.heroFrame != 3) {
            // Only units that walk to their target are moved, to the row for posIndex; the plain
            // attack path moves them back to savedX/savedY at its end.
            if(this.movesToTarget) {
               this.sprite.setPosition(this.targetX1[this.posIndex], this.targetY1[this.posIndex]);
            }

            this.target = 1;
         } else {
            if(this.movesToTarget) {
               this.sprite.setPosition(this.targetX2[this.posIndex], this.targetY2[this.posIndex]);
            }

            this.target = 2;
         }
      } else if(this.battle.enemyFrame != 3) {
         if(this.movesToTarget) {
            this.sprite.setPosition(this.targetX2[this.posIndex], this.targetY2[this.posIndex]);
         }

         this.target = 2;
      } else {
         if(this.movesToTarget) {
            this.sprite.setPosition(this.targetX1[this.posIndex], this.targetY1[this.posIndex]);
         }

         this.target = 1;
      }
   }

   /**
    * Sets battle.attackSide to the chosen target and starts that role's HUD shake, unless
    * battle.hitResult is 2. Both attack paths call this after battle.rollEnemyAttack.
    */
   public final void markTarget() {
      if(this.target == 1) {
         if(this.battle.hitResult != 2) {
            this.battle.hud.role1Shaking = true;
         }

         this.battle.attackSide = 1;
      } else {
         if(this.battle.hitResult != 2) {
            this.battle.hud.role2Shaking = true;
         }

         this.battle.attackSide = 2;
      }
   }

   /**
    * Turns on the one-in-two status roll made when an attack ends; statusType is handed to
    * hud.addCombo.
    */
   public final void setStatusEffect(int statusType) {
      this.inflictsStatus = true;
      this.statusType = statusType;
   }

   /**
    * Both callers pass the stored statusType. Nothing happens when status is off or
    * battle.hitResult is 2; otherwise the same 0-or-1 roll as in chooseTarget gives a one-in-two
    * chance.
    */
   private void tryInflictStatus(int statusType) {
      if(this.inflictsStatus) {
         if(this.battle.hitResult != 2) {
            int roll;
            if((roll = Math.abs(this.battle.game.random.nextInt() % 2)) == 0) {
               this.battle.hud.addCombo(this.target, statusType);
            }

         }
      }
   }

   /**
    * Runs once per draw while attacking. sprite.action != 1 marks the first call of an attack, so
    * the setup runs once. Setting the action back to 0 at the end lets the next attack start the
    * same way.
    */
   private void updateAttack() {
      if(!this.hasEffect) {
         if(this.sprite.action != 1) {
            this.sprite.setAction(1);
            // Saved before chooseTarget may move the sprite next to its target.
            this.savedX = this.sprite.x;
            this.savedY = this.sprite.y;
            this.chooseTarget();
            this.battle.rollEnemyAttack();
            this.markTarget();
         }

         // Frame 7 of the attack animation ends a plain attack. The gauge empties so tickGauge
         // starts over, the unit returns home, and battle.enemyAttack is raised.
         if(this.sprite.currentFrame == 7) {
            this.actionGauge = 0;
            this.sprite.setPosition(this.savedX, this.savedY);
            this.sprite.setAction(0);
            this.attacking = false;
            this.battle.enemyAttack = true;
            this.tryInflictStatus(this.statusType);
         }
      } else {
         if(this.sprite.action != 1) {
            this.sprite.setAction(1);
            this.chooseTarget();
            // Loaded after chooseTarget, so it can be placed at the effect position for the chosen
            // side and posIndex.
            this.loadEffectSprite(this.effectName);
            if(this.target == 1) {
               this.effectSprite.setPosition(this.effectX1[this.posIndex], this.effectY1[this.posIndex]);
            } else {
               this.effectSprite.setPosition(this.effectX2[this.posIndex], this.effectY2[this.posIndex]);
            }

            this.battle.rollEnemyAttack();
         }

         // The hit is only shown and reported once the attacker reaches effectStartFrame. For
         // example, a unit set up with 3 and 15 lands its hit on frame 3.
         if(this.sprite.currentFrame == this.effectStartFrame) {
            this.showEffect = true;
            this.markTarget();
         }

         // The effect sprite advances in draw only while showEffect is true, so this frame is
         // reached only after effectStartFrame. The sprite is then dropped, and the next attack
         // loads a new one.
         if(this.effectSprite.currentFrame == this.effectEndFrame) {
            this.actionGauge = 0;
            this.sprite.setAction(0);
            this.attacking = false;
            this.battle.enemyAttack = true;
            this.showEffect = false;
            this.effectSprite.image = null;
            this.effectSprite = null;
            this.tryInflictStatus(this.statusType);
         }
      }

   }

   /**
    * Frees any previous effect sprite first. The frame file and the image both use effectName,
    * under /monspx and /monster.
    */
   public final void loadEffectSprite(String effectName) {
      if(this.effectSprite != null) {
         this.effectSprite.image = null;
         this.effectSprite = null;
      }

      this.effectSprite = new Sprite("/monspx/" + effectName + ".sprite", "/monster/" + effectName + ".png");
   }

   /**
    * Order matters. shake moves the sprite before it is painted, updateAttack may reposition it or
    * end the attack, and the effect is painted before the unit so the unit appears on top.
    */
   public final void draw(Graphics graphics) {
      if(this.hit) {
         this.shake();
      }

      if(this.attacking) {
         this.updateAttack();
         if(this.effectSprite != null && this.showEffect) {
            this.effectSprite.nextFrame();
            this.effectSprite.paint(graphics);
         }
      }

      this.sprite.nextFrame();
      this.sprite.paint(graphics);
   }

   public abstract void initFrontFrames();

   /**
    * Copies the per-posIndex stand positions. In screen mode 2 every x gains 47, target-1 y gains
    * 64 and target-2 y gains 82. For example, x 102, y1 100 and y2 164 become 149, 164 and 246.
    * The loop length comes from x1, so the other arrays must be at least as long.
    */
   public final void setFrontFrames(int[] x1, int[] y1, int[] x2, int[] y2) {
      this.targetX1 = new int[x1.length];
      this.targetY1 = new int[y1.length];
      this.targetX2 = new int[x2.length];
      this.targetY2 = new int[y2.length];
      if(GameMidlet.screenMode == 2) {
         for(int index = 0; index < this.targetX1.length; ++index) {
            this.targetX1[index] = x1[index] + 47;
            this.targetY1[index] = y1[index] + 64;
            this.targetX2[index] = x2[index] + 47;
            this.targetY2[index] = y2[index] + 82;
         }
      } else {
         for(int index = 0; index < this.targetX1.length; ++index) {
            this.targetX1[index] = x1[index];
            this.targetY1[index] = y1[index];
            this.targetX2[index] = x2[index];
            this.targetY2[index] = y2[index];
         }
      }

   }

   public abstract void initBackFrames();

   /**
    * Same copy and screen-mode-2 shift as setFrontFrames, but fills the tables used to place the
    * effect sprite for each target.
    */
   public final void setBackFrames(int[] x1, int[] y1, int[] x2, int[] y2) {
      this.effectX1 = new int[x1.length];
      this.effectY1 = new int[y1.length];
      this.effectX2 = new int[x2.length];
      this.effectY2 = new int[y2.length];
      if(GameMidlet.screenMode == 2) {
         for(int index = 0; index < this.effectX1.length; ++index) {
            this.effectX1[index] = x1[index] + 47;
            this.effectY1[index] = y1[index] + 64;
            this.effectX2[index] = x2[index] + 47;
            this.effectY2[index] = y2[index] + 82;
         }
      } else {
         for(int index = 0; index < this.effectX1.length; ++index) {
            this.effectX1[index] = x1[index];
            this.effectY1[index] = y1[index];
            this.effectX2[index] = x2[index];
            this.effectY2[index] = y2[index];
         }
      }

   }
}
