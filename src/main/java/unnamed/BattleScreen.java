/*
 * Runs a turn-based fight between two party members and one to three enemy units, stepped and
 * drawn once per paint call. Subclasses supply stage data through the abstract init methods, which
 * pass it to the final setters; the constructor calls them in a fixed order before loading images.
 * Each paintBattle call ticks enemy gauges through pickNextActor, then advances whichever
 * animation uiState, actionMode and battlePhase select. handleKey sends key codes to the handler
 * for the current screen. HP, MP, rage and silver live in context.stats, where suffix A belongs to
 * team 1 and suffix B to team 2.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * Almost all state is in public fields shared by the draw and key methods. The flags fighting,
 * executing, hitPending and ended decide which of those methods act on a given frame, so any
 * change to when a flag is set or cleared shifts the whole turn flow.
 */
public abstract class BattleScreen {
	public GameScene game;

	public Image bgImage;

	public Image uiImage;
	public Image formImage;
	public Image wordImage;

	public Image chUiImage;
	public Image charImage;
	public Image cornerImage;
	public Image ffImage;
	public Image preImage;
	public Image chDownImage;

	public Image numImage;
	public Image missImage;

	public Image portraitImage;
	public Image flashImage;

	public Image icImage;
	public Image effectImage;
	public Image grayImage;
	public Image hpFillImage;
	public Image heartImage;
	public Image zeroImage;

	/**
	 * Draws and animates both party members; it is built from the same context.stats the battle
	 * changes, and the setters below fill its coordinate tables.
	 */
	public FightActors hud;
	/**
	 * Enemy units. drawUnits, drawPhase and the target keys only handle arrays of one, two or
	 * three entries.
	 */
	public BattleUnit[] units;
	public GameScreen context;
	public int selectedIndex;

	public int offsetX;
	public int offsetY;
	public int rewardExp;
	public int rewardSilver;

	/**
	 * Set when an enemy gauge fires in pickNextActor and cleared by clearPause or when a turn
	 * ends. While it is true, no further gauge is ticked.
	 */
	public boolean fighting;
	/**
	 * 0 while no party member is choosing an action (pickNextActor and resetTurn set it). 1
	 * selects the hero's name, stats A and the hero* fields. Other values select the partner,
	 * stats B and the enemy* fields.
	 */
	public byte team;
	public boolean executing;
	/**
	 * Command picked from the menu in handleMenuKey: 0 attack, 1 skill, 2 item, 3 escape, 4
	 * special or shop. drawAction and drawDamage branch on it.
	 */
	public byte actionMode;
	public int targetIndex;
	public boolean animStarted;

	/**
	 * X position of the scrolling skill description. 176 is the narrow screen width, so the text
	 * enters from the right edge each time it is reset.
	 */
	public int scrollX = 176;

	public TileTray menu;
	public String[] menuNames;
	public int[] menuValues;
	public int flashCount = 0;

	public boolean itemEffectShown;
	/**
	 * Drops by one pixel on every drawSideMarkers call so the markers rise; drawItemUse resets it
	 * to 0 once the support effect ends.
	 */
	public int markerOffset = 0;

	public boolean ended;
	public boolean forwardPending;
	public boolean backPending;
	public boolean hitPending;
	/**
	 * Guards the once-per-action work at the top of drawDamage (crit roll, buff and rage
	 * countdown); resetTurn clears it for the next action.
	 */
	public boolean effectsReady;
	public boolean missed;
	public boolean critical;
	/**
	 * Vertical offset of the damage popup. The hit is applied in the frame where it reaches -10.
	 */
	public int popupY = 0;
	public int shakeStep;
	public int damage = 0;
	public Sprite deathEffect;
	public boolean needsReset;

	/**
	 * Turn counters set by applyPendingAction and counted down as the effect is used. The hero*
	 * counters are read when team or attackSide is 1, and the enemy* ones when it is 2, so enemy*
	 * tracks the partner. Buff adds a tenth to outgoing damage, debuff takes an extra tenth of
	 * defense off incoming attacks, rage doubles the crit chance and stun doubles the miss chance.
	 */
	public int heroBuffTurns;
	public int enemyBuffTurns;
	public int heroDebuffTurns;
	public int enemyDebuffTurns;
	public int heroShieldTurns;
	public int enemyShieldTurns;
	public int heroRageTurns;
	public int enemyRageTurns;
	public int heroStunTurns;
	public int enemyStunTurns;

	public boolean dodgeAnim;
	public int heroFrame = 0;
	public int enemyFrame = 0;

	public int attackPower;
	public boolean enemyAttack;
	public byte attackSide;
	/**
	 * Outcome of an incoming attack as set by rollEnemyAttack: 0 normal, 1 double damage, 2 miss.
	 * updateHeroAttack reads it and resets it to 0.
	 */
	public int hitResult;
	public int bounceOffset;
	public int bounceStep;
	public boolean attacking;

	public boolean gameOver;
	public int expBase;
	public String rewardText;
	/**
	 * Step of the victory sequence. handleResultKey advances it and drawResult chooses the banner
	 * text from it; values run from 0 to 12.
	 */
	public byte resultStage;
	/**
	 * Layering mode for drawPhase: 0 idle, 1 single-target move, 2 area effect, 3 death effect
	 * playing.
	 */
	public int battlePhase;

	public boolean escapeOk;
	public boolean escapeRolled;
	public int escapeFrame;
	public boolean escapeForbidden;
	/**
	 * -1 when idle. handleMenuKey sets it to 0 when escape is forbidden, and the menu then shows
	 * the "cannot escape" banner until it passes 15.
	 */
	public int itemTimer = -1;

	public boolean deathShown1;
	public boolean deathShown0;
	public boolean deathShown2;

	public int statusTimer;
	public int flowTick = 0;
	public int flowOffset = 0;

	public Sprite effectMain;
	public Sprite effectExtra;
	public boolean specialStarted;
	public int phaseTimer;
	public int shakeY = 0;

	public int[] heroFramesA;
	public int[] heroFramesB;
	public int[] heroFramesC;
	public int[] heroFramesD;
	public int[] heroFramesE;
	public int[] enemyFramesA;
	public int[] enemyFramesB;
	public int[] enemyFramesC;
	public int[] enemyFramesD;
	public int[] enemyFramesE;

	public int blinkTick;
	public int targetSide;
	public int selectedEnemy;
	public int menuRow;
	public int skillIndex;
	/**
	 * One phase counter shared by every drawFrame call. It cycles 0 to 3, and the image shifts 2
	 * px right for phases 2 and 3.
	 */
	private byte blinkPhase;
	/**
	 * Screen of the command UI: -3 fixed-damage hit, -1 combo banner, 0 command menu, 1 skill
	 * list, 2 items, 3 party target, 4 special intro, 5 shop, 6 enemy target. paintBattle draws by
	 * it and handleKey dispatches on it.
	 */
	public int uiState;
	/**
	 * Eight MP costs as canCastSkill reads them: entries 0 to 3 for the hero's skills and 4 to 7
	 * for the partner's.
	 */
	private int[] skillCosts;
	public int skillCost;
	public boolean powerWarning;
	public int warningTimer;
	public int effectTimer;
	public int effectFrame;
	public int chosenAction;
	public boolean skillPending;
	public int moveStep;
	public boolean healFlag;
	public boolean silverOffer;
	public boolean offerShown;
	public ArchiveDialog dialog;
	public boolean dialogOpen;
	public boolean dialogConfirmed;

	public int[] actionIds;
	public int[] itemIds;
	public int[] itemIdsB;
	public int[] specialIds;
	public String[] resultTexts;
	public int[] moveOffsets;

	public boolean secondSpecial;
	public boolean paused;
	public int gainResult;

	public String heroName;
	public String partnerName;
	public String[] skillNames;
	public int[] skillLevels;

	public int heroDigitX;
	public int heroDigitY;
	public int partnerDigitX;
	public int partnerDigitY;

	public int heroMissX;
	public int heroMissY;
	public int partnerMissX;
	public int partnerMissY;

	public int heroDownX;
	public int heroDownY;
	public int partnerDownX;
	public int partnerDownY;

	public int heroBarX;
	public int heroBarY;
	public int partnerBarX;
	public int partnerBarY;

	public int heroStrikeX;
	public int heroStrikeY;
	public int partnerStrikeX;
	public int partnerStrikeY;
	public int strikeFrame;

	public int heroTriggerX;
	public int heroTriggerY;
	public int partnerTriggerX;
	public int partnerTriggerY;

	public int triggerFrameA;
	public int triggerFrameB;
	public int triggerFrameC;
	public int triggerFrameD;

	public int heroStatX;
	public int heroStatY;
	public int partnerStatX;
	public int partnerStatY;

	/**
	 * The order matters. hud must exist before the init methods run, because the setters write its
	 * tables. units must be filled by setupStage, loadImages or initLayout before the reward loop
	 * reads units.length. stage is also kept in selectedIndex and later passed to getRewardItem.
	 */
	public BattleScreen(GameScene game, GameScreen context, int stage) {
		this.game = game;
		this.context = context;
		selectedIndex = stage;

		// Created first because setHeroData, setPartnerData and the status-frame setters all write
		// arrays on hud.
		hud = new FightActors(this, context.stats);
		initHeroData();
		initPartnerData();
		initStatusFramesA();
		initStatusFramesB();
		initStatusFramesC();
		initStatusFramesD();
		initHeroFrames();
		initEnemyFrames();
		initHeroCoords();
		initPartnerCoords();
		initStrikeCoords();
		initTriggerCoords();
		initStatCoords();
		initActionIds();
		initItemIds();
		initItemIdsB();
		initMoveOffsets();
		initSpecialIds();
		initResultTexts();
		initSkillNames();
		initSkillLevels();
		initShopMenu();

		hud.resetPoses();
		setupStage(stage);
		loadImages(stage);
		initLayout();

		// The reward totals add every unit's exp and defense fields. For example, units with exp
		// 30 and 20 give rewardExp 50, or 100 once doubleExp applies.
		for (int i = 0; i < units.length; i++) {
			rewardExp += units[i].exp;
			rewardSilver += units[i].defense;
		}

		if (game.doubleExp) {
			rewardExp *= 2;
		}
		if (game.doubleGold) {
			rewardSilver *= 2;
		}

		// On the large screen (mode 2), offsets of 32 and 50 center the 176x220 panels on a
		// 240x320 display: (240-176)/2 = 32 and (320-220)/2 = 50.
		if (GameMidlet.screenMode == 2) {
			offsetX = 32;
			offsetY = 50;
		}
	}

	public abstract void setupStage(int stage);

	public abstract void loadStageBackground(int stage);

