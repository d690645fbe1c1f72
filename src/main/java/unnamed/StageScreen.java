package unnamed;

import javax.microedition.media.MediaException;

import main.GameMidlet;

/**
 * 关卡管理器
 */
public final class StageScreen extends GameScene {

    public final void hideNotify() {

        if (!finished) {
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

        if (MenuCanvas.musicOn) {
            GameMidlet.startMusic();
        }
    }


    public StageScreen(GameMidlet game, boolean battle, int event) {
        super(game, battle, event);
    }

    public final void onInit() {

        hero = new NpcMover(this);
        buttonBar = new ItemEffects(this);
    }

    public final void onLoadScene() {   //创建游戏

        midlet.playMusic("sl", true);

        world = new GameContext(1, 1, this);

        world.setPhase(1, 1);

        if (!hasSaveRecord()) {

            buttonBar.equipment.values[0] = 1;
            buttonBar.stats.attack += 15;
            buttonBar.equipment.values[1] = 7;
            buttonBar.stats.maxHp += 25;
            buttonBar.stats.speed--;
            buttonBar.equipment.counts[0] = 4;
            buttonBar.stats.defense += 12;
            buttonBar.equipment.counts[1] = 10;
            buttonBar.stats.maxMp += 22;
            buttonBar.stats.luck++;

            for (int i = 0; i < 3; i++) {
                buttonBar.addMessage("千年雪莲");
                buttonBar.addMessage("巨蛇胆");
            }


        }
    }

    public final void onSceneReady() {

        world = new GameContext(stage, sceneIndex, this);
        world.areaId = stage;
        world.variant = sceneIndex;
        world.setPhase(stage, sceneIndex);
        world.variant = sceneIndex;
        hero.sprite.setSlotRanges(slotX, slotY);
        hero.sprite.setSlotIndex(slotZ);
        world.stage = stageVariant;
        world.flagC = flagC;
        world.flagD = flagD;

        if (world.actors != null) {

            for (int i = 0; i < world.actors.items.length; i++) {
                world.actors.items[i].sprite.restore(ids[i], counts[i]);
            }
        }


        if (world.event != null) {
            world.startEvent();
        }
        triggerAudio();
    }

    private void triggerAudio() {

        switch (stage) {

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


    public final void onEventShown() {

        if (buttonBar.stats.hp <= 0) {
            buttonBar.stats.hp = 1;
        }

        if (buttonBar.stats.mp <= 0) {
            buttonBar.stats.mp = 1;
        }

        battle.close();
        battle = null;

        System.gc();



        triggerAudio();

        buttonBar.reset();
        hero = new NpcMover(this);
        world = new GameContext(stage, sceneIndex, this);
        world.areaId = stage;
        world.variant = sceneIndex;
        world.stage = stageVariant;

        if (stage == 3 && buttonBar.getCount() == 3) {
            world.setPhase(3, 4);
        } else if (stage == 5 && buttonBar.getCount() == 6) {
            world.setPhase(5, 3);
        } else if (stage == 6 && buttonBar.getCount() == 7) {
            world.setPhase(6, 2);
        } else if (stage == 4 && buttonBar.getCount() == 9) {
            world.setPhase(4, 2);
        } else if (stage == 4 && buttonBar.getCount() == 11) {
            world.setPhase(4, 3);
        } else if (stage == 4 && buttonBar.getCount() == 12) {
            world.setPhase(4, 4);
        } else if (stage == 5 && buttonBar.getCount() == 15) {
            world.setPhase(5, 5);
        } else if (stage == 8 && buttonBar.getCount() == 18) {
            world.setPhase(8, 2);
        } else if (stage == 17 && buttonBar.getCount() == 28) {
            world.setPhase(17, 2);
        } else if (stage == 16 && buttonBar.getCount() == 34) {
            world.setPhase(16, 3);
        } else if (stage == 18 && buttonBar.getCount() == 36) {
            world.setPhase(18, 2);
        } else {
            world.setPhase(stage, sceneIndex);
            world.flagC = flagC;
            world.flagD = flagD;
            hero.sprite.setSlotRanges(slotX, slotY);
            hero.sprite.setSlotIndex(slotZ);
        }


        if (world.event != null) {
            world.startEvent();
        }

        GameMidlet.startMusic();
    }

    public final void createPanel(int nodeId, boolean visible) {

        if(visible){
        dialog = new DialogWindow(this, nodeId);
        }
    }

    public final void setScene(int index) {
        talkBox = new TalkBox(index, this);
    }

    public final void onStoryEnd() {
        alImage = new FadeTransition(this);
    }

    public final void setPhase(int id) {
        transition = new MapTransition(this, id);
    }

    public final void onEnterScene() {
        if (popup == null) {
            popup = new PopupMenu(this);
        }
    }

    public final void onEnterSceneReset() {
        popup.release();
        popup = null;
        popupShown = false;
    }
}
