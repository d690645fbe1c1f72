/*
 * Concrete MIDlet that loads help text into the shared text buffer and switches the Display
 * between a MenuScreen and a StageScreen.
 */
package unnamed;

import javax.microedition.lcdui.Display;

import main.GameMidlet;

public class MyMidlet extends GameMidlet {

    public Display display;

    /**
     * init and the save loading have already run in the super constructor. display is fetched here
     * because createScreen needs it.
     */
    public MyMidlet() {

        display = Display.getDisplay(this);

        createScreen(true, false, 0);
    }

    public final void init() {

        // The help sections are joined with '*', and the string also ends with one.
        String con = "操作说明：游戏中按上下左右键或者2/8/4/6键可以进行角色移动以及菜单选择。按5键或者确认键可以进行选择菜单项的确认和对话。按左软键打开属性菜单，左右键移动菜单选项，确认键进入菜单项和确认操作，右软键退出菜单。"
                + "*"
                + "炼制说明："
                + "打开属性菜单选择道具栏中的炼丹炉并按使用键，进入炼丹炉界面。根据炼丹界面中的列表选择想要炼制的物品，在材料足够的情况下按下左软键进行炼制，按右软键返回。"
                + "*"
                + "战斗说明：战斗采用半即时半回合战斗方式，角色下方的黄色行动条满以后就可以在弹出的选项进行操作，按上下键选择操作方式和目标，按确认键进行攻击，战斗中可以使用法术以及道具。"
                + "*"
                + "魂兽说明：持有魂兽丹时，打开属性菜单在道具栏中选择魂兽丹可以在战斗中召唤出魂兽进行战斗，战魂不足时不可召唤，每次攻击怪物后战魂会增加。"
        + "*";

        GameMidlet.setTextBuffer(con);
    }

    /**
     * Drops any prepared stage, makes a new MenuScreen current and starts it.
     */
    public final void createScreen(boolean loadPic, boolean itemImage, int stage) {

        nextScreen = null;

        currentScreen = new MenuScreen(this, loadPic, itemImage, stage);

        display.setCurrent(currentScreen);

        currentScreen.start();
    }

    /**
     * The stage is only built here; it is not shown until showNextScreen is called.
     */
    public final void createNextScreen(boolean battle, int event) {

        nextScreen = new StageScreen(this, battle, event);
    }

    /**
     * createNextScreen must run first, otherwise nextScreen is null here.
     */
    public final void showNextScreen() {

        currentScreen = null;

        display.setCurrent(nextScreen);

        nextScreen.start();
    }

    public static String levelText;
    public static int levelNum;

    /**
     * levelText is the decimal text of value, so 12 becomes "12".
     */
    public static void setLevel(int value, int count) {
        levelText = new StringBuffer().append(value).toString();
        levelNum = count;
    }
}
