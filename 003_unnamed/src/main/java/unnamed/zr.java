package unnamed;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Das Spielfeld eines Spielers: Feld, Steine, Zustand und Zähler.
 */
public abstract class zr implements q, n, Comparable<zr>
{
  /**
   * Die Bewegungen eines Steins.
   */
  public static enum Move
  {
    for_,
    float_,
    if_,
    else_,
    false_,
    class_;
  }

  /**
   * Das Feld, 10 Spalten und 28 Zeilen.
   */
  public int[][] super_;

  /**
   * Der fallende und der nächste Stein.
   */
  public mw for_;
  public mw null_;

  /**
   * Der Zustand.
   */
  public xy char_;

  /**
   * Der Raum.
   */
  public to enum_;

  /**
   * Der Spieler.
   */
  public bg true_;

  /**
   * Die Zuhörer.
   */
  public List<c> long_ = new CopyOnWriteArrayList<c>();

  /**
   * Die wartenden Zeilen, je mit der Zeit, ab der sie kommen.
   */
  public LinkedList<Double> catch_ = new LinkedList<Double>();

  /**
   * Das Team.
   */
  public rq const_;

  /**
   * Die Farben der Steine.
   */
  public od try_ = od.this__4();

  /**
   * Die gespielte Zeit.
   */
  public double byte_;

  /**
   * Bis wann die Serie läuft.
   */
  public double instanceof_;

  /**
   * Die Serie und die längste Serie.
   */
  public int int_;
  public int break_;

  /**
   * Abgebaute, versendete und gelöschte Zeilen.
   */
  public int if_;
  public int float_;
  public int class_;

  /**
   * Die gesetzten Steine.
   */
  public int else_;

  /**
   * Die erhaltenen Zeilen.
   */
  public int new_;

  /**
   * Um wieviele Zeilen das Feld von oben kleiner wurde.
   */
  public int goto_;

  /**
   * Steine pro Minute.
   */
  public float short_;

  /**
   * Die Zeit seit dem letzten Schritt nach unten.
   */
  public float return_;

  /**
   * Die Zufälle für die Steine und die Zeilen.
   */
  public Random this_ = new Random();
  public Random void_ = new Random();

  /**
   * Die Gewichte der sieben Steine.
   */
  public double[] do__2 = new double[7];

  /**
   * Die Werte für die Tabelle des Raums.
   */
  public Map<hs, Object> false_ = new EnumMap<hs, Object>(hs.class);

  /**
   * Die Regeln, die geprüft werden.
   */
  private List<ds> rules;

  /**
   * Die Zeiten der letzten Steine.
   */
  private LinkedList<Double> lockTimes = new LinkedList<Double>();

  /**
   * Das Ende des Countdowns.
   */
  private double countdown;

  public zr(bg player, to room, List<ds> rules)
  {
    this.true_ = player;
    this.enum_ = room;
    this.rules = new CopyOnWriteArrayList<ds>(rules);
    this.char_ = xy.class_;
    room.this__2(this, nd.for_);
    room.long_.final_(this);
    stats();
  }

  /**
   * Der nächste Stein.
   */
  public mw const_()
  {
    mw piece = enum_.long_.this__8(this);
    piece.int__2(try_.this__2(piece));
    return piece;
  }

  /**
   * Startet die Aktualisierung.
   */
  public void for_()
  {
    rc.int_(this);
  }

  /**
   * Beendet die Aktualisierung und meldet die Zuhörer ab.
   */
  public void if_()
  {
    rc.this__2(this);
    for(c l : long_)
      l.const_();
  }

  public void int__2(c listener)
  {
    long_.add(listener);
  }

  public void this__10(c listener)
  {
    long_.remove(listener);
  }

  public void this__11(LinkedList<ds> rules)
  {
    this.rules = new CopyOnWriteArrayList<ds>(rules);
  }

  /**
   * Der Rang im Raum, 0 wenn noch keiner vergeben ist.
   */
  public int char_()
  {
    Integer rank = enum_.enum_.get(true_);
    return rank == null ? 0 : rank;
  }

  /**
   * Die Anzahl der Zielfelder im Feld.
   */
  public int do__2()
  {
    int count = 0;
    for(int x = 0; x < super_.length; x++)
    {
      for(int y = 0; y < super_[0].length; y++)
      {
        if((super_[x][y] & 0xF) == 0xD)
          count++;
      }
    }
    return count;
  }

