/*
 * Base for scene layers: each keeps its owning GameScene, draws, handles keys and releases
 * resources.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Layer {
    public GameScene owner;

    public abstract void release();
    public abstract void draw(Graphics g);
    public abstract void handleInput(int key);

    public Layer(GameScene owner) {
        this.owner = owner;
    }
}
