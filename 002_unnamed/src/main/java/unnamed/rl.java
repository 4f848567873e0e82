/*
 * Scrolling list of games: a yf panel laid out with rj regions holds an up arrow on top, a center
 * ul scroll view over a vertically stacked content board, and a down arrow below. Games arrive
 * through do__4, which updates or inserts one CGameListItem per game id, and leave through if__3;
 * both keep content sorted and the arrow states current. Items report activation to the panel,
 * which records selectedItem and forwards the event to its own listeners. new__2 turns the arrow
 * state into a decaying scroll speed that moves content inside the scroll view.
 */
package unnamed;


import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class rl extends yf
{
  /**
   * Notified with this panel as source whenever any item is activated.
   */
  public List<w> listeners = new LinkedList();
  public yf content;
  public ul scrollBar;
  public rl.ScrollMovements scrollMovement;
  public float scrollSpeed;
  public CScrollArea scrollDown;
  public CScrollArea scrollUp;
  public CGameListItem selectedItem = null;
  public hl emptyLabel;

  public void removeListener(w listener) {
    this.listeners.remove(listener);
  }

  public void do__4(final np game) {
    CGameListItem existingItem;

    // Games are matched by int_() id, so a repeated game refreshes its existing item instead of
    // adding a second one; that path re-sorts but returns before updateScrollAreas.
    for (Iterator iterator = this.content.do__4.iterator(); iterator.hasNext(); )
    {
      existingItem = (rl.CGameListItem)iterator.next();

      if (existingItem.getGame().int_() == game.int_()) {
        existingItem.setGame(game);
        sortGames();
        return;
      }
    }

    CGameListItem newItem = new CGameListItem(this, game);
    this.content.do__26(newItem, pj.Alignment.ZOOM);

    sortGames();

    final xf panel = this;
    // The listener stores the activated item as the selection before telling panel listeners, so
    // their calls to if__4 already see the new game.
    newItem.if__2(new w()
    {
      public void do__2(xf component)
      {
        rl.this.selectedItem = ((CGameListItem)component);

        for (Object listener : rl.this.listeners)
          ((w)listener).do__2(panel);
      }
    });

    updateScrollAreas();
  }

  public void case__3(float x, float y) {
    super.case__3(x, y);

    // emptyLabel is not a child of the panel, so its position and size are copied here by hand.
    this.emptyLabel.case__3(x, y);
  }

  public void int__3(float width, float height) {
    super.int__3(width, height);

    this.emptyLabel.int__3(width, height);

    // A new size changes the visible area, so the arrow states are recomputed.
    updateScrollAreas();
  }

  public void if__3(np game) {
    // Iterates a clone because content.new_ removes from the live list; clearing selectedItem
    // keeps if__4 from returning a removed game.
    for (CGameListItem item : (List<CGameListItem>)this.content.do__4.clone())
    {
      if ((item.getGame().int_() == game.int_()))
      {
        this.content.new_(item);
        if (item == this.selectedItem)
          this.selectedItem = null;

        new_(item);
      }

    }

    updateScrollAreas();
  }

  public void sortGames()
  {
    Collections.sort(this.content.do__4, new Comparator<xf>() {
      public int compare(xf first, xf second) {
        CGameListItem secondItem = (CGameListItem)second;
        CGameListItem firstItem = (CGameListItem)first;

        // Sorts descending by try_(), the same count each item's bar shows; e.g. counts 3, 7, 5
        // sort to 7, 5, 3.
        return secondItem.getGame().try_() - firstItem.getGame().try_();
      } } );

    // chain the sorted items to their neighbours
    xf previous = null;

    for (Iterator iterator = this.content.do__4.iterator(); iterator.hasNext(); )
    {
      xf component = (xf)iterator.next();

      // Each item gets its predecessor in new_ and its successor in true_; the first keeps new_
      // null, and the last has true_ cleared so a link left from an earlier order does not
      // survive.
      component.new_ = previous;

      if (previous != null)
      {
        previous.true_ = component;
      }

      previous = component;
    }

    if (previous != null)
    {
      previous.true_ = null;
    }

    this.content.true_();
  }

  private void updateScrollAreas()
  {
    // Down is passed true while content's bottom edge (char_ + null_) lies below the scroll
    // view's, up while content's top lies above the scroll view's top.
    this.scrollDown.do__19(this.content.char_() + this.content.null_() > this.scrollBar.char_() + this.scrollBar.null_());
    this.scrollUp.do__19(this.content.char_() < this.scrollBar.char_());
  }

  public np if__4()
  {
    return this.selectedItem == null ? null : this.selectedItem.getGame();
  }

  public void new__2()
  {
    // Holding an arrow eases speed toward a limit of 0.15 / (1 - 0.95) = 3 upward or -3 downward;
    // on release it decays by 15/16 per call, e.g. 1.0 then 0.9375, and snaps to 0 below 0.01.
    switch (this.scrollMovement)
    {
    case UP:
      this.scrollSpeed = (0.15F + 0.95F * this.scrollSpeed);
      break;
    case DOWN:
      this.scrollSpeed = (-0.15F + 0.95F * this.scrollSpeed);
      break;
    case NONE:
      if (this.scrollSpeed != 0.0F)
      {
        this.scrollSpeed = (15.0F * this.scrollSpeed / 16.0F);

        if (Math.abs(this.scrollSpeed) < 0.01F)
        {
          this.scrollSpeed = 0.0F;
        }

      }

    }

    if (this.scrollSpeed != 0.0F)
    {
      // Content's y moves by speed times 0.0125 and is bounded between the view's bottom minus the
      // content height and the view's top, so content can neither leave a gap above nor scroll
      // past its last item.
      this.content.case__3(this.content.enum_(), cd.do__9(this.content.char_() + this.scrollSpeed * 0.0125F, this.scrollBar.char_() + this.scrollBar.null_() - this.content.null_(), this.scrollBar.char_()));

      updateScrollAreas();
    }

    super.new__2();
  }

  public void if__9(boolean flag, float alpha)
  {
    super.if__9(flag, alpha);

    // The empty hint is drawn only while content holds no items.
    if (this.content.do__4.size() == 0)
      this.emptyLabel.if__9(flag, alpha);
  }

  public void else_()
  {
    // Hands goto_().char__2 the selected item, or the first one when nothing is selected; with no
    // items nothing is called.
    if (this.content.do__4.size() > 0)
    {
      if (this.selectedItem != null)
      {
        goto_().char__2(this.selectedItem);
      }
      else
      {
        goto_().char__2((xf)this.content.do__4.get(0));
      }
    }
  }

  public rl()
  {
    this.selectedItem = null;
    this.content = new yf();
    this.scrollBar = new ul();
    this.scrollMovement = rl.ScrollMovements.NONE;
    this.scrollSpeed = 0.0F;

    this.scrollDown = new rl.CScrollAreaDown(this);
    this.scrollUp = new rl.CScrollAreaUp(this);

    // The up arrow goes in the top region and the down arrow in the bottom, while the scroll view
    // wraps content and sits in the center through rj.for_.
    do__26(new vk(this.scrollUp, 1.5F, 0.0F, 1.5F, 0.0F), rj.if__2);
    this.scrollBar.byte__3(this.content);
    do__26(new vk(this.scrollBar, 0.1F, 0.1F, 0.1F, 0.1F), rj.for_);
    this.content.do__24(new pj(pj.Axis.Y, 0.1F));
    do__26(new vk(this.scrollDown, 1.5F, 0.0F, 1.5F, 0.0F), rj.new_);

    this.emptyLabel = new hl("No open games available.\n\nClick \"New game\" to open one.");
    this.emptyLabel.if__4(0.24F);
    this.emptyLabel.do__12(hl.Alignment.CENTER);
  }

  /** Activating a game in the list presses the button (join). */
  public void int__2(final mk button)
  {
    if__2(new w() {
      public void do__2(xf source) {
        // The press is skipped while button.this_() returns false.
        if (button.this_()) button.if__12(0.0F, 0.0F);
      }
    });
  }

  public void if__2(w listener)
  {
    ((List)this.listeners).add(listener);
  }

  public boolean byte__2()
  {
    return this.do__3;
  }

  /**
   * Arrow state read by new__2; the arrows set UP or DOWN in do__22 and NONE in byte_.
   */
  enum ScrollMovements
  {
    UP, DOWN, NONE;
  }

  private abstract class CScrollArea extends xf
  {
    public rl owner;

    public boolean byte__2()
    {
      return this.do__3;
    }

    public void byte_(float x, float y)
    {
      this.owner.scrollMovement = rl.ScrollMovements.NONE;
    }

    public CScrollArea(rl owner) {
      this.owner = owner;
      // Preferred height 0.2 and width 2.0 for each arrow strip.
      this.enum_ = 0.2F;
      this.void_ = 2.0F;
    }
  }
  private final class CScrollAreaDown extends rl.CScrollArea {

    public CScrollAreaDown(rl owner) {
      super(owner);
    }

    public void do__22(float x, float y)
    {
      this.owner.scrollMovement = rl.ScrollMovements.DOWN;
    }

    public void if__9(boolean flag, float alpha)
    {
      dm.enum_();
      boolean hovered = this_();

      // 0.4 at rest, 0.8 when this_() is true, 1.0 when try_ is also set.
      float brightness = hovered ? 0.8F + (this.try_ ? 0.2F : 0.0F) : 0.4F;

      // A filled GL_TRIANGLES triangle at 40% of the alpha, then the same triangle outlined with
      // GL_LINE_LOOP at full alpha; the base runs along y 0 and the apex sits at int_.
      GL11.glColor4f(brightness, brightness, brightness, 0.4F * alpha);
      GL11.glBegin(4);
      GL11.glVertex2f(0.0F, 0.0F);
      GL11.glVertex2f(this.byte_, 0.0F);
      GL11.glVertex2f(this.byte_ / 2.0F, this.int_);
      GL11.glEnd();

      GL11.glColor4f(brightness, brightness, brightness, alpha);
      GL11.glBegin(2);
      GL11.glVertex2f(0.0F, 0.0F);
      GL11.glVertex2f(this.byte_, 0.0F);
      GL11.glVertex2f(this.byte_ / 2.0F, this.int_);
      GL11.glEnd();
    }
  }

  private final class CScrollAreaUp extends rl.CScrollArea
  {
    public CScrollAreaUp(rl owner)
    {
      super(owner);
    }

    public void if__9(boolean flag, float alpha) {
      dm.enum_();

      boolean hovered = this_();

      float brightness = hovered ? 0.8F + (this.try_ ? 0.2F : 0.0F) : 0.4F;

      GL11.glColor4f(brightness, brightness, brightness, 0.4F * alpha);
      GL11.glBegin(4);
      // Same drawing as the down arrow with the triangle flipped: base along int_, apex at y 0.
      GL11.glVertex2f(0.0F, this.int_);
      GL11.glVertex2f(this.byte_ / 2.0F, 0.0F);
      GL11.glVertex2f(this.byte_, this.int_);
      GL11.glEnd();

      GL11.glColor4f(brightness, brightness, brightness, alpha);
      GL11.glBegin(2);
      GL11.glVertex2f(0.0F, this.int_);
      GL11.glVertex2f(this.byte_ / 2.0F, 0.0F);
      GL11.glVertex2f(this.byte_, this.int_);
      GL11.glEnd();
    }

    public void do__22(float x, float y)
    {
      this.owner.scrollMovement = rl.ScrollMovements.UP;
    }
  }

  private final class CGameListItem extends yf
  {

    public hl nameLabel = new hl();
    public hl playersLabel = new hl("Players");
    public rk progressBar = new rk(0, 10);
    public float hoverAmount = 0.0F;
    public np game;
    public rl owner;
    public List<w> listeners = new LinkedList();
    /**
     * Set on a key-57 press and consumed by the matching release; case__2 clears it so a later
     * release does not activate.
     */
    public boolean spacePressed;

    public void removeListener(w listener) {
      this.listeners.remove(listener);
    }

    public np getGame()
    {
      return this.game;
    }

    // 57: space key
    public boolean do__18(xf component, int keyCode)
    {
      if (keyCode == 57)
      {
        this.spacePressed = true;
        return true;
      }
      return false;
    }

    public void do__23(int keyCode)
    {
      // Activation waits for a release after a press seen by do__18, so a release alone does
      // nothing.
      if ((keyCode == 57) && (this.spacePressed))
      {
        this.spacePressed = false;
        if__12(0.0F, 0.0F);
      }
    }

    // 28: return key
    public boolean do__21(xf component, int keyCode, char character)
    {
      if (keyCode == 28)
      {
        // Return activates at once on the key event, with no release needed.
        if__12(0.0F, 0.0F);
        return true;
      }
      return false;
    }

    public void if__2(w listener)
    {
      ((List)this.listeners).add(listener);
    }

    public void new__2()
    {
      // The glow grows only while this_() holds and the item is either try_ or the selected game;
      // fading in takes 8 calls at 0.125, fading out 40 calls at 0.025, and the result is clamped
      // to 0..1.
      if (((!this.try_) && (this.owner.if__4() != this.game)) || (!this_()))
        this.hoverAmount -= 0.025F;
      else {
        this.hoverAmount += 0.125F;
      }
      this.hoverAmount = cd.do__9(this.hoverAmount, 0.0F, 1.0F);
    }

    public void if__9(boolean flag, float alpha)
    {
      // Brightness runs from 0.4 to 1.0: hover adds up to 0.4, and long_, a held space key or
      // being selected adds 0.2.
      float brightness = 0.4F + this.hoverAmount * 0.4F + (((this.long_) || (this.spacePressed) || (this.owner.if__4() == this.game)) ? 0.2F : 0.0F);

      this.nameLabel.if__3(brightness, brightness, brightness);
      this.playersLabel.if__3(brightness, brightness, brightness);

      dm.else_();

      // The outline rectangle fades with hoverAmount.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, this.hoverAmount * alpha);
      GL11.glBegin(2);
      GL11.glVertex2f(0.0F, 0.0F);
      GL11.glVertex2f(this.byte_, 0.0F);
      GL11.glVertex2f(this.byte_, this.int_);
      GL11.glVertex2f(0.0F, this.int_);
      GL11.glEnd();

      // The bar fill is 0.2 brighter than the labels.
      this.progressBar.setFillColor(brightness + 0.2F, brightness + 0.2F, brightness + 0.2F);

      super.if__9(flag, alpha);
    }

    public boolean byte__2()
    {
      return this.do__3;
    }

    public void case__2()
    {
      this.spacePressed = false;
    }

    public void setGame(np game)
    {
      this.game = game;
      this.nameLabel.do__3(game.if__3());
      // The bar's maximum is 10 from the field initializer, so counts above 10 show a full bar and
      // negative counts an empty one.
      this.progressBar.setValue(game.try_());
    }

    // navigation links are taken from the list panel four levels up
    public void else_()
    {
      // Every item copies the same null_ and if__3, unlike the per-item new_ and true_ chain that
      // sortGames sets.
      this.null_ = char_.char_.char_.char_.new_;
      this.if__3 = char_.char_.char_.char_.if__3;
    }

    public void if__12(float x, float y)
    {
      // Notifies with this item as source; the panel's listener added in do__4 turns it into the
      // selection.
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext())
      {
        w listener = (w)iterator.next();
        listener.do__2(this);
      }
    }

    public CGameListItem(rl owner, np game)
    {
      this.owner = owner;
      this.playersLabel.if__4(0.2F);

      yf board;
      (board = new yf()).do__26(this.nameLabel, rj.if__2);
      board.do__26(this.playersLabel, rj.int_);
      board.do__26(new vk(this.progressBar, 0.1F, 0.1F, 0.0F, 0.1F), rj.for_);

      vk spacer = new vk(board, 0.1F, 0.05F, 0.1F, 0.05F);

      byte__3(spacer);

      setGame(game);
    }
  }
}
