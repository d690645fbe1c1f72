/*
 * WorldMap drives every per-map rule of the overworld, keyed by the current mapId and gated by the
 * story step that buttonBar.getStep() reports. changeMap places the hero through enter(), loads
 * the NPC set for the step and builds the map's dialog and effect objects. updateFrame runs each
 * frame and tests the hero's position and direction against exit zones, calling changeMap when one
 * matches. drawScene orders NPC and entity drawing per map, and onBack handles interaction by
 * opening dialogs or starting scenes. All of them read the shared mapId, the game reference and
 * the one-shot eventFired flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * Every method casts the game field to GameScene to reach hero, buttonBar and midlet, so at
 * runtime the StageScreen passed in must be a GameScene or those casts throw ClassCastException.
 */
public final class WorldMap extends MapScene {
	
	public WorldMap(int mapid, int entrance, StageScreen stage) {
		super(mapid, entrance, stage);
		// Keeps a StageScreen-typed reference in this class's own field, which every method below
		// reads. It is assigned only after the superclass constructor has returned.
		game = stage;
	}
	
	/**
	 * Sets up and changes maps.
	 */
	public final void changeMap(int mapid, int from) {
		// Clearing the flag on each map change re-arms the one-shot story triggers in onBack (maps
		// 6, 8 and 16) for the next visit.
		eventFired = false;
		
		// The old map is released before any new state is set. Direction 0 matches none of the
		// direction tests (1 to 4) that most exits in updateFrame require, so those exits cannot
		// fire again on the first frame after arrival.
		release();
		((GameScene)game).hero.blocked = true;
		((GameScene)game).hero.direction = 0;
		
		mapId = mapid;
		// level receives the same value as from. Case 1 tests level while every other case tests
		// from.
		level = from;
		
		// Each case picks its enter() arguments by the entry point from, often adding one of the
		// topLimit, leftLimit, bottomLimit or rightLimit offsets. Some cases also start a story
		// scene when the step matches. For example, changeMap(2, 1) from map 1's west exit enters
		// at 147+leftLimit, and at step 2 it also calls setScene(2).
		switch (mapId) {
			case 1:
				if (level == 1) {
					// In the calls shown, the third enter() argument is always 1, 6, 11 or 16.
					enter(3, 93+bottomLimit, 16, 0, 0, true, 3, mapId);
				} else if (level == 2) {
					enter(147+topLimit, 165+bottomLimit, 11, 0, 0, true, 3, mapId);
				} else if (level == 3) {
					enter(87+topLimit, 63+bottomLimit, 1, 0, 0, true, 3, mapId);
				}
				
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 2:
				if (from == 1) {
					enter(147+leftLimit, 153+rightLimit, 11, 0, -219+rightLimit, true, 2, 1);
					if (((GameScene)game).buttonBar.getStep() == 2)
						game.setScene(2);
				} else if (from == 2) {
					// Only the x coordinate depends on the screen mode: 135 when screenMode is 2,
					// otherwise 102.
					if (GameMidlet.screenMode == 2)
						enter(135, 6, 1, 0, 0, true, 2, 1);
					else
						enter(102, 6, 1, 0, 0, true, 2, 1);
				}
				
				loadNpcs(new String[] {"sc1"}, 0);
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 3:
				if (from == 1) {
					enter(78+topLimit, 177+rightLimit, 6, 0, -219+rightLimit, true, 2, 1);
				} else if (from == 2) {
					enter(147+leftLimit, 102, 11, 0, -39, true, 2, 1);
				} else if (from == 3) {
					enter(63+topLimit, 6, 1, 0, 0, true, 2, 1);
				} else if (from == 4) {
					enter(98, 87, 1, 0, 0, true, 2, 1);
					game.setScene(3);
				}
				
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 4:
				if (from == 1) {
					enter(6, 153+bottomLimit, 16, 0, 0, true, 3, 1);
					if (((GameScene)game).buttonBar.getStep() == 8)
						game.setScene(9);
				} else if (from == 2) {
					enter(93, 99, 1, 0, 0, true, 3, 1);
					if (((GameScene)game).buttonBar.getStep() == 9)
						game.setScene(10);
				} else if (from == 3) {
					enter(93, 99, 1, 0, 0, true, 3, 1);
					// Entering map 4 from entry 3 starts scene 12 with no step check, unlike the
					// other entries of this map.
					game.setScene(12);
				} else if (from == 4) {
					enter(96, 105, 1, 0, 0, true, 3, 1);
					if (((GameScene)game).buttonBar.getStep() == 12)
						game.setScene(13);
				}
				
				// The NPC is loaded from step 13 on. drawScene case 4 uses the same threshold to
				// draw NPC 0.
				if (((GameScene)game).buttonBar.getStep() >= 13) {
					loadNpcs(new String[] {"z2"}, 0);
				}
				
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 5:
				
				if (from == 1) {
					enter(78+topLimit, 180+rightLimit, 6, 0, -219+rightLimit, true, 2, 2);
					if (((GameScene)game).buttonBar.getStep() == 5)
						game.setScene(5);
				} else if (from == 2) {				
					enter(78+topLimit, 102, 1, 0, -30, true, 2, 2);
				} else if (from == 3) {				
					enter(110, 157, 6, 0, -120, true, 2, 2);
					game.setScene(6);
				} else if (from == 4) {				
					enter(108, 99, 6, 0, -87, true, 2, 2);
				} else if (from == 5) {
					enter(138, 99, 1, 0, -87, true, 2, 2);
					if (((GameScene)game).buttonBar.getStep() == 15)
						game.setScene(16);
				}
				
				// From step 14 on, a smaller NPC set is loaded and npcGroup is not rebuilt here.
				// Below 14, the larger set is loaded and npcGroup is rebuilt. onBack's checkNpcHit
				// tests on map 5 run only below step 14.
				if (((GameScene)game).buttonBar.getStep() >= 14) {
					loadNpcs(new String[] {"hy1", "hy2", "sw"}, 4);
				} else {
					loadNpcs(new String[] {"hy1", "hy2", "dz", "dz2"}, 4);
					
					npcGroup = new MapLayout(this);
					
					// At steps 6 and 7 the first two group sprites are hidden. drawScene case 5
					// skips the drawNpc(g, 3, ...) call for the same two steps.
					if (((GameScene)game).buttonBar.getStep() == 6
					|| ((GameScene)game).buttonBar.getStep() == 7) {
						npcGroup.buttons[0].sprite.setVisible(false);
						npcGroup.buttons[1].sprite.setVisible(false);
					}
				}
				dialog = new NpcDialog(mapId, this);
				break;
				
			case 6:
				if (from == 1) {
					enter(78+topLimit, 177+bottomLimit, 6, 0+topLimit, 0+bottomLimit, true, 3, 2);
					if (((GameScene)game).buttonBar.getStep() == 13)
						game.setScene(14);
				} else if (from == 2) {
					enter(78+topLimit, 117+bottomLimit, 6, 0+topLimit, 0+bottomLimit, true, 3, 2);
					if (((GameScene)game).buttonBar.getStep() == 7)
						game.setScene(8);
				} else if (from == 3) {
					enter(78+topLimit, 66+bottomLimit, 1, 0+topLimit, 0+bottomLimit, true, 3, 2);
				}
				
				// Below step 7, loadNpcs is not called for this map. Steps 7 to 15 and step 16
				// onward load different first names.
				if (((GameScene)game).buttonBar.getStep() >= 7
				&& ((GameScene)game).buttonBar.getStep() < 16) {
					loadNpcs(new String[] {"sf", "hy2"}, 2);
				} else if (((GameScene)game).buttonBar.getStep() >= 16) {
					loadNpcs(new String[] {"am", "hy2"}, 2);
				}
				dialog = new NpcDialog(mapId, this);
				break;
				
			case 7:
				if (from == 1) {
					enter(78+topLimit, 180+bottomLimit, 6, 0+topLimit, 0+bottomLimit, true, 3, 0);
					// Only entry 1 exists for map 7. Each of steps 1, 10 and 19 starts its own
					// scene: 1, 11 or 20.
					if (((GameScene)game).buttonBar.getStep() == 1)
						game.setScene(1);
					else if (((GameScene)game).buttonBar.getStep() == 10)
						game.setScene(11);
					else if (((GameScene)game).buttonBar.getStep() == 19)
						game.setScene(20);
				}
				
				// The three step ranges (below 5, 5 to 18, 19 and above) cover every step, so
				// exactly one NPC list is loaded.
				if (((GameScene)game).buttonBar.getStep() < 5) {
					loadNpcs(new String[] {"cj", "jwh", "st"}, 0);
				} else if (((GameScene)game).buttonBar.getStep() >= 5
				&& ((GameScene)game).buttonBar.getStep() < 19) {
					loadNpcs(new String[] {"cj", "jwh", "st", "sc2"}, 0);
				} else if (((GameScene)game).buttonBar.getStep() >= 19) {
					loadNpcs(new String[] {"cj", "sc2"}, 0);
				}
				dialog = new NpcDialog(mapId, this);
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 8:
				if (from == 1) {
					// The sixth enter() argument is false here, as it is for maps 11, 12, 13 and
					// 17. Every other call in this method passes true.
					enter(78+topLimit, 177+bottomLimit, 6, 0+topLimit, 0+bottomLimit, false, 3, 3);
				} else if (from == 2) {
					enter(69+topLimit, 81+bottomLimit, 1, 0+topLimit, 0+bottomLimit, false, 3, 3);
					if (((GameScene)game).buttonBar.getStep() == 18)
						game.setScene(19);
				}
				
				loadNpcs(new String[] {"tz"}, 0);
				break;
				
			case 9:
				if (from == 1) {
					enter(6, 102, 16, 0, 0, true, 2, 4);
				} else if (from == 2) {
					enter(150+leftLimit, 102, 11, 0, 0, true, 2, 4);
				} else if (from == 3) {
					enter(84, 102, 1, 0, 0, true, 2, 4);
				} else if (from == 4) {
					if (GameMidlet.screenMode == 2)
						enter(96+topLimit, 102, 11, 0, -120, true, 2, 4);
					else
						enter(96, 102, 11, 0, -123, true, 2, 4);
				} else if (from == 5) {
					enter(141, 246, 11, 0, -219+rightLimit, true, 2, 4);
				}
				
				loadNpcs(new String[] {"np"}, 0);
				npcGroup = new MapLayout(this);
				dialog = new NpcDialog(mapId, this);
				break;
				
			case 10:
				if (from == 1) {
					enter(3, 156, 16, 0, 0, true, 3, 6);
					if (((GameScene)game).buttonBar.getStep() == 22)
						game.setScene(24);
				} else if (from == 2) {
					enter(66, 3, 1, 0, 0, true, 3, 6);
				} else if (from == 3) {
					// Entry 3 depends on the step: at steps 29 and 37 the hero is placed at (159,
					// 216) with third argument 11 and scene 30 or 36 starts. Any other step places
					// it at (159, 201) with third argument 1.
					if (((GameScene)game).buttonBar.getStep() == 29) {
						enter(159, 216, 11, 0, 0, true, 3, 6);
						game.setScene(30);
					} else if (((GameScene)game).buttonBar.getStep() == 37) {
						enter(159, 216, 11, 0, 0, true, 3, 6);
						game.setScene(36);
					} else {
						enter(159, 201, 1, 0, 0, true, 3, 6);
					}
				}
				
				if (((GameScene)game).buttonBar.getStep() >= 24
				&& ((GameScene)game).buttonBar.getStep() < 29) {
					loadNpcs(new String[] {"ts1"}, 0);
				}
				
				dialog = new NpcDialog(mapId, this);
				break;
				
			case 11:
				// Map 11 ignores from and only calls enter() at steps 20 or 38. These are the same
				// steps at which updateFrame lets maps 1 and 9 route here. At any other step the
				// method ends here without calling enter().
				if (((GameScene)game).buttonBar.getStep() == 20) {
					enter(98, 156, 6, 32, 50, false, 3, 5);
					game.setScene(21);
				} else if (((GameScene)game).buttonBar.getStep() == 38) {
					enter(97, 153, 6, 32, 50, false, 3, 5);
				}
				break;
				
			case 12:
				enter(48, 150, 16, 32, 50, false, 3, 7);
				if (((GameScene)game).buttonBar.getStep() == 21)
					game.setScene(23);
				dialog = new NpcDialog(mapId, this);
				break;
				
			case 13:
				enter(48, 204, 16, 32, 50, false, 3, 8);
				// The map id is passed as the literal 13, which equals mapId in this case.
				dialog = new NpcDialog(13, this);
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 14:
				enter(111, 279, 6, 0, 0, true, 3, 9);
				loadNpcs(new String[] {"t1", "ts1"}, 0);
				// At step 30 a message is pushed to the button bar before scene 31 starts.
				if (((GameScene)game).buttonBar.getStep() == 30) {
					((GameScene)game).buttonBar.addMessage("祈雨珠");
					game.setScene(31);
				}
				dialog = new NpcDialog(mapId, this);
				break;
				
			case 15:
				if (from == 1) {
					enter(159, 69, 1, -111, 0, true, 1, 10);
				} else if (from == 2) {
					enter(57, 279, 6, 0, 0, true, 1, 10);
				}
				loadNpcs(new String[] {"hy2"}, 4);
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 16:
				if (from == 1) {
					enter(165, 48, 1, -111, 0, true, 1, 11);
				} else if (from == 2) {
					enter(36, 69, 1, 0, 0, true, 1, 11);
				} else if (from == 3) {
					enter(30, 114, 6, 0, 0, true, 1, 11);
					if (((GameScene)game).buttonBar.getStep() == 34)
						game.setScene(33);
				}
				loadNpcs(new String[] {"bg", "tm", "hy2"}, 3);
				effect = new TreasureMenu(this, mapId, true);
				break;
				
			case 17:
				// NPCs load before the step test. At step 27 the hero is placed at y 230 and scene
				// 28 starts; at step 28 the hero is placed at y 203 and scene 29 starts. At other
				// steps no enter() call is made.
				loadNpcs(new String[] {"hy2"}, 2);
				if (((GameScene)game).buttonBar.getStep() == 27) {	
					enter(110, 230, 6, 18, 23, false, 3, 11);
					game.setScene(28);
				} else if (((GameScene)game).buttonBar.getStep() == 28) {
					enter(110, 203, 6, 18, 23, false, 3, 11);
					game.setScene(29);
				}
				break;
				
			case 18:
				// Step 36 places the hero at y 135 and starts scene 35. Steps above 36 place it at
				// y 230. Step 35 takes the else branch, which loads a different first NPC and
				// starts scene 34. Steps below 35 make no enter() call.
				if (((GameScene)game).buttonBar.getStep() >= 36) {
					if (((GameScene)game).buttonBar.getStep() > 36) {
						enter(111, 230, 6, 18, 23, true, 3, 11);
					} else {
						enter(111, 135, 6, 18, 23, true, 3, 11);
					}
					
					loadNpcs(new String[] {"hq2", "hy2"}, 2);
					
					if (((GameScene)game).buttonBar.getStep() == 36)
						game.setScene(35);
				} else if (((GameScene)game).buttonBar.getStep() == 35) {
					enter(111, 231, 6, 18, 23, true, 3, 11);
					loadNpcs(new String[] {"hq1", "hy2"}, 2);
					game.setScene(34);
				}
				break;
		}
	}
	