	/**
	 * Builds the path "/fight/" + name + ".png". If loading fails, the stack trace is printed and
	 * bgImage keeps its previous value, which is null on the first load.
	 */
	public final void loadBackground(String name) {
		try {
			bgImage = Image.createImage(new StringBuffer().append("/fight/").append(name).append(".png").toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All images load inside one try block, so a failure on one leaves it and every image after it
	 * null. initSkillCosts and the music still run after the catch.
	 */
	public final void loadImages(int stage) {
		loadStageBackground(stage);
		try {
			uiImage = Image.createImage(new StringBuffer().append("/fight/ui.png").toString());
			formImage = Image.createImage(new StringBuffer().append("/fight/form.png").toString());
			wordImage = Image.createImage(new StringBuffer().append("/fight/word.png").toString());
			charImage = Image.createImage(new StringBuffer().append("/fight/ch.png").toString());
			cornerImage = Image.createImage(new StringBuffer().append("/fight/jiao.png").toString());
			ffImage = Image.createImage(new StringBuffer().append("/fight/ff.png").toString());
			preImage = Image.createImage(new StringBuffer().append("/fight/pre.png").toString());
			chDownImage = Image.createImage(new StringBuffer().append("/fight/ch_down.png").toString());

			numImage = Image.createImage(new StringBuffer().append("/fight/num.png").toString());
			missImage = Image.createImage(new StringBuffer().append("/fight/miss.png").toString());

			portraitImage = Image.createImage(new StringBuffer().append("/fight/he.png").toString());
			flashImage = Image.createImage(new StringBuffer().append("/fight/nn.png").toString());
			icImage = Image.createImage(new StringBuffer().append("/fight/ic.png").toString());

			effectImage = Image.createImage(new StringBuffer().append("/fight/adw.png").toString());
			grayImage = Image.createImage(new StringBuffer().append("/fight/hui.png").toString());
			hpFillImage = Image.createImage(new StringBuffer().append("/fight/hun.png").toString());
			heartImage = Image.createImage(new StringBuffer().append("/fight/h.png").toString());
			zeroImage = Image.createImage(new StringBuffer().append("/ui/0.png").toString());
			chUiImage = Image.createImage(new StringBuffer().append("/ui/ch.png").toString());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Runs after the images, so subclasses can rely on the background and UI images existing
		// when they set skill costs and start stage music.
		initSkillCosts();
		playStageMusic(stage);
		GameMidlet.startMusic();
	}

	public abstract void playStageMusic(int stage);

	/**
	 * Passes true as the second argument of playMusic; finishBattle passes false for the victory
	 * tune.
	 */
	public final void playSound(String name) {
		game.midlet.playMusic(name, true);
	}

	/**
	 * Called once per paint. It returns without ticking anything while both party members are
	 * down, the battle has ended, a hit is being resolved or a turn is running. Otherwise it ticks
	 * the units in index order, and the first whose tickGauge returns true starts a turn. Later
	 * units are not ticked that frame.
	 */
	private void pickNextActor() {
		if (context.stats.hpA <= 0 && context.stats.hpB <= 0) {
			return;
		}
		if (ended) {
			return;
		}
		if (hitPending) {
			return;
		}
		if (fighting) {
			return;
		}
		// Taking this turn sets team 0, so the party command UI stays hidden in paintBattle;
		// attackPower is loaded from the acting unit.
		for (int i = 0; i < units.length; i++) {
			if (units[i].tickGauge()) {
				fighting = true;
				battlePhase = 0;
				units[i].attacking = true;
				attackPower = units[i].attack;
				team = 0;
				uiState = 0;
				return;
			}
		}
		// hud is updated only on frames when no gauge fired.
		hud.update();
	}

	/**
	 * Clearing both flags lets pickNextActor look for the next actor on the following frame, so
	 * every animation that finishes must call this or an equivalent.
	 */
	public final void clearPause() {
		executing = false;
		fighting = false;
	}

	public abstract String getScrollText(int idx);

	/**
	 * Team 1 shows texts 0 to 3 and other teams texts 4 to 7, chosen by skillIndex. Each text has
	 * its own left bound (-270, -330 or -360) past which scrollX jumps back to 176. The text moves
	 * 2 px per call, so going from 176 to -270 takes 223 frames. A skillIndex outside 0 to 3 draws
	 * nothing and leaves scrollX as it is.
	 */
	public final void drawScrollText(Graphics g) {
		String text = null;

		if (team == 1) {
			switch (skillIndex) {
				case 0:
					if (scrollX <= -270) {
						scrollX = 176;
					}
					text = getScrollText(0);
					break;
				case 1:
					if (scrollX <= -270) {
						scrollX = 176;
					}
					text = getScrollText(1);
					break;
				case 2:
					if (scrollX <= -270) {
						scrollX = 176;
					}
					text = getScrollText(2);
					break;
				case 3:
					if (scrollX <= -330) {
						scrollX = 176;
					}
					text = getScrollText(3);
					break;
			}
		} else {
			switch (skillIndex) {
				case 0:
					if (scrollX <= -330) {
						scrollX = 176;
					}
					text = getScrollText(4);
					break;
				case 1:
					if (scrollX <= -330) {
						scrollX = 176;
					}
					text = getScrollText(5);
					break;
				case 2:
					if (scrollX <= -360) {
						scrollX = 176;
					}
					text = getScrollText(6);
					break;
				case 3:
					if (scrollX <= -330) {
						scrollX = 176;
					}
					text = getScrollText(7);
					break;
			}
		}

		// Anchor 20 is TOP|LEFT in MIDP Graphics, so the string's left edge moves leftwards as
		// scrollX falls.
		if (text != null) {
			scrollX -= 2;
			g.drawString(text, scrollX, 4, 20);
		}
	}

	/**
	 * Draws the top status bar and one text chosen by state. Some state numbers equal uiState
	 * values (0, 3, 6), and others are chosen by callers: 7 to 9 for combo and skill banners, 10
	 * to 12 for escape results, 13 to 15 for the special intro lines, 16 for defeat. Unlisted
	 * states draw the bar with no text.
	 */
	private void drawBanner(Graphics g, int state) {
		String text = null;

		int bannerWidth = 176;

		// Case 2 falls through to default on purpose: the large screen only widens the bar to 240
		// and then shares the drawing code.
		switch (GameMidlet.screenMode) {
			case 2:
				bannerWidth = 240;
			default:

				g.setColor(0x1133);
				g.fillRect(0, 0, bannerWidth, GameMidlet.font.getHeight() + 5);

				g.setColor(0xbbccee);
				g.drawRect(1, 1, bannerWidth - 3, GameMidlet.font.getHeight() + 3);

				g.setColor(0x2255);
				g.drawRect(0, 0, bannerWidth - 1, GameMidlet.font.getHeight() + 5);

				g.setColor(0xaaddff);
				switch (state) {
					case 0:
						if (team == 1) {
							text = new StringBuffer().append(heroName).append("行动中").toString();
						} else {
							text = new StringBuffer().append(partnerName).append("行动中").toString();
						}
						break;
					case 3:
						if (targetSide == 1) {
							text = new StringBuffer().append("选择目标-").append(heroName).toString();
						} else {
							text = new StringBuffer().append("选择目标-").append(partnerName).toString();
						}
						break;
					case 6:
						text = new StringBuffer().append("选择目标-").append(units[selectedEnemy].name).toString();
						break;
					case 7:
						if (team == 1) {
							text = new StringBuffer().append(heroName).append("-").append(skillNames[0]).toString();
						} else {
							text = new StringBuffer().append(partnerName).append("-").append(skillNames[0]).toString();
						}
						break;
					case 8:
						if (team == 1) {
							text = new StringBuffer().append(heroName).append("-").append(skillNames[1]).toString();
						} else {
							text = new StringBuffer().append(partnerName).append("-").append(skillNames[1]).toString();
						}
						break;
					case 9:
						if (team == 1) {
							text = new StringBuffer().append(heroName).append("-").append(skillNames[2]).toString();
						} else {
							text = new StringBuffer().append(partnerName).append("-").append(skillNames[2]).toString();
						}
						break;
					case 10:
						text = "逃跑失败";
						break;
					case 11:
						text = "逃跑成功";
						break;
					case 12:
						text = "当前不能逃跑";
						break;
					case 13:
						if (secondSpecial) {
							text = resultTexts[3];
						} else {
							text = resultTexts[0];
						}
						break;
					case 14:
						if (secondSpecial) {
							text = resultTexts[4];
						} else {
							text = resultTexts[1];
						}
						break;
					case 15:
						if (secondSpecial) {
							text = resultTexts[5];
						} else {
							text = resultTexts[2];
						}
						break;
					case 16:
						text = "战斗失败";
						break;
				}

				if (text != null) {
					g.drawString(text, bannerWidth >> 1, 4, 17);
				}
				return;
		}
	}

	/**
	 * Item screen for uiState 2: the 176x220 panel with three nested borders, a 4-row by 9-column
	 * slot grid at a 17 px pitch starting at (11, 42), silver count, previews, and finally the
	 * inventory.
	 */
	private void drawBattleFrame(Graphics g) {
		g.setColor(0x041533);
		g.fillRect(0 + offsetX, 0 + offsetY, 176, 220);

		g.setColor(0x7896c3);
		g.drawRect(0 + offsetX, 0 + offsetY, 175, 219);
		g.setColor(0x47638e);
		g.drawRect(0 + 1 + offsetX, 0 + 1 + offsetY, 175 - 2, 218 - 1);
		g.setColor(0);
		g.drawRect(0 + 2 + offsetX, 0 + 2 + offsetY, 175 - 4, 218 - 3);

		// Each corner is a 23x24 clip over cornerImage. Drawing at x 153-23 and y 220-48 makes the
		// clip show columns 23 to 45 and rows 24 to 47 of the image, so each corner shows a
		// different quarter of the sheet.
		g.setClip(0 + offsetX, 0 + offsetY, 23, 24);
		g.drawImage(cornerImage, 0 + offsetX, 0 + offsetY, 20);
		g.setClip(153 + offsetX, 0 + offsetY, 23, 24);
		g.drawImage(cornerImage, 153 - 23 + offsetX, 0 + offsetY, 20);
		g.setClip(0 + offsetX, 220 - 24 + offsetY, 23, 24);
		g.drawImage(cornerImage, 0 + offsetX, 220 - 48 + offsetY, 20);
		g.setClip(153 + offsetX, 220 - 24 + offsetY, 23, 24);
		g.drawImage(cornerImage, 153 - 23 + offsetX, 220 - 48 + offsetY, 20);
		g.setClip(0, 0, 240, 320);

		CraftPanel.drawFrame(g);
		// 36 slots, matching the 36-tile limit buySelected checks before it stacks instead of
		// adding.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 9; j++) {
				g.drawImage(context.images[4], 11 + 17 * j + offsetX, 42 + 17 * i + offsetY, 20);
			}
		}

		context.drawIcon(g, 11 + 16 + offsetX, 4 + offsetY, 22);
		context.drawTitle(g, 11 + 16 + 18 + offsetX, 5 + offsetY, 23);
		context.drawIcon(g, 86 - 9 + 11 + offsetX, 24 + offsetY, 12);
		context.drawNumber(context.images[6], g, context.stats.silver, 139 + offsetX, 28 + offsetY, true);
		g.drawImage(ffImage, 4 + 3 + offsetX, 113 + offsetY, 20);

		drawPreview(g, 139 + offsetX, 194 + offsetY, 1);
		drawPreview(g, 3 + 4 + 1 + offsetX, 194 + offsetY, 2);

		g.setClip(86 + 19 + offsetX, 26 + offsetY, 30, 11);
		g.drawImage(preImage, 17 + offsetX, 26 - 4 + offsetY, 20);
		context.itemLog.inventory.paint(g, context.images[7], context.images[8], context.images[9]);
	}

	public abstract void initSkillCosts();

	/**
	 * Copies names and values so later changes by the caller do not affect the shop. values needs
	 * at least as many entries as names, because the copy loop runs over names. The tray gets both
	 * the tile setup and one addTile per name.
	 */
	public final void setMenu(String[] names, String[] descriptions, int[] values, int[] states) {
		menuNames = new String[names.length];
		menuValues = new int[values.length];
		for (int i = 0; i < menuNames.length; i++) {
			menuNames[i] = names[i];
			menuValues[i] = values[i];
		}
		menu = new TileTray();
		menu.animating = true;
		menu.setTiles(names, descriptions, states);
		for (int i = 0; i < names.length; i++) {
			menu.addTile(names[i]);
		}
	}

	/**
	 * Shop screen for uiState 5. It uses the same panel as the item screen but different icon and
	 * title indices, a different preview cell, and menu instead of the inventory.
	 */
	private void drawMenuScreen(Graphics g) {
		g.setColor(0x041533);
		g.fillRect(0 + offsetX, 0 + offsetY, 176, 220);

		g.setColor(0x7896c3);
		g.drawRect(0 + offsetX, 0 + offsetY, 175, 219);
		g.setColor(0x47638e);
		g.drawRect(0 + 1 + offsetX, 0 + 1 + offsetY, 175 - 2, 218 - 1);
		g.setColor(0);
		g.drawRect(0 + 2 + offsetX, 0 + 2 + offsetY, 175 - 4, 218 - 3);

		g.setClip(0 + offsetX, 0 + offsetY, 23, 24);
		g.drawImage(cornerImage, 0 + offsetX, 0 + offsetY, 20);
		g.setClip(153 + offsetX, 0 + offsetY, 23, 24);
		g.drawImage(cornerImage, 153 - 23 + offsetX, 0 + offsetY, 20);
		g.setClip(0 + offsetX, 220 - 24 + offsetY, 23, 24);
		g.drawImage(cornerImage, 0 + offsetX, 220 - 48 + offsetY, 20);
		g.setClip(153 + offsetX, 220 - 24 + offsetY, 23, 24);
		g.drawImage(cornerImage, 153 - 23 + offsetX, 220 - 48 + offsetY, 20);
		g.setClip(0, 0, 240, 320);

		CraftPanel.drawFrame(g);

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 9; j++) {
				g.drawImage(context.images[4], 11 + 17 * j + offsetX, 42 + 17 * i + offsetY, 20);
			}
		}

		context.drawIcon(g, 11 + 16 + offsetX, 4 + offsetY, 23);
		context.drawTitle(g, 11 + 16 + 18 + offsetX, 5 + offsetY, 27);
		context.drawIcon(g, 86 - 9 + 11 + offsetX, 24 + offsetY, 12);
		context.drawNumber(context.images[6], g, context.stats.silver, 139 + offsetX, 28 + offsetY, true);
		g.drawImage(ffImage, 4 + 3 + offsetX, 113 + offsetY, 20);

		drawPreview(g, 139 + offsetX, 194 + offsetY, 1);
		drawPreview(g, 3 + 4 + 1 + offsetX, 194 + offsetY, 0);

		g.setClip(86 + 19 + offsetX, 26 + offsetY, 30, 11);
		g.drawImage(preImage, 17 + offsetX, 26 - 4 + offsetY, 20);
		g.setClip(0, 0, 240, 320);

		if (GameMidlet.screenMode == 1) {
			g.drawImage(zeroImage, 46, 187, 20);
		} else {
			g.drawImage(zeroImage, 46 + offsetX, 194 + offsetY, 20);
		}

		menu.paint(g, context.images[7], context.images[8], context.images[9]);

		// paused is set by buySelected and keeps the result box (gainResult 0 bought, 2 inventory
		// full, 3 not enough silver) on screen while flashCount runs.
		if (paused) {
			g.setColor(0x0e2a55);
			g.fillRect(11 + offsetX, 22 + offsetY, 61, 19);

			g.setColor(0xbacdea);
			g.fillRect(12 + offsetX, 23 + offsetY, 61 - 2, 19 - 2);

			g.setColor(0x243755);
			g.fillRect(13 + offsetX, 24 + offsetY, 61 - 4, 19 - 4);

			context.drawSubtitle(g, 14 + offsetX, 25 + offsetY, gainResult);

			// flashCount goes 1, 2, 3, 4, and the box closes on the fourth frame.
			flashCount++;
			if (flashCount > 3) {
				flashCount = 0;
				paused = false;
				// not enough silver: offer the exchange screen
				if (gainResult == 3) {
					offerShown = true;
					silverOffer = true;
				}
			}
		}
	}

