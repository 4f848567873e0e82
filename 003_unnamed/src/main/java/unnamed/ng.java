package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Standardverhalten für Punkte, Angriffe und Ränge.
 */

public abstract class ng
{
  /**
   * Wertet gelöschte Zeilen aus: zählt Punkte und Serien, baut wartende Zeilen ab und verteilt den Rest als Angriff.
   *
   * @param player Der Spieler.
   * @param clearedLines Die gelöschten Zeilen.
   */
  public void if__2(zr player, int[] clearedLines)
  {
    if(player.int_ == 0)
      player.instanceof_ = xc.this__8();
    
    /* die Punkte zählen. */
    player.instanceof_ += int_(player, clearedLines);
    
    if(clearedLines.length != 0)
    {
      player.int_++;
      player.break_ = Math.max(player.int_, player.break_);
      
      for(c l : player.long_)
        l.this__5();
    }
    
    /* Anzahl der zu versendenden Zeilen. */
    int attack = this__6(player, clearedLines);
    
    /* zuerst werden wartende Zeilen abgebaut. */
    int cancelled = Math.min(attack, player.catch_.size());
    
    player.if_ += cancelled;
    
    if(cancelled > 0)
    {
      for(int k = 0; k < cancelled; k++)
        player.catch_.removeLast();
      
      for(c l : player.long_)
        l.int__3(cancelled);
      
      attack -= cancelled;
    }
    
    if(attack == 0)
      return;
    
    player.float_ += attack;
    
    List<bg> targets = new ArrayList<bg>(player.enum_.const_.size() - 1);
    
    /* finde die anderen noch lebenden Spieler. */
    for(zr other : player.enum_.const_.values())
    {
      if(other.char_ != xy.for_)
        continue;
      
      /* ...und der Spieler selber wird ignoriert. */
      else if(other == player)
        continue;
      
      /* Teams anwenden. */
      else if(player.enum_.false_ && player.const_ == other.const_)
        continue;
      
      targets.add(other.true_);
    }
    
    if(!targets.isEmpty())
    {
      for(c l : player.long_)
        l.this__7(attack);
      
      /* Verteilt unter den Spielern auf. */
      int perTarget = attack / targets.size();
      int remainder = attack - perTarget*targets.size();
      
      Collections.shuffle(targets);
      
      /* die ersten erhalten je eine Zeile mehr. */
      for(int k = 0; k < remainder; k++)
        player.this__8(targets.get(k), perTarget + 1, clearedLines);
      
      int k;
      if(perTarget > 0)
      {
        for(k = remainder; k < targets.size(); k++)
          player.this__8(targets.get(k), perTarget, clearedLines);
      }
    }
  }
  
  /**
   * Vergibt dem Spieler den Rang direkt vor dem besten bisher vergebenen Rang.
   *
   * @param game Das Spiel.
   * @param id Der Spieler.
   */
  public void this_(to game, bg id)
  {
    int j = game.enum_.size()+1;
    
    for(bg k : game.enum_.keySet())
    {
      if(game.enum_.get(k) != 0)
        j = Math.min(j, game.enum_.get(k));
    }
    
    game.enum_.put(id, j-1);
  }
  
  /**
   * Legt das Feld des Spielers an.
   *
   * @param player Der Spieler.
   */
  public void final_(zr player)
  {
    player.super_ = new int[10][28];
  }

  /**
   * Die Punkte für eine Löschung.
   *
   * @param player Der Spieler.
   * @param clearedLines Die gelöschten Zeilen.
   * @return Die Punkte.
   */
  public float int_(zr player, int[] clearedLines)
  {
    return void_.this__2(player.int_, clearedLines.length, player.byte_);
  }

  public float if_(zr player)
  {
    return Math.max(0.03125F,
            0.36F - (float) player.byte_ / 1400F);
  }

  public void this__2(to game, float delta) {}
  
  /**
   * Ob Spieler a besser ist, als b.
   *
   * @param a Spieler a.
   * @param b Spieler b.
   * @return Ob a besser ist.
   */
  public boolean this__3(zr a, zr b)
  {
    /* wer noch spielt ist besser. */
    if(a.char_ == xy.for_ &&
            b.char_ != xy.for_)
      return true;
    
    if(a.char_ != xy.for_ &&
            b.char_ == xy.for_)
      return false;
    
    /* spielen beide noch, ist keiner besser. */
    if(a.char_ == xy.for_ &&
       b.char_ == xy.for_)
      return false;
    
    /* ...sonst wer mehr hat. */
    return a.byte_ > b.byte_;
  }

  public void int__2(zr player)
  {
    player.this__5(
            (int) ( player.void_.nextDouble() * 10 ), 9);
  }
  
  /**
   * Beendet das Spiel des Spielers, wenn sein Stein nicht mehr passt.
   * 
   * @param player Der Spieler.
   * @param value Wird nicht verwendet.
   */
  public void this__4(zr player, int value)
  {
    if(player.for_.if_(player.super_))
    {
      player.for_.this__3(player.super_);
      player.this__13(xy.else_);
      return;
    }
  }
  
  public float int__3()
  {
    return void_.this__3();
  }
  
  public float this__5()
  {
    return void_.int__3();
  }
  
  /**
   * Die Anzahl der zu versendenden Zeilen.
   *
   * @param player Der Spieler.
   * @param clearedLines Die gelöschten Zeilen.
   * @return Die Anzahl.
   */
  public int this__6(zr player, int[] clearedLines)
  {
    return void_.int_(player.int_, clearedLines.length, player.byte_);
  }
  
  public br void_ = new br();
  
  /**
   * Vergibt allen Spielern mit Rang 0 einen Rang nach der Anzahl der besseren Spieler.
   *
   * @param game Das Spiel.
   */
  public final void this__7(to game)
  {
    for(bg id : game.enum_.keySet())
    {
      if(game.enum_.get(id) == 0)
      {
        int a = 1;
        zr thisPlayer;
        if((thisPlayer = game.const_.get(id)) == null)
          continue;
        
        for(bg b : game.enum_.keySet())
        {
          zr otherPlayer;
          if(b == id)
            continue;
          
          else if((otherPlayer = game.const_.get(b)) == null)
            continue;
          
          if(this__3(otherPlayer, thisPlayer))
            a++;
        }
        
        /* setze Rang. */
        game.enum_.put(id, a);
      }
    }
  }

  /**
   * Wählt den nächsten Stein zufällig, gewichtet nach den bisherigen Werten.
   *
   * @param player Der Spieler.
   * @return Der Stein.
   */
  public mw this__8(zr player)
  {
    final double[] k = player.do__2;
    
    for(int v = 0; v < k.length; v++)
    {
      k[v] = k[v] / 2 + player.this_.nextDouble();
    }
    
    int w = 0;
    for(int v = 1; v < k.length; v++)
    {
      if(k[v] > k[w])
      {
        w = v;
      }
    }

    k[w] /= 3.5D;
    return mw.this__6(w);
  }
}
