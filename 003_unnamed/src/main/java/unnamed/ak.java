/*
 * Builds a settings dialog for one rd.PlayerNr. It has seven preview rows, each with a style
 * button and, for six of them, a rotation button. Below those come two numeric options and a row
 * of reset, sub-dialog and close buttons. Values are read and written through rd with keys built
 * from player.false_. abstract_ creates the refreshers list before any row is added, and every row
 * and the option pair register a Runnable there, so the reset handler can clear stored values and
 * then redraw everything from rd.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class ak
  extends vk
{
  private il closeButton;
  private il subDialogButton;
  /**
   * Callbacks that re-read stored values into previews and options; filled while abstract_ builds
   * the dialog and run together by the reset button.
   */
  private List<Runnable> refreshers;
  private rd.PlayerNr player;
  
  public void this__15(boolean z, float alpha)
  {
    super.this__15(z, alpha);
  }
  
  public static void this__26(ak dialog, xh preview, mw piece, String rotationKey)
  {
    dialog.updatePreview(preview, piece, rotationKey);
  }
  
  /**
   * Builds the preview from the mw returned by piece.this__5(): applies od's value for this
   * player, then calls do__2 once per stored rotation step, so a stored 3 runs it three times; a
   * null rotationKey skips rotation.
   */
  private void updatePreview(xh preview, mw piece, String rotationKey)
  {
    mw shape = piece.this__5();
    shape.int__2(od.this__3(player).this__2(piece));
    if (rotationKey != null) {
      for (int i = 0; i < rd.this_(rotationKey); i++) {
        shape.do__2();
      }
    }
    preview.this__22(shape.float_);
    // Both offsets are (4 - n) / 2 for n = shape.float_.length, so n = 2 gives 1.0 and n = 3 gives
    // 0.5.
    preview.char_((4 - shape.float_.length) / 2.0F, (4 - shape.float_.length) / 2.0F);
  }
  
  public float finally_()
  {
    return 1.0F;
  }
  
  public static List final__6(ak dialog)
  {
    return dialog.refreshers;
  }
  
  public float transient_()
  {
    return 1.0F;
  }
  
  public ak(rd.PlayerNr player)
  {
    this.player = player;
  }
  
  public boolean public_()
  {
    return true;
  }
  
  public static rd.PlayerNr if__7(ak dialog)
  {
    return dialog.player;
  }
  
  /**
   * Passes closeButton to char__2, the same call al's keyboard navigation uses to move focus.
   */
  public void goto_()
  {
    char__2(closeButton);
  }
  
  public static gz int__2(ak dialog)
  {
    return dialog.enum_;
  }
  
  /**
   * Adds one row (preview, spacer, button column) to container and returns its style and rotation
   * buttons for the navigation grid; the rotation slot is null when rotationKey is null. Needs
   * refreshers to exist, since the row registers its redraw there.
   */
  private il[] addPieceRow(eo container, final String styleKey, final String rotationKey, final mw piece)
  {
    final xh preview = new xh(4, 4, 4, false);
    preview.this__19(1.4F, 1.4F);
    updatePreview(preview, piece, rotationKey);
    final eo buttons = new eo(new jo(2, 0.1F, 0.1F));
    il styleButton = new il(qv.this_(""), 0.4F, new p()
    {
      public void this_(al control)
      {
        // cycles through the values 1..8
        rd.this__4(styleKey, rd.this_(styleKey) % 8 + 1);
        // Redraws at once; e.g. a stored 8 becomes 8 % 8 + 1 = 1, and a stored 0 also becomes 1.
        updatePreview(preview, piece, rotationKey);
      }
      
    });
    buttons.const__4(styleButton);
    refreshers.add(new Runnable()
    {
      public void run()
      {
        updatePreview(preview, piece, rotationKey);
      }
    });
    il rotationButton;
    if (rotationKey != null)
    {
      rotationButton = new il(qv.this_(""), 0.3F, new p()
      {
        public void this_(al control)
        {
          // Wraps 3 to (3 + 1) % 4 = 0, so the stored rotation stays in 0..3.
          rd.this__4(rotationKey, (rd.this_(rotationKey) + 1) % 4);
          updatePreview(preview, piece, rotationKey);
        }
        
      });
      buttons.const__4(rotationButton);
    }
    else
    {
      rotationButton = null;
    }
    eo row = new eo(new he());
    row.this__25(preview, he.float_);
    row.this__25(new cn(0.0F, 0.2F), he.void_);
    row.this__25(buttons, he.class_);
    
    container.const__4(row);
    return new il[] { styleButton, rotationButton };
  }
  
  public void extends_()
  {
    uq.this__6(uq.Soundeffect.final_, 1.0F);
  }
  
  public static gz this__29(ak dialog)
  {
    return dialog.enum_;
  }
  
  public boolean this__13(al control, int key, char c)
  {
    // Escape closes the dialog
    if (key == 1) {
      enum_.int_(this);
    }
    // Returns true for every key, whether or not it acts on it.
    return true;
  }
  
  public void abstract_()
  {
    // Must come first, because every addPieceRow call and the option refresher below add to this
    // list.
    refreshers = new LinkedList();
    
    eo pieceGrid = new eo(new jo(7, 0.5F, 0.0F));
    
    eo optionPanel = new eo(new jo(3, 0.1F, 0.1F));
    final oe firstOption = jg.Option.create(optionPanel, player.false_ + qv.this_(""), 0, 9, qv.this_(""), 
      qv.this_(""), qv.this_(""), true);
    optionPanel.const__4(new cn());
    final oe secondOption = jg.Option.create(optionPanel, player.false_ + qv.this_(""), 0, 9, qv.this_(""), 
      qv.this_(""), qv.this_(""), true);
    refreshers.add(new Runnable()
    {
      public void run()
      {
        firstOption.this__2(rd.this_(player.false_ + qv.this_("")));
        secondOption.this__2(rd.this_(player.false_ + qv.this_("")));
      }
    });
    eo buttonPanel = new eo(new jo(3, 0.1F, 0.0F));
    
    il resetButton = new il(qv.this_(""), 0.3F, new p()
    {
      public void this_(al control)
      {
        // Fifteen rd.int__3 calls on the player's keys, then every refresher, so previews and both
        // options show the values rd now holds.
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        rd.int__3(player.false_ + qv.this_(""));
        for (Runnable refresher : refreshers) {
          refresher.run();
        }
      }
      
    });
    buttonPanel.const__4(resetButton);
    subDialogButton = new il(qv.this_(""), 0.3F, new p()
    {
      public void this_(al control)
      {
        enum_.this__18(new me(player));
      }
      
    });
    buttonPanel.const__4(subDialogButton);
    closeButton = new il(qv.this_(""), 0.3F, new p()
    {
      public void this_(al control)
      {
        // Same close call the key 1 branch of this__13 makes.
        enum_.int_(ak.this);
      }
      
    });
    buttonPanel.const__4(closeButton);
    // Only the first row passes a null rotation key, so it gets a style button alone.
    il[] pieceButtons = xc.this__9(
      addPieceRow(pieceGrid, player.false_ + qv.this_(""), null, new pp()), 
      addPieceRow(pieceGrid, player.false_ + qv.this_(""), player.false_ + qv.this_(""), new nq()), 
      addPieceRow(pieceGrid, player.false_ + qv.this_(""), player.false_ + qv.this_(""), new pz()), 
      addPieceRow(pieceGrid, player.false_ + qv.this_(""), player.false_ + qv.this_(""), new ms()), 
      addPieceRow(pieceGrid, player.false_ + qv.this_(""), player.false_ + qv.this_(""), new dr()), 
      addPieceRow(pieceGrid, player.false_ + qv.this_(""), player.false_ + qv.this_(""), new qt()), 
      addPieceRow(pieceGrid, player.false_ + qv.this_(""), player.false_ + qv.this_(""), new ov()));
    
    // Each grid row lists 14 entries, two per piece row; the option and button rows repeat
    // controls to reach that count, and pieceButtons is both the first and the last row.
    uh.this_(new al[][] { pieceButtons, { firstOption, firstOption, firstOption, firstOption, firstOption, firstOption, firstOption, secondOption, secondOption, secondOption, secondOption, secondOption, secondOption, secondOption }, { resetButton, subDialogButton, closeButton, closeButton, closeButton, closeButton, closeButton, closeButton, closeButton, closeButton, closeButton, closeButton, closeButton, closeButton }, pieceButtons });
    
    // Stacks vertically: heading, piece grid, spacer, heading, options, then the button panel with
    // its own alignment.
    eo content = new eo(new gm(gm.Axis.float_, 0.1F));
    content.const__4(new yj(qv.this_("")));
    content.this__25(new in(pieceGrid, 1.0F, 0.0F, 0.0F, 0.0F), gm.Alignment.if_);
    content.const__4(new cn(0.0F, 0.5F));
    content.const__4(new yj(qv.this_("")));
    content.this__25(new in(optionPanel, 1.0F, 0.0F, 0.0F, 0.0F), gm.Alignment.if_);
    content.this__25(new in(buttonPanel, 0.0F, 0.5F, 0.0F, 0.0F), gm.Alignment.false_);
    
    ci frame = new ci(new in(new ci(content, 0.15F, 0.15F, true, ci.Background.float_, true), 0.5F), 0.0F, 
      0.0F, false, ci.Background.false_, false);
    
    const__4(frame);
  }
}
