package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Layer {
    public GameContext2 owner;

    public abstract void update();
    public abstract void draw(Graphics g);
    public abstract void handleInput(int key);

    public Layer(GameContext2 owner) {
        this.owner = owner;
    }
}
