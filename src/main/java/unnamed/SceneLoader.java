package unnamed;

public final class SceneLoader extends TileGrid
{
  public SceneLoader(GameScene engine)
  {
    super(engine);
  }

  // Walls the outer ring of cells, so the walk probes of the hero and the NPCs
  // stop at the edges of the map and never index past the grid; the top wall is
  // ten rows deep, as the hero's foot probe lies 27 px below his head
  public final void onEvent(int mapId)
  {
    if (this.cells == null) {
      return;
    }

    int columns = this.cells.length;
    int rows = this.cells[0].length;

    for (int i = 0; i < columns; i++) {
      for (int j = 0; j < 10; j++) {
        this.cells[i][j] = 1;
      }
      this.cells[i][rows - 1] = 1;
    }

    for (int j = 0; j < rows; j++) {
      this.cells[0][j] = 1;
      this.cells[columns - 1][j] = 1;
    }
  }
}
