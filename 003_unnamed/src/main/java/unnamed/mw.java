package unnamed;

import java.io.IOException;

/**
 * Die Basis für alle spielbaren Blöcke.
 */

public abstract class mw implements z
{
  /**
   * Die Farbe des Steins.
   */
  public int else_;
  
  public static final int class_ = 4;
  
  /**
   * Die X-Position.
   */
  public int false_;
  
  /**
   * Die Y-Position.
   */
  public int for_;
  
  /**
   * Die Matrix mit den Blöcken.
   */
  public int[][] float_;
  
  /**
   * Die Rotation.
   */
  public int void_;
  
  /**
   * Erzeugt einen neuen Stein aus einer Quelle.
   *
   * @param input Der Input-Stream.
   * @throws IOException Wenn das Lesen fehlschlägt.
   */
  public static mw this__2(ed input) throws IOException
  {
    /* ermittelt den Typ. */
    mw piece = mw.this__6(input.super_());
    
    /* setzt die Farbe. */
    piece.int__2(input.super_());
    
    /* setzt die Rotation durch Rotationen. */
    for (int rotations = input.super_(), i3 = 0; i3 < rotations; i3++)
    {
      piece.do__2();
    }
    
    return piece;
  }
  
  /**
   * Kodiert den Stein.
   *
   * @param out Der Ausgabestream.
   * @throws IOException Wenn das Schreiben fehlschlägt.
   */
  public void this_(id out) throws IOException
  {
    out.this__11(int__3());
    out.this__11(else_);
    out.this__11(void_);
  }
  
  /**
   * Ob der Stein außerhalb des Feldes liegt oder mit belegten Feldern kollidiert.
   *
   * @param board Das Feld.
   * @return Ob er kollidiert.
   */
  public boolean if_(int[][] board)
  {
    int i = float_.length;
    
    for(int i_1 = 0; i_1 < i; i_1++)
    {
      for(int i_3 = 0; i_3 < i; i_3++)
      {
        if(float_[i_3][i_1] != 0 && (i_3 + false_ >= board.length ||
                i_1 + for_ >= board[0].length ||
                i_3 + false_ < 0 || board[i_3 + false_][i_1 + for_] != 0))
          return true;
      }
    }
    
    return false;
  }
  
  /**
   * Bewegt den Stein so weit wie möglich nach unten oder liefert false, wenn das nicht ging.
   *
   * @param board Das Feld.
   * @return Ob der Stein bewegt wurde.
   */
  public boolean int_(int[][] board)
  {
    if(!this__4(0,1,board))
      return false;
    
    mw piece = this;
    
    /* nach unten bewegen. */
    while(piece.this__4(0, 1, board))
    {
    }
    
    return true;
  }
  
  /**
   * Rotiert den Stein im Uhrzeigersinn.
   */
  public void do__2()
  {
    int k = float_.length;
    int[][] k_cells = new int[k][k];
    
    rotation();
    
    for(int k_x = 0; k_x < k; k_x++)
    {
      for(int k_y = 0; k_y < k; k_y++)
      {
        k_cells[k_y][k_x] = vp.this__2(float_[k_x][k -1 -k_y]);
      }
    }
    
    float_ = k_cells;
    vp.this__3(float_);
  }
  
  private void rotation()
  {
    void_ = ((void_ + 1) & 3);
  }
  
  /**
   * Dreht den Stein um 270 Grad.
   */
  public void if__2()
  {
    do__2();
    do__2();
    do__2();
  }
  
  /**
   * Liefert den Typ des Steins.
   *
   * @return Der Typ.
   */
  public abstract int int__3();

  public int const_()
  {
    return class_;
  }
  
  /**
   * Setzt die Farbe des Steins.
   *
   * @param color Die Farbe.
   */
  public void int__2(int color)
  {
    else_ = color;
    
    for(int i_1 = 0; i_1 < float_.length; i_1++)
    {
      for(int i_3 = 0; i_3 < float_.length; i_3++)
      {
        if(float_[i_3][i_1] != 0)
          float_[i_3][i_1] = color;
      }
    }
    
    vp.this__3(float_);
  }
  
  /**
   * Schreibt den Stein in das übergebene Feld.
   *
   * @param board Das Feld.
   */
  public void this__3(int[][] board)
  {
    for(int i_1 = 0; i_1 < float_.length; i_1++)
    {
      for(int i_3 = 0; i_3 < float_.length; i_3++)
      {
        if(float_[i_3][i_1] != 0)
        {
          if(i_3 + false_ < 0 || i_3 + false_ >= board.length)
            throw new RuntimeException(qv.this_("") + i_3 +
                    qv.this_("") + i_1 + qv.this_("") + false_ + qv.this_("")
                    + for_ + qv.this_("") + float_.length + qv.this_("") + float_[0].length
                    + qv.this_("") + int__3());
          
          if(i_1 + for_ < 0 || i_1 + for_ >= board[0].length)
            throw new RuntimeException(qv.this_("") + i_3 +
                    qv.this_("") + i_1 + qv.this_("") + false_ + qv.this_("")
                    + for_ + qv.this_("") + float_.length + qv.this_("") + float_[0].length
                    + qv.this_("") + int__3());
          
          board[i_3 + false_][i_1 + for_] = float_[i_3][i_1];
        }
      }
    }
  }
  
  /**
   * Klont den Stein.
   *
   * @return Die Kopie.
   */
  @Override
  public mw clone()
  {
    mw self = this__5();
    self.false_ = false_;
    self.for_ = for_;
    self.else_ = else_;
    self.void_ = void_;
    
    int len = float_.length;
    for(int i = 0; i < len; i++)
      System.arraycopy(float_[i], 0, self.float_[i], 0, len);
    
    return self;
  }
  
  /**
   * Versucht, den Stein zu bewegen.
   *
   * @param dx Die X-Bewegung.
   * @param dy Die Y-Bewegung.
   * @param board Das Feld.
   * @return Ob der Stein bewegt wurde.
   */
  public boolean this__4(int dx, int dy, int[][] board)
  {
    false_ += dx;
    for_ += dy;
    if(if_(board))
    {
      false_ -= dx;
      for_ -= dy;
      return false;
    }
    
    else
    {
      return true;
    }
  }

  /**
   * Erstellt ein neues Objekt des selben Typs.
   *
   * @return Das Objekt.
   */
  public mw this__5()
  {
    mw i = null;
    
    if(this instanceof nq)
      i = new nq();
    
    if(this instanceof ms)
      i = new ms();
    
    if(this instanceof pz)
      i = new pz();
    
    if(this instanceof pp)
      i = new pp();
    
    if(this instanceof dr)
      i = new dr();
    
    if(this instanceof ov)
      i = new ov();
    
    if(this instanceof qt)
      i = new qt();
    
    return i;
  }

  /**
   * Erstellt einen neuen Stein zum gegebenen Typ.
   *
   * @param type Der Typ.
   * @return der Stein.
   */
  public static mw this__6(int type)
  {
	switch(type)
	{
	case 0:
		return new nq();
	case 1:
		return new ms();
	case 2:
		return new pz();
	case 3:
		return new pp();
	case 4: 
		return new dr();
	case 5:
		return new ov();
	case 6:
		return new qt();
	default:
		throw new RuntimeException();
	}
  }
}
