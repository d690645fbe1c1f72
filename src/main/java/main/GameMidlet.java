/*
 * Base MIDlet whose constructor runs the subclass's init, loads three save records, and then
 * creates one small proportional font. It holds static state shared across the program: a flag and
 * description for each save slot, text colour, screen mode, a text buffer, and the one music
 * Player with its VolumeControl. Subclasses supply the screen switching: createScreen shows a menu
 * screen, createNextScreen prepares a GameScene in nextScreen, and showNextScreen makes it
 * current. For music, playMusic must create and prefetch the player before startMusic sets the
 * volume and starts it.
 */
package main;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameScene;
import unnamed.MenuCanvas;
import unnamed.SaveManager;

public abstract class GameMidlet extends MIDlet {

    public abstract void createNextScreen(boolean battle, int event);

    public abstract void showNextScreen();

    public abstract void createScreen(boolean leaf, boolean enable, int num);

    /**
     * init is called from the superclass constructor, so subclass fields are not assigned yet
     * while it runs. font is set last, so it is still null during init and while the records load.
     */
    public GameMidlet() {
        init();
        runInitSequence();
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public abstract void init();


    public void startApp() throws MIDletStateChangeException {}
    public void pauseApp() {}
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {}

    /**
     * One saved flag and one description string per save slot, for three slots.
     */
    public static boolean slot1Saved = false;
    public static String slot1Info = null;
    public static boolean slot2Saved = false;
    public static String slot2Info = null;
    public static boolean slot3Saved = false;
    public static String slot3Info = null;
    public static Font font;
    public static int textColor = 0xddeeff;
    /**
     * Panels check for mode 2 and then offset their layout by 32 horizontally and 50 vertically.
     */
    public static int screenMode = 2;
    public static StringBuffer textBuffer;
    public static Player player;
    public static VolumeControl volumeControl;

    /**
     * Replaces the buffer rather than appending, so each call discards the previous text.
     */
    public static void setTextBuffer(String text) {
        textBuffer = new StringBuffer(text);
    }

    /**
     * One SaveManager is reused, and its id is set to 0, 1 and 2 before each loadRecord call. The
     * id therefore has to be assigned before each load.
     */
    private static void runInitSequence() {

        SaveManager saveManager = new SaveManager(null);

        saveManager.id = 0;
        saveManager.loadRecord();
        saveManager.id = 1;
        saveManager.loadRecord();
        saveManager.id = 2;
        saveManager.loadRecord();
    }

    /**
     * Closes any earlier player before creating the new one, so the static field holds one Player
     * at a time. The track is read from /music/<name>.mid inside the jar as MIDI and prefetched
     * but not started. An IOException or MediaException is only printed.
     */
    public final void playMusic(String name, boolean loop) {

        if (player != null) {
            player.close();
        }

        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music/" + name + ".mid"), "audio/midi");

            player.prefetch();

            // A loop count of -1 repeats without end, and 1 plays the track once.
            if (loop) {
                player.setLoopCount(-1);
            } else {
                player.setLoopCount(1);
            }

        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        } catch (MediaException ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Needs a player already made by playMusic.
     */
    public static void startMusic() {
        volumeControl = (VolumeControl) player.getControl("VolumeControl");
        // The menu volume level is scaled by 30 onto VolumeControl's 0–100 range, so level 3
        // becomes 90. The volume is applied even when music is off; only the start call is
        // skipped.
        volumeControl.setLevel(MenuCanvas.volumeLevel * 30);

        if (MenuCanvas.musicOn) {

            try {
                player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A ConnectionNotFoundException from platformRequest is printed instead of being passed on.
     */
    public final void openUrl(String url) {
        try {
            platformRequest(url);
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a .jad download URL from the CP and UA application properties. UA appears twice, once
     * as a path segment and once inside the file name.
     */
    public final String buildPortalUrl() {

        String cp = getAppProperty("CP");

        // Missing properties fall back to fixed defaults, so the URL always has both segments.
        if (cp == null) {
            cp = "0";
        }

        String ua = getAppProperty("UA");

        if (ua == null) {
            ua = "N73";
        }

        String url = "http://portal.example/portal/1008605/gil/" + cp + "/" + ua + "/Ths_" + ua + ".jad";

        return url;
    }

    /**
     * MyMidlet clears nextScreen when it shows a menu, and clears currentScreen when it shows the
     * stage.
     */
    public MenuCanvas currentScreen;
    public GameScene nextScreen;
}