	/**
	 * The draw order decides layering: whatever is drawn later paints over what came before.
	 * Several cases compare the hero's y to a threshold to choose whether NPCs go before or after
	 * drawEntities.
	 */
	public final void drawScene(Graphics g) {
		switch (mapId) {
			case 1:
			case 3:
			case 11:
			case 12:
			case 13:
				drawEntities(g);
				break;
			case 2:
				if (((GameScene)game).buttonBar.getStep() < 5) {
					// The y argument is written as 345-1, so the NPC is drawn at y 344. It is
					// drawn only before step 5.
					drawNpc(g, 0, 132, 345-1);
				}
				drawEntities(g);
				break;
			case 4:
				if (((GameScene)game).buttonBar.getStep() >= 13) {
					drawNpc(g, 0, 95+1, 141);
				}
				drawEntities(g);
				break;
			case 5:
				if (((GameScene)game).buttonBar.getStep() >= 14) {
					// Each setClip replaces the clip with a small rectangle offset by mapX and
					// mapY, so only that window of the following drawNpc shows and the window
					// moves with map scrolling. The full 240x320 clip is restored afterwards.
					g.setClip(mapX + topLimit + 122, mapY + 398, 30, 22);
					drawNpc(g, 2, 90+topLimit, 399-1);
					g.setClip(mapX + topLimit + 34, mapY + 398, 30, 22);
					drawNpc(g, 2, 2+topLimit, 377-1);
					g.setClip(mapX + topLimit + 99, mapY + 282, 32, 23);
					drawNpc(g, 2, 99+topLimit, 283-1);
					g.setClip(mapX + topLimit + 26, mapY + 223, 32, 23);
					drawNpc(g, 2, 26+topLimit, 201-1);
					g.setClip(mapX + topLimit + 127, mapY + 240, 33, 29);
					drawNpc(g, 2, 93+topLimit, 197-1);
					
					// Steps 15 and 16 each add one more clipped NPC on top of those drawn from
					// step 14.
					if (((GameScene)game).buttonBar.getStep() >= 15) {
						g.setClip(mapX + topLimit + 76, mapY + 168, 25, 40);
						drawNpc(g, 2, 14+topLimit, 169-1);
					}
					
					if (((GameScene)game).buttonBar.getStep() >= 16) {
						g.setClip(mapX + topLimit + 69, mapY + 226, 32, 32);
						drawNpc(g, 2, 69+topLimit, 181-1);
					}
					g.setClip(0, 0, 240, 320);
				} else {
					drawNpc(g, 2, 45+topLimit, 374);
					drawNpc(g, 2, 113+topLimit, 374);
					// Steps 6 and 7 skip NPC 3, matching the sprites hidden in changeMap case 5.
					if (((GameScene)game).buttonBar.getStep() == 6
					|| ((GameScene)game).buttonBar.getStep() == 7) { /* do nothing */ }
					else {
						drawNpc(g, 3, 135+topLimit, 229);
					}
				}

				drawEntities(g);
				// Map 5 draws the sprite and the dialog here, before its animated NPCs, so they
				// end up under those NPCs. The common tail skips both for map 5 so they are not
				// drawn twice.
				drawSprite(g);
				drawAnimatedNpc(0, 0, 74, 116, 8, 13, g, 3);
				drawAnimatedNpc(0, 1, 156, 116, 8, 13, g, 3);
				drawAnimatedNpc(1, 2, 150, 323, 16, 19, g, 4);
				drawAnimatedNpc(1, 3, 75, 323, 16, 19, g, 4);
				drawDialog(g);
				break;
				
			case 6:
				if (((GameScene)game).buttonBar.getStep() >= 7
				&& ((GameScene)game).buttonBar.getStep() < 16) {
					// When the hero is above y 128, entities are drawn first and the NPC covers
					// them. Otherwise the hero's entities are drawn over the NPC.
					if (((GameScene)game).hero.getY() < 128) {
						drawEntities(g);
						drawNpc(g, 0, 69, 75);
					} else {
						drawNpc(g, 0, 69, 75);
						drawEntities(g);
					}
				} else {
					// Outside steps 7 to 15, NPC 0 is drawn only from step 17. At step 16 and
					// below 7 it is not drawn at all.
					if (((GameScene)game).buttonBar.getStep() >= 17) {
						drawNpc(g, 0, 67, 37);
					}
					
					drawEntities(g);
				}
				
				drawAnimatedNpc(1, 0, 40, 44, 16, 19, g, 3);
				drawAnimatedNpc(1, 1, 119, 44, 16, 19, g, 3);
				break;
				
			case 7:
				if (((GameScene)game).buttonBar.getStep() >= 19) {
					// From step 19 two NPCs are drawn. Below step 19 there are three y bands:
					// under 161, entities go first; from 161 to 187, entities go between the row
					// at y 109 and NPC 2; from 188, entities go last. NPC 3 is added from step 5.
					if (((GameScene)game).hero.getY() < 161) {
						drawEntities(g);
						drawNpc(g, 0, 79, 109);
						drawNpc(g, 1, 103, 109);
					} else {
						drawNpc(g, 0, 79, 109);
						drawNpc(g, 1, 103, 109);
						drawEntities(g);
					}
				} else {
					if (((GameScene)game).hero.getY() < 161) {
						drawEntities(g);
						drawNpc(g, 0, 79, 109);
						drawNpc(g, 1, 56, 109);
						if (((GameScene)game).buttonBar.getStep() >= 5) {
							drawNpc(g, 3, 103, 109);
						}
						drawNpc(g, 2, 28, 142);
					} else if (((GameScene)game).hero.getY() < 188) {
						drawNpc(g, 0, 79, 109);
						drawNpc(g, 1, 56, 109);
						if (((GameScene)game).buttonBar.getStep() >= 5) {
							drawNpc(g, 3, 103, 109);
						}
						drawEntities(g);
						drawNpc(g, 2, 28, 142);
					} else {
						drawNpc(g, 0, 79, 109);
						drawNpc(g, 1, 56, 109);
						if (((GameScene)game).buttonBar.getStep() >= 5) {
							drawNpc(g, 3, 103, 109);
						}
						drawNpc(g, 2, 28, 142);
						drawEntities(g);			
					}
				}
				break;
				
			case 8:
				if (((GameScene)game).buttonBar.getStep() >= 18) {
					drawNpc(g, 0, 61, 57);
				}
				drawEntities(g);
				break;
				
			case 9:
				// The clip x values use topLimit without mapX, while the y values use mapY.
				g.setClip(topLimit + 51, mapY + 76, 20, 35);
				drawNpc(g, 0, 51+topLimit, 76);
				g.setClip(topLimit + 79, mapY + 76, 20, 35);
				drawNpc(g, 0, 79+topLimit, 76);
				g.setClip(topLimit + 141, mapY + 76, 18, 35);
				drawNpc(g, 0, 121+topLimit, 76);
				g.setClip(topLimit + 29, mapY + 321, 16, 35);
				drawNpc(g, 0, -9+topLimit, 321);
				g.setClip(0, 0, 240, 320);
				drawEntities(g);
				break;
				
			case 10:
				if (((GameScene)game).buttonBar.getStep() >= 24
				&& ((GameScene)game).buttonBar.getStep() < 29) {
					// The threshold is written as 180+33, which is 213.
					if (((GameScene)game).hero.getY() <= 180+33) {
						drawEntities(g);
						drawNpc(g, 0, 137, 212);
					} else {
						drawNpc(g, 0, 137, 212);
						drawEntities(g);
					}
				} else {
					drawEntities(g);
				}
				break;
				
			case 14:
				if (((GameScene)game).buttonBar.getStep() >= 32) {
					// From step 32, NPC 0 is drawn at the origin. From step 33, NPC 1 is layered
					// against the hero with a threshold of y 101.
					drawNpc(g, 0, 0, 0);
				}
				
				if (((GameScene)game).buttonBar.getStep() >= 33) {
					if (((GameScene)game).hero.getY() >= 101) {
						drawNpc(g, 1, 112, 98);
						drawEntities(g);
					} else {
						drawEntities(g);
						drawNpc(g, 1, 112, 98);
					}
				}
				break;
				
			case 15:
				drawAnimatedNpc(0, 0, 224, 55, 16, 19, g, 4);
				drawAnimatedNpc(0, 1, 319, 55, 16, 19, g, 4);
				drawAnimatedNpc(0, 2, 203, 154, 16, 19, g, 4);
				drawAnimatedNpc(0, 3, 36, 95, 16, 19, g, 4);
				drawEntities(g);
				break;
				
			case 16:
				drawAnimatedNpc(2, 0, 252, 48, 16, 19, g, 4);
				drawAnimatedNpc(2, 1, 139, 186, 16, 19, g, 4);
				drawAnimatedNpc(2, 2, 76, 105, 16, 19, g, 4);
				
				// Step 26 draws neither NPC 0 nor NPC 1. Below 26 only NPC 0 is drawn, and from 27
				// only NPC 1.
				if (((GameScene)game).buttonBar.getStep() < 26) {
					drawNpc(g, 0, 27, 94);
				}
				
				if (((GameScene)game).buttonBar.getStep() >= 27) {
					drawNpc(g, 1, 30, 50);
				}
				drawEntities(g);
				break;
				
			case 17:
				drawAnimatedNpc(0, 0, 39, 35, 16, 19, g, 4);
				drawAnimatedNpc(0, 1, 149, 35, 16, 19, g, 4);				
				drawEntities(g);
				break;
				
			case 18:
				drawAnimatedNpc(1, 0, 39, 35, 16, 19, g, 4);
				drawAnimatedNpc(1, 1, 149, 35, 16, 19, g, 4);
				
				// After step 36, NPC 0 moves from (74, 53) to (65, 77). This matches the two entry
				// positions changeMap case 18 uses for these steps.
				if (((GameScene)game).buttonBar.getStep() > 36) {
					drawNpc(g, 0, 65, 77);
					drawEntities(g);
				} else {
					drawNpc(g, 0, 74, 53);
					drawEntities(g);
				}
				break;
		}
		
		// Common tail for all maps except 5: sprite, then dialog, then the open menu and the
		// message on top.
		if (mapId != 5) {
			drawSprite(g); drawDialog(g);
		}

		// Within this class, inMenu is set only by onBack on maps 7, 12 and 13, and changeMap
		// builds dialog on each of those maps.
		if (inMenu) {
			dialog.draw(g);
		}
		
		drawMessage(g);
	}
	
	
	