	/**
	 * preImage is a strip of 29x18 cells; row picks the cell by moving the image left by 29 px per
	 * row. For example, row 2 draws at x-58 and shows columns 58 to 86. Mode 1 lifts the cell by 7
	 * px.
	 */
	public final void drawPreview(Graphics g, int x, int y, int row) {
		if (GameMidlet.screenMode == 1) {
			y -= 7;
		}

		g.setClip(x, y, 29, 18);
		g.drawImage(preImage, x - 29 * row, y, 20);
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Each call lowers markerOffset, so the markers drift up one pixel per frame. frame picks a 13
	 * px row of effectImage. A role whose hud stage is 2 gets no marker, the same rule
	 * applyPendingAction uses.
	 */
	private void drawSideMarkers(Graphics g, int frame) {
		markerOffset--;

		if (hud.role1Stage != 2) {
			g.setClip(heroStatX, heroStatY + markerOffset, 34, 13);
			g.drawImage(effectImage, heroStatX, heroStatY - 13 * frame + markerOffset, 20);
			g.setClip(0, 0, 240, 320);
		}

		if (hud.role2Stage != 2) {
			g.setClip(partnerStatX, partnerStatY + markerOffset, 34, 13);
			g.drawImage(effectImage, partnerStatX, partnerStatY - 13 * frame + markerOffset, 20);
			g.setClip(0, 0, 240, 320);
		}
	}

	/**
	 * Applies a support item to both party members at once. Id 0 restores half of max HP and MP to
	 * each role whose stage is not 2, then clamps. For example, hpA 200 with hpMaxA 300 becomes
	 * 350 and is clamped to 300. Ids 1 to 5 set both the hero* and enemy* turn counters, and id 6
	 * resets combos. actionIds needs seven entries unless an earlier id matches.
	 */
	public final void applyPendingAction() {
		if (chosenAction == actionIds[0]) {
			// The clamps come after both additions, so a role at stage 2 is not raised but is
			// still capped.
			if (hud.role1Stage != 2) {
				context.stats.hpA += context.stats.hpMaxA / 2;
				context.stats.mpA += context.stats.mpMaxA / 2;
			}

			if (hud.role2Stage != 2) {
				context.stats.hpB += context.stats.hpMaxB / 2;
				context.stats.mpB += context.stats.mpMaxB / 2;
			}

			if (context.stats.hpA > context.stats.hpMaxA) context.stats.hpA = context.stats.hpMaxA;
			if (context.stats.hpB > context.stats.hpMaxB) context.stats.hpB = context.stats.hpMaxB;
			if (context.stats.mpA > context.stats.mpMaxA) context.stats.mpA = context.stats.mpMaxA;
			if (context.stats.mpB > context.stats.mpMaxB) context.stats.mpB = context.stats.mpMaxB;
		} else if (chosenAction == actionIds[1]) {
			heroBuffTurns = 3;
			enemyBuffTurns = 3;
		} else if (chosenAction == actionIds[2]) {
			heroDebuffTurns = 2;
			enemyDebuffTurns = 2;
		} else if (chosenAction == actionIds[3]) {
			heroShieldTurns = 2;
			enemyShieldTurns = 2;
		} else if (chosenAction == actionIds[4]) {
			heroRageTurns = 2;
			enemyRageTurns = 2;
		} else if (chosenAction == actionIds[5]) {
			heroStunTurns = 2;
			enemyStunTurns = 2;
		} else if (chosenAction == actionIds[6]) {
			hud.resetCombos();
		}
	}

	/**
	 * Runs every frame of an item action. A support action (skillPending) plays the defend pose,
	 * then the "fz" effect, and applies at triggerFrameD. A restore item plays the "xp" effect at
	 * the target's strike point until strikeFrame, then bounces the number for ten frames and adds
	 * it to HP, MP or both. Each path ends with clearPause and resetTurn.
	 */
	private void drawItemUse(Graphics g) {
		if (skillPending) {
			if (team == 1) {
				if (!animStarted) {
					hud.role1Defend();
					animStarted = true;
				}
				// Reaching the trigger frame swaps the defend pose for the shared effect sprite;
				// the markers start after triggerFrameC.
				if (hud.role1Sprite.currentFrame == triggerFrameA) {
					hud.resetPoses();
					hud.loadEffect("fz");
					hud.supportEffectPlaying = true;
				}
				if (hud.supportEffectPlaying) {
					if (hud.effectSprite.currentFrame > triggerFrameC) {
						drawSideMarkers(g, chosenAction - 25);
					}
					if (hud.effectSprite.currentFrame == triggerFrameD) {
						applyPendingAction();
						clearPause();
						hud.clearEffect();
						hud.supportEffectPlaying = false;
						markerOffset = 0;
						hud.resetPoses();
						resetTurn();
						return;
					}
				}
			} else {
				if (!animStarted) {
					hud.role2Defend();
					animStarted = true;
				}
				if (hud.role2Sprite.currentFrame == triggerFrameB) {
					hud.resetPoses();
					hud.loadEffect("fz");
					hud.supportEffectPlaying = true;
				}
				if (hud.supportEffectPlaying) {
					if (hud.effectSprite.currentFrame > triggerFrameC) {
						drawSideMarkers(g, chosenAction - 25);
					}
					if (hud.effectSprite.currentFrame == triggerFrameD) {
						applyPendingAction();
						clearPause();
						hud.clearEffect();
						hud.supportEffectPlaying = false;
						markerOffset = 0;
						resetTurn();
						return;
					}
				}
			}
		} else if (itemEffectShown) {
			// Second stage, after the "xp" effect: moveStep is shown above the chosen member while
			// the bounce runs.
			switch (targetSide) {
				case 1:
					drawNumber(g, moveStep, heroDigitX, heroDigitY + bounceOffset);
					break;
				case 2:
					drawNumber(g, moveStep, partnerDigitX, partnerDigitY + bounceOffset);
					break;
			}

			// bounceStep is raised before the switch, so the offsets run +1, -1, +1, -1, +1 for
			// steps 1 to 5, then 0, -1, -2, -3, -4 for steps 6 to 10. At 10 the restore is
			// applied.
			bounceStep++;
			switch (bounceStep) {
				case 0:
				case 2:
				case 4:
					bounceOffset = -1;
					break;
				case 1:
				case 3:
				case 5:
					bounceOffset = 1;
					break;
				default:
					bounceOffset--;
					break;
			}

			if (bounceStep >= 10) {
				bounceOffset = 0;
				bounceStep = 0;
				// Which stats change depends on the flags resolveChosenItem set: forwardPending
				// adds to HP, backPending to MP, and critical (here the restore-both item) to
				// both. Each result is capped at its maximum.
				if (forwardPending) {
					if (targetSide == 1) {
						context.stats.hpA += moveStep;
						if (context.stats.hpA > context.stats.hpMaxA) {
							context.stats.hpA = context.stats.hpMaxA;
						}
						if (healFlag) {
							hud.clearCombo(1);
						}
					} else {
						context.stats.hpB += moveStep;
						if (context.stats.hpB > context.stats.hpMaxB) {
							context.stats.hpB = context.stats.hpMaxB;
						}
						if (healFlag) {
							hud.clearCombo(2);
						}
					}
					forwardPending = false;
				}
				if (backPending) {
					if (targetSide == 1) {
						context.stats.mpA += moveStep;
						if (context.stats.mpA > context.stats.mpMaxA) {
							context.stats.mpA = context.stats.mpMaxA;
						}
					} else {
						context.stats.mpB += moveStep;
						if (context.stats.mpB > context.stats.mpMaxB) {
							context.stats.mpB = context.stats.mpMaxB;
						}
					}
					backPending = false;
				}
				// critical is not cleared here; resetTurn clears it a few lines later.
				if (critical) {
					if (targetSide == 1) {
						context.stats.hpA += moveStep;
						if (context.stats.hpA > context.stats.hpMaxA) {
							context.stats.hpA = context.stats.hpMaxA;
						}
						context.stats.mpA += moveStep;
						if (context.stats.mpA > context.stats.mpMaxA) {
							context.stats.mpA = context.stats.mpMaxA;
						}
					} else {
						context.stats.hpB += moveStep;
						if (context.stats.hpB > context.stats.hpMaxB) {
							context.stats.hpB = context.stats.hpMaxB;
						}
						context.stats.mpB += moveStep;
						if (context.stats.mpB > context.stats.mpMaxB) {
							context.stats.mpB = context.stats.mpMaxB;
						}
					}
				}
				itemEffectShown = false;
				clearPause();
				hud.resetPoses();
				resetTurn();
				return;
			}
		} else {
			// First stage: the "xp" effect is loaded once and placed on the target's strike
			// coordinates.
			if (!animStarted) {
				hud.loadEffect("xp");
				if (targetSide == 1) {
					hud.effectSprite.setPosition(heroStrikeX, heroStrikeY);
				} else {
					hud.effectSprite.setPosition(partnerStrikeX, partnerStrikeY);
				}
				hud.effectVisible = true;
				animStarted = true;
			}
			if (hud.effectSprite.currentFrame == strikeFrame) {
				itemEffectShown = true;
				hud.clearEffect();
			}
		}
	}

	/**
	 * Each damaging hit adds 3 rage, capped at 36, the level resolveChosenItem requires for a
	 * special; a full gauge takes 12 hits. Area hits call this once per living unit, so a hit on
	 * three units adds 9. Special attacks (mode 4) add nothing.
	 */
	private void addRage() {
		if (actionMode != 4) {
			context.stats.rage += 3;
			if (context.stats.rage > 36) {
				context.stats.rage = 36;
			}
		}
	}

	/**
	 * Runs each frame while hitPending is set, after drawAction hands over. It shows the popup
	 * above the target, or above every living unit for area moves, until popupY reaches -10. It
	 * then subtracts the damage once, starts the death effect if a unit died, and waits for that
	 * effect before finishing. Damage is recomputed from stats on every frame the popup is shown.
	 */
	public final void drawDamage(Graphics g) {
		// Done once per action: the crit roll is skipped after a miss, and the acting side's buff
		// and rage counters are used up here.
		if (!effectsReady) {
			if (!missed) {
				if (rollChance(team)) {
					critical = true;
				}
			}

			if (team == 1) {
				if (heroBuffTurns != 0) {
					heroBuffTurns--;
				}
				if (heroRageTurns != 0) {
					heroRageTurns--;
				}
			} else {
				if (enemyBuffTurns != 0) {
					enemyBuffTurns--;
				}
				if (enemyRageTurns != 0) {
					enemyRageTurns--;
				}
			}
			effectsReady = true;
		}

		// A special attack can never miss, so a miss rolled earlier in the action is cleared.
		if (actionMode == 4) {
			if (missed) {
				missed = false;
			}
		}

		if (missed) {
			if (skillIndex >= 2) {
				for (int i = 0; i < units.length; i++) {
					if (units[i].hp > 0) {
						g.drawImage(missImage, units[i].minDefense, units[i].maxDefense + popupY, 20);
					}
				}
			} else {
				g.drawImage(missImage, units[targetIndex].minDefense, units[targetIndex].maxDefense + popupY, 20);
			}
		} else {
			// Example: a base attack of 250 with buff turns left becomes 250 + 25 = 275, and a
			// crit doubles it to 550. Immunity sets it to 0 before the doubling. Specials deal a
			// fixed 2000, or 5000 for the second one.
			if (popupY > -10) {
				if (team == 1) {
					if (actionMode == 0) {
						damage = context.stats.attackOf(1);
					} else if (actionMode == 1) {
						switch (skillIndex) {
							case 0:
								damage = context.stats.skillAttack(1, 0);
								break;
							case 1:
								damage = context.stats.skillAttack(1, 1);
								break;
							case 2:
								damage = context.stats.skillAttack(1, 2);
								break;
							case 3:
								damage = context.stats.skillAttack(1, 3);
								break;
						}
					} else if (actionMode == 4) {
						if (secondSpecial) {
							damage = 5000;
						} else {
							damage = 2000;
						}
					}

					if (heroBuffTurns != 0) {
						damage = damage + damage / 10;
					}
				} else {
					if (actionMode == 0) {
						damage = context.stats.attackOf(2);
					} else if (actionMode == 1) {
						switch (skillIndex) {
							case 0:
								damage = context.stats.skillAttack(2, 0);
								break;
							case 1:
								damage = context.stats.skillAttack(2, 1);
								break;
							case 2:
								damage = context.stats.skillAttack(2, 2);
								break;
							case 3:
								damage = context.stats.skillAttack(2, 3);
								break;
						}
					} else if (actionMode == 4) {
						if (secondSpecial) {
							damage = 5000;
						} else {
							damage = 2000;
						}
					}

					if (enemyBuffTurns != 0) {
						damage = damage + damage / 10;
					}
				}

				// Both the immunity check and the crit doubling come after the buff, so a crit
				// doubles the buffed value.
				if (isImmune()) {
					damage = 0;
				}
				if (critical) {
					damage = damage * 2;
				}

				// Skills 2 and 3 and both specials are area moves, so the same number appears over
				// every living unit.
				if (skillIndex >= 2 || actionMode == 4) {
					for (int i = 0; i < units.length; i++) {
						if (units[i].hp > 0) {
							drawNumber(g, damage, units[i].minDefense, units[i].maxDefense + popupY);
						}
					}
				} else {
					drawNumber(g, damage, units[targetIndex].minDefense, units[targetIndex].maxDefense + popupY);
				}
			}
		}

		// With shakeStep starting at 0 and two decrements per frame after step 5, popupY goes -2,
		// 0, -2, 0, -2, 0, then -2, -4, -6, -8, -10. The hit is applied on the eleventh call.
		switch (shakeStep) {
			case 0:
			case 2:
			case 4:
				popupY = -1;
				break;
			case 1:
			case 3:
			case 5:
				popupY = 1;
				break;
			default:
				popupY--;
				break;
		}

		shakeStep++;
		popupY--;

		// popupY stays at or below -10 while the death effect plays, so this block runs on every
		// later frame. Zeroing damage after subtracting keeps those frames from hitting again.
		if (popupY <= -10) {
			if (actionMode == 0) {
				if (damage != 0) {
					units[targetIndex].hp -= damage;
					addRage();

					damage = 0;

					if (units[targetIndex].hp <= 0) {
						deathEffect = new Sprite("/sprite/sw.sprite", "/img/sw.png");
						deathEffect.setPosition(units[targetIndex].minCrit, units[targetIndex].maxCrit);
						battlePhase = 3;
						deathShown1 = false;
						deathShown0 = false;
						deathShown2 = false;
					}
				}
			} else if (skillIndex >= 2 || actionMode == 4) {
				if (damage != 0) {
					for (int i = 0; i < units.length; i++) {
						if (units[i].hp > 0) {
							units[i].hp -= damage;
							addRage();
						}
					}

					// Any unit at or below 0 HP starts the death effect; i = 99 ends the loop at
					// the first one found.
					boolean dead = false;
					for (int i = 0; i < units.length; i++) {
						if (units[i].hp <= 0) {
							dead = true;
							i = 99;
						}
					}

					if (dead) {
						deathEffect = new Sprite("/sprite/sw.sprite", "/img/sw.png");
						battlePhase = 3;
						deathShown1 = false;
						deathShown0 = false;
						deathShown2 = false;
					}
					damage = 0;
				}
			} else {
				if (damage != 0) {
					units[targetIndex].hp -= damage;
					addRage();
					damage = 0;
					if (units[targetIndex].hp <= 0) {
						deathEffect = new Sprite("/sprite/sw.sprite", "/img/sw.png");
						battlePhase = 3;
						deathShown1 = false;
						deathShown0 = false;
						deathShown2 = false;
					}
				}
			}

			// The area branch ends at once when nothing died. Otherwise it hides dead sprites at
			// death frame 10 and closes at frame 15. drawPhase advances the effect, since
			// battlePhase is 3.
			if ((skillIndex >= 2 && actionMode == 1) || actionMode == 4) {
				if (missed || deathEffect == null) {
					shakeStep = 0;
					hitPending = false;
					popupY = 0;
					if (needsReset) {
						resetTurn();
					}
					finishBattle();
					return;
				}

				// The sprite is hidden at frame 10, not at the hit, because finishBattle counts
				// visible sprites to decide whether the fight is won.
				if (deathEffect.currentFrame == 10) {
					for (int i = 0; i < units.length; i++) {
						if (units[i].hp <= 0) {
							units[i].sprite.visible = false;
						}
					}
				}

				if (deathEffect.currentFrame == 15) {
					battlePhase = 0;
					deathEffect.image = null;
					deathEffect = null;
					shakeStep = 0;
					hitPending = false;
					popupY = 0;
					if (needsReset) {
						resetTurn();
					}
					finishBattle();
					return;
				}
			} else {
				if (units[targetIndex].hp <= 0) {
					if (deathEffect.currentFrame == 10) {
						units[targetIndex].sprite.visible = false;
					}

					if (deathEffect.currentFrame == 15) {
						if (actionMode != 4) {
							battlePhase = 0;
						}
						deathEffect.image = null;
						deathEffect = null;
						shakeStep = 0;
						hitPending = false;
						popupY = 0;

						if (needsReset) {
							resetTurn();
						}

						finishBattle();
						return;
					}
				} else {
					shakeStep = 0;
					hitPending = false;
					popupY = 0;
					if (needsReset) {
						resetTurn();
					}
				}
			}
		}
	}

	/**
	 * Victory is judged by sprite visibility rather than HP, so it can only happen after the death
	 * effect hides the last unit. It then plays the "ok" tune, sets ended so paintBattle shows
	 * results, and stuns both roles.
	 */
	private void finishBattle() {
		boolean allDefeated = true;

		for (int i = 0; i < units.length; i++) {
			if (units[i].sprite.visible) {
				allDefeated = false;
			}
		}

		if (allDefeated) {
			game.midlet.playMusic("ok", false);
			GameMidlet.startMusic();
			ended = true;
			hud.stunBoth();
		}
	}

	/**
	 * Returns to the no-action state after any action. It also puts the inventory cursor back on
	 * the first slot, so the item screen opens fresh next time. Clearing needsReset stops
	 * drawDamage from calling this twice.
	 */
	private void resetTurn() {
		effectsReady = false;
		missed = false;
		critical = false;
		team = 0;
		uiState = 0;
		animStarted = false;
		menuRow = 0;
		skillIndex = 0;

		context.itemLog.mode = 59;
		context.itemLog.inventory.cursorX = 10;
		context.itemLog.inventory.cursorY = 42;
		context.itemLog.inventory.itemIndex = 0;
		context.itemLog.inventory.scrollOffset = 0;
		context.itemLog.inventory.selected = -1;

		needsReset = false;
	}

	/**
	 * Crit roll for the acting side. Math.abs of a remainder mod 5 gives 0 to 4 about equally
	 * often, so the base chance is 1 in 5, and 2 in 5 while that side has rage turns.
	 */
	public final boolean rollChance(int team) {
		int roll;
		boolean result = false;

		if (team == 1) {
			if (heroRageTurns != 0) {
				roll = Math.abs(game.random.nextInt() % 5);
				if (roll == 0 || roll == 1) {
					result = true;
				}
			} else {
				roll = Math.abs(game.random.nextInt() % 5);
				if (roll == 0) {
					result = true;
				}
			}
		} else {
			if (enemyRageTurns != 0) {
				roll = Math.abs(game.random.nextInt() % 5);
				if (roll == 0 || roll == 1) {
					result = true;
				}
			} else {
				roll = Math.abs(game.random.nextInt() % 5);
				if (roll == 0) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * 1 in 10. A miss sets missed, which stays set for the rest of the action until resetTurn, so
	 * drawDamage shows "miss" instead of a number.
	 */
	public final boolean rollDodge() {
		boolean result = false;
		int roll = Math.abs(game.random.nextInt() % 10);
		if (roll == 0) {
			missed = true;
			result = true;
		}
		return result;
	}

	/**
	 * Draws digits from right to left from 7 px-wide cells of numImage at a 6 px pitch, so
	 * neighbours overlap by one pixel. x0 = 6*(digits-1) puts the leftmost digit at x. For 275: 5
	 * at x+12, 7 at x+6, 2 at x, each cut from numImage at digit*7. Zero draws only the first
	 * cell.
	 */
	public final void drawNumber(Graphics g, int value, int x, int y) {
		if (value != 0) {
			int x2 = value;
			int digits = String.valueOf(value).length();

			// 7*(n-1) - (n-1) is the 6 px pitch times the number of digits after the first.
			int x0 = 7 * (digits - 1) - (digits - 1);

			for (int i = 0; i < digits; i++) {
				int rem = x2 % 10;
				rem *= 7;

				drawSpriteClip(g, numImage, rem, 0, x - i * 7 + i + x0, y, 7, 10);
				x2 /= 10;
			}
		} else {
			g.setClip(x, y, 7, 10);
			g.drawImage(numImage, x, y, 20);
			g.setClip(0, 0, 240, 320);
		}
	}

	/**
	 * numImage has 10 px rows for each color. Later checks win: backPending (row 2) beats
	 * forwardPending (row 1), which beats dodgeAnim (row 3), which beats critical (row 4). With
	 * critical and forwardPending both set, row 1 is used.
	 */
	private void drawSpriteClip(Graphics g, Image img, int srcX, int srcY, int x, int y, int width, int height) {
		int row = 0;
		if (critical) {
			row = 4;
		}
		if (dodgeAnim) {
			row = 3;
		}
		if (forwardPending) {
			row = 1;
		}
		if (backPending) {
			row = 2;
		}

		g.setClip(x, y, width, height);
		g.drawImage(img, x - srcX, y - srcY - row * 10, 20);
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * portraitImage holds 32x43 cells, or 45x61 on the large screen. The hero uses cell heroFrame
	 * and the partner cell enemyFrame + 4, so enemyFrame 1 shows cell 5.
	 */
	private void drawPortrait(Graphics g, boolean left) {
		int portraitOffsetY = 0;
		if (GameMidlet.screenMode == 1) {
			portraitOffsetY = -12;
		}

		if (left) {
			if (GameMidlet.screenMode == 2) {
				g.setClip(3, 256, 45, 61);
				g.drawImage(portraitImage, 3 - heroFrame * 45, 256, 20);
			} else {
				g.setClip(3, 174 + portraitOffsetY, 32, 43);
				g.drawImage(portraitImage, 3 - heroFrame * 32, 174 + portraitOffsetY, 20);
			}
		} else {
			if (GameMidlet.screenMode == 2) {
				g.setClip(93, 256, 45, 61);
				g.drawImage(portraitImage, 93 - (enemyFrame + 4) * 45, 256, 20);
			} else {
				g.setClip(72, 174 + portraitOffsetY, 32, 43);
				g.drawImage(portraitImage, 72 - (enemyFrame + 4) * 32, 174 + portraitOffsetY, 20);
			}
		}
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Decides hitResult for an attack on team. With stun turns left, one turn is used, the miss
	 * chance is 2 in 10, and the crit roll is skipped. Otherwise the miss chance is 1 in 10, and a
	 * hit then has a 1 in 5 chance of double damage, which also sets critical.
	 */
	public final void rollEnemyAttack() {
		int roll = Math.abs(game.random.nextInt() % 10);
		if (team == 1) {
			if (heroStunTurns != 0) {
				heroStunTurns--;
				if (roll == 0 || roll == 1) {
					hitResult = 2;
				}
				return;
			}

			if (roll == 0) {
				hitResult = 2;
				return;
			}
		} else {
			if (enemyStunTurns != 0) {
				enemyStunTurns--;

				if (roll == 0 || roll == 1) {
					hitResult = 2;
				}

				return;
			}

			if (roll == 0) {
				hitResult = 2;
				return;
			}
		}

		// Reached only when the target is not stunned and was not missed.
		roll = Math.abs(game.random.nextInt() % 5);
		if (roll == 0) {
			hitResult = 1;
			critical = true;
			return;
		}
	}

	/**
	 * Subtracts the target's defense from attackPower; debuff turns take off another tenth. For
	 * example, attack 100 against defenseA 45 with a debuff gives 100 - 45 - 4 = 51. The result
	 * never drops below 1.
	 */
	public final void applyDamageBonus() {
		if (attackSide == 1) {
			if (heroDebuffTurns != 0) {
				heroDebuffTurns--;
				attackPower = attackPower - context.stats.defenseA - context.stats.defenseA / 10;
			} else {
				attackPower -= context.stats.defenseA;
			}
		} else if (attackSide == 2) {
			if (enemyDebuffTurns != 0) {
				enemyDebuffTurns--;
				attackPower = attackPower - context.stats.defenseB - context.stats.defenseB / 10;
			} else {
				attackPower -= context.stats.defenseB;
			}
		}

		// The floor of 1 means every hit still does some damage, however high the defense.
		if (attackPower <= 0) {
			attackPower = 1;
		}
	}

	public abstract boolean hasNextStage();

	public abstract boolean isImmune();

	/**
	 * Leaves the battle after game over: reload when the stage has a next part, otherwise ask the
	 * game to release this screen while keeping the screen.
	 */
	private void exitBattle() {
		if (hasNextStage()) {
			game.reloading = true;
			return;
		}
		game.releaseRequested = true;
		game.keepScreen = true;
	}

	/**
	 * Acts only when both members are at 0 HP. At buttonBar step 28 the defeat is final; otherwise
	 * the revive offer opens (offerShown without silverOffer), and paintBattle and handleKey
	 * handle it.
	 */
	private void handleDefeat() {
		if (context.stats.hpA <= 0 && context.stats.hpB <= 0) {
			if (game.buttonBar.getStep() == 28) {
				gameOver = true;
				return;
			}
			silverOffer = false;
			offerShown = true;
		}
	}

	/**
	 * Runs the incoming-hit popup on the member chosen by attackSide. The number shown follows
	 * hitResult, and after ten frames the damage is subtracted, HP is floored at 0 and the attack
	 * flags are cleared.
	 */
	public final void updateHeroAttack(Graphics g) {
		// attacking makes the defense reduction run only once per incoming attack, even though
		// this method runs every frame.
		if (!attacking) {
			applyDamageBonus();
			attacking = true;
		}

		switch (attackSide) {
			case 1:
				if (hitResult == 0) {
					drawNumber(g, attackPower, heroDigitX, heroDigitY + bounceOffset);
				} else if (hitResult == 1) {
					drawNumber(g, attackPower * 2, heroDigitX, heroDigitY + bounceOffset);
				} else {
					g.drawImage(missImage, heroMissX, heroMissY + bounceOffset, 20);
				}
				break;
			case 2:
				if (hitResult == 0) {
					drawNumber(g, attackPower, partnerDigitX, partnerDigitY + bounceOffset);
				} else if (hitResult == 1) {
					drawNumber(g, attackPower * 2, partnerDigitX, partnerDigitY + bounceOffset);
				} else {
					g.drawImage(missImage, partnerMissX, partnerMissY + bounceOffset, 20);
				}
				break;
		}

		bounceStep++;
		switch (bounceStep) {
			case 0:
			case 2:
			case 4:
				bounceOffset = -1;
				break;
			case 1:
			case 3:
			case 5:
				bounceOffset = 1;
				break;
			default:
				bounceOffset--;
				break;
		}

		// A miss (hitResult 2) subtracts nothing but still waits the same ten frames.
		if (bounceStep >= 10) {
			if (attackSide == 1) {
				if (hitResult == 0) {
					context.stats.hpA -= attackPower;
				} else if (hitResult == 1) {
					context.stats.hpA -= attackPower * 2;
				}
			} else if (attackSide == 2) {
				if (hitResult == 0) {
					context.stats.hpB -= attackPower;
				} else if (hitResult == 1) {
					context.stats.hpB -= attackPower * 2;
				}
			}

			// Both members are checked. handleDefeat only acts when both are down, so calling it
			// twice in one frame has the same effect as once.
			if (context.stats.hpA <= 0) {
				context.stats.hpA = 0;
				handleDefeat();
			}
			if (context.stats.hpB <= 0) {
				context.stats.hpB = 0;
				handleDefeat();
			}

			hud.resetPoses();
			fighting = false;
			enemyAttack = false;
			bounceStep = 0;
			bounceOffset = 0;
			critical = false;
			hitResult = 0;
			attacking = false;
		}
	}

	/**
	 * Screen -3: the acting member takes a fixed 50 damage. The number bounces for ten frames, but
	 * the hit lands at frame 20. Whether the member keeps their turn depends on the portrait
	 * frame: at frame 3 the turn is reset, otherwise team stays set.
	 */
	public final void updateEnemyAttack(Graphics g) {
		if (bounceStep < 10) {
			if (team == 1) {
				drawNumber(g, 50, heroDigitX, heroDigitY + bounceOffset);
			} else {
				drawNumber(g, 50, partnerDigitX, partnerDigitY + bounceOffset);
			}
		}

		bounceStep++;
		switch (bounceStep) {
			case 0:
			case 2:
			case 4:
				bounceOffset = -1;
				break;
			case 1:
			case 3:
			case 5:
				bounceOffset = 1;
				break;
			default:
				bounceOffset--;
				break;
		}

		// The extra ten frames after the number disappears give the pose time to finish before HP
		// changes.
		if (bounceStep >= 20) {
			bounceStep = 0;
			bounceOffset = 0;
			dodgeAnim = false;
			if (team == 1) {
				context.stats.hpA -= 50;

				if (context.stats.hpA <= 0) {
					context.stats.hpA = 0;
					handleDefeat();
				}
				hud.resetPoses();

				// team = 1 only re-sets the current value; the turn continues with uiState 0 set
				// below.
				if (heroFrame != 3) {
					team = 1;
				} else {
					resetTurn();
					clearPause();
				}
			} else {
				context.stats.hpB -= 50;

				if (context.stats.hpB <= 0) {
					context.stats.hpB = 0;
					handleDefeat();
				}
				hud.resetPoses();

				if (enemyFrame != 3) {
					team = 2;
				} else {
					resetTurn();
					clearPause();
				}
			}

			if (team == 1) {
				if (--hud.role1ComboTimer < 0) {
					hud.role1Combo = 0;
				}
			} else if (--hud.role2ComboTimer < 0) {
				hud.role2Ticks = 0;
			}
			uiState = 0;
		}
	}

	/**
	 * Keys 53 and 56 are KEY_NUM5 and KEY_NUM8 in MIDP Canvas; any of these advances one result
	 * step per press. A member at stage 2 is skipped. Exp is not added when the tier equals
	 * expBase. Filling a slot caps it and levels up, and a new tier that matches skillLevels[0..2]
	 * unlocks 2, 3 or 4 skill rows.
	 */
	public final void handleResultKey(int key) {
		if (key == -5 || key == -6 || key == 53 || key == -2 || key == 56) {
			switch (resultStage) {
				case 0:
					if (hud.role1Stage != 2) {
						resultStage = 1;
						return;
					}
					resultStage = 2;
					return;
				case 1:
					// The cap stage: a member whose tier equals expBase keeps their slot as it
					// was.
					if (context.stats.tierA != expBase) {
						context.stats.slotA += rewardExp;
					}
					if (context.stats.slotA >= context.stats.capA) {
						context.stats.slotA = context.stats.capA;
						context.stats.levelUp(1);
						resultStage = 4;
						return;
					}
					if (hud.role2Stage != 2) {
						resultStage = 2;
						return;
					}
					resultStage = 3;
					return;
				case 2:
					if (context.stats.tierB != expBase) {
						context.stats.slotB += rewardExp;
					}
					if (context.stats.slotB >= context.stats.capB) {
						context.stats.slotB = context.stats.capB;
						context.stats.levelUp(2);
						resultStage = 5;
						return;
					}
					resultStage = 3;
					return;
				case 3:
					context.stats.silver += rewardSilver;
					// Silver is capped at 9999, the same cap the shop and silver offer use.
					if (context.stats.silver >= 9999) {
						context.stats.silver = 9999;
					}
					if (rollRewardDrop()) {
						rewardText = getRewardItem(selectedIndex);
						resultStage = 12;
						return;
					}
					game.reloading = true;
					return;
				// The tier is compared after levelUp(1) has run in stage 1, so the unlock check
				// sees the new tier.
				case 4:
					if (context.stats.tierA == skillLevels[0]) {
						resultStage = 6;
						context.subView.rowCount = 2;
						return;
					}
					if (context.stats.tierA == skillLevels[1]) {
						resultStage = 7;
						context.subView.rowCount = 3;
						return;
					}
					if (context.stats.tierA == skillLevels[2]) {
						resultStage = 8;
						context.subView.rowCount = 4;
						return;
					}
					if (hud.role2Stage != 2) {
						resultStage = 2;
						return;
					}
					resultStage = 3;
					return;
				case 5:
					if (context.stats.tierB == skillLevels[0]) {
						resultStage = 9;
						context.subView.expandedRowCount = 2;
						return;
					}
					if (context.stats.tierB == skillLevels[1]) {
						resultStage = 10;
						context.subView.expandedRowCount = 3;
						return;
					}
					if (context.stats.tierB == skillLevels[2]) {
						resultStage = 11;
						context.subView.expandedRowCount = 4;
						return;
					}
					resultStage = 3;
					return;
				case 6:
				case 7:
				case 8:
					if (hud.role2Stage != 2) {
						resultStage = 2;
						return;
					}
					resultStage = 3;
					return;
				case 9:
				case 10:
				case 11:
					resultStage = 3;
					break;
				case 12:
					context.itemLog.inventory.addTile(rewardText);
					game.reloading = true;
					return;
			}
		}
	}

	/**
	 * Drops the image references and releases units and hud. menu is used without a null check, so
	 * setMenu must have run before release.
	 */
	public final void release() {
		bgImage = null;
		uiImage = null;
		formImage = null;
		wordImage = null;
		chUiImage = null;
		charImage = null;
		cornerImage = null;
		ffImage = null;
		preImage = null;
		chDownImage = null;
		numImage = null;
		missImage = null;
		portraitImage = null;
		flashImage = null;
		icImage = null;
		effectImage = null;
		grayImage = null;
		hpFillImage = null;
		heartImage = null;
		hud.release();
		for (int i = 0; i < units.length; i++) {
			if (units[i] != null) {
				units[i].release();
				units[i] = null;
			}
		}
		rewardText = null;
		if (menuNames != null) {
			for (int i = 0; i < menuNames.length; i++) {
				menuNames[i] = null;
			}
			menuNames = null;
		}
		menuValues = null;
		// clear() runs before the reference is dropped, so the tray can free its own tiles first.
		menu.clear();
		menu = null;
	}

	/**
	 * absoluteDrop forces a drop; otherwise the chance is 1 in 4.
	 */
	public final boolean rollRewardDrop() {
		boolean result = false;
		int roll;
		if (game.absoluteDrop) {
			roll = 0;
		} else {
			roll = Math.abs(game.random.nextInt() % 4);
		}
		if (roll == 0) {
			result = true;
		}
		return result;
	}

	public abstract String getRewardItem(int index);

	/**
	 * Overwrites selectedIndex, which held the stage number, with the index of the picked item.
	 * items must not be empty, because % 0 throws.
	 */
	public final String pickReward(String[] items) {
		selectedIndex = Math.abs(game.random.nextInt() % items.length);
		return items[selectedIndex];
	}

	/**
	 * Same bar as drawBanner, with text chosen by resultStage. The exp lines show +0 once the
	 * member's tier is at or above expBase.
	 */
	public final void drawResult(Graphics g) {
		String text = null;

		int bannerWidth = 176;

		switch (GameMidlet.screenMode) {
			case 2:
				bannerWidth = 240;
			default:

				g.setColor(0x1133);
				g.fillRect(0, 0, bannerWidth, GameMidlet.font.getHeight() + 5);

				g.setColor(0xbbccee);
				g.drawRect(1, 1, bannerWidth - 3, GameMidlet.font.getHeight() + 3);

				g.setColor(0x2255);
				g.drawRect(0, 0, bannerWidth - 1, GameMidlet.font.getHeight() + 5);

				g.setColor(0xaaddff);
				switch (resultStage) {
					case 0:
						text = "战斗胜利";
						break;
					case 1:
						if (game.buttonBar.stats.tierA < expBase) {
							text = new StringBuffer().append(heroName).append("经验+").append(rewardExp).toString();
						} else {
							text = new StringBuffer().append(heroName).append("经验+0").toString();
						}
						break;
					case 2:
						if (game.buttonBar.stats.tierB < expBase) {
							text = new StringBuffer().append(partnerName).append("经验+").append(rewardExp).toString();
						} else {
							text = new StringBuffer().append(partnerName).append("经验+0").toString();
						}
						break;
					case 3:
						text = new StringBuffer().append("银两+").append(rewardSilver).toString();
						break;
					case 4:
						text = new StringBuffer().append(heroName).append("升级").toString();
						break;
					case 5:
						text = new StringBuffer().append(partnerName).append("升级").toString();
						break;
					case 6:
						text = new StringBuffer().append(heroName).append(skillNames[3]).toString();
						break;
					case 7:
						text = new StringBuffer().append(heroName).append(skillNames[4]).toString();
						break;
					case 8:
						text = new StringBuffer().append(heroName).append(skillNames[5]).toString();
						break;
					case 9:
						text = new StringBuffer().append(partnerName).append(skillNames[6]).toString();
						break;
					case 10:
						text = new StringBuffer().append(partnerName).append(skillNames[7]).toString();
						break;
					case 11:
						text = new StringBuffer().append(partnerName).append(skillNames[8]).toString();
						break;
					case 12:
						text = new StringBuffer().append("得到：").append(rewardText).toString();
						break;
				}

				if (text != null) {
					g.drawString(text, bannerWidth >> 1, 4, 17);
				}
				return;
		}
	}

	/**
	 * Unit 1 is drawn first and unit 0 over it, then unit 2 when there are three, so the drawing
	 * order rather than the index sets which unit appears in front. Other lengths draw nothing.
	 */
	public final void drawUnits(Graphics g) {
		if (units.length == 1) {
			units[0].draw(g);

			return;
		}
		if (units.length == 2) {
			units[1].draw(g);
			units[0].draw(g);

			return;
		}
		if (units.length == 3) {
			units[1].draw(g);
			units[0].draw(g);
			units[2].draw(g);
		}
	}

	/**
	 * Layers party and units in the order each phase needs. In phase 1 hud goes between units so
	 * the attacker covers the units behind the target. In phase 2 the effect advances once, and
	 * each hud layer is drawn right after the unit it belongs with. In phase 3 the one death
	 * sprite advances once and is painted over each unit that is dead but still visible.
	 */
	public final void drawPhase(Graphics g) {
		switch (battlePhase) {
			case 0:
				hud.draw(g);

				drawUnits(g);

				if (gameOver) {
					drawBanner(g, 16);
					return;
				}
				break;
			// targetIndex picks where hud is drawn. For example, with three units and target 0,
			// hud sits in front of units 1 and 0 but behind unit 2.
			case 1:
				if (targetIndex == 0) {
					if (units.length == 3) {
						units[1].draw(g);
						units[0].draw(g);
						hud.draw(g);
						units[2].draw(g);
						return;
					}

					drawUnits(g);
					hud.draw(g);
					return;
				}

				if (targetIndex == 1) {
					if (units.length == 2) {
						units[0].draw(g);
						units[1].draw(g);
						hud.draw(g);
						return;
					}

					units[1].draw(g);
					hud.draw(g);
					units[0].draw(g);
					if (units.length == 3) {
						units[2].draw(g);
						return;
					}
					break;
				}

				if (targetIndex == 2) {
					drawUnits(g);
					hud.draw(g);
					return;
				}
				break;
			// stepEffect runs once per frame before the layers, so the effect does not advance
			// once per unit.
			case 2:
				if (units.length == 1) {
					hud.stepEffect();

					if (units[0].sprite.visible) {
						units[0].draw(g);

						hud.drawBack(g);
					}
					hud.draw(g);

					return;
				}
				if (units.length == 2) {
					hud.stepEffect();

					if (units[0].sprite.visible) {
						units[0].draw(g);

						hud.drawFront(g);
					}

					if (units[1].sprite.visible) {
						units[1].draw(g);

						hud.drawMiddle(g);
					}
					hud.draw(g);
					return;
				}
				if (units.length == 3) {
					hud.stepEffect();

					if (units[1].sprite.visible) {
						units[1].draw(g);
						hud.drawFront(g);
					}

					if (units[0].sprite.visible) {
						units[0].draw(g);
						hud.drawBack(g);
					}

					if (units[2].sprite.visible) {
						units[2].draw(g);
						hud.drawMiddle(g);
					}
					hud.draw(g);
					return;
				}
				break;
			// The deathShown flags stay true after a sprite is hidden at frame 10, so the effect
			// keeps painting until drawDamage drops it at frame 15.
			case 3:
				hud.draw(g);

				if (units.length == 1) {
					deathEffect.setPosition(units[0].minCrit, units[0].maxCrit);

					units[0].draw(g);
					deathEffect.nextFrame();
					deathEffect.paint(g);
					return;
				}
				if (units.length == 2) {
					deathEffect.nextFrame();

					units[1].draw(g);

					if (units[1].hp <= 0 && units[1].sprite.visible) {
						deathEffect.setPosition(units[1].minCrit, units[1].maxCrit);

						deathShown1 = true;
					}
					if (deathShown1) {
						deathEffect.paint(g);
					}

					units[0].draw(g);

					if (units[0].hp <= 0 && units[0].sprite.visible) {
						deathEffect.setPosition(units[0].minCrit, units[0].maxCrit);

						deathShown0 = true;
					}
					if (deathShown0) {
						deathEffect.paint(g);
						return;
					}

					break;
				}
				if (units.length == 3) {
					deathEffect.nextFrame();

					units[1].draw(g);

					if (units[1].hp <= 0 && units[1].sprite.visible) {
						deathEffect.setPosition(units[1].minCrit, units[1].maxCrit);

						deathShown1 = true;
					}
					if (deathShown1) {
						deathEffect.paint(g);
					}

					units[0].draw(g);

					if (units[0].hp <= 0 && units[0].sprite.visible) {
						deathEffect.setPosition(units[0].minCrit, units[0].maxCrit);

						deathShown0 = true;
					}
					if (deathShown0) {
						deathEffect.paint(g);
					}

					units[2].draw(g);

					if (units[2].hp <= 0 && units[2].sprite.visible) {
						deathEffect.setPosition(units[2].minCrit, units[2].maxCrit);

						deathShown2 = true;
					}
					if (deathShown2) {
						deathEffect.paint(g);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Rolls once per escape attempt (escapeRolled) with a 1 in 2 chance, so redrawing the banner
	 * does not re-roll.
	 */
	private void rollEscape() {
		if (!escapeRolled) {
			int roll = Math.abs(game.random.nextInt() % 2);
			if (roll == 0) {
				escapeOk = true;
			}
			escapeRolled = true;
		}
	}

	/**
	 * A success shows its banner until escapeFrame passes 10, then reloads. A failure shows its
	 * banner for 16 frames, then clears the roll and counter and ends the turn.
	 */
	private void drawEscape(Graphics g) {
		rollEscape();

		if (escapeOk) {
			drawBanner(g, 11);
			escapeFrame++;
			if (escapeFrame > 10) {
				game.reloading = true;
				return;
			}
		} else {
			drawBanner(g, 10);
			escapeFrame++;
			if (escapeFrame > 15) {
				escapeRolled = false;
				escapeFrame = 0;
				executing = false;
				fighting = false;
				resetTurn();
			}
		}
	}

	/**
	 * Steps through tiles cells of width w, one step every 2 calls, then wraps. With tiles 2, cell
	 * 0 shows on calls 1 and 2 and cell 1 on calls 3 and 4, then the counters reset. flowTick and
	 * flowOffset are shared by every caller.
	 */
	private void drawScrollingImage(Image img, int x, int y, int w, int h, Graphics g, int tiles) {
		g.setClip(x, y, w, h);
		g.drawImage(img, x - w * flowOffset, y, 20);
		g.setClip(0, 0, 240, 320);

		flowTick++;

		if (flowTick % 2 == 0) {
			flowOffset++;
		}
		if (flowOffset == tiles) {
			flowOffset = 0;
			flowTick = 0;
		}
	}

	/**
	 * The fill is clipped to a height equal to rage, growing upward from the gauge bottom, so 36
	 * px means full. On the standard screen rage 12 clips from y 203 to 215. A full gauge animates
	 * the heart through drawScrollingImage; any lower value draws the still first cell.
	 */
	private void drawRageGauge(Graphics g) {
		int yOfs = 0;
		if (GameMidlet.screenMode == 1) {
			yOfs = -12;
		}

		if (GameMidlet.screenMode == 2) {
			g.drawImage(grayImage, 140 + 47, 271, 20);
		} else {
			g.drawImage(grayImage, 140 + 1, 185 + yOfs, 20);
		}

		// On the large screen the clip top is 277 + (36 - rage), the same bottom-anchored rule
		// moved down to the bottom bar.
		if (GameMidlet.screenMode == 2) {
			g.setClip(148 + 48, 277 + (36 - context.stats.rage), 25 + 12, context.stats.rage);
			g.drawImage(hpFillImage, 148 + 48, 277, 20);
		} else {
			g.setClip(148, 215 - context.stats.rage + yOfs, 25, context.stats.rage);
			g.drawImage(hpFillImage, 148, 190 + yOfs, 20);
		}

		// a full gauge animates the heart icon
		if (context.stats.rage == 36) {
			if (GameMidlet.screenMode == 2) {
				drawScrollingImage(heartImage, 204, 285, 20, 17, g, 2);
			} else {
				drawScrollingImage(heartImage, 150, 192 + yOfs, 20, 17, g, 2);
			}
		} else {
			if (GameMidlet.screenMode == 2) {
				g.setClip(204, 285, 20, 17);
				g.drawImage(heartImage, 204, 285, 20);
			} else {
				g.setClip(150, 192 + yOfs, 20, 17);
				g.drawImage(heartImage, 150, 192 + yOfs, 20);
			}
		}

		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Initializes only while effectMain is null. specialStarted then makes paintBattle run the
	 * 30-frame shake and the special animation.
	 */
	private void startSpecial() {
		if (effectMain == null) {
			if (secondSpecial) {
				initSpecialB();
			} else {
				initSpecialA();
			}

			specialStarted = true;
		}
	}

	public abstract void initSpecialA();

	public abstract void initSpecialB();

	public abstract void drawSpecialA(Graphics g);

	public abstract void drawSpecialB(Graphics g);

	public abstract boolean isSpecialADone();

	public abstract boolean isSpecialBDone();

	/**
	 * Expects effectMain to be set by the init methods. It hands over to drawDamage through
	 * hitPending with needsReset, and empties the rage gauge.
	 */
	private void endSpecial() {
		specialStarted = false;
		phaseTimer = 0;
		effectMain.image = null;
		effectMain = null;

		if (effectExtra != null) {
			effectExtra.image = null;
			effectExtra = null;
		}

		clearPause();
		hitPending = true;
		needsReset = true;

		context.stats.rage = 0;
	}

	/**
	 * Per-frame entry. An open revive or silver offer replaces the whole scene. Otherwise it draws
	 * the background, ticks gauges, plays the special or the normal phase, draws the bottom bar,
	 * HUD, rage gauge and running actions, and then either the results or the party command UI.
	 */
	public final void paintBattle(Graphics g) {
		// The offer prompt is painted on its own. On the large screen the frame borders are
		// skipped and only the fill is drawn.
		if (offerShown) {
			g.setColor(0x041533);
			g.fillRect(0, 0, 240, 320);

			switch (GameMidlet.screenMode) {
				case 2:
					break;
				default:

					g.setColor(0x7896c3);
					g.drawRect(0, 0, 175, 219);
					g.setColor(0x47638e);
					g.drawRect(0 + 1, 0 + 1, 175 - 2, 218 - 1);
					g.setColor(0);
					g.drawRect(0 + 2, 0 + 2, 175 - 4, 218 - 3);

					g.setClip(0, 0, 23, 24);
					g.drawImage(cornerImage, 0, 0, 20);
					g.setClip(153, 0, 23, 24);
					g.drawImage(cornerImage, 153 - 23, 0, 20);
					g.setClip(0, 220 - 24, 23, 24);
					g.drawImage(cornerImage, 0, 220 - 48, 20);
					g.setClip(153, 220 - 24, 23, 24);
					g.drawImage(cornerImage, 153 - 23, 220 - 48, 20);
					g.setClip(0, 0, 240, 320);
			}

			// On the first frame the dialog is only created and MyMidlet.setLevel is called, with
			// a different first argument for the silver offer than for the revive; painting starts
			// on the next frame.
			if (dialogOpen) {
				if (dialog == null) {
					dialog = new ArchiveDialog(game);
					dialog.setMode(1);
					if (silverOffer) {
						MyMidlet.setLevel(1, 200);
						return;
					}
					MyMidlet.setLevel(12, 200);
					return;
				}
				dialog.paint(g);

				if (dialog.state != -9) {
					if (GameMidlet.screenMode == 2) {
						drawPreview(g, 203, 294, 1);
					} else {
						drawPreview(g, 139, 194, 1);
					}
				}

				// Set by key -7 in handleKey. Dialog state 3 grants the offer: 3000 silver, capped
				// at 9999, or a full revive of both members plus two items. Any other state after
				// a revive offer means game over.
				if (dialogConfirmed) {
					if (dialog.state == 3) {
						if (silverOffer) {
							game.buttonBar.stats.silver += 3000;
							if (game.buttonBar.stats.silver > 9999) game.buttonBar.stats.silver = 9999;
						} else {
							hud.sw2Image = null;
							hud.sw1Image = null;
							game.buttonBar.stats.hpA = game.buttonBar.stats.hpMaxA;
							game.buttonBar.stats.mpA = game.buttonBar.stats.mpMaxA;
							game.buttonBar.stats.hpB = game.buttonBar.stats.hpMaxB;
							game.buttonBar.stats.mpB = game.buttonBar.stats.mpMaxB;
							game.buttonBar.addMessage("大还丹");
							game.buttonBar.addMessage("大还丹");
							hud.role2ComboTimer = 0;
							hud.role2Ticks = 0;
							hud.role1ComboTimer = 0;
							hud.role1Combo = 0;
							hud.resetPoses();
						}
					} else if (!silverOffer) {
						gameOver = true;
					}

					dialogConfirmed = false;
					dialogOpen = false;
					offerShown = false;
					dialog = null;
				}
				return;
			}

			if (silverOffer) {
				if (game.buttonBar.stats.silver >= 9999) {
					GameScene.drawDialog(g, "您当前银两已经达到上限，无需兑换。", 2, false);
				} else {
					GameScene.drawDialog(g, "银两不够用？小意思！兑换3000银两。", 2, true);
				}
			} else {
				GameScene.drawDialog(g, "怎么能够倒在这里！重新起来战斗吧！立刻复活全体，生命真气全部加满，并赠送大还丹2个。", 2, true);
			}

			if (GameMidlet.screenMode == 2) {
				drawPreview(g, 203, 294, 1);
				drawPreview(g, 8, 294, 2);
				return;
			}
			drawPreview(g, 139, 194, 1);
			drawPreview(g, 8, 194, 2);
			return;
		}

		// shakeY moves the background in step with the special's shake.
		g.drawImage(bgImage, 0, shakeY, 20);

		pickNextActor();

		// phaseTimer goes up before the check, so odd frames move everything up 2 px and even
		// frames move it back down. Thirty frames give 15 pairs, and every position ends where it
		// began.
		if (specialStarted) {
			phaseTimer++;
			// Roles at stage 2 are not moved; hud.shakeOffset is set instead.
			if (phaseTimer <= 30) {
				drawPhase(g);

				// shake the whole scene before the special attack plays
				if (phaseTimer % 2 == 0) {
					for (int i = 0; i < units.length; i++) {
						if (units[i].hp > 0) {
							units[i].sprite.move(0, 2);
						}
					}

					if (hud.role1Stage != 2) {
						hud.role1Sprite.move(0, 2);
					} else {
						hud.shakeOffset = 2;
					}

					if (hud.role2Stage != 2) {
						hud.role2Sprite.move(0, 2);
					} else {
						hud.shakeOffset = 2;
					}

					shakeY = 2;
				} else {
					for (int i = 0; i < units.length; i++) {
						if (units[i].hp > 0) {
							units[i].sprite.move(0, -2);
						}
					}

					if (hud.role1Stage != 2) {
						hud.role1Sprite.move(0, -2);
					} else {
						hud.shakeOffset = -2;
					}

					if (hud.role2Stage != 2) {
						hud.role2Sprite.move(0, -2);
					} else {
						hud.shakeOffset = -2;
					}

					shakeY = 0;
				}
			} else {
				// After the shake the screen is cleared to black and the subclass draws the
				// special until it reports done; endSpecial then starts the damage step.
				shakeY = 0;

				g.setColor(0);
				g.fillRect(0, 0, 240, 320);

				if (secondSpecial) {
					drawSpecialB(g);
					if (isSpecialBDone()) {
						endSpecial();
					}
				} else {
					drawSpecialA(g);
					if (isSpecialADone()) {
						endSpecial();
					}
				}
			}
		} else {
			drawPhase(g);
		}

		if (GameMidlet.screenMode == 1) {
			g.drawImage(uiImage, 0, 173, 20);
		} else if (GameMidlet.screenMode == 2) {
			g.drawImage(uiImage, 0, 271, 20);
		} else {
			g.drawImage(uiImage, 0, 185, 20);
		}

		hud.drawHud(g);

		drawRageGauge(g);

		// An incoming hit stops after the victory flag is set, so no damage lands once the battle
		// is won.
		if (enemyAttack) {
			if (ended) {
				return;
			}
			updateHeroAttack(g);
		}

		if (executing && !ended) {
			drawAction(g);
		}

		drawPortrait(g, true);
		drawPortrait(g, false);

		if (ended) {
			drawResult(g);

			return;
		}

		if (hitPending) {
			drawDamage(g);
		}

		// The command UI only appears during a party member's turn with nothing running.
		if (!fighting || team == 0 || executing) {
			return;
		}

		// uiState -1 shows banner 7 or 8 depending on whether the member's combo count is 2. On
		// the sixteenth frame it uses up a combo timer tick, ends the turn without resetTurn, and
		// returns to the menu.
		switch (uiState) {
			case -3:
				updateEnemyAttack(g);
				drawBanner(g, 9);
				return;
			case -1:
				if (team == 1) {
					if (hud.role1Combo == 2) {
						drawBanner(g, 7);
					} else {
						drawBanner(g, 8);
					}
				} else if (hud.role2Ticks == 2) {
					drawBanner(g, 7);
				} else {
					drawBanner(g, 8);
				}
				// statusTimer goes 1 to 16; only the sixteenth frame passes the check.
				if (++statusTimer > 15) {
					if (team == 1) {
						if (--hud.role1ComboTimer < 0) {
							hud.role1Combo = 0;
						}
					} else if (--hud.role2ComboTimer < 0) {
						hud.role2Ticks = 0;
					}
					statusTimer = 0;
					fighting = false;
					uiState = 0;
					return;
				}
				break;
			// Command menu: the cursor moves 19 px per row with menuRow. While itemTimer runs, the
			// "cannot escape" banner replaces the normal one.
			case 0:
				g.drawImage(formImage, 39 + offsetX, 39 + offsetY, 20);
				g.drawImage(wordImage, 65 + offsetX, 46 + offsetY, 20);
				drawFrame(chUiImage, g, 43 + offsetX, 49 + menuRow * 19 + offsetY);

				// itemTimer starts at 0 and the banner lasts until it passes 15, 16 frames in all,
				// then drops back to -1; handleMenuKey ignores keys during that time.
				if (itemTimer != -1) {
					itemTimer++;
					if (itemTimer > 15) {
						itemTimer = -1;
					}
					drawBanner(g, 12);
					return;
				}
				drawBanner(g, uiState);
				return;
			// Skill list: rows appear only up to the unlocked count, rowCount for team 1 and
			// expandedRowCount for team 2, which handleResultKey raises on level-up. The top bar
			// shows the scrolling description or, when a skill is too expensive, the warning.
			case 1: {
				g.drawImage(formImage, 39 + offsetX, 39 + offsetY, 20);
				drawFrame(chUiImage, g, 43 + offsetX, 49 + skillIndex * 19 + offsetY);
				if (team == 1) {
					if (context.subView.rowCount >= 1) {
						context.drawIcon(g, 65 + offsetX, 46 + offsetY, 4);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 1 + offsetY, 6);
					}

					if (context.subView.rowCount >= 2) {
						context.drawIcon(g, 65 + offsetX, 46 + 19 + offsetY, 5);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 19 + 1 + offsetY, 7);
					}

					if (context.subView.rowCount >= 3) {
						context.drawIcon(g, 65 + offsetX, 46 + 38 + offsetY, 6);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 38 + 1 + offsetY, 8);
					}

					if (context.subView.rowCount >= 4) {
						context.drawIcon(g, 65 + offsetX, 46 + 57 + offsetY, 7);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 57 + 1 + offsetY, 9);
					}
				} else if (team == 2) {
					if (context.subView.expandedRowCount >= 1) {
						context.drawIcon(g, 65 + offsetX, 46 + offsetY, 8);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 1 + offsetY, 10);
					}

					if (context.subView.expandedRowCount >= 2) {
						context.drawIcon(g, 65 + offsetX, 46 + 19 + offsetY, 9);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 19 + 1 + offsetY, 11);
					}

					if (context.subView.expandedRowCount >= 3) {
						context.drawIcon(g, 65 + offsetX, 46 + 38 + offsetY, 10);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 38 + 1 + offsetY, 12);
					}

					if (context.subView.expandedRowCount >= 4) {
						context.drawIcon(g, 65 + offsetX, 46 + 57 + offsetY, 11);
						context.drawTitle(g, 65 + 17 + offsetX, 46 + 57 + 1 + offsetY, 13);
					}
				}

				int bannerWidth = 176;
				if (GameMidlet.screenMode == 2) {
					bannerWidth = 240;
				}

				g.setColor(0x1133);
				g.fillRect(0, 0, bannerWidth, GameMidlet.font.getHeight() + 5);

				g.setColor(0xaaddff);
				if (powerWarning) {
					drawPowerWarning(g);
				} else {
					drawScrollText(g);
				}

				g.setColor(0xbbccee);
				g.drawRect(1, 1, bannerWidth - 3, GameMidlet.font.getHeight() + 3);

				g.setColor(0x2255);
				g.drawRect(0, 0, bannerWidth - 1, GameMidlet.font.getHeight() + 5);
				g.setColor(0);
				g.fillRect(83 + offsetX, 43 + offsetY, 3, 76);
				g.fillRect(43 + offsetX, 119 + offsetY, 90, 3);
				g.setColor(0x7896c3);
				g.fillRect(84 + offsetX, 43 + offsetY, 1, 76 + 1);
				g.fillRect(43 + offsetX, 119 + 1 + offsetY, 90, 1);

				g.setClip(48 + offsetX, 124 + offsetY, 29, 17);
				g.drawImage(preImage, -10 + offsetX, 124 + offsetY, 20);
				g.setClip(99 + offsetX, 124 + offsetY, 29, 17);
				g.drawImage(preImage, 70 + offsetX, 124 + offsetY, 20);
				g.setClip(0, 0, 240, 320);
				return;
			}
			// Item screen. effectTimer holds the subtitle set by resolveChosenItem (1 when nothing
			// matched, 7 for a special without full rage), shown for four frames.
			case 2:

				drawBattleFrame(g);

				// effectTimer also blocks handleItemKey, so input waits until the message clears.
				if (effectTimer != 0) {
					g.setColor(0x0e2a55);
					g.fillRect(11 + offsetX, 22 + offsetY, 61, 19);

					g.setColor(0xbacdea);
					g.fillRect(12 + offsetX, 23 + offsetY, 61 - 2, 19 - 2);

					g.setColor(0x243755);
					g.fillRect(13 + offsetX, 24 + offsetY, 61 - 4, 19 - 4);

					context.drawSubtitle(g, 14 + offsetX, 25 + offsetY, effectTimer);

					effectFrame++;
					if (effectFrame > 3) {
						effectFrame = 0;
						effectTimer = 0;
						return;
					}
				}
				break;
			case 3:
				drawBlink(g, targetSide);
				drawBanner(g, uiState);
				return;
			// The special intro shows three 20-frame banners, then sets executing with actionMode
			// 4 so drawAction starts the special. phaseTimer is reset so the shake starts counting
			// from 0.
			case 4:
				phaseTimer++;
				if (phaseTimer < 20) {
					drawBanner(g, 13);
					return;
				}
				if (phaseTimer >= 20 && phaseTimer < 40) {
					drawBanner(g, 14);
					return;
				}
				if (phaseTimer >= 40 && phaseTimer < 60) {
					drawBanner(g, 15);
					return;
				}
				if (phaseTimer >= 60) {
					phaseTimer = 0;
					executing = true;
					actionMode = 4;
					return;
				}
				break;
			case 5:
				drawMenuScreen(g);
				break;
			// Enemy target cursor. Each unit's spare tables are indexed by its type, and the
			// layout picks the table: one unit uses table 1; two use tables 2 and 3; three use 1,
			// 2 and 3 by position.
			case 6:
				if (units.length == 1) {
					drawFrame(charImage, g, units[0].spareX1[units[0].type], units[0].spareY1[units[0].type]);
				} else if (units.length == 2) {
					if (selectedEnemy == 0) {
						drawFrame(charImage, g, units[0].spareX2[units[0].type], units[0].spareY2[units[0].type]);
					} else {
						drawFrame(charImage, g, units[1].spareX3[units[1].type], units[1].spareY3[units[1].type]);
					}
				} else if (units.length == 3) {
					if (selectedEnemy == 0) {
						drawFrame(charImage, g, units[0].spareX1[units[0].type], units[0].spareY1[units[0].type]);
					} else if (selectedEnemy == 1) {
						drawFrame(charImage, g, units[1].spareX2[units[1].type], units[1].spareY2[units[1].type]);
					} else if (selectedEnemy == 2) {
						drawFrame(charImage, g, units[2].spareX3[units[2].type], units[2].spareY3[units[2].type]);
					}
				}
				drawBanner(g, uiState);
				return;
			default:
				break;
		}
	}

	public abstract void initHeroFrames();

	/**
	 * Copies the hero's trigger frames as drawAction reads them. A holds the attack's hit frame
	 * [0] and end frame [1]. B holds the frame where each skill's effect takes over [0..3]. C
	 * holds skill 1's hit frames. D holds the effect hit frames for skills 0, 2 and 3. E holds the
	 * end frames for skills 0 to 3.
	 */
	public final void setHeroFrames(int frames0A[], int frames0[], int frames1A[], int frames1[], int frames2[]) {
		heroFramesA = new int[frames0A.length];
		heroFramesB = new int[frames0.length];
		heroFramesC = new int[frames1A.length];
		heroFramesD = new int[frames1.length];
		heroFramesE = new int[frames2.length];

		for (int i = 0; i < heroFramesA.length; i++) {
			heroFramesA[i] = frames0A[i];
		}
		for (int i = 0; i < heroFramesB.length; i++) {
			heroFramesB[i] = frames0[i];
		}
		for (int i = 0; i < heroFramesC.length; i++) {
			heroFramesC[i] = frames1A[i];
		}
		for (int i = 0; i < heroFramesD.length; i++) {
			heroFramesD[i] = frames1[i];
		}
		for (int i = 0; i < heroFramesE.length; i++) {
			heroFramesE[i] = frames2[i];
		}
	}

	public abstract void initEnemyFrames();

	/**
	 * Trigger frames for team 2, despite the enemy prefix. A holds the frame that shows the effect
	 * for the attack [0] and skills [1..4]. B holds the end frames. C holds the pose-reset frames.
	 * D and E hold the hit frames of skills 2 and 3.
	 */
	public final void setEnemyFrames(int frames0A[], int frames0[], int frames1A[], int frames1[], int frames2[]) {
		enemyFramesA = new int[frames0A.length];
		enemyFramesB = new int[frames0.length];
		enemyFramesC = new int[frames1A.length];
		enemyFramesD = new int[frames1.length];
		enemyFramesE = new int[frames2.length];

		for (int i = 0; i < enemyFramesA.length; i++) {
			enemyFramesA[i] = frames0A[i];
		}
		for (int i = 0; i < enemyFramesB.length; i++) {
			enemyFramesB[i] = frames0[i];
		}
		for (int i = 0; i < enemyFramesC.length; i++) {
			enemyFramesC[i] = frames1A[i];
		}
		for (int i = 0; i < enemyFramesD.length; i++) {
			enemyFramesD[i] = frames1[i];
		}
		for (int i = 0; i < enemyFramesE.length; i++) {
			enemyFramesE[i] = frames2[i];
		}
	}

	/**
	 * Each action starts its animation once (animStarted), then matches sprite frame numbers
	 * against the frame tables to mark hits. At the end frame it hands over to drawDamage by
	 * clearing the turn flags and setting hitPending with needsReset. Items, escape and specials
	 * go to their own methods. Only team 1's attack and skills call rollDodge.
	 */
	private void drawAction(Graphics g) {
		if (team == 1) {
			if (actionMode == 0) {
				if (!animStarted) {
					hud.role1Attack(units[targetIndex].type, targetIndex);
					animStarted = true;
					battlePhase = 1;
				}
				// The check runs on every frame and matches only while the sprite sits on the hit
				// frame.
				if (hud.role1Sprite.currentFrame == heroFramesA[0] && !rollDodge()) {
					units[targetIndex].hit = true;
				}
				if (hud.role1Sprite.currentFrame == heroFramesA[1]) {
					hud.resetPoses();
					clearPause();
					hitPending = true;
					needsReset = true;
					return;
				}
			} else {
				if (actionMode == 1) {
					switch (skillIndex) {
						case 0:
							if (!animStarted) {
								hud.role1Skill1(units[targetIndex].type, targetIndex);
								animStarted = true;
								heroFrame = 1;
								battlePhase = 1;
							}
							if (hud.role1Sprite.currentFrame == heroFramesB[0]) {
								heroFrame = 0;
								hud.resetPoses();
								hud.effectVisible = true;
							}
							if (hud.effectSprite.currentFrame == heroFramesD[0] && !rollDodge()) {
								units[targetIndex].hit = true;
							}
							if (hud.effectSprite.currentFrame == heroFramesE[0]) {
								hud.clearEffect();
								clearPause();
								hitPending = true;
								needsReset = true;
								return;
							}
							return;
						case 1:
							if (!animStarted) {
								hud.role1Skill2(units[targetIndex].type, targetIndex);
								animStarted = true;
								heroFrame = 1;
								battlePhase = 1;
							}
							// Skill 1 can hit several times, once for each frame listed in
							// heroFramesC.
							for (int i = 0; i < heroFramesC.length; i++) {
								if (hud.role1Sprite.currentFrame == heroFramesC[i] && !rollDodge()) {
									units[targetIndex].hit = true;
								}
							}
							if (hud.role1Sprite.currentFrame == heroFramesB[1]) {
								hud.effectVisible = true;
							}
							if (hud.role1Sprite.currentFrame == heroFramesE[1]) {
								clearPause();
								hud.clearEffect();
								hud.resetPoses();
								hitPending = true;
								needsReset = true;
								return;
							}
							return;
						case 2:
							if (!animStarted) {
								hud.role1Skill3();
								animStarted = true;
								heroFrame = 1;
								battlePhase = 2;
							}
							if (hud.role1Sprite.currentFrame == heroFramesB[2]) {
								hud.resetPoses();
								hud.effectActive = true;
							}
							// Area hits mark every unit with hp >= 0. drawDamage still only
							// damages units above 0.
							if (hud.effectSprite.currentFrame == heroFramesD[1] && !rollDodge()) {
								for (int i = 0; i < units.length; i++) {
									if (units[i].hp >= 0) {
										units[i].hit = true;
									}
								}
							}
							if (hud.effectSprite.currentFrame == heroFramesE[2]) {
								hud.clearEffect();
								clearPause();
								hitPending = true;
								needsReset = true;
								return;
							}
							return;
						case 3:
							if (!animStarted) {
								hud.role1Skill4();
								animStarted = true;
								heroFrame = 1;
								battlePhase = 2;
							}
							if (hud.role1Sprite.currentFrame == heroFramesB[3]) {
								hud.resetPoses();
								hud.effectActive = true;
							}
							if (hud.effectSprite.currentFrame == heroFramesD[2] && !rollDodge()) {
								for (int i = 0; i < units.length; i++) {
									if (units[i].hp >= 0) {
										units[i].hit = true;
									}
								}
							}
							if (hud.effectSprite.currentFrame == heroFramesE[3]) {
								hud.clearEffect();
								clearPause();
								hitPending = true;
								needsReset = true;
							}
							return;
						default:
							break;
					}
					return;
				}
				if (actionMode == 2) {
					drawItemUse(g);
					return;
				}
				if (actionMode == 3) {
					drawEscape(g);
					return;
				}
				if (actionMode == 4) {
					startSpecial();
					return;
				}
			}
		} else if (actionMode == 0) {
			// Team 2's plain attack shows the effect and marks the hit on the same frame.
			if (!animStarted) {
				hud.role2Attack(units[targetIndex].type, targetIndex);
				animStarted = true;
				battlePhase = 1;
			}
			if (hud.role2Sprite.currentFrame == enemyFramesA[0]) {
				hud.effectVisible = true;
				units[targetIndex].hit = true;
			}
			if (hud.effectSprite.currentFrame == enemyFramesB[0]) {
				hud.clearEffect();
				clearPause();
				hitPending = true;
				needsReset = true;
			}
			if (hud.role2Sprite.currentFrame == enemyFramesC[0]) {
				hud.resetPoses();
				return;
			}
		} else {
			if (actionMode == 1) {
				switch (skillIndex) {
					case 0:
						if (!animStarted) {
							hud.role2Skill1(units[targetIndex].type, targetIndex);
							animStarted = true;
							enemyFrame = 1;
							battlePhase = 1;
						}
						if (hud.role2Sprite.currentFrame == enemyFramesC[1]) {
							hud.resetPoses();
						}
						if (hud.role2Sprite.currentFrame == enemyFramesA[1]) {
							hud.effectVisible = true;
							units[targetIndex].hit = true;
						}
						if (hud.effectSprite.currentFrame == enemyFramesB[1]) {
							hud.clearEffect();
							clearPause();
							hitPending = true;
							needsReset = true;
							return;
						}
						return;
					case 1:
						if (!animStarted) {
							hud.role2Skill2(units[targetIndex].type, targetIndex);
							animStarted = true;
							enemyFrame = 1;
							battlePhase = 1;
						}
						if (hud.role2Sprite.currentFrame == enemyFramesA[2]) {
							hud.effectVisible = true;
							units[targetIndex].hit = true;
						}
						if (hud.role2Sprite.currentFrame == enemyFramesC[2]) {
							hud.resetPoses();
						}
						if (hud.effectSprite.currentFrame == enemyFramesB[2]) {
							hud.clearEffect();
							clearPause();
							hitPending = true;
							needsReset = true;
							return;
						}
						return;
					case 2:
						if (!animStarted) {
							hud.role2Skill3();
							animStarted = true;
							enemyFrame = 1;
							battlePhase = 2;
						}
						if (hud.role2Sprite.currentFrame == enemyFramesA[3]) {
							hud.effectActive = true;
						}
						if (hud.role2Sprite.currentFrame == enemyFramesC[3]) {
							hud.resetPoses();
						}
						// Every listed frame of the effect marks all units; drawDamage applies the
						// damage once per action anyway.
						for (int i = 0; i < enemyFramesD.length; i++) {
							if (hud.effectSprite.currentFrame == enemyFramesD[i]) {
								for (int j = 0; j < units.length; j++) {
									if (units[j].hp >= 0) {
										units[j].hit = true;
									}
								}
							}
						}
						if (hud.effectSprite.currentFrame == enemyFramesB[3]) {
							hud.clearEffect();
							clearPause();
							hitPending = true;
							needsReset = true;
							return;
						}
						return;
					case 3:
						if (!animStarted) {
							hud.role2Skill4();
							animStarted = true;
							enemyFrame = 1;
							battlePhase = 2;
						}
						if (hud.role2Sprite.currentFrame == enemyFramesA[4]) {
							hud.effectActive = true;
						}
						if (hud.role2Sprite.currentFrame == enemyFramesC[4]) {
							hud.resetPoses();
						}
						for (int i = 0; i < enemyFramesE.length; i++) {
							if (hud.effectSprite.currentFrame == enemyFramesE[i]) {
								for (int j = 0; j < units.length; j++) {
									if (units[j].hp >= 0) {
										units[j].hit = true;
									}
								}
							}
						}
						if (hud.effectSprite.currentFrame == enemyFramesB[4]) {
							hud.clearEffect();
							clearPause();
							hitPending = true;
							needsReset = true;
						}
						return;
					default:
						break;
				}
				return;
			}
			if (actionMode == 2) {
				drawItemUse(g);
				return;
			}
			if (actionMode == 3) {
				drawEscape(g);
				return;
			}
			if (actionMode == 4) {
				startSpecial();
			}
		}
	}

	/**
	 * Bobs the party-target arrow 2 px over a 4-tick cycle. The parameter team here is the
	 * targetSide passed in, not the field.
	 */
	private void drawBlink(Graphics g, int team) {
		int x;
		int y;

		if (team == 1) {
			x = heroDownX;
			y = heroDownY;
		} else {
			x = partnerDownX;
			y = partnerDownY;
		}

		if (blinkTick >= 0 && blinkTick < 2) {
			g.drawImage(chDownImage, x, y, 20);
		} else if (blinkTick >= 2 && blinkTick < 4) {
			g.drawImage(chDownImage, x, y + 2, 20);
		}

		// The post-increment compares the old value, so blinkTick runs 0, 1, 2, 3 and then resets.
		if (blinkTick++ == 3) {
			blinkTick = 0;
		}
	}

	/**
	 * Picks the lowest-index living unit. With one unit, or with every unit down, selectedEnemy is
	 * left unchanged.
	 */
	private void selectFirstEnemy() {
		if (units.length == 2) {
			if (units[0].hp > 0) {
				selectedEnemy = 0;
				return;
			}
			if (units[1].hp > 0) {
				selectedEnemy = 1;
				return;
			}
		} else if (units.length == 3) {
			if (units[0].hp > 0) {
				selectedEnemy = 0;
				return;
			}
			if (units[1].hp > 0) {
				selectedEnemy = 1;
				return;
			}
			if (units[2].hp > 0) {
				selectedEnemy = 2;
			}
		}
	}

	/**
	 * blinkPhase is shared, so two drawFrame calls in one frame advance the nudge twice as fast.
	 */
	public final void drawFrame(Image image, Graphics g, int x, int y) {
		if (blinkPhase >= 0 && blinkPhase < 2) {
			g.drawImage(image, x, y, 20);
		} else if (blinkPhase >= 2 && blinkPhase < 4) {
			g.drawImage(image, x + 2, y, 20);
		}

		if (blinkPhase++ == 3) {
			blinkPhase = 0;
		}
	}

	/**
	 * Keys are handled by priority: an open dialog, then the offer prompt, then game over, then
	 * results. Keys are ignored while an action runs. A party turn sends them to the handler for
	 * uiState.
	 */
	public final void handleKey(int key) {
		if (dialogOpen) {
			if (key == -7) {
				dialogConfirmed = true;
			}
			return;
		}
		if (offerShown) {
			if (key == -7) {
				offerShown = false;
				if (!silverOffer) {
					gameOver = true;
					return;
				}
			} else if (key == -6) {
				dialogOpen = true;
			}
			return;
		}
		// 53 is KEY_NUM5 in MIDP Canvas; together with -6 and -5 it acts as confirm throughout
		// this class.
		if (gameOver && (key == -6 || key == -5 || key == 53)) {
			exitBattle();
			return;
		}
		if (ended) {
			handleResultKey(key);
			return;
		}
		if (executing) {
			return;
		}
		if (fighting && team != 0) {
			switch (uiState) {
				case 0:
					handleMenuKey(key);
					return;
				case 1:
					handleSkillKey(key);
					return;
				case 2:
					handleItemKey(key);
					return;
				case 3:
					handleHeroTargetKey(key);
					return;
				case 5:
					handleShopKey(key);
					break;
				case 6:
					handleTargetKey(key);
					return;
				default:
					break;
			}
		}
	}

	/**
	 * Confirm on rows 0 to 4 picks attack, skill, item, escape or the shop. The up and down keys
	 * (50 is KEY_NUM2, 56 KEY_NUM8) wrap around the five rows.
	 */
	private void handleMenuKey(int key) {
		if (itemTimer != -1) {
			return;
		}
		switch (key) {
			case -6:
			case -5:
			case 53:
				switch (menuRow) {
					case 0:
						actionMode = 0;
						uiState = 6;
						selectFirstEnemy();
						return;
					case 1:
						scrollX = 176;
						actionMode = 1;
						uiState = 1;
						return;
					case 2:
						actionMode = 2;
						uiState = 2;
						skillPending = false;
						context.itemLog.inventory.animating = true;
						return;
					case 3:
						if (escapeForbidden) {
							itemTimer = 0;
							return;
						}
						actionMode = 3;
						executing = true;
						return;
					case 4:
						actionMode = 4;
						uiState = 5;
						return;
					default:
						return;
				}
			// Wrapping: pressing down on row 4 goes to row 0, and pressing up on row 0 goes to row
			// 4.
			case -2:
			case 56:
				if (++menuRow > 4) {
					menuRow = 0;
					return;
				}
				break;
			case -1:
			case 50:
				if (--menuRow < 0) {
					menuRow = 4;
					return;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Back returns to the menu or the skill list. Confirm charges the skill's MP here, since
	 * single-target skills were not charged in handleSkillKey. Up and down move to the next living
	 * unit: with two units they toggle, and with three, down cycles 0, 2, 1 and up cycles 0, 1, 2.
	 */
	private void handleTargetKey(int key) {
		switch (key) {
			case -7:
				if (menuRow == 0) {
					uiState = 0;
					return;
				}
				if (menuRow == 1) {
					uiState = 1;
				}
				break;
			case -6:
			case -5:
			case 53:
				// skillCost was stored by canCastSkill when the skill was confirmed on the list.
				switch (team) {
					case 1:
						if (actionMode == 1) {
							context.stats.mpA -= skillCost;
						}
						break;
					case 2:
						if (actionMode == 1) {
							context.stats.mpB -= skillCost;
						}
						break;
					default:
						break;
				}
				// Only skills 0 and 1 reach this screen, so this keeps skillIndex in that range
				// for drawAction.
				if (skillIndex > 1) {
					skillIndex = 0;
				}
				targetIndex = selectedEnemy;
				executing = true;
				return;
			// A move skips dead units. If both other units are down, the key does nothing.
			case -2:
			case 56:
				if (units.length == 2) {
					if (selectedEnemy == 0) {
						if (units[1].hp > 0) {
							selectedEnemy = 1;
							return;
						}
						break;
					}
					if (units[0].hp > 0) {
						selectedEnemy = 0;
						return;
					}
					break;
				}
				if (units.length == 3) {
					if (selectedEnemy == 0) {
						if (units[2].hp > 0) {
							selectedEnemy = 2;
							return;
						}
						if (units[1].hp > 0) {
							selectedEnemy = 1;
							return;
						}
						break;
					}
					if (selectedEnemy == 1) {
						if (units[0].hp > 0) {
							selectedEnemy = 0;
							return;
						}
						if (units[2].hp > 0) {
							selectedEnemy = 2;
							return;
						}
						break;
					}
					if (selectedEnemy == 2) {
						if (units[1].hp > 0) {
							selectedEnemy = 1;
							return;
						}
						if (units[0].hp > 0) {
							selectedEnemy = 0;
							return;
						}
					}
				}
				break;
			// With three units, up is the reverse of down: 0 to 1 to 2, each time skipping a dead
			// unit.
			case -1:
			case 50:
				if (units.length == 2) {
					if (selectedEnemy == 0) {
						if (units[1].hp > 0) {
							selectedEnemy = 1;
							return;
						}
						break;
					}
					if (units[0].hp > 0) {
						selectedEnemy = 0;
						return;
					}
					break;
				}
				if (units.length == 3) {
					if (selectedEnemy == 0) {
						if (units[1].hp > 0) {
							selectedEnemy = 1;
							return;
						}
						if (units[2].hp > 0) {
							selectedEnemy = 2;
							return;
						}
						break;
					}
					if (selectedEnemy == 1) {
						if (units[2].hp > 0) {
							selectedEnemy = 2;
							return;
						}
						if (units[0].hp > 0) {
							selectedEnemy = 0;
							return;
						}
						break;
					}
					if (selectedEnemy == 2) {
						if (units[0].hp > 0) {
							selectedEnemy = 0;
							return;
						}
						if (units[1].hp > 0) {
							selectedEnemy = 1;
							return;
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Confirm checks MP first. Skills 0 and 1 go to target selection; skills 2 and 3 charge MP now
	 * and run at once against the last selectedEnemy. Moving wraps within the unlocked rows and
	 * restarts the description scroll when there is more than one row.
	 */
	private void handleSkillKey(int key) {
		if (powerWarning) {
			return;
		}
		switch (key) {
			case -7:
				uiState = 0;
				break;
			case -6:
			case -5:
			case 53:
				// canCastSkill stores skillCost on success; on failure the warning blocks keys
				// until it clears.
				if (!canCastSkill()) {
					powerWarning = true;
					return;
				}
				// single-target skills still need a target
				if (skillIndex < 2) {
					uiState = 6;
					selectFirstEnemy();
					return;
				}
				if (team == 1) {
					context.stats.mpA -= skillCost;
				} else {
					context.stats.mpB -= skillCost;
				}
				targetIndex = selectedEnemy;
				executing = true;
				return;
			case -2:
			case 56:
				if (team == 1) {
					if (context.subView.rowCount > 1) {
						scrollX = 176;
					}
				} else if (context.subView.expandedRowCount > 1) {
					scrollX = 176;
				}
				if (team == 1) {
					if (++skillIndex >= context.subView.rowCount) {
						skillIndex = 0;
						return;
					}
					break;
				}
				if (++skillIndex >= context.subView.expandedRowCount) {
					skillIndex = 0;
					return;
				}
				break;
			case -1:
			case 50:
				if (team == 1) {
					if (context.subView.rowCount > 1) {
						scrollX = 176;
					}
				} else if (context.subView.expandedRowCount > 1) {
					scrollX = 176;
				}
				if (--skillIndex < 0) {
					if (team == 1) {
						skillIndex = context.subView.rowCount - 1;
						return;
					}
					skillIndex = context.subView.expandedRowCount - 1;
					return;
				}
				break;
			default:
				break;
		}
	}

	public abstract void initShopMenu();

	/**
	 * Copies the eight costs canCastSkill reads; fewer than eight entries fails when a later skill
	 * is checked.
	 */
	public final void setSkillCosts(int skillCosts[]) {
		this.skillCosts = new int[skillCosts.length];

		for (int i = 0; i < this.skillCosts.length; i++) {
			this.skillCosts[i] = skillCosts[i];
		}
	}

	/**
	 * Checks whether the acting member has enough MP for the selected skill, without taking it.
	 * For example, mpA 30 against a cost of 40 returns false and leaves skillCost unchanged.
	 */
	public final boolean canCastSkill() {
		boolean result = false;
		if (team == 1) {
			switch (skillIndex) {
				case 0:
					if (context.stats.mpA >= skillCosts[0]) {
						skillCost = skillCosts[0];
						result = true;
					}
					break;
				case 1:
					if (context.stats.mpA >= skillCosts[1]) {
						skillCost = skillCosts[1];
						result = true;
					}
					break;
				case 2:
					if (context.stats.mpA >= skillCosts[2]) {
						skillCost = skillCosts[2];
						result = true;
					}
					break;
				case 3:
					if (context.stats.mpA >= skillCosts[3]) {
						skillCost = skillCosts[3];
						result = true;
					}
					break;
				default:
					break;
			}
		} else {
			switch (skillIndex) {
				case 0:
					if (context.stats.mpB >= skillCosts[4]) {
						skillCost = skillCosts[4];
						result = true;
					}
					break;
				case 1:
					if (context.stats.mpB >= skillCosts[5]) {
						skillCost = skillCosts[5];
						result = true;
					}
					break;
				case 2:
					if (context.stats.mpB >= skillCosts[6]) {
						skillCost = skillCosts[6];
						result = true;
					}
					break;
				case 3:
					if (context.stats.mpB >= skillCosts[7]) {
						skillCost = skillCosts[7];
						result = true;
					}
					break;
				default:
					break;
			}
		}
		return result;
	}

	/**
	 * Always drawn 240 wide, centered at x 120.
	 */
	private void drawPowerWarning(Graphics g) {
		g.setColor(0x1133);
		g.fillRect(0, 0, 240, GameMidlet.font.getHeight() + 5);
		g.setColor(0xbbccee);
		g.drawRect(1, 1, 237, GameMidlet.font.getHeight() + 3);
		g.setColor(0x2255);
		g.drawRect(0, 0, 239, GameMidlet.font.getHeight() + 5);
		g.setColor(0xaaddff);
		g.drawString("真气不足，无法释放！", 120, 4, 17);
		// Shows for 11 frames and then lets handleSkillKey take keys again.
		if (++warningTimer > 10) {
			warningTimer = 0;
			powerWarning = false;
		}
	}

	public abstract void initActionIds();

	/**
	 * Copies the support action ids that resolveChosenItem and applyPendingAction compare against.
	 */
	public final void setActionIds(int actionIds[]) {
		this.actionIds = new int[actionIds.length];

		for (int i = 0; i < this.actionIds.length; i++) {
			this.actionIds[i] = actionIds[i];
		}
	}

	public abstract void initItemIds();

	/**
	 * Always keeps exactly seven ids, so the source needs at least seven; extra entries are
	 * ignored.
	 */
	public final void setItemIds(int itemIds[]) {
		this.itemIds = new int[7];

		for (int i = 0; i < this.itemIds.length; i++) {
			this.itemIds[i] = itemIds[i];
		}
	}

	public abstract void initItemIdsB();

	/**
	 * Always keeps exactly five ids, one for each MP item in resolveChosenItem.
	 */
	public final void setItemIdsB(int itemIdsB[]) {
		this.itemIdsB = new int[5];

		for (int i = 0; i < this.itemIdsB.length; i++) {
			this.itemIdsB[i] = itemIdsB[i];
		}
	}

	public abstract void initMoveOffsets();

	/**
	 * Entry 0 is the first special; entry 1 is used only when present.
	 */
	public final void setSpecialIds(int specialIds[]) {
		this.specialIds = new int[specialIds.length];

		for (int i = 0; i < this.specialIds.length; i++) {
			this.specialIds[i] = specialIds[i];
		}
	}

	public abstract void initSpecialIds();

	public final void setResultTexts(String resultTexts[]) {
		this.resultTexts = new String[resultTexts.length];

		for (int i = 0; i < this.resultTexts.length; i++) {
			this.resultTexts[i] = resultTexts[i];
		}
	}

	public abstract void initResultTexts();

	/**
	 * Always keeps exactly twelve values; resolveChosenItem reads indices 0 to 11.
	 */
	public final void setMoveOffsets(int moveOffsets[]) {
		this.moveOffsets = new int[12];

		for (int i = 0; i < this.moveOffsets.length; i++) {
			this.moveOffsets[i] = moveOffsets[i];
		}
	}

	/**
	 * Matches the selected inventory id against the id tables. Support actions run at once on the
	 * acting member. HP items (itemIds) and MP items (itemIdsB) set moveStep and go to the
	 * party-target screen, where the item is consumed. Special ids need a full 36-point rage
	 * gauge.
	 */
	private void resolveChosenItem() {
		forwardPending = false;
		backPending = false;
		critical = false;
		healFlag = false;
		skillPending = false;
		// effectTimer 1 is the default "cannot use" message, kept if no table matches; each match
		// clears it.
		effectTimer = 1;

		// Support items are removed from the inventory here because no target choice follows.
		for (int i = 0; i < actionIds.length; i++) {
			if (context.itemLog.inventory.findSelectedIndex() == actionIds[i]) {
				chosenAction = context.itemLog.inventory.findSelectedIndex();

				context.itemLog.inventory.removeTile();
				executing = true;
				targetSide = team;
				skillPending = true;

				effectTimer = 0;

				return;
			}
		}

		// The HP items take moveOffsets 0, 2, 4, 7, 6, 8 and 9 in order. Item 3 also clears a
		// combo; item 4 restores HP and MP through the critical flag instead of forwardPending.
		for (int i = 0; i < itemIds.length; i++) {
			if (context.itemLog.inventory.findSelectedIndex() == itemIds[i]) {
				effectTimer = 0;
				chosenAction = context.itemLog.inventory.findSelectedIndex();
				uiState = 3;
				targetSide = team;
				if (chosenAction == itemIds[0]) {
					moveStep = moveOffsets[0];
				} else if (chosenAction == itemIds[1]) {
					moveStep = moveOffsets[2];
				} else if (chosenAction == itemIds[2]) {
					moveStep = moveOffsets[4];
				} else if (chosenAction == itemIds[3]) {
					healFlag = true;
					moveStep = moveOffsets[7];
				} else if (chosenAction == itemIds[4]) {
					critical = true;
					moveStep = moveOffsets[6];
				} else if (chosenAction == itemIds[5]) {
					moveStep = moveOffsets[8];
				} else if (chosenAction == itemIds[6]) {
					moveStep = moveOffsets[9];
				}

				// Every HP item except item 4 restores only HP.
				if (chosenAction != itemIds[4]) {
					forwardPending = true;
				}
				return;
			}
		}

		// The MP items take moveOffsets 1, 3, 5, 10 and 11. This loop does not return, so the
		// special checks below still run.
		for (int i = 0; i < itemIdsB.length; i++) {
			if (context.itemLog.inventory.findSelectedIndex() == itemIdsB[i]) {
				effectTimer = 0;

				chosenAction = context.itemLog.inventory.findSelectedIndex();
				uiState = 3;
				targetSide = team;
				if (chosenAction == itemIdsB[0]) {
					moveStep = moveOffsets[1];
				} else if (chosenAction == itemIdsB[1]) {
					moveStep = moveOffsets[3];
				} else if (chosenAction == itemIdsB[2]) {
					moveStep = moveOffsets[5];
				} else if (chosenAction == itemIdsB[3]) {
					moveStep = moveOffsets[10];
				} else if (chosenAction == itemIdsB[4]) {
					moveStep = moveOffsets[11];
				}

				backPending = true;
			}
		}

		// special attacks need a full rage gauge
		if (context.itemLog.inventory.findSelectedIndex() == specialIds[0]) {
			if (context.stats.rage != 36) {
				effectTimer = 7;
			} else {
				secondSpecial = false;
				uiState = 4;
			}
		}

		if (specialIds.length > 1 && context.itemLog.inventory.findSelectedIndex() == specialIds[1]) {
			if (context.stats.rage != 36) {
				effectTimer = 7;
				return;
			}
			secondSpecial = true;
			uiState = 4;
		}
	}

	/**
	 * Resolution happens before the inventory handles the key, so the confirmed item is the one
	 * under the cursor before the key moves it.
	 */
	private void handleItemKey(int key) {
		if (effectTimer != 0) {
			return;
		}
		if (key != -6 && key != -5 && key != 53) {
			if (key == -7) {
				uiState = 0;
			}
		} else {
			resolveChosenItem();
		}
		// The inventory gets every key, including back and confirm.
		context.itemLog.inventory.handleKey(key);
	}

	/**
	 * Any direction key switches between the two members, but only onto one with HP left. Confirm
	 * consumes the item and starts the restore in drawItemUse.
	 */
	private void handleHeroTargetKey(int key) {
		switch (key) {
			case -7:
				uiState = 2;
				break;
			case -6:
			case -5:
			case 53:
				context.itemLog.inventory.removeTile();
				executing = true;
				return;
			case -2:
			case -1:
			case 50:
			case 56:
				if (targetSide == 2) {
					if (context.stats.hpA > 0) {
						targetSide = 1;
						return;
					}
					break;
				}
				if (context.stats.hpB > 0) {
					targetSide = 2;
					return;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Sets paused first so the result box shows on every path. Not enough silver gives result 3.
	 * For example, 100 silver against a price of 150 fails, and drawMenuScreen then opens the
	 * silver offer. With 36 or more tiles the item can only stack onto an existing one (result 2
	 * if it cannot); otherwise the price is paid and a tile added.
	 */
	private void buySelected() {
		paused = true;
		if (context.stats.silver < menuValues[menu.findSelectedIndex()]) {
			gainResult = 3;
			return;
		}
		// 36 matches the 4x9 slot grid drawn on the item screen.
		if (context.itemLog.inventory.countTiles() >= 36) {
			if (context.itemLog.inventory.incrementTile(menuNames[menu.findSelectedIndex()])) {
				context.stats.silver -= menuValues[menu.findSelectedIndex()];
				gainResult = 0;
				return;
			}
			gainResult = 2;
			return;
		}
		context.stats.silver -= menuValues[menu.findSelectedIndex()];
		context.itemLog.inventory.addTile(menuNames[menu.findSelectedIndex()]);
		gainResult = 0;
	}

	/**
	 * The menu sees every key first so its cursor moves. Back returns to the command menu, and 48
	 * (KEY_NUM0) opens the silver exchange.
	 */
	private void handleShopKey(int key) {
		if (paused) {
			return;
		}
		menu.handleKey(key);
		if (key != -6 && key != -5 && key != 53) {
			if (key == -7) {
				actionMode = 0;
				uiState = 0;
				return;
			}
			if (key == 48) {
				offerShown = true;
				silverOffer = true;
			}
			return;
		}
		buySelected();
	}

	public abstract void initHeroData();

	/**
	 * Copies the hero's position tables into hud. On the large screen they shift by (47, 64); the
	 * partner uses (47, 82), and every hero and partner coordinate setter below follows the same
	 * rule.
	 */
	public final void setHeroData(int framesC0[], int framesC1[], String heroName) {
		hud.role1Xs = new int[framesC0.length];
		hud.role1Ys = new int[framesC1.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesC0.length; i++) {
				hud.role1Xs[i] = framesC0[i] + 47;
			}

			for (int i = 0; i < framesC1.length; i++) {
				hud.role1Ys[i] = framesC1[i] + 64;
			}
		} else {
			for (int i = 0; i < framesC0.length; i++) {
				hud.role1Xs[i] = framesC0[i];
			}

			for (int i = 0; i < framesC1.length; i++) {
				hud.role1Ys[i] = framesC1[i];
			}
		}

		this.heroName = heroName;
	}

	public abstract void initSkillNames();

	public final void setSkillNames(String names[]) {
		skillNames = new String[names.length];

		for (int i = 0; i < skillNames.length; i++) {
			skillNames[i] = names[i];
		}
	}

	public abstract void initSkillLevels();

	public final void setSkillLevels(int levels[]) {
		skillLevels = new int[levels.length];

		for (int i = 0; i < skillLevels.length; i++) {
			skillLevels[i] = levels[i];
		}
	}

	public abstract void initPartnerData();

	/**
	 * Partner counterpart of setHeroData, with a y shift of 82 on the large screen.
	 */
	public final void setPartnerData(int framesC0[], int framesC1[], String partnerName) {
		hud.role2Xs = new int[framesC0.length];
		hud.role2Ys = new int[framesC1.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesC0.length; i++) {
				hud.role2Xs[i] = framesC0[i] + 47;
			}

			for (int i = 0; i < framesC1.length; i++) {
				hud.role2Ys[i] = framesC1[i] + 82;
			}
		} else {
			for (int i = 0; i < framesC0.length; i++) {
				hud.role2Xs[i] = framesC0[i];
			}

			for (int i = 0; i < framesC1.length; i++) {
				hud.role2Ys[i] = framesC1[i];
			}
		}

		this.partnerName = partnerName;
	}

	// Picks a coordinate from one of three slot tables, shifted for the large screen.
	public static int selectFrameValue(int value, int index, int team, int framesA[], int framesB[], int framesC[], int framesD[], int framesE[], int framesF[]) {
		// value picks one of three table pairs. index 0 reads the x table (+18 on the large
		// screen) and any other index reads the y table (+75, +65 or +83), with team as the array
		// index. For example, value 1, index 1 and framesD[team] = 40 return 105 in mode 2. Values
		// outside 0 to 2 return 0.
		int coord = 0;

		switch (value) {
			case 0:
				if (index == 0) {
					if (GameMidlet.screenMode == 2) {
						coord = framesA[team] + 18;
					} else {
						coord = framesA[team];
					}

				} else {
					if (GameMidlet.screenMode == 2) {
						coord = framesB[team] + 75;
					} else {
						coord = framesB[team];
					}
				}

				break;
			case 1:
				if (index == 0) {
					if (GameMidlet.screenMode == 2) {
						coord = framesC[team] + 18;
					} else {
						coord = framesC[team];
					}

				} else {
					if (GameMidlet.screenMode == 2) {
						coord = framesD[team] + 65;
					} else {
						coord = framesD[team];
					}
				}

				break;
			case 2:
				if (index == 0) {
					if (GameMidlet.screenMode == 2) {
						coord = framesE[team] + 18;
					} else {
						coord = framesE[team];
					}

				} else {
					if (GameMidlet.screenMode == 2) {
						coord = framesF[team] + 83;
					} else {
						coord = framesF[team];
					}
				}
				break;
		}

		return coord;
	}

	public abstract int getHeroDamage(int index, int team, int frame);

	public abstract int getHeroHeal(int index, int team, int frame);

	public abstract int getHeroSkillDamage(int index, int team, int frame);

	public abstract int getHeroCost(int index, int team, int frame);

	public abstract int getEnemyDamage(int index, int team, int frame);

	public abstract int getEnemySkill(int index, int team, int frame);

	public abstract int getEnemyHeal(int index, int team, int frame);

	public abstract void initStatusFramesA();

	/**
	 * Fills three hud pose table pairs. On the large screen each pair shifts by 18 in x and by 75,
	 * 65 or 83 in y, the same offsets used by selectFrameValue and setUnitFrames. Each y source
	 * needs at least as many entries as its x source, because one loop fills both.
	 */
	public final void setStatusFramesA(int framesA0[], int framesA1[], int framesA2[], int framesA3[], int framesA4[], int framesA5[]) {
		hud.pose1Xs = new int[framesA0.length];
		hud.pose1Ys = new int[framesA1.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesA0.length; i++) {
				hud.pose1Xs[i] = framesA0[i] + 18;
				hud.pose1Ys[i] = framesA1[i] + 75;
			}
		} else {
			for (int i = 0; i < framesA0.length; i++) {
				hud.pose1Xs[i] = framesA0[i];
				hud.pose1Ys[i] = framesA1[i];
			}
		}

		hud.pose2Xs = new int[framesA2.length];
		hud.pose2Ys = new int[framesA3.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesA2.length; i++) {
				hud.pose2Xs[i] = framesA2[i] + 18;
				hud.pose2Ys[i] = framesA3[i] + 65;
			}
		} else {
			for (int i = 0; i < framesA2.length; i++) {
				hud.pose2Xs[i] = framesA2[i];
				hud.pose2Ys[i] = framesA3[i];
			}
		}

		hud.pose5Xs = new int[framesA4.length];
		hud.pose5Ys = new int[framesA5.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesA4.length; i++) {
				hud.pose5Xs[i] = framesA4[i] + 18;
				hud.pose5Ys[i] = framesA5[i] + 83;
			}

			return;
		}

		for (int i = 0; i < framesA4.length; i++) {
			hud.pose5Xs[i] = framesA4[i];
			hud.pose5Ys[i] = framesA5[i];
		}
	}

	public abstract void initStatusFramesB();

	public final void setStatusFramesB(int framesB0[], int framesB1[], int framesB2[], int framesB3[], int framesB4[], int framesB5[]) {
		hud.pose3Xs = new int[framesB0.length];
		hud.pose3Ys = new int[framesB1.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesB0.length; i++) {
				hud.pose3Xs[i] = framesB0[i] + 18;
				hud.pose3Ys[i] = framesB1[i] + 75;
			}
		} else {
			for (int i = 0; i < framesB0.length; i++) {
				hud.pose3Xs[i] = framesB0[i];
				hud.pose3Ys[i] = framesB1[i];
			}
		}

		hud.pose4Xs = new int[framesB2.length];
		hud.pose4Ys = new int[framesB3.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesB2.length; i++) {
				hud.pose4Xs[i] = framesB2[i] + 18;
				hud.pose4Ys[i] = framesB3[i] + 65;
			}
		} else {
			for (int i = 0; i < framesB2.length; i++) {
				hud.pose4Xs[i] = framesB2[i];
				hud.pose4Ys[i] = framesB3[i];
			}
		}

		hud.pose10Xs = new int[framesB4.length];
		hud.pose10Ys = new int[framesB5.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesB4.length; i++) {
				hud.pose10Xs[i] = framesB4[i] + 18;
				hud.pose10Ys[i] = framesB5[i] + 83;
			}

			return;
		}

		for (int i = 0; i < framesB4.length; i++) {
			hud.pose10Xs[i] = framesB4[i];
			hud.pose10Ys[i] = framesB5[i];
		}
	}

	public abstract void initStatusFramesC();

	public final void setStatusFramesC(int framesC0[], int framesC1[], int framesC2[], int framesC3[], int framesC4[], int framesC5[]) {
		hud.pose6Xs = new int[framesC0.length];
		hud.pose6Ys = new int[framesC1.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesC0.length; i++) {
				hud.pose6Xs[i] = framesC0[i] + 18;
				hud.pose6Ys[i] = framesC1[i] + 75;
			}
		} else {
			for (int i = 0; i < framesC0.length; i++) {
				hud.pose6Xs[i] = framesC0[i];
				hud.pose6Ys[i] = framesC1[i];
			}
		}

		hud.pose7Xs = new int[framesC2.length];
		hud.pose7Ys = new int[framesC3.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesC2.length; i++) {
				hud.pose7Xs[i] = framesC2[i] + 18;
				hud.pose7Ys[i] = framesC3[i] + 65;
			}
		} else {
			for (int i = 0; i < framesC2.length; i++) {
				hud.pose7Xs[i] = framesC2[i];
				hud.pose7Ys[i] = framesC3[i];
			}
		}

		hud.pose11Xs = new int[framesC4.length];
		hud.pose11Ys = new int[framesC5.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesC4.length; i++) {
				hud.pose11Xs[i] = framesC4[i] + 18;
				hud.pose11Ys[i] = framesC5[i] + 83;
			}

			return;
		}

		for (int i = 0; i < framesC4.length; i++) {
			hud.pose11Xs[i] = framesC4[i];
			hud.pose11Ys[i] = framesC5[i];
		}
	}

	public abstract void initStatusFramesD();

	public final void setStatusFramesD(int framesD0[], int framesD1[], int framesD2[], int framesD3[], int framesD4[], int framesD5[]) {
		hud.pose8Xs = new int[framesD0.length];
		hud.pose8Ys = new int[framesD1.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesD0.length; i++) {
				hud.pose8Xs[i] = framesD0[i] + 18;
				hud.pose8Ys[i] = framesD1[i] + 75;
			}
		} else {
			for (int i = 0; i < framesD0.length; i++) {
				hud.pose8Xs[i] = framesD0[i];
				hud.pose8Ys[i] = framesD1[i];
			}
		}

		hud.pose9Xs = new int[framesD2.length];
		hud.pose9Ys = new int[framesD3.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesD2.length; i++) {
				hud.pose9Xs[i] = framesD2[i] + 18;
				hud.pose9Ys[i] = framesD3[i] + 65;
			}
		} else {
			for (int i = 0; i < framesD2.length; i++) {
				hud.pose9Xs[i] = framesD2[i];
				hud.pose9Ys[i] = framesD3[i];
			}
		}

		hud.pose12Xs = new int[framesD4.length];
		hud.pose12Ys = new int[framesD5.length];

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < framesD4.length; i++) {
				hud.pose12Xs[i] = framesD4[i] + 18;
				hud.pose12Ys[i] = framesD5[i] + 83;
			}

			return;
		}

		for (int i = 0; i < framesD4.length; i++) {
			hud.pose12Xs[i] = framesD4[i];
			hud.pose12Ys[i] = framesD5[i];
		}
	}