  /**
   * Wechselt den Zustand.
   *
   * @param state Der neue Zustand.
   */
  public void this__13(xy state)
  {
    char_ = state;
    
    switch(state)
    {
      case false_:
        enum_.long_.final_(this);
        this_ = new Random(enum_.if_);
        void_ = new Random();
        do__2 = new double[7];
        for_ = const_();
        null_ = const_();
        catch_.clear();
        lockTimes.clear();
        byte_ = 0;
        instanceof_ = 0;
        int_ = break_ = if_ = float_ = class_ = else_ = new_ = goto_ = 0;
        short_ = 0;
        return_ = 0;
        countdown = xc.this__8() + 2.0;
        for(ds rule : rules)
          rule.int__2(this);
        send(new jq(true_, state, for_, null_));
        break;
      case else_:
        send(new jq(true_, state, this));
        break;
      default:
        send(new jq(true_, state));
        break;
    }
    
    stats();
    
    for(c l : long_)
      l.new_();
  }

  private void stats()
  {
    Integer wins = enum_.void_.get(true_);
    false_.put(hs.float_, wins == null ? 0 : wins);
    false_.put(hs.void_, (int) byte_);
    false_.put(hs.for_, float_);
    false_.put(hs.false_, break_);
    false_.put(hs.short_, if_);
    false_.put(hs.do__2, class_);
    false_.put(hs.class_, super_ == null ? 0 : do__2());
    false_.put(hs.const_, class_);
    false_.put(hs.else_, else_);
    false_.put(hs.super_, Math.round(short_));
    false_.put(hs.if_, new_);
  }

  /**
   * Wechselt das Team.
   *
   * @param team Das Team.
   */
  public void this__6(rq team)
  {
    const_ = team;
    send(new qs(true_, team));
    
    for(c l : long_)
      l.long_();
    
    if(char_ == xy.case_)
      this__13(xy.final_);
  }

  /**
   * Führt eine Bewegung aus.
   *
   * @param move Die Bewegung.
   */
  public void this__12(Move move)
  {
    if(char_ != xy.for_)
      return;
    
    switch(move)
    {
      case for_:
        if(for_.this__4(-1, 0, super_))
          moved();
        break;
      case float_:
        if(for_.this__4(1, 0, super_))
          moved();
        break;
      case else_:
        rotate(true);
        break;
      case if_:
        rotate(false);
        break;
      case false_:
        if(for_.this__4(0, 1, super_))
          moved();
        else
          long_();
        break;
      case class_:
        if(for_.int_(super_))
          moved();
        for(c l : long_)
          l.final_();
        long_();
        break;
    }
  }

  private void moved()
  {
    send(new wy(true_, for_.false_, for_.for_));
    for(c l : long_)
      l.super_();
  }

  private void rotate(boolean clockwise)
  {
    int x = for_.false_;
    if(clockwise)
      for_.do__2();
    else
      for_.if__2();
    
    if(for_.if_(super_) && !for_.this__4(1, 0, super_) && !for_.this__4(-1, 0, super_)
        && !for_.this__4(2, 0, super_) && !for_.this__4(-2, 0, super_))
    {
      if(clockwise)
        for_.if__2();
      else
        for_.do__2();
      return;
    }
    
    if(clockwise)
    {
      send(new up(true_));
      for(c l : long_)
        l.do__2();
    }
    else
    {
      send(new gv(true_));
      for(c l : long_)
        l.int__2();
    }
    
    if(x != for_.false_)
      moved();
  }

  /**
   * Setzt den Stein ab, löscht volle Zeilen und holt den nächsten Stein.
   */
  public void long_()
  {
    mw piece = for_;
    piece.this__3(super_);
    else_++;
    
    lockTimes.addLast(byte_);
    
    int[] lines = vp.findFullLines(super_);
    class_ += lines.length;
    this__15(lines, true);
    
    enum_.long_.if__2(this, lines);
    
    for_ = null_;
    null_ = const_();
    null_.for_ += goto_;
    send(new nz(true_, null_));
    
    for(ds rule : rules)
    {
      if(rule.this__3(this, super_, piece, lines))
        fire(rule);
    }
    
    enum_.long_.this__4(this, lines.length);
    
    if(char_ != xy.for_)
      return;
    
    for(c l : long_)
      l.this__2(for_);
  }

