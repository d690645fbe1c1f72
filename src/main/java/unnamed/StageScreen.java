/*
 * GameScene for the main stage. It creates the hero and the ItemEffects bar, builds or restores
 * the WorldMap, picks background music by map, and opens overlays: chapter scenes, story scenes,
 * shops, the exchange menu and the closing transition. onLoadScene starts a new game at map 1,
 * level 1, and only grants starting equipment when no save record exists. onSceneReady and
 * onEventShown rebuild the world from the scene's stored fields, such as mapId, level and
 * positions. Music is stopped when the screen is hidden and restarted when it is shown.
 */
package unnamed;

import javax.microedition.media.MediaException;

import main.GameMidlet;

/**
 * 关卡管理器
 */
public final class StageScreen extends GameScene {

    /**
     * Stops the shared player only while running and with music on. The player is kept, so
     * showNotify can start it again through startMusic.
     */
    public final void hideNotify() {

        if (!running) {
            return;
        }

        if (MenuCanvas.musicOn) {
            try {
                GameMidlet.player.stop();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
    }


    public final void showNotify() {

        // startMusic applies the volume again before starting.
        if (MenuCanvas.musicOn) {
            GameMidlet.startMusic();
        }
    }


    public StageScreen(GameMidlet game, boolean battle, int event) {
        super(game, battle, event);
    }

    /**
     * hero and buttonBar are created here, and the later setup methods use both.
     */
    public final void onInit() {

        hero = new Hero(this);
        buttonBar = new ItemEffects(this);
    }

    public final void onLoadScene() {   //创建游戏

        midlet.playMusic("sl", true);

        // The map is constructed at map 1, level 1, and then changeMap loads that same map and
        // level.
        world = new WorldMap(1, 1, this);

        world.changeMap(1, 1);

        // New game only. It puts slot ids into the main and alt slots and applies matching stat
        // changes: the A stats for the main slots and the B stats for the alt slots. It then
        // passes each of two named entries to addMessage three times.
        if (!hasSaveRecord()) {

            buttonBar.detailView.mainSlots[0] = 1;
            buttonBar.stats.attackA += 15;
            buttonBar.detailView.mainSlots[1] = 7;
            buttonBar.stats.defenseA += 25;
            buttonBar.stats.speedA--;
            buttonBar.detailView.altSlots[0] = 4;
            buttonBar.stats.attackB += 12;
            buttonBar.detailView.altSlots[1] = 10;
            buttonBar.stats.defenseB += 22;
            buttonBar.stats.speedB++;

            for (int i = 0; i < 3; i++) {
                buttonBar.addMessage("千年雪莲");
                buttonBar.addMessage("巨蛇胆");
            }


        }
    }

    /**
     * Rebuilds the world from the stored fields. level is assigned again after changeMap, so the
     * stored level wins over any value changeMap leaves.
     */
    public final void onSceneReady() {

        world = new WorldMap(mapId, level, this);
        world.mapId = mapId;
        world.level = level;
        world.changeMap(mapId, level);
        world.level = level;
        hero.walker.setPosition(heroX, heroY);
        hero.walker.setFrame(heroFrame);
        world.moveDirection = moveDirection;
        world.mapX = mapX;
        world.mapY = mapY;

        if (world.npcGroup != null) {

            // npcXs and npcYs are indexed in step with npcGroup.buttons, so they must have at
            // least as many entries as there are buttons.
            for (int i = 0; i < world.npcGroup.buttons.length; i++) {
                world.npcGroup.buttons[i].sprite.setPosition(npcXs[i], npcYs[i]);
            }
        }


        if (world.sprite != null) {
            world.placeSprite();
        }
        triggerAudio();
    }

    /**
     * A mapId not listed here, such as 11, starts no new track, so the current player keeps its
     * previous track.
     */
    private void triggerAudio() {

        switch (mapId) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
                midlet.playMusic("sl", true);
                break;
            case 5:
            case 6:
                midlet.playMusic("yd", true);
                break;
            case 8:
            case 15:
            case 16:
            case 17:
            case 18:
                midlet.playMusic("gl", true);
                break;
            case 9:
            case 12:
            case 13:
                midlet.playMusic("sc", true);
                break;
            case 10:
            case 14:
                midlet.playMusic("jw", true);
                break;
        }
    }


    /**
     * Runs after a battle. HP at or below 0 is raised to 1 for both fighters, and the battle is
     * released and collected before the world and images are rebuilt.
     */
    public final void onEventShown() {

        if (buttonBar.stats.hpA <= 0) {
            buttonBar.stats.hpA = 1;
        }

        if (buttonBar.stats.hpB <= 0) {
            buttonBar.stats.hpB = 1;
        }

        battle.release();
        battle = null;

        System.gc();



        triggerAudio();

        buttonBar.loadImages();
        hero = new Hero(this);
        world = new WorldMap(mapId, level, this);
        world.mapId = mapId;
        world.level = level;
        world.moveDirection = moveDirection;

        // For certain pairs of mapId and story step, the map jumps to a fixed level and the stored
        // positions are not restored. For example, mapId 4 at step 11 loads level 3 of map 4. All
        // other pairs reload the stored level, scroll and hero position.
        if (mapId == 3 && buttonBar.getStep() == 3) {
            world.changeMap(3, 4);
        } else if (mapId == 5 && buttonBar.getStep() == 6) {
            world.changeMap(5, 3);
        } else if (mapId == 6 && buttonBar.getStep() == 7) {
            world.changeMap(6, 2);
        } else if (mapId == 4 && buttonBar.getStep() == 9) {
            world.changeMap(4, 2);
        } else if (mapId == 4 && buttonBar.getStep() == 11) {
            world.changeMap(4, 3);
        } else if (mapId == 4 && buttonBar.getStep() == 12) {
            world.changeMap(4, 4);
        } else if (mapId == 5 && buttonBar.getStep() == 15) {
            world.changeMap(5, 5);
        } else if (mapId == 8 && buttonBar.getStep() == 18) {
            world.changeMap(8, 2);
        } else if (mapId == 17 && buttonBar.getStep() == 28) {
            world.changeMap(17, 2);
        } else if (mapId == 16 && buttonBar.getStep() == 34) {
            world.changeMap(16, 3);
        } else if (mapId == 18 && buttonBar.getStep() == 36) {
            world.changeMap(18, 2);
        } else {
            world.changeMap(mapId, level);
            world.mapX = mapX;
            world.mapY = mapY;
            hero.walker.setPosition(heroX, heroY);
            hero.walker.setFrame(heroFrame);
        }


        if (world.sprite != null) {
            world.placeSprite();
        }

        // Starts whatever player triggerAudio left in place, with the volume set again.
        GameMidlet.startMusic();
    }

    /**
     * A ChapterScenes is built only when visible is true; otherwise scene keeps its previous
     * value.
     */
    public final void createPanel(int nodeId, boolean visible) {

        if(visible){
        scene = new ChapterScenes(this, nodeId);
        }
    }

    public final void setScene(int index) {
        cutscene = new StoryScene(index, this);
    }

    public final void onStoryEnd() {
        overlay = new FadeTransition(this);
    }

    public final void openShop(int id) {
        shop = new ShopInventory(this, id);
    }

    public final void openExchangeMenu() {
        // Created only once; closeExchangeMenu must release it before a new one can be made.
        if (menu == null) {
            menu = new ExchangeMenu(this);
        }
    }

    /**
     * Expects an open menu, since menu is released without a null check.
     */
    public final void closeExchangeMenu() {
        menu.release();
        menu = null;
        menuOpen = false;
    }
}