	public abstract void initHeroCoords();

	/**
	 * The four point pairs are where the hero's number, miss mark, target arrow and bar are drawn.
	 */
	public final void setHeroCoords(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		if (GameMidlet.screenMode == 2) {
			heroDigitX = x1 + 47;
			heroDigitY = y1 + 64;
			heroMissX = x2 + 47;
			heroMissY = y2 + 64;
			heroDownX = x3 + 47;
			heroDownY = y3 + 64;
			heroBarX = x4 + 47;
			heroBarY = y4 + 64;
			return;
		}
		heroDigitX = x1;
		heroDigitY = y1;
		heroMissX = x2;
		heroMissY = y2;
		heroDownX = x3;
		heroDownY = y3;
		heroBarX = x4;
		heroBarY = y4;
	}

	public abstract void initPartnerCoords();

	/**
	 * Partner counterpart of setHeroCoords.
	 */
	public final void setPartnerCoords(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		if (GameMidlet.screenMode == 2) {
			partnerDigitX = x1 + 47;
			partnerDigitY = y1 + 82;
			partnerMissX = x2 + 47;
			partnerMissY = y2 + 82;
			partnerDownX = x3 + 47;
			partnerDownY = y3 + 82;
			partnerBarX = x4 + 47;
			partnerBarY = y4 + 82;
			return;
		}
		partnerDigitX = x1;
		partnerDigitY = y1;
		partnerMissX = x2;
		partnerMissY = y2;
		partnerDownX = x3;
		partnerDownY = y3;
		partnerBarX = x4;
		partnerBarY = y4;
	}

