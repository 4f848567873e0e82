package unnamed;

public final class lu extends ds
{
  /**
   * Die Höhe der jeweiligen Spalte.
   *
   * @param board Das Feld.
   * @param column Die Spalte.
   * @return Die Höhe.
   */
  private int heightOf(int[][] board, int column)
  {
    for(int row = 0; row < 28; row++)
    {
      if(board[column][row] != 0)
        return 28 - row;
    }
    
    return 0;
  }
  
  /**
   * Erzeugt ein neues lu-Objekt.
   */
  public lu(String name, String title, String description, int level, boolean flag)
  {
    super(name, title, description, null, level, flag);
  }
  
  /**
   * Ob die Lücke erfüllt wurde.
   *
   * @param player Der Spieler.
   * @param board Das Feld.
   * @param piece Der Stein.
   * @param clearedLines Die gelöschten Linien.
   * @return Ob sie erfüllt wurde.
   */
  @Override
  public boolean this__3(zr player, int[][] board, mw piece, int[] clearedLines)
  {
    if(!(piece instanceof nq))
      return false;
    
    if(piece.void_ != 1 && piece.void_ != 3)
      return false;
    
    if(clearedLines.length != 0 || player.int_ <= 2)
    {
      return false;
    }
    
    else
    {
      int k_min = 28;
      int k_index = -1;
      
      int[] k_heights = new int[10];
      for(int i_board = 0; i_board < 10; i_board++)
      {
        k_heights[i_board] = heightOf(board, i_board);
        
        if(k_heights[i_board] < k_min)
        {
          k_min = k_heights[i_board];
          k_index = i_board;
        }
      }
      
      int k_height = 28;
      for(int i_board = 0; i_board < 10; i_board++)
      {
        if(i_board != k_index)
        {
          k_height = Math.min(k_height, k_heights[i_board] - k_min);
        }
      }
      
      if(k_height < 6)
      {
        return false;
      }
      
      else
      {
        if(piece.void_ == 3)
        {
          if(piece.false_ + 1 == k_index - 1 || piece.false_ + 1 == k_index + 1)
            return true;
        }
        
        if(piece.void_ == 1)
        {
          if(piece.false_ + 2 == k_index - 1 || piece.false_ + 2 == k_index + 1)
            return true;
        }
      }
    }
    
    return false;
  }
}
