/*
 * Abstract paged screen: this__5 adds each page to a horizontal strip (menu) along with a header
 * button at the same index. Choosing a page through this__26, a header click or Ctrl+Tab lays the
 * strip out again so that page sits at the menu origin, and moves a translucent Border onto its
 * button. this__27 must run first, because it builds menu and header and puts the Border in menu
 * slot 0, so page i sits in slot i+1.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public abstract class bj extends vk
{
  /**
   * Stays null until enum_ runs, and each use checks for null, so changes made earlier are laid
   * out again without the ag calls.
   */
  public ag class__2;
  private String title;
  private int selected;
  private eo menu;
  private eo header;
  private io backButton;
  private Border highlight;

  public void this_(int item, String text) {
    // Header button i belongs to page i, because this__5 inserts both at the same index.
    io button = (io)this.header.void__3.get(item);
    float width = button.break_;
    button.this__3(text);

    // The highlight is laid out again only when the button's width changes.
    if ((button.break_ != width) && (this.class__2 != null) && (this.highlight != null)) {
      this.class__2.int__2(this.highlight);
      if_();
      this.class__2.int_(0.25F);
    }
  }

  public void case_(al item) {
    int index = findIndex(item);

    if (index == -1) {
      return;
    }

    this__26(index);
  }

  public void this__2(al item, String text) {
    int index = findIndex(item);

    if (index == -1) {
      return;
    }

    this_(index, text);
  }

  public void this__15(boolean mouseOver, float opacity)
  {
    // Resets an index that is past the last page back to page 0; size minus one is the page count.
    if (selected >= this.menu.void__3.size() - 1) {
      selected = 0;
      if_();
    }

    super.this__15(mouseOver, opacity);

    // Shifts by the Border's offset from this screen, draws it, then undoes the shift so later
    // drawing is unaffected.
    GL11.glTranslatef(this.highlight.true_ - this.true_, this.highlight.try_ - this.try_, 0.0F);
    this.highlight.this__15(mouseOver, opacity);
    GL11.glTranslatef(-this.highlight.true_ + this.true_, -this.highlight.try_ + this.try_, 0.0F);
  }

  public int final_()
  {
    return this.selected;
  }

  // Walks up the parent chain until an element of the menu is found.
  private int findIndex(al item) {
    while (item != null) {
      int index = this.menu.void__3.indexOf(item);

      if (index != -1) {
        // Minus one skips the Border in slot 0, so a page in slot 3 gives index 2.
        return index - 1;
      }

      item = item.float__2;
    }

    return -1;
  }

  public void this__5(String text, al display)
  {
    // Equals the page count before this page is added, so the first page and its button both get
    // index 0.
    int index = this.menu.void__3.size() - 1;

    this.header.this__24(index, new io(text, 0.4F, new p() {
      public void this_(al b) {
        bj.this.this__26(index);
      }
    }), null);
    this.menu.const__4(display);
    if_();

    if (this.class__2 != null)
      this.class__2.int__3();
  }

  public void byte_()
  {
    super.byte_();

    rd.this__4(qv.this_("") + this.title, this.selected);
  }

  public void if_() {
    goto_();

    Iterator iter = this.menu.void__3.iterator();
    // Pages are placed 16 units apart, starting at -selected; with selected 2 the pages sit at
    // x-32, x-16 and x.
    int i = -this.selected;
    while (iter.hasNext()) {
      al option = (al)iter.next();
      
      if (option != this.highlight) {
        option.this__19(this.menu.break_, this.menu.case_);
        option.do__4(this.menu.true_ + i * 16.0F, this.menu.try_);
        i++;
      }
    }

    // The Border hugs the selected header button, 0.1 wider and 0.1 shorter overall.
    if (this.selected + 1 < this.menu.void__3.size()) {
      al option = (al)this.header.void__3.get(selected);
      this.highlight.do__4(option.true_ - 0.05F, option.try_ + 0.05F);
      this.highlight.this__19(option.break_ + 0.1F, option.case_ - 0.1F);
    }
  }

  public boolean this__13(al sender, int key, char c)
  {
    // LWJGL codes: Ctrl+Tab moves to the next page and Ctrl+Shift+Tab to the previous one,
    // wrapping over n pages; from page 0 with n = 3 the backward step gives (0+2)%3 = 2.
    if ((key == 15) && ((Keyboard.isKeyDown(29)) || (Keyboard.isKeyDown(157)))) {
      if ((Keyboard.isKeyDown(42)) || (Keyboard.isKeyDown(54)))
        this__26((this.selected + this.menu.void__3.size() - 2) % (this.menu.void__3.size() - 1));
      else {
        this__26((this.selected + 1) % (this.menu.void__3.size() - 1));
      }

      return true;
    }

    // Escape first hands the back button to char__2; a press while its char_ flag is set runs
    // this__28.
    if (key == 1) {
      if (this.backButton.char_)
        this__28();
      else
        char__2(this.backButton);

      return true;
    }

    return false;
  }

  public al int_() {
    return (al)this.menu.void__3.get(this.selected + 1);
  }

  public bj(String title) {
    this.title = title;
  }

  public void this__26(int item)
  {
    // A zero delta skips the ag calls, the sound and the enum_ notice, but the layout is still
    // refreshed.
    int delta = item - this.selected;

    if ((this.class__2 != null) && (delta != 0))
      this.class__2.int__3();

    this.selected = item;

    if (delta != 0) {
      uq.this__6(uq.Soundeffect.catch_, 1.0F);
      enum_.if__2().this_(delta);
    }

    if_();

    if ((this.class__2 != null) && (delta != 0))
      this.class__2.int_(0.25F);
  }

  public void goto_()
  {
    char__2(null);
    al focus = null;

    // The focus target is the first entry that this__23 collects when the page is an eo, and
    // otherwise the page itself.
    if (this.selected + 1 < this.menu.void__3.size()) {
      al page = (al)this.menu.void__3.get(this.selected + 1);

      if (page instanceof eo) {
        eo container = (eo)page;
        container.goto_();
        LinkedList list = new LinkedList();
        container.this__23(list);
        if (!list.isEmpty()) {
          focus = (al)list.getFirst();
        }
      } else {
        char__2(page);
        focus = page;
      }
    }

    // Each header button links to the focus target of the current page.
    al[][] links = new al[2][this.header.void__3.size() - 1];
    for (int i = 0; i < this.header.void__3.size() - 1; i++) {
      links[0][i] = (al)this.header.void__3.get(i);
      links[1][i] = focus;
    }
    uh.this_(links);
  }

  public void this__27(String marker)
  {
    this.selected = rd.this_(qv.this_("") + this.title);
    this.menu = new eo(new qg());
    this.header = new eo(new gm(gm.Axis.for_, 0.15F));

    this.header.const__4(this.backButton = new io(qv.this_(""), 0.4F, new p() {
      public void this_(al b) {
        bj.this.this__28();
      }
    }));

    this.header.const__4(new cn(16.0F, 0.0F));

    eo right = new eo(new gm(gm.Axis.float_, 0.1F));
    if (marker != null) {
      right.const__4(new in(new yj(marker, pr.class_), 0.15F, 0.0F, 0.0F, 0.0F));
    }
    right.const__4(new ci(this.header, 0.0F, 0.0F, ci.Background.float_, false, 3));

    const__4(new in(new ci(new in(this.menu, 0.2F), 0.0F, 0.0F, ci.Background.float_, true, 1), 0.0F, 0.5F, 0.0F, 0.0F));

    this__25(right, he.float_);

    // Added before any page, the Border takes slot 0, which is the reason for every selected+1 and
    // index-1.
    this.menu.const__4(this.highlight = new Border(1.0F, 1.0F, 1.0F, 0.25F));
  }

  public abstract void this__28();

  public void enum_()
  {
    if_();
    this.class__2 = new ag(this.menu);
  }
}
