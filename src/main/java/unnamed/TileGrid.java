/*
 * Holds a byte grid whose size depends on tile type and screen mode, tied to a GameScene, and
 * subclasses react to map events through onEvent.
 */
package unnamed;

import main.GameMidlet;

public abstract class TileGrid
{
  public byte[][] cells;

  public GameScene engine;

  public TileGrid(GameScene engine)
  {
    this.engine = engine;
  }

  public abstract void onEvent(int mapId);

  public final void allocate(int tileType) {
    // Types 1 to 3 pick the dimensions, for example 80 by 148 for type 2 in mode 2. Other values
    // leave cells unchanged.
    switch (tileType) {
    case 1:
      if (GameMidlet.screenMode == 2) {
        this.cells = new byte[118][107];
      } else {
        this.cells = new byte[118][74];
      }
      break;
    case 2:
      if (GameMidlet.screenMode == 2) {
        this.cells = new byte[80][148];
      }
      else {
        this.cells = new byte[59][148];
      }
      break;
    case 3:
      if (GameMidlet.screenMode == 2) {
        this.cells = new byte[80][107];
      } else {
        this.cells = new byte[59][74];
      }
    }
  }

  public final void clear()
  {
    this.cells = null;
  }
}
