/*
 * Sets up one local game for the given player number and builds a screen around it. abstract_
 * creates the game manager; once the manager hands back the player's board through its callback,
 * the board is started, given a listener that pushes lines, and laid out beside a close button.
 * Key 1 and that button both call int_ on the inherited enum_ with this screen. Input values go to
 * every ir board, and byte_ calls int_ on the manager for each player id.
 */
package unnamed;

import java.util.LinkedList;

public final class me extends vk
{
  /**
   * Das laufende Spiel.
   */
  private ek manager;
  
  /**
   * Der Knopf, der den Bildschirm schließt.
   */
  private il pending;
  
  /**
   * Die Spielernummer.
   */
  private rd.PlayerNr player;
  
  /**
   * Erzeugt ein neues me-Objekt.
   *
   * @param player Die Spielernummer.
   */
  public me(rd.PlayerNr player)
  {
    this.player = player;
  }
  
  @Override
  public void extends_()
  {
    uq.this__6(uq.Soundeffect.final_, 1.0F);
  }

  @Override
  public float transient_()
  {
    return 1.0F;
  }
  
  @Override
  public void abstract_()
  {
    bg localPlayer = new bg(player);
    
    // The dk passed here overrides if_ to return a fixed 0.36F for any board, and the list
    // argument starts empty.
    manager = new ek(new dk()
      {
        @Override
        public float if_(zr board)
        {
          return 0.36F;
        }
      },
      localPlayer, new LinkedList<>());
    
    manager.this__6(localPlayer, false, null, new g<zr>()
      {
        @Override
        public void this__2(zr board, g.Reason reason) {}

        @Override
        public void this_(final zr board)
        {
          final dg panel = new dg(board, 1.0F)
            {   
              @Override
              public void int_(eo layout) {}
            };
            
          // Sets the board to xy.for_, the value ng compares char_ against to count a player as
          // still in the game.
          board.this__13(xy.for_);
          board.int__2(new nh()
            {
              @Override
              public void this__2(mw piece)
              {
                // top starts at 28, one past the last row, so an empty board gives count 15 - 28 <
                // 0 and nothing is added.
                int top = 28;
                
                /* ermittelt die oberste belegte Zeile. */
                for(int row = 0; row < 28; row++)
                {
                  for(int column = 0; column < 10; column++)
                  {
                    if(board.super_[column][row] != 0)
                    {
                      top = Math.min(top, row);
                      break;
                    }
                  }
                } 
               
                // Runs only when top is above row 15; for top 10, count is 5, and five entries of
                // 27, the last row index, are passed to this__15.
                int count;
                if((count = 15 - top) <= 0)
                  return;
                
                final int[] lines = new int[count];
                
                for(int k = 0; k < count; k++)
                  lines[k] = 27;
                board.this__15(lines, false);
              }
            });
          
          /* die beiden Felder. */
          eo f_player = new eo(new he());
          f_player.this__25(panel.const__2, he.float_);
          eo f_opp = new eo(new he());
          f_opp.this__25(panel.catch__2, he.void_);
          f_opp.this__25(new cn(.3F, 0), he.for_);
          
          eo f_no = new eo(new gm(gm.Axis.float_, 0.1F));
          // The button is also kept in pending, which goto_ hands to char__2. Its action reaches
          // the outer screen's enum_ through the static accessor this__2.
          f_no.this__25(pending = new il(qv.this_(""), .3F, new p()
            {
              @Override
              public void this_(al source)
              {
                me.this__2(me.this).int_(me.this);
              }
            }
          ), gm.Alignment.false_);
          
          eo f = new eo(new he());
          f.this__25(f_opp, he.void_);
          f.this__25(f_player, he.for_);
          f.this__25(new in(f_no, 0, .3F, 0, 0), he.class_);
          
          me.this.this__22(new do_());
          
          me.this.const__4(new ci(
              f, 0.15F, 0.15F, true, ci.Background.float_, false));
          
          System.out.println(f_opp.new_ + qv.this_("") + f_opp.void__2);
        }
      });
  }
  
  @Override
  public boolean this__13(al source, int key, char character)
  {
    if(key == 1)
    {
      enum_.int_(this);
    }
    
    return true;
  }
  
  @Override
  public void byte_()
  {
    super.byte_();
    
    // Calls manager.int_ for every player id in the manager's const_ map, after the superclass
    // step has run.
    for(bg id : manager.const_.keySet())
    {
      manager.int_(id);
    }
  }

  @Override
  public boolean public_()
  {
    return true;
  }
  
  public static il this_(me screen, il button)
  {
    screen.pending = button;
    return button;
  }
  
  @Override
  public void if__6(al source, int value)
  {
    for(zr board : manager.const_.values())
    {
      if(board instanceof ir)
        ((ir) board).this__7(value);
    }
  }

  @Override
  public float finally_()
  {
    return 1.0F;
  }
  
  public static gz this__2(me screen)
  {
    return screen.enum_;
  }

  @Override
  public void goto_()
  {
    char__2(pending);
  }

  @Override
  public boolean int__8(al source, int value)
  {
    // The results are OR-ed, so the value counts as handled if any ir board accepts it, and every
    // ir board still sees it.
    boolean handled = false;
    for(zr board : manager.const_.values())
    {
      if(board instanceof ir)
        handled |= ((ir) board).if__2(value);
    }
    return handled;
  }
}
