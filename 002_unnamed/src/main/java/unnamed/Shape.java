/*
 * Contract for an object holding cells: it can be cleared, filled from a Piece, and changed one
 * Cell at a time.
 */
package unnamed;

public interface Shape
{
    public static final byte TYPE_1 = 1;

    public static final byte TYPE_2 = 2;

    public static final byte TYPE_3 = 3;

    public void clear();

    public void spawn(Piece piece);

    public void setCell(Cell cell);

    public void removeCell(Cell cell);
}
