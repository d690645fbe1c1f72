/*
 * Holds the two fighters' battle sprites, one shared effect sprite and both action gauges, and
 * draws them along with the status HUD. Each pose or action call frees the side's current sprite,
 * loads a new sprite and image pair, and records a stage number that draw and resetPoses read.
 * resetPoses picks idle, hurt or dead from the hit points in the StatusPanel. update runs once per
 * tick: it fills the gauges and writes the side whose turn it is into the shared BattleScreen. The
 * position arrays must be filled before any pose is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class FightActors {
    /**
     * Shared battle state. This class reads team, skillIndex, units, images and positions from it,
     * and update writes fighting, team, uiState and dodgeAnim into it.
     */
    public BattleScreen state;
    /**
     * Drawn at role1Xs[8]/role1Ys[8] in place of role 1's sprite once setRole1Dead has loaded it.
     */
    public Image sw1Image;
    /**
     * Drawn at role2Xs[9]/role2Ys[9] once setRole2Dead has loaded it.
     */
    public Image sw2Image;
    /**
     * Action gauge of role 1, drawn as a bar this many pixels wide. Reaching 35 gives role 1 the
     * turn in update and resets the gauge to 0.
     */
    public int heroGauge;
    public int enemyGauge;
    public Sprite role1Sprite;
    public Sprite role2Sprite;
    public Sprite effectSprite;
    /**
     * Stage 0 is idle, 1 hurt, 2 dead, 3 after an attack, skill or defend call, and 4 after
     * stunBoth. Starting at -1 makes the first resetPoses call build a sprite whatever the hit
     * points are.
     */
    public int role1Stage = -1;
    public int role2Stage = -1;
    /**
     * Gates stepEffect and the three layered effect passes. loadEffect does not set it, so callers
     * must switch it on.
     */
    public boolean effectActive;
    // Effect drawn over both role sprites
    public boolean effectVisible;
    /**
     * Set by callers. draw keeps shaking the sprite until shakeSprite clears both flags together.
     */
    public boolean role1Shaking;
    public boolean role2Shaking;
    /**
     * Counts down only while role2Ticks is 4, exactly as role1ComboTimer does for role 1.
     */
    public int role2ComboTimer = 0;
    /**
     * Combo value of role 2, with the same meanings as role1Combo.
     */
    public int role2Ticks = 0;
    /**
     * update decrements this once per hero turn only while role1Combo is 4. addCombo sets it to 3,
     * but no other value reads it.
     */
    public int role1ComboTimer = 0;
    /**
     * 0 means no combo. 1 sends the next hero turn to uiState -3 with dodgeAnim, and 2 or 3 send
     * it to uiState -1. 4 is set by resetCombos and blocks addCombo until the timer runs out. The
     * value also picks the icon column in drawCombo.
     */
    public int role1Combo = 0;
    /**
     * While true, draw advances effectSprite once per frame and paints it at the trigger point of
     * each side that is not dead, so effectSprite must be loaded.
     */
    public boolean supportEffectPlaying;
    /**
     * Added to the y of both death images in draw.
     */
    public int shakeOffset;
    /**
     * One counter shared by both sprites' shake sequences; see shakeSprite.
     */
    public int shakeStep = 0;
    /**
     * Ticks counted toward the next gauge step in tickRole1. setRole1Dead resets it to 0.
     */
    public int role1Frame;
    public int role2Frame;
    /**
     * Role 1 positions by index: 0 idle, 1 first skill, 3 and 4 third and fourth skills, 5 defend,
     * 6 hurt, 7 stunBoth, 8 death image. At least nine entries are needed.
     */
    public int[] role1Xs;
    public int[] role1Ys;
    /**
     * Role 2 positions by index: 0 idle, 1 attack, 2 to 5 the four skills, 6 defend, 7 hurt, 8
     * stunBoth, 9 death image.
     */
    public int[] role2Xs;
    public int[] role2Ys;
    /**
     * Effect positions, looked up by a unit's type in drawFrame. Team 1 uses tables 1, 5 and 2 for
     * the back, middle and front passes when skillIndex is 2, and tables 3, 10 and 4 otherwise.
     * Team 2 uses 6, 11 and 7, or otherwise 8, 12 and 9.
     */
    public int[] pose1Xs;
    public int[] pose1Ys;
    public int[] pose2Xs;
    public int[] pose2Ys;
    public int[] pose5Xs;
    public int[] pose5Ys;
    public int[] pose3Xs;
    public int[] pose3Ys;
    public int[] pose4Xs;
    public int[] pose4Ys;
    public int[] pose10Xs;
    public int[] pose10Ys;
    public int[] pose6Xs;
    public int[] pose6Ys;
    public int[] pose7Xs;
    public int[] pose7Ys;
    public int[] pose11Xs;
    public int[] pose11Ys;
    public int[] pose8Xs;
    public int[] pose8Ys;
    public int[] pose9Xs;
    public int[] pose9Ys;
    public int[] pose12Xs;
    public int[] pose12Ys;
    public StatusPanel stats;

    public FightActors(BattleScreen battle, StatusPanel stats) {
        this.state = battle;
        this.stats = stats;
    }

    /**
     * Drops every image and sprite reference so they can be garbage collected. stats also becomes
     * null, so resetPoses and drawHud cannot run afterwards.
     */
    public final void release() {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        if (effectSprite != null) {
            effectSprite.image = null;
            effectSprite = null;
        }
        stats = null;
        if (sw1Image != null) {
            sw1Image = null;
        }
        if (sw2Image != null) {
            sw2Image = null;
        }
    }

    // Switches each role to idle, hurt or dead according to its remaining hit points
    public final void resetPoses() {
        // Thresholds use integer division. With hpMaxA 100 the cut is 33, so 32 hit points selects
        // hurt and 33 selects idle. A case rebuilds only when the stage differs, so repeated calls
        // keep the running animation. Stages 3 and 4 never match, so they are always replaced.
        if (stats.hpA <= 0) {
            if (role1Stage != 2) {
                // heroFrame 3 also hides role 1's combo icon in drawCombo.
                state.heroFrame = 3;
                setRole1Dead();
            }
        } else if (stats.hpA < stats.hpMaxA / 3 && stats.hpA >= 0) {
            if (role1Stage !=1) {
                state.heroFrame = 2;
                setRole1Hurt();
            }
        } else if (stats.hpA >= stats.hpMaxA / 3 && role1Stage != 0) {
            state.heroFrame = 0;
            setRole1Idle();
        }

        if (stats.hpB <= 0) {
            if (role2Stage != 2) {
                state.enemyFrame = 3;
                setRole2Dead();
                return;
            }
        } else if (stats.hpB < stats.hpMaxB / 3 && stats.hpB >= 0) {
            if (role2Stage != 1) {
                state.enemyFrame = 2;
                setRole2Hurt();
                return;
            }
        } else if (stats.hpB >= stats.hpMaxB / 3 && role2Stage != 0) {
            state.enemyFrame = 0;
            setRole2Idle();
        }
    }

    /**
     * Builds both resource paths from name: role2_gjx gives /sprite/role2_gjx.sprite and
     * /img/role2_gjx.png. The old image is dropped first, and the active and visible flags are
     * left as they were.
     */
    public final void loadEffect(String name) {
        if (effectSprite != null) {
            effectSprite.image = null;
            effectSprite = null;
        }
        effectSprite = new Sprite(new StringBuffer("/sprite/").append(name).append(".sprite").toString(),
                new StringBuffer("/img/").append(name).append(".png").toString());
    }

