package unnamed;

public abstract class ButtonGroup
{
    public MapScene layout;
    public NPC[] buttons;

    public ButtonGroup(MapScene layout)
    {
        this.layout = layout;
    }

    public final void buildButtons(String[] labels, int[] xs, int[] ys, int[] widths, int[] heights, int[] dx, int[] dy, boolean[] flags, int[] ids, int[] colIndices)
    {
        buttons = new NPC[labels.length];

        for(int i = 0; i < buttons.length; i++)
        {
            buttons[i] = new NPC(layout, labels[i], xs[i] + layout.mapX + layout.topLimit, ys[i] + layout.mapY, widths[i], heights[i], dx[i] + layout.topLimit, dy[i] + layout.topLimit, flags[i], ids[i], colIndices[i]);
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
