package unnamed;

/**
 * Both values must be filled before Board.setGrid is called.
 */
public final class StandardMode extends BaseMode {
    public StandardMode() {
        this.mode = 0;
        this.grid = new int[4][4];
        this.spawnRow = 3;
        // Starts two levels below the board's level, never below 0.
        this.startLevel = Math.max(0, Board.getLevel() - 2);
        this.grid[0][1] = Shape.TYPE_2;
        this.grid[1][1] = Shape.TYPE_2;
        this.grid[2][1] = Shape.TYPE_2;
        this.grid[3][1] = Shape.TYPE_2;
        Board.setGrid(this.grid);
    }

    public int getPlayers() {
        return 2;
    }

    public void update() {
    }
}