	/**
	 * Runs each frame and tests exit zones. Each zone is a range check on the hero's x and y,
	 * usually combined with a required direction and sometimes with mapX or mapY. A matching zone
	 * either calls changeMap or, when the story step forbids it, sets showBlocked. For example, on
	 * map 3 at step 4, reaching y < 6 sets showBlocked; at step 5 it calls changeMap(5, 1), which
	 * at step 5 also starts scene 5.
	 */
	public final void updateFrame() {
		switch (mapId) {
			case 1:					
				if (((GameScene)game).hero.getX() <= 3 && ((GameScene)game).hero.getY() >= 78+bottomLimit && ((GameScene)game).hero.getY() <= 114+bottomLimit && ((GameScene)game).hero.direction == 3) {
					// The west exit is closed only at step 1. Every other step lets the hero
					// through to map 2.
					if (((GameScene)game).buttonBar.getStep() != 1)
						changeMap(2, 1);
					else
						showBlocked = true;
				} else if (((GameScene)game).hero.getX() >= 81+topLimit && ((GameScene)game).hero.getX() <= 99+topLimit
				&& ((GameScene)game).hero.getY() <= 63+bottomLimit
				&& ((GameScene)game).hero.direction == 1) {
					changeMap(7, 1);
				} else if (((GameScene)game).hero.getX() > 180+topLimit && ((GameScene)game).hero.getY() >= 144+bottomLimit
				&& ((GameScene)game).hero.direction == 4) {
					// The east exit opens only at step 20. It leads to map 11, whose changeMap
					// case starts scene 21 at that step.
					if (((GameScene)game).buttonBar.getStep() == 20) {
						changeMap(11, 1);
						((GameScene)game).midlet.playMusic("sc", true);
					} else {
						showBlocked = true;
					}
				}
				break;
				
			case 2:
				// This exit also requires mapY to equal minY.
				if (mapY == minY && ((GameScene)game).hero.getX() > 147+leftLimit
				&& ((GameScene)game).hero.getY() >= 135+rightLimit
				&& ((GameScene)game).hero.direction == 4) {
					changeMap(1, 1);
				} else if (((GameScene)game).hero.getY() < 6 && ((GameScene)game).hero.getX() >= 81 && ((GameScene)game).hero.getX() <= 180
				&& ((GameScene)game).hero.direction == 1) {
					changeMap(3, 1);
				}
				break;
				
			case 3:
				if (((GameScene)game).hero.getY() > 177+rightLimit) {
					changeMap(2, 2);
				} else if (((GameScene)game).hero.getX() > 147+leftLimit
				&& ((GameScene)game).hero.direction == 4) {
					changeMap(4, 1);
				} else if (((GameScene)game).hero.getY() < 6) {
					// Music changes follow the map change: playMusic selects the track, then the
					// static startMusic is called.
					if (((GameScene)game).buttonBar.getStep() >= 5) {
						changeMap(5, 1);
						((GameScene)game).midlet.playMusic("yd", true);
						GameMidlet.startMusic();
					} else {
						showBlocked = true;
					}
				}
				break;
				
			case 4:
				if (((GameScene)game).hero.getY() > 129+bottomLimit
				&& ((GameScene)game).hero.getX() < 6) {
					changeMap(3, 2);
				}
				break;
				
			case 5:
				if (((GameScene)game).hero.getY() > 180+rightLimit
				&& ((GameScene)game).hero.getX() >= 54+topLimit && ((GameScene)game).hero.getX() <= 102+topLimit
				&& ((GameScene)game).hero.direction == 2) {
					changeMap(3, 3);
					((GameScene)game).midlet.playMusic("sl", true);
					GameMidlet.startMusic();
				} else if (((GameScene)game).hero.getX() >= 66+topLimit && ((GameScene)game).hero.getX() <= 90+topLimit && mapY > -30
				&& ((GameScene)game).hero.direction == 1) {				
					changeMap(6, 1);
				}
				break;
				
			case 6:
				if (((GameScene)game).hero.getY() > 177+bottomLimit) {
					changeMap(5, 2);
				} else if (((GameScene)game).hero.getX() >= 69+topLimit && ((GameScene)game).hero.getX() <= 87+topLimit
				&& ((GameScene)game).hero.getY() <= 63+bottomLimit && ((GameScene)game).buttonBar.getStep() >= 17
				&& ((GameScene)game).hero.direction == 1) {
					changeMap(8, 1);
					((GameScene)game).midlet.playMusic("gl", true);
					GameMidlet.startMusic();
				}
				break;
				
			case 7:
				if (((GameScene)game).hero.getY() > 180+bottomLimit) {
					changeMap(1, 3);
				}
				break;
				
			case 8:
				if (((GameScene)game).hero.getY() > 177+bottomLimit) {
					changeMap(6, 3);
					((GameScene)game).midlet.playMusic("yd", true);
					GameMidlet.startMusic();					
				}
				break;
				
			case 9:
				if (((GameScene)game).hero.getX() > 219
				&& ((GameScene)game).hero.direction == 4) {
					// The east exit is blocked only at step 21. At every other step it leads to
					// map 10 and switches music.
					if (((GameScene)game).buttonBar.getStep() == 21) {
						showBlocked = true;
					} else {
						changeMap(10, 1);
						((GameScene)game).midlet.playMusic("jw", true);
						GameMidlet.startMusic();
					}
				} else if (((GameScene)game).hero.getX() >= 48 && ((GameScene)game).hero.getX() <= 78
				&& ((GameScene)game).hero.getY() < 39) {
					// The same step pair that changeMap case 11 accepts.
					if (((GameScene)game).buttonBar.getStep() == 20 || ((GameScene)game).buttonBar.getStep() == 38)
						changeMap(11, 1);
					else
						showBlocked = true;
				} else if (((GameScene)game).hero.getX() > 129 && mapY >= -120 && mapY <= -105
				&& ((GameScene)game).hero.getY() >= 99 && ((GameScene)game).hero.getY() <= 129
				&& ((GameScene)game).hero.direction == 4) {
					changeMap(12, 1);
				} else if (((GameScene)game).hero.getY() >= 231 && ((GameScene)game).hero.getX() > 153
				&& ((GameScene)game).hero.direction == 4) {
					changeMap(13, 1);
				}
				break;
				
			case 10:
				if (((GameScene)game).hero.getX() <= 3 && ((GameScene)game).hero.getY() >= 132 && ((GameScene)game).hero.getY() <= 195
				&& ((GameScene)game).hero.direction == 3) {
					changeMap(9, 2);		
					((GameScene)game).midlet.playMusic("sc", true);
					GameMidlet.startMusic();
				} else if (((GameScene)game).hero.getY() < 3
				&& ((GameScene)game).hero.direction == 1) {
					if (((GameScene)game).buttonBar.getStep() >= 30) {
						changeMap(14, 1);
					} else {
						showBlocked = true;
					}
				} else if (((GameScene)game).hero.getX() >= 153 && ((GameScene)game).hero.getX() <= 171
				&& ((GameScene)game).hero.getY() <= 195
				&& ((GameScene)game).hero.direction == 1) {
					changeMap(15, 1);
					((GameScene)game).midlet.playMusic("gl", true);
					GameMidlet.startMusic();
				}
				break;
				
			case 12:
				if (((GameScene)game).hero.getX() <= 42
				&& ((GameScene)game).hero.getY() >= 132 && ((GameScene)game).hero.getY() <= 159
				&& ((GameScene)game).hero.direction == 3) {
					changeMap(9, 4);
				}
				break;
				
			case 13:
				if (((GameScene)game).hero.getX() <= 42
				&& ((GameScene)game).hero.getY() >= 186 && ((GameScene)game).hero.getY() <= 210
				&& ((GameScene)game).hero.direction == 3) {
					changeMap(9, 5);
				}
				break;
				
			case 14:
				// At the bottom edge, step 33 lets the hero leave only once gotLargeReward is set.
				// Otherwise the walker is moved by (0, -12), the dialog flag is raised and
				// sceneLocked is cleared. At every other step the hero leaves to map 10 through
				// entry 2.
				if (((GameScene)game).hero.getY() >= 282) {
					
					if (((GameScene)game).buttonBar.getStep() == 33) {
						if (((GameScene)game).gotLargeReward) {
							changeMap(10, 2);
						} else {
							((GameScene)game).hero.walker.move(0, -12);
							dialogOpen = true;
							sceneLocked = false;
						}
					} else {
						changeMap(10, 2);
					}
				}
				break;
				
			case 15:
				// The zone needs mapX to be exactly -111. The separate if below needs mapX to be
				// 0.
				if (((GameScene)game).hero.getX() >= 147 && ((GameScene)game).hero.getX() <= 174 && ((GameScene)game).hero.getY() <= 66 && mapX == -111
				&& ((GameScene)game).hero.direction == 1) {
					changeMap(10, 3);						
					((GameScene)game).midlet.playMusic("jw", true);
					GameMidlet.startMusic();
				}				
				
				if (((GameScene)game).hero.getY() >= 282 && ((GameScene)game).hero.getX() >= 39 && ((GameScene)game).hero.getX() <= 285
				&& mapX == 0
				&& ((GameScene)game).hero.direction == 2) {
					changeMap(16, 1);
				}
				break;
				
			case 16:
				// These checks are independent ifs, not an else chain. The first two cannot both
				// match because they require steps 24 and 33, and each stops the hero and starts
				// its own scene.
				if (mapX == 0 && ((GameScene)game).hero.getX() <= 78 && ((GameScene)game).buttonBar.getStep() == 24) {
					((GameScene)game).hero.pendingStop = true;
					game.setScene(26);
				}
				
				if (mapX == 0 && ((GameScene)game).hero.getX() <= 78 && ((GameScene)game).buttonBar.getStep() == 33) {
					((GameScene)game).hero.pendingStop = true;
					game.setScene(32);
				}
				
				if (mapX == -111 && ((GameScene)game).hero.getX() >= 162 && ((GameScene)game).hero.getX() <= 177 && ((GameScene)game).hero.getY() < 15
				&& ((GameScene)game).hero.direction == 1) {
					changeMap(15, 2);
				}
				
				// From step 27 the north door routes by step: 29 and 30 are blocked, 35 and above
				// go to map 18, and the remaining steps go to map 17.
				if (mapX == 0 && ((GameScene)game).hero.getX() >= 30 && ((GameScene)game).hero.getX() <= 45
				&& ((GameScene)game).hero.getY() <= 69
				&& ((GameScene)game).hero.direction == 1 && ((GameScene)game).buttonBar.getStep() >= 27) {
					if (((GameScene)game).buttonBar.getStep() == 29 || ((GameScene)game).buttonBar.getStep() == 30) {
						showBlocked = true;
					} else if (((GameScene)game).buttonBar.getStep() >= 35) {
						changeMap(18, 1);
					} else {
						changeMap(17, 1);
					}
				}
				break;
				
			case 18:
				if (((GameScene)game).hero.getY() > 230
				&& ((GameScene)game).hero.direction == 2) {
					changeMap(16, 2);
				}
				break;
		}
	}
	
	
	/**
	 * Handles the interaction key. Each case tests a position box together with the walker frame
	 * (6, 11 or 16 in the checks shown), and sometimes mapY or the step. The first matching branch
	 * opens a numbered dialog or starts a scene.
	 */
	public final void onBack() {
		switch (mapId) {
			case 5:
				// From step 14, interaction on map 5 does nothing. This matches the reduced NPC
				// set that changeMap loads there.
				if (((GameScene)game).buttonBar.getStep() >= 14) { /* do nothing */ }
				else if (((GameScene)game).hero.getX() >= 66 && ((GameScene)game).hero.getX() <= 87 && ((GameScene)game).hero.getY() <= 261 && ((GameScene)game).hero.getY() >= 255
				&& mapY == -120 && ((GameScene)game).hero.walker.frame == 6) {
					openDialog(10);
				} else if (((GameScene)game).hero.getX() >= 132 && ((GameScene)game).hero.getX() <= 156 && ((GameScene)game).hero.getY() <= 261 && ((GameScene)game).hero.getY() >= 255
				&& mapY == -120 && ((GameScene)game).hero.walker.frame == 6) {
					openDialog(10);
				} else if (checkNpcHit(0)) {
					openDialog(10);
				} else if (checkNpcHit(1)) {
					openDialog(10);
				} else if (mapY == -120 && ((GameScene)game).hero.getY() >= 102 && ((GameScene)game).hero.getY() <= 111 && ((GameScene)game).hero.getX() >= 150 && ((GameScene)game).hero.getX() <= 156 && ((GameScene)game).hero.walker.frame == 16) {
					openDialog(11);
				}
				break;
				
			case 6:
				if (((GameScene)game).hero.getX() >= 99 && ((GameScene)game).hero.getX() <= 123 && ((GameScene)game).hero.getY() <= 132 && ((GameScene)game).hero.getY() >= 126
				&& ((GameScene)game).hero.walker.frame == 6 && ((GameScene)game).buttonBar.getStep() < 14) {
					openDialog(12);
				} else if (((GameScene)game).buttonBar.getStep() == 16
				&& ((GameScene)game).hero.getX() >= 96 && ((GameScene)game).hero.getX() <= 126 && ((GameScene)game).hero.getY() <= 114 && ((GameScene)game).hero.walker.frame == 6
				&& !eventFired) {
					// eventFired makes this scene start at most once per visit. changeMap clears
					// the flag on every map change.
					game.setScene(17);
					eventFired = true;
				}
				break;
				
			case 7:
				if (((GameScene)game).hero.getX() >= 75 && ((GameScene)game).hero.getX() <= 96 && ((GameScene)game).hero.getY() <= 167 && ((GameScene)game).hero.getY() >= 164
				&& ((GameScene)game).hero.walker.frame == 6 && ((GameScene)game).buttonBar.getStep() < 20) {
					openDialog(7);
				} else if (((GameScene)game).hero.getX() >= 102 && ((GameScene)game).hero.getX() <= 120 && ((GameScene)game).hero.getY() <= 167 && ((GameScene)game).hero.getY() >= 164
				&& ((GameScene)game).hero.walker.frame == 6) {
					openDialog(8);
				} else if (((GameScene)game).hero.getX() >= 126 && ((GameScene)game).hero.getX() <= 147 && ((GameScene)game).hero.getY() <= 167 && ((GameScene)game).hero.getY() >= 164
				&& ((GameScene)game).hero.walker.frame == 6 && ((GameScene)game).buttonBar.getStep() >= 5) {
					openDialog(9);
				} else if (((GameScene)game).hero.getY() >= 183 && ((GameScene)game).hero.getY() <= 192 && ((GameScene)game).hero.getX() <= 78 && ((GameScene)game).hero.getX() >= 75
				&& ((GameScene)game).hero.walker.frame == 11 && ((GameScene)game).buttonBar.getStep() < 20) {
					// Unlike openDialog, this branch also sets inMenu and blocking, which makes
					// drawScene draw the dialog menu each frame.
					openDialog(17);
					inMenu = true;
					((GameScene)game).blocking = true;
				}
				break;
				
			case 8:
				if (((GameScene)game).buttonBar.getStep() == 17
				&& ((GameScene)game).hero.getX() >= 87 && ((GameScene)game).hero.getX() <= 111 && ((GameScene)game).hero.getY() <= 126 && ((GameScene)game).hero.walker.frame == 6
				&& !eventFired) {
					game.setScene(18);
					eventFired = true;
				}
				break;
				
			case 9:
				if (((GameScene)game).hero.getX() >= 72 && ((GameScene)game).hero.getX() <= 123 && ((GameScene)game).hero.getY() <= 84 && ((GameScene)game).hero.walker.frame == 6 && mapY == 0) {
					openDialog(2);
				} else if (((GameScene)game).hero.getX() >= 162 && ((GameScene)game).hero.getX() <= 183 && ((GameScene)game).hero.getY() <= 84 && ((GameScene)game).hero.walker.frame == 6 && mapY == 0) {
					openDialog(3);
				} else if (checkNpcHit(0)) {
					openDialog(1);
				} else if (((GameScene)game).hero.getY() >= 198 && ((GameScene)game).hero.getY() <= 207 && ((GameScene)game).hero.getX() <= 84 && ((GameScene)game).hero.walker.frame == 11 && mapY == -120) {
					openDialog(4);
				} else if (checkNpcHit(1)) {
					openDialog(5);
				} else if (checkNpcHit(2)) {
					openDialog(6);
				}
				break;
				
			case 10:
				if (((GameScene)game).hero.getX() >= 126 && ((GameScene)game).hero.getX() <= 147 && ((GameScene)game).hero.getY() <= 219 && ((GameScene)game).hero.getY() >= 213
				&& ((GameScene)game).hero.walker.frame == 6 && ((GameScene)game).buttonBar.getStep() < 30) {
					openDialog(13);
				}
				break;
				
			case 12:
				if (((GameScene)game).hero.getX() >= 57 && ((GameScene)game).hero.getX() <= 84 && ((GameScene)game).hero.getY() <= 114 && ((GameScene)game).hero.getY() >= 108
				&& ((GameScene)game).hero.walker.frame == 6) {
					// The dialog mode is set directly instead of through openDialog, and inMenu
					// and blocking are raised as in map 7.
					dialog.setMode(16);
					inMenu = true;
					((GameScene)game).blocking = true;
				}
				break;
				
			case 13:
				if (((GameScene)game).hero.getX() >= 129 && ((GameScene)game).hero.getX() <= 159 && ((GameScene)game).hero.getY() <= 156 && ((GameScene)game).hero.getY() >= 150
				&& ((GameScene)game).hero.walker.frame == 6) {
					dialog.setMode(15);
					inMenu = true;
					((GameScene)game).blocking = true;
				}
				break;
				
			case 14:
				if (((GameScene)game).hero.getX() >= 99 && ((GameScene)game).hero.getX() <= 123 && ((GameScene)game).hero.getY() <= 105 && ((GameScene)game).hero.getY() >= 99
				&& ((GameScene)game).hero.walker.frame == 6) {
					openDialog(14);
				}
				break;

			case 16:
				if (((GameScene)game).buttonBar.getStep() == 26
				&& mapX == 0 && ((GameScene)game).hero.getX() >= 30 && ((GameScene)game).hero.getX() <= 45 && ((GameScene)game).hero.getY() <= 69
				&& ((GameScene)game).hero.walker.frame == 6 && !eventFired) {
					game.setScene(27);
					eventFired = true;
				}
				break;
		}
	}
	