	public abstract void initStrikeCoords();

	/**
	 * count is the "xp" effect frame at which drawItemUse stops the effect and shows the restored
	 * amount.
	 */
	public final void setStrikeCoords(int x1, int y1, int x2, int y2, int count) {
		if (GameMidlet.screenMode == 2) {
			heroStrikeX = x1 + 47;
			heroStrikeY = y1 + 64;
			partnerStrikeX = x2 + 47;
			partnerStrikeY = y2 + 82;
		} else {
			heroStrikeX = x1;
			heroStrikeY = y1;
			partnerStrikeX = x2;
			partnerStrikeY = y2;
		}

		strikeFrame = count;
	}

	public abstract void initTriggerCoords();

	/**
	 * count1 and count2 are the defend-pose frames at which the hero's or partner's support effect
	 * starts. count3 is the effect frame after which markers appear, and count4 is the frame at
	 * which the action applies.
	 */
	public final void setTriggerCoords(int x1, int y1, int x2, int y2, int count1, int count2, int count3, int count4) {
		if (GameMidlet.screenMode == 2) {
			heroTriggerX = x1 + 47;
			heroTriggerY = y1 + 64;
			partnerTriggerX = x2 + 47;
			partnerTriggerY = y2 + 82;
		} else {
			heroTriggerX = x1;
			heroTriggerY = y1;
			partnerTriggerX = x2;
			partnerTriggerY = y2;
		}

		triggerFrameA = count1;
		triggerFrameB = count2;
		triggerFrameC = count3;
		triggerFrameD = count4;
	}