/**
 * The flags are cleared only when a sprite existed.
 */
public final void clearEffect() {
        if (effectSprite != null) {
            effectSprite.image = null;
            effectSprite = null;
            effectVisible = false;
            effectActive = false;
        }
    }

    private void setRole1Idle() {
        if (role1Sprite != null) {
            if (sw1Image != null) {
                sw1Image = null;
            }
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 0;
        role1Sprite = new Sprite("/sprite/role1_dj.sprite", "/img/role1_dj.png");
        role1Sprite.setPosition(role1Xs[0], role1Ys[0]);
    }

    private void setRole1Hurt() {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 1;
        role1Sprite = new Sprite("/sprite/role1_zs.sprite", "/img/role1_zs.png");
        role1Sprite.setPosition(role1Xs[6], role1Ys[6]);
    }

    /**
     * No sprite is created here; draw shows sw1Image instead. Zeroing the combo, tick counter and
     * gauge stops a dead role 1 from taking a turn, since tickRole1 also adds nothing while hpA is
     * 0 or less. A failed load only prints the trace and leaves sw1Image unchanged.
     */
    private void setRole1Dead() {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 2;
        role1ComboTimer = 0;
        role1Combo = 0;
        try {
            sw1Image = Image.createImage("/img/sw1.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        role1Frame = 0;
        heroGauge = 0;
    }

    private void setRole2Idle() {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 0;
        role2Sprite = new Sprite("/sprite/role2_dj.sprite", "/img/role2_dj.png");
        role2Sprite.setPosition(role2Xs[0], role2Ys[0]);
    }

    private void setRole2Hurt() {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 1;
        role2Sprite = new Sprite("/sprite/role2_zs.sprite", "/img/role2_zs.png");
        role2Sprite.setPosition(role2Xs[7], role2Ys[7]);
    }

    /**
     * Same as setRole1Dead for role 2, except that role2Ticks and its timer are left unchanged.
     */
    private void setRole2Dead() {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 2;
        try {
            sw2Image = Image.createImage("/img/sw2.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        role2Frame = 0;
        enemyGauge = 0;
    }

    /**
     * Role 2 plays its attack at role2Xs[1] while the effect goes to the target cell. With two
     * units, y is raised by one before the lookup, so x 0, y 0 reads row 1. The last argument, 0
     * or 1, selects the x or y coordinate.
     */
    public final void role2Attack(int x, int y) {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 3;
        loadEffect("role2_gjx");
        role2Sprite = new Sprite("/sprite/role2_gj.sprite", "/img/role2_gj.png");
        role2Sprite.setPosition(role2Xs[1], role2Ys[1]);
        if (state.units.length == 2) {
            y++;
        }
        effectSprite.setPosition(state.getEnemyDamage(y, x, 0), state.getEnemyDamage(y, x, 1));
    }

    /**
     * No effect is loaded here. Role 1's own attack sprite is placed at the looked-up target cell,
     * unlike role2Attack.
     */
    public final void role1Attack(int x, int y) {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 3;
        if (state.units.length == 2) {
            y++;
        }
        role1Sprite = new Sprite("/sprite/role1_gj.sprite", "/img/role1_gj.png");
        role1Sprite.setPosition(state.getHeroDamage(y, x, 0), state.getHeroDamage(y, x, 1));
    }

    /**
     * The effect goes to the cell from getHeroHeal, while the role sprite stays at role1Xs[1].
     */
    public final void role1Skill1(int x, int y) {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 3;
        loadEffect("role1_s1x");
        if (state.units.length == 2) {
            y++;
        }
        effectSprite.setPosition(state.getHeroHeal(y, x, 0), state.getHeroHeal(y, x, 1));
        role1Sprite = new Sprite("/sprite/role1_s1.sprite", "/img/role1_s1.png");
        role1Sprite.setPosition(role1Xs[1], this.role1Ys[1]);
    }

    /**
     * Both sprites follow the same adjusted cell: role 1 at getHeroSkillDamage and the effect at
     * getHeroCost.
     */
    public final void role1Skill2(int x, int y) {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 3;
        role1Sprite = new Sprite("/sprite/role1_s2.sprite", "/img/role1_s2.png");
        loadEffect("role1_s2x");
        if (state.units.length == 2) {
            y++;
        }
        role1Sprite.setPosition(state.getHeroSkillDamage(y, x, 0), state.getHeroSkillDamage(y, x, 1));
        effectSprite.setPosition(state.getHeroCost(y, x, 0), state.getHeroCost(y, x, 1));
    }

    /**
     * Requires effectSprite to be loaded whenever effectActive is set.
     */
    public final void stepEffect() {
        if (effectActive) {
            effectSprite.nextFrame();
        }
    }

    /**
     * Back pass of the layered effect: it always uses the unit in slot 0, with the table chosen by
     * team and by whether skillIndex is 2.
     */
    public final void drawBack(Graphics g) {
        if (!effectActive) {
            return;
        }
        if (state.team == 1) {
            if (state.skillIndex == 2) {
                drawFrame(g, pose1Xs, pose1Ys, 0);
                return;
            }
            drawFrame(g, pose3Xs, pose3Ys, 0);
            return;
        }
        if (state.skillIndex == 2) {
            drawFrame(g, pose6Xs, pose6Ys, 0);
            return;
        }
        drawFrame(g, pose8Xs, pose8Ys, 0);
    }

    /**
     * Front pass: it always uses the unit in slot 1.
     */
    public final void drawFront(Graphics g) {
        if (!effectActive) {
            return;
        }
        if (state.team == 1) {
            if (state.skillIndex == 2) {
                drawFrame(g, pose2Xs, pose2Ys, 1);
                return;
            }
            drawFrame(g, pose4Xs, pose4Ys, 1);
            return;
        }
        if (state.skillIndex == 2) {
            drawFrame(g, pose7Xs, pose7Ys, 1);
            return;
        }
        drawFrame(g, pose9Xs, pose9Ys, 1);
    }

    /**
     * Middle pass: it uses slot 1 with two units and slot 2 otherwise, so with two units it paints
     * the same slot as drawFront.
     */
    public final void drawMiddle(Graphics g) {
        if (!effectActive) {
            return;
        }
        if (state.team == 1) {
            if (state.skillIndex == 2) {
                if (state.units.length == 2) {
                    drawFrame(g, pose5Xs, pose5Ys, 1);
                    return;
                }
                drawFrame(g, pose5Xs, pose5Ys, 2);
                return;
            }
            if (state.units.length == 2) {
                drawFrame(g, pose10Xs, pose10Ys, 1);
                return;
            }
            drawFrame(g, pose10Xs, pose10Ys, 2);
            return;
        }
        if (state.skillIndex == 2) {
            if (state.units.length == 2) {
                drawFrame(g, pose11Xs, pose11Ys, 1);
                return;
            }
            drawFrame(g, pose11Xs, pose11Ys, 2);
            return;
        }
        if (state.units.length == 2) {
            drawFrame(g, pose12Xs, pose12Ys, 1);
            return;
        }
        drawFrame(g, pose12Xs, pose12Ys, 2);
    }

    /**
     * Moves the one shared effectSprite to the table entry for the unit's type and paints it, so
     * every pass paints the same current frame.
     */
    private void drawFrame(Graphics g, int[] xs, int[] ys, int index) {
        effectSprite.setPosition(xs[this.state.units[index].type], ys[this.state.units[index].type]);
        effectSprite.paint(g);
    }

    /**
     * Takes no target cell. The role sprite uses role1Xs[3], and the effect's position is not set
     * here.
     */
    public final void role1Skill3() {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 3;
        loadEffect("role1_s3x");
        role1Sprite = new Sprite("/sprite/role1_s3.sprite", "/img/role1_s3.png");
        role1Sprite.setPosition(role1Xs[3], role1Ys[3]);
    }

    public final void role1Skill4() {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 3;
        loadEffect("role1_s4x");
        role1Sprite = new Sprite("/sprite/role1_s4.sprite", "/img/role1_s4.png");
        role1Sprite.setPosition(role1Xs[4], role1Ys[4]);
    }

    /**
     * Loads no effect, so any earlier effectSprite stays as it was.
     */
    public final void role1Defend() {
        if (role1Sprite != null) {
            role1Sprite.image = null;
            role1Sprite = null;
        }
        role1Stage = 3;
        role1Sprite = new Sprite("/sprite/role1_fz.sprite", "/img/role1_fz.png");
        role1Sprite.setPosition(role1Xs[5], role1Ys[5]);
    }

    /**
     * Same pattern as role2Attack, with role2Xs[2] and the getEnemySkill lookup.
     */
    public final void role2Skill1(int x, int y) {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 3;
        loadEffect("role2_s1x");
        role2Sprite = new Sprite("/sprite/role2_s1.sprite", "/img/role2_s1.png");
        role2Sprite.setPosition(role2Xs[2], role2Ys[2]);
        if (state.units.length == 2) {
            y++;
        }
        effectSprite.setPosition(state.getEnemySkill(y, x, 0), state.getEnemySkill(y, x, 1));
    }

    /**
     * Same pattern, with role2Xs[3] and the getEnemyHeal lookup.
     */
    public final void role2Skill2(int x, int y) {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 3;
        loadEffect("role2_s2x");
        role2Sprite = new Sprite("/sprite/role2_s2.sprite", "/img/role2_s2.png");
        role2Sprite.setPosition(role2Xs[3], role2Ys[3]);
        if (state.units.length == 2) {
            y++;
        }
        effectSprite.setPosition(state.getEnemyHeal(y, x, 0), state.getEnemyHeal(y, x, 1));
    }

    public final void role2Skill3() {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 3;
        loadEffect("role2_s3x");
        role2Sprite = new Sprite("/sprite/role2_s3.sprite", "/img/role2_s3.png");
        role2Sprite.setPosition(role2Xs[4], role2Ys[4]);
    }

    public final void role2Skill4() {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 3;
        loadEffect("role2_s4x");
        role2Sprite = new Sprite("/sprite/role2_s4.sprite", "/img/role2_s4.png");
        role2Sprite.setPosition(role2Xs[5], role2Ys[5]);
    }

    public final void role2Defend() {
        if (role2Sprite != null) {
            role2Sprite.image = null;
            role2Sprite = null;
        }
        role2Stage = 3;
        role2Sprite = new Sprite("/sprite/role2_fz.sprite", "/img/role2_fz.png");
        role2Sprite.setPosition(role2Xs[6], role2Ys[6]);
    }

    /**
     * Skips a dead side (stage 2). In draw, stage 4 holds the sprite on frame 15 for role 1 and
     * frame 7 for role 2.
     */
    public final void stunBoth() {
        if (role1Stage != 2) {
            role1Stage = 4;
            if (role1Sprite != null) {
                role1Sprite.image = null;
                role1Sprite = null;
            }
            state.heroFrame = 0;
            role1Sprite = new Sprite("/sprite/role1_sl.sprite", "/img/role1_sl.png");
            role1Sprite.setPosition(role1Xs[7], role1Ys[7]);
        }
        if (role2Stage != 2) {
            role2Stage = 4;
            if (role2Sprite != null) {
                role2Sprite.image = null;
                role2Sprite = null;
            }
            state.enemyFrame = 0;
            role2Sprite = new Sprite("/sprite/role2_sl.sprite", "/img/role2_sl.png");
            role2Sprite.setPosition(role2Xs[8], role2Ys[8]);
        }
    }

    /**
     * Ignored while the slot already holds a value, so the first combo sticks until clearCombo or
     * update removes it. Any who other than 1 means role 2.
     */
    public final void addCombo(int who, int value) {
        if (who == 1) {
            if (role1Combo == 0) {
                role1Combo = value;
                role1ComboTimer = 3;
                return;
            }
        } else if (role2Ticks == 0) {
            role2Ticks = value;
            role2ComboTimer = 3;
        }
    }

    /**
     * Value 4 survives clearCombo, so it blocks addCombo. With timer 1, that side's next turn
     * drops the timer to 0, and the turn after that clears the value.
     */
    public final void resetCombos() {
        clearCombo(1);
        clearCombo(2);
        role1Combo = 4;
        role2Ticks = 4;
        role1ComboTimer = 1;
        role2ComboTimer = 1;
    }

    /**
     * Leaves the value 4 set by resetCombos in place.
     */
    public final void clearCombo(int who) {
        if (who == 1) {
            if (role1Combo != 4) {
                role1Combo = 0;
                role1ComboTimer = 0;
                return;
            }
        } else if (role2Ticks != 4) {
            role2Ticks = 0;
            role2ComboTimer = 0;
        }
    }

    /**
     * Each combo value shows a 13-pixel column of icImage by drawing the strip shifted left under
     * a 13x13 clip. Value 3 draws it 26 pixels left, showing the third column.
     */
    private void drawCombo(Graphics g) {
        if (role1Combo != 0 && state.heroFrame != 3) {
            g.setClip(state.heroBarX, state.heroBarY, 13, 13);
            g.drawImage(state.icImage, state.heroBarX - (role1Combo - 1) * 13, state.heroBarY, 20);
            g.setClip(0, 0, 240, 320);
        }
        if (role2Ticks != 0 && state.enemyFrame != 3) {
            g.setClip(state.partnerBarX, state.partnerBarY, 13, 13);
            g.drawImage(state.icImage, state.partnerBarX - (role2Ticks - 1) * 13, state.partnerBarY, 20);
            g.setClip(0, 0, 240, 320);
        }
    }

    /**
     * The painting order sets the layering: death images, the support effect, both role sprites,
     * the foreground effect, then combo icons. Each visible sprite advances one frame per call.
     */
    public final void draw(Graphics g) {
        if (sw1Image != null) {
            g.drawImage(sw1Image, role1Xs[8], role1Ys[8] + shakeOffset, 20);
        }
        if (sw2Image != null) {
            g.drawImage(sw2Image, role2Xs[9], role2Ys[9] + shakeOffset, 20);
        }
        if (supportEffectPlaying) {
            effectSprite.nextFrame();
            if (role1Stage != 2) {
                effectSprite.setPosition(state.heroTriggerX, state.heroTriggerY);
                effectSprite.paint(g);
            }
            if (role2Stage != 2) {
                effectSprite.setPosition(state.partnerTriggerX, state.partnerTriggerY);
                effectSprite.paint(g);
            }
        }
        if (role1Sprite != null) {
            // Stage 4 stops advancing at frame 15, so that pose holds.
            if (role1Stage != 4 || role1Sprite.currentFrame != 15) {
                role1Sprite.nextFrame();
            }
            role1Sprite.paint(g);
        }
        if (role2Sprite != null) {
            if (role2Stage != 4 || role2Sprite.currentFrame != 7) {
                role2Sprite.nextFrame();
            }
            role2Sprite.paint(g);
        }
        if (effectVisible) {
            effectSprite.nextFrame();
            effectSprite.paint(g);
        }
        drawCombo(g);
        // The shake moves the sprite after it has been painted, so the offset appears on the next
        // frame.
        if (role1Shaking) {
            shakeSprite(role1Sprite);
        }
        if (role2Shaking) {
            shakeSprite(role2Sprite);
        }
    }


    /**
     * Steps 1 to 3 do nothing. Then two +2 moves, two -2, two +2 and two -2 bring the sprite back
     * to where it started, and step 12 ends both shakes. If both roles start shaking together, the
     * counter rises twice per draw: role 2 gets steps 4, 6, 8 and 10 and role 1 gets 5, 7, 9 and
     * 11, which still nets zero for each.
     */
    private void shakeSprite(Sprite obj) {
        shakeStep++;
        switch (shakeStep) {
            case 4:
            case 5:
                obj.move(2, 0);
                return;
            case 6:
            case 7:
                obj.move(-2, 0);
                return;
            case 8:
            case 9:
                obj.move(2, 0);
                return;
            case 10:
            case 11:
                obj.move(-2, 0);
                return;
            case 12:
                shakeStep = 0;
                role1Shaking = false;
                role2Shaking = false;
                break;
        }
    }

    /**
     * Screen mode 1 moves the panel up 12 pixels. Mode 2 moves it down 94 and shifts the two
     * columns right by 17 and 38. Each side gets three 37x3 frames at y 189, 201 and 213, for
     * gauge, hp and mp.
     */
    public final void drawHud(Graphics g) {
        int offset = 0;
        int xAdjust = 0;
        int xAdjust2 = 0;
        if (GameMidlet.screenMode == 1) {
            offset = -12;
        } else if (GameMidlet.screenMode == 2) {
            offset = 94;
            xAdjust = 17;
            xAdjust2 = 38;
        }
        g.setColor(0);
        g.fillRect(35 + xAdjust, 189 + offset, 37, 3);
        g.fillRect(35 + xAdjust, 201 + offset, 37, 3);
        g.fillRect(35 + xAdjust, 213 + offset, 37, 3);
        g.fillRect(104 + xAdjust2, 189 + offset, 37, 3);
        g.fillRect(104 + xAdjust2, 201 + offset, 37, 3);
        g.fillRect(104 + xAdjust2, 213 + offset, 37, 3);
        g.setColor(16777101);
        // The gauge is two 1-pixel rows as wide as its value.
        g.fillRect(36 + xAdjust, 189 + offset, heroGauge, 1);
        g.setColor(16762368);
        g.fillRect(36 + xAdjust, 190 + offset, heroGauge, 1);
        g.setColor(16777101);
        g.fillRect(105 + xAdjust2, 189 + offset, enemyGauge, 1);
        g.setColor(16762368);
        g.fillRect(105 + xAdjust2, 190 + offset, enemyGauge, 1);
        // The bar is filled at its full 35 pixels and clipped to hp / (hpMax / 35). With hpMaxA
        // 350 the divisor is 10, so hpA 175 gives a 17-pixel bar. An hpMax below 35 makes the
        // divisor 0 and throws ArithmeticException.
        g.setClip(36 + xAdjust, 201 + offset, (stats.hpA) / ((stats.hpMaxA) / 35), 2);
        g.setColor(16756398);
        g.fillRect(36 + xAdjust, 201 + offset, 35, 1);
        g.setColor(16711680);
        g.fillRect(36 + xAdjust, 202 + offset, 35, 1);
        g.setClip(36 + xAdjust, 213 + offset, (stats.mpA) / ((stats.mpMaxA) / 35), 2);
        g.setColor(8304895);
        g.fillRect(36 + xAdjust, 213 + offset, 35, 1);
        g.setColor(1076187);
        g.fillRect(36 + xAdjust, 214 + offset, 35, 1);
        g.setClip(0, 0, 240, 320);
        // Current values end at x 47 and maxima start at x 55; see drawNumber.
        drawNumber(g, stats.hpA, 47 + xAdjust, 193 + offset, false);
        drawNumber(g, stats.hpMaxA, 55 + xAdjust, 193 + offset, true);
        drawNumber(g, stats.mpA, 47 + xAdjust, 205 + offset, false);
        drawNumber(g, stats.mpMaxA, 55 + xAdjust, 205 + offset, true);
        g.setClip(105 + xAdjust2, 201 + offset, (stats.hpB) / ((stats.hpMaxB) / 35), 2);
        g.setColor(16756398);
        g.fillRect(105 + xAdjust2, 201 + offset, 35, 1);
        g.setColor(16711680);
        g.fillRect(105 + xAdjust2, 202 + offset, 35, 1);
        g.setClip(105 + xAdjust2, 213 + offset, (stats.mpB) / ((stats.mpMaxB) / 35), 2);
        g.setColor(8304895);
        g.fillRect(105 + xAdjust2, 213 + offset, 35, 1);
        g.setColor(1076187);
        g.fillRect(105 + xAdjust2, 214 + offset, 35, 1);
        drawNumber(g, stats.hpB, 116 + xAdjust2, 193 + offset, false);
        drawNumber(g, stats.hpMaxB, 124 + xAdjust2, 193 + offset, true);
        drawNumber(g, stats.mpB, 116 + xAdjust2, 205 + offset, false);
        drawNumber(g, stats.mpMaxB, 124 + xAdjust2, 205 + offset, true);
    }

    // Draws the number digit by digit from the right, using 5x7 glyphs from the digit strip
    private void drawNumber(Graphics g, int number, int x, int y, boolean checkThisDigit) {
        // Digits sit 4 pixels apart, so the 5-pixel glyphs overlap by one column. Without
        // checkThisDigit, the last digit sits at x and the number grows left. With it, shift puts
        // the first digit at x: 123 at x 55 draws 1 at 55, 2 at 59 and 3 at 63.
        if (number != 0) {
            int rest = number;
            int digitCount = String.valueOf(number).length();
            int shift = 0;
            if (checkThisDigit) {
                shift = (5 * (digitCount - 1)) - (digitCount - 1);
            }
            for (int index = 0; index < digitCount; index++) {
                drawClippedImage(g, state.flashImage, (rest % 10) * 5, 0, x - (index * 5) + index + shift, y, 5, 7);
                rest /= 10;
            }
        } else {
            // Zero draws the strip's first glyph at x.
            g.setClip(x, y, 5, 7);
            g.drawImage(state.flashImage, x, y, 20);
            g.setClip(0, 0, 240, 320);
        }
    }

    /**
     * Shows the w-by-h window of img that starts at (srcX, srcY) by drawing the whole image offset
     * under a clip, then restores the 240x320 clip.
     */
    private static void drawClippedImage(Graphics g, Image img, int srcX, int srcY, int dstX, int dstY, int w, int h) {
        g.setClip(dstX, dstY, w, h);
        g.drawImage(img, dstX - srcX, dstY - srcY, 20);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Adds to the gauge every (10 - speedA) ticks. At speed 4 that is every 6th tick, so 2 per
     * step needs 18 steps (108 ticks) to reach 35, while 3 per step with a shield needs 12 steps.
     * A speed of 10 or more makes every tick count. Nothing is added once hpA is 0 or less.
     */
    private void tickRole1() {
        int interval = 10 - stats.speedA;
        int frame = role1Frame + 1;
        role1Frame = frame;
        if (frame >= interval) {
            role1Frame = 0;
            if (stats.hpA > 0) {
                if (state.heroShieldTurns != 0) {
                    heroGauge += 3;
                } else {
                    heroGauge += 2;
                }
            }
        }
    }

    /**
     * Same rule for role 2, using speedB, hpB and enemyShieldTurns.
     */
    private void tickRole2() {
        int interval = 10 - stats.speedB;
        int frame = role2Frame + 1;
        role2Frame = frame;
        if (frame >= interval) {
            role2Frame = 0;
            if (stats.hpB > 0) {
                if (state.enemyShieldTurns != 0) {
                    enemyGauge += 3;
                } else {
                    enemyGauge += 2;
                }
            }
        }
    }

    // Fills both action gauges and hands the turn to the side whose gauge is full
    public final void update() {
        // Role 1 is checked first, so if both gauges fill on the same tick, role 1 takes the turn
        // and role 2 keeps its full gauge for a later call. Each turn taken uses up one shield
        // turn of that side.
        tickRole1();
        tickRole2();
        if (heroGauge >= 35) {
            if (state.heroShieldTurns != 0) {
                state.heroShieldTurns--;
            }
            // Combo values 1 to 3 are not cleared here; they stay until clearCombo removes them.
            if (role1Combo == 2 || role1Combo == 3) {
                state.fighting = true;
                state.team = 1;
                state.uiState = -1;
                heroGauge = 0;
                return;
            } else if (role1Combo == 1) {
                state.dodgeAnim = true;
                state.fighting = true;
                state.team = 1;
                state.uiState = -3;
                heroGauge = 0;
                return;
            } else {
                // A plain turn leaves uiState unchanged.
                if (role1Combo == 4) {
                    if (role1ComboTimer != 0) {
                        role1ComboTimer--;
                    } else {
                        role1Combo = 0;
                    }
                }
                heroGauge = 0;
                state.fighting = true;
                state.team = 1;
                return;
            }
        } else if (enemyGauge >= 35) {
            if (state.enemyShieldTurns != 0) {
                state.enemyShieldTurns--;
            }
            if (role2Ticks == 2 || role2Ticks == 3) {
                state.fighting = true;
                state.team = 2;
                state.uiState = -1;
                enemyGauge = 0;
                return;
            } else if (role2Ticks == 1) {
                state.dodgeAnim = true;
                state.fighting = true;
                state.team = 2;
                state.uiState = -3;
                enemyGauge = 0;
                return;
            } else {
                if (role2Ticks == 4) {
                    if (role2ComboTimer != 0) {
                        role2ComboTimer--;
                    } else {
                        role2Ticks = 0;
                    }
                }
                enemyGauge = 0;
                state.fighting = true;
                state.team = 2;
            }
        }
    }
}
