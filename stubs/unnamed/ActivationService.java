// Plain stand-in for an outside SDK: the paid-activation billing service. The real SDK is not part of this
// project; this stand-in never charges anything and answers "not paid" unless a test calls setPaid(true).
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class ActivationService {

	private static boolean paid;

	private ActivationService() {
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean activate(MIDlet midlet, Displayable current, String appId, String code, String point,
			String count, int price, boolean confirm) {
		return paid;
	}

	public static void markActivated(String point, int state) {
	}
}