  /**
   * Entfernt Zeilen; darüber liegende rutschen nach.
   *
   * @param lines Die Zeilen, von oben nach unten.
   * @param notify Ob die Zuhörer es erfahren.
   */
  public void this__15(int[] lines, boolean notify)
  {
    for(int line : lines)
    {
      for(int x = 0; x < super_.length; x++)
      {
        System.arraycopy(super_[x], 0, super_[x], 1, line);
        super_[x][0] = 0;
      }
    }
    vp.clearBorders(super_);
    
    if(notify && lines.length != 0)
    {
      for(c l : long_)
        l.this__4(lines);
    }
  }

  /**
   * Schiebt eine Zeile von unten ins Feld.
   *
   * @param hole Die Spalte des Lochs, -1 für keins.
   * @param color Die Farbe der Zeile.
   */
  public void this__5(int hole, int color)
  {
    for(int x = 0; x < super_.length; x++)
    {
      System.arraycopy(super_[x], 1, super_[x], 0, super_[x].length - 1);
      super_[x][super_[x].length - 1] = x == hole ? 0 : color;
    }
    vp.clearBorders(super_);
    new_++;
    
    if(for_ != null && for_.for_ > 0 && for_.if_(super_))
      for_.for_--;
    
    send(new jab(true_, hole, color));
    
    for(c l : long_)
      l.this__6(hole, color);
  }

  /**
   * Schickt einem anderen Spieler Zeilen.
   *
   * @param target Das Ziel.
   * @param count Die Anzahl.
   * @param clearedLines Die gelöschten Zeilen.
   */
  public void this__8(bg target, int count, int[] clearedLines)
  {
    send(new it(true_, target, count, clearedLines));
  }

  /**
   * Ein Ereignis aus dem Raum: Angriffe auf diesen Spieler kommen in die Warteschlange.
   */
  public void this__4(z event)
  {
    if(event instanceof it)
    {
      it attack = (it) event;
      if(attack.right != true_ || char_ != xy.for_)
        return;
      
      double time = xc.this__8() + enum_.long_.int__3();
      for(int k = 0; k < attack.seed; k++)
      {
        catch_.addLast(time);
        time += enum_.long_.this__5();
      }
      
      for(c l : long_)
        l.this__3(attack.left, attack.seed, attack.cells);
      for(c l : long_)
        l.for_();
    }
  }

  /**
   * Countdown, Regeln und fällige Zeilen; läuft in jedem Zustand.
   */
  public void super_()
  {
    if(char_ == xy.false_ && xc.this__8() >= countdown)
      this__13(xy.for_);
    
    for(ds rule : rules)
    {
      if(rule.this__2(this))
        fire(rule);
    }
    
    while(char_ == xy.for_ && !catch_.isEmpty() && catch_.getFirst() <= xc.this__8())
    {
      catch_.removeFirst();
      enum_.long_.int__2(this);
    }
  }

  /**
   * Beendet abgelaufene Serien und misst die Geschwindigkeit.
   */
  public void final_()
  {
    if(int_ != 0 && xc.this__8() > instanceof_)
      int_ = 0;
    
    while(!lockTimes.isEmpty() && lockTimes.getFirst() < byte_ - 20.0)
      lockTimes.removeFirst();
    short_ = (float) (lockTimes.size() * 60.0 / Math.max(5.0, Math.min(20.0, byte_)));
  }

  /**
   * Lässt den Stein fallen.
   *
   * @param delta Die vergangene Zeit.
   */
  public void int_(float delta)
  {
    return_ += delta;
    float interval = enum_.long_.if_(this);
    
    while(char_ == xy.for_ && return_ > interval)
    {
      return_ -= interval;
      this__12(Move.false_);
    }
  }

  @Override
  public boolean this__2() throws Exception
  {
    if(char_ == xy.for_)
      byte_ += rc.false_;
    return false;
  }

  @Override
  public boolean this__3(float delta) throws Exception
  {
    return false;
  }

  @Override
  public int compareTo(zr other)
  {
    if(char_() != other.char_())
      return char_() - other.char_();
    if(enum_.long_.this__3(this, other))
      return -1;
    if(enum_.long_.this__3(other, this))
      return 1;
    return 0;
  }

  private void fire(ds rule)
  {
    rules.remove(rule);
    for(c l : long_)
      l.this__8(rule);
  }

  private void send(z packet)
  {
    if(!(this instanceof ks))
      enum_.this__9(packet);
  }
}
