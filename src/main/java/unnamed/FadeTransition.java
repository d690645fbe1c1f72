/*
 * A WipeTransition with no extra behaviour, built for a StageScreen.
 */
package unnamed;

public final class FadeTransition extends WipeTransition {

    public FadeTransition(StageScreen screen) {
        super(screen);
    }
}