	/**
	 * The loader is created and allocated with state before onEvent receives the current mapId, so
	 * mapId must already hold the map being entered.
	 */
	public final void onEnter() {
		grid = new SceneLoader(game);
		grid.allocate(state);
		grid.onEvent(mapId);
	}
	
	/**
	 * Several map ids share one label. Ids 11, 16, 17 and 18, and any id not listed, fall to the
	 * default label.
	 */
	public final String getLabel() {
		String text = null;		
		
		switch (mapId) {
			case 1:
			case 2:
			case 3:
			case 4:
				text = "聚哮森林";
				break;
				
			case 5:
			case 6:
				text = "盗贼营地";
				break;
				
			case 7:
				text = "猎户小屋";
				break;
				
			case 8:
				text = "地下密库";
				break;
				
			case 9:
				text = "舜 城";
				break;
				
			case 10:
				text = "郊 外";
				break;
				
			case 12:
				text = "舜城酒馆";
				break;
				
			case 13:
				text = "舜城铁匠铺";
				break;
				
			case 14:
				text = "祭天坛";
				break;
				
			case 15:
				text = "古陵1层";
				break;
				
			default:
				text = "古陵2层";
				break;
		}
		
		return text;
	}
	
	/**
	 * Returns true only for maps 1 to 4, 15 and 16. Every other map id, including unknown ones,
	 * returns false.
	 */
	public final boolean canLeave() {
		boolean canLeave = false;
		
		switch (mapId) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 15:
			case 16:	
				canLeave = true;
				break;
		}
		
		return canLeave;
	}
	
	/**
	 * Set by onBack when a one-shot scene fires and cleared at the start of changeMap.
	 */
	public boolean eventFired;
	/**
	 * Shared by every method in this class. It is cast to GameScene wherever hero or buttonBar
	 * state is needed.
	 */
	public StageScreen game;
}
