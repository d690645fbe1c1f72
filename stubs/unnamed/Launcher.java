// Plain stand-in for an outside SDK: the app-store launcher. The real SDK is not part of this project;
// this stand-in only records its last call so a test can see it was made, and does nothing else.
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class Launcher {

	public static String lastAppId;
	public static String lastName;

	private Launcher() {
	}

	public static void launch(MIDlet midlet, Displayable current, String appId, String name, String version, int width,
			int height, int leftKey, int rightKey) {
		lastAppId = appId;
		lastName = name;
	}
}