	public abstract void initStatCoords();

	/**
	 * Positions where drawSideMarkers draws each member's status marker.
	 */
	public final void setStatCoords(int x1, int y1, int x2, int y2) {
		if (GameMidlet.screenMode == 2) {
			heroStatX = x1 + 47;
			heroStatY = y1 + 64;
			partnerStatX = x2 + 47;
			partnerStatY = y2 + 82;
			return;
		}
		heroStatX = x1;
		heroStatY = y1;
		partnerStatX = x2;
		partnerStatY = y2;
	}

	public abstract int getAttackValue(int index, int team, int frame);

	public abstract int getDefenseValue(int index, int team, int frame);

	public abstract int getCritValue(int index, int team, int frame);

	/**
	 * Same lookup as selectFrameValue with the roles swapped: team 0 picks the x table and index
	 * is the array index.
	 */
	public static int selectFrameOffset(int value, int index, int team, int framesA[], int framesB[], int framesC[], int framesD[], int framesE[], int framesF[]) {
		int coord = 0;

		switch (value) {
			case 0:
				if (team == 0) {
					if (GameMidlet.screenMode == 2) {
						coord = framesA[index] + 18;
					} else {
						coord = framesA[index];
					}

				} else {
					if (GameMidlet.screenMode == 2) {
						coord = framesB[index] + 75;
					} else {
						coord = framesB[index];
					}
				}

				break;
			case 1:
				if (team == 0) {
					if (GameMidlet.screenMode == 2) {
						coord = framesC[index] + 18;
					} else {
						coord = framesC[index];
					}

				} else {
					if (GameMidlet.screenMode == 2) {
						coord = framesD[index] + 65;
					} else {
						coord = framesD[index];
					}
				}

				break;
			case 2:
				if (team == 0) {
					if (GameMidlet.screenMode == 2) {
						coord = framesE[index] + 18;
					} else {
						coord = framesE[index];
					}

				} else {
					if (GameMidlet.screenMode == 2) {
						coord = framesF[index] + 83;
					} else {
						coord = framesF[index];
					}
				}

				break;
		}

		return coord;
	}

