/*
 * Builds NPC objects on a MapScene from parallel per-button arrays and later disposes them;
 * createNpcs must run before release.
 */
package unnamed;

public abstract class ButtonGroup
{
    public MapScene layout;
    public NPC[] buttons;

    public ButtonGroup(MapScene layout)
    {
        this.layout = layout;
    }

    public final void createNpcs(String[] imageNames, int[] xs, int[] ys, int[] minYs, int[] maxYs, int[] minXs, int[] maxXs, boolean[] blocking, int[] frameWidths, int[] frameHeights)
    {
        buttons = new NPC[imageNames.length];

        for(int i = 0; i < buttons.length; i++)
        {
            // Example: xs 10, mapX 5 and topLimit 3 place the NPC at x 18. The x limits also move
            // by topLimit, while minYs and maxYs pass through unshifted.
            buttons[i] = new NPC(layout, imageNames[i], xs[i] + layout.mapX + layout.topLimit, ys[i] + layout.mapY, minYs[i], maxYs[i], minXs[i] + layout.topLimit, maxXs[i] + layout.topLimit, blocking[i], frameWidths[i], frameHeights[i]);
        }

        }

    public final void release()
    {
        for(int i = 0; i < buttons.length; i++)
                {
            buttons[i].dispose();
        }

        buttons = null;
        layout = null;
    }
}