	/**
	 * Every unit gets its own copy of the same three slot tables, which the target cursor later
	 * indexes by unit type. All six sources need at least as many entries as frames0A.
	 */
	public final void setUnitFrames(int frames0A[], int frames0[], int frames1A[], int frames1[], int frames2[], int frames2A[]) {
		for (int i = 0; i < units.length; i++) {
			units[i].spareX1 = new int[frames0A.length];
			units[i].spareY1 = new int[frames0.length];
			units[i].spareX2 = new int[frames1A.length];
			units[i].spareY2 = new int[frames1.length];
			units[i].spareX3 = new int[frames2.length];
			units[i].spareY3 = new int[frames2A.length];
		}

		if (GameMidlet.screenMode == 2) {
			for (int i = 0; i < frames0A.length; i++) {
				for (int j = 0; j < units.length; j++) {
					units[j].spareX1[i] = frames0A[i] + 18;
					units[j].spareY1[i] = frames0[i] + 75;
					units[j].spareX2[i] = frames1A[i] + 18;
					units[j].spareY2[i] = frames1[i] + 65;
					units[j].spareX3[i] = frames2[i] + 18;
					units[j].spareY3[i] = frames2A[i] + 83;
				}
			}

			return;
		}

		for (int i = 0; i < frames0A.length; i++) {
			for (int j = 0; j < units.length; j++) {
				units[j].spareX1[i] = frames0A[i];
				units[j].spareY1[i] = frames0[i];
				units[j].spareX2[i] = frames1A[i];
				units[j].spareY2[i] = frames1[i];
				units[j].spareX3[i] = frames2[i];
				units[j].spareY3[i] = frames2A[i];
			}
		}
	}

	public abstract void initLayout();
}
