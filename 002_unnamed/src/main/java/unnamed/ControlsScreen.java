/*
 * Builds a settings screen with a preview row for each of seven block types and two keyboard
 * timing options. Each row's buttons change a stored value under a string key through dd and then
 * redraw that row's preview. catch_ assigns okButton, which void_ reads, so catch_ has to run
 * before void_. The buttons and options are also placed in a three-row grid that is passed to vf.
 */
package unnamed;

public final class ControlsScreen extends zf
{
  private mk okButton;

  public boolean byte__2()
  {
    return true;
  }

  public boolean do__18(xf component, int value) {
    return true;
  }

  /**
   * Returns the row's color and shape buttons so that catch_ can add them to the focus grid. Both
   * button handlers capture the same preview piece, index and shape key.
   */
  private mk[] createPlayerRow(yf parent, final String color, final String shape, final int index) {
    final sk piece = new sk(4, 4, 4, false);
    piece.int__3(1.4F, 1.4F);
    // Draws the preview once so the row shows the current stored shape before any button is
    // pressed.
    drawPreview(piece, index, shape);

    yf leftPart = new yf();
    leftPart.do__24(new lj(2, 0.1F, 0.1F));

    mk colorButton = new mk("\u21c6", new w() {
      public void do__2(xf component) {
        // Cycles the stored color through 1 to 8: for example, 3 becomes 4 and 8 wraps to 1.
        dd.do__2(color, dd.if__3(color) % 8 + 1);
        ControlsScreen.refreshPreview(piece, index, shape);
      }
    }, 0.4F);

    leftPart.byte__3(colorButton);

    mk shapeButton = new mk("\u21bb", new w() {
      public void do__2(xf component) {
        // Cycles the stored shape through 0 to 3, so 3 wraps to 0.
        dd.do__2(shape, (dd.if__3(shape) + 1) % 4);
        ControlsScreen.refreshPreview(piece, index, shape);
      }
    }, 0.3F);

    leftPart.byte__3(shapeButton);

    yf shapePart = new yf();
    shapePart.do__24(new lj(1, 0.0F, 0.1F));

    shapePart.byte__3(leftPart);

    yf panel = new yf();
    panel.do__26(piece, rj.if__2);
    panel.do__26(new xk(0.0F, 0.2F), rj.for_);
    panel.do__26(shapePart, rj.new_);

    parent.byte__3(panel);

    return new mk[] { colorButton, shapeButton };
  }

  public boolean do__21(xf component, int keyCode, char character) {
    // Key code 1 is handled by passing this screen to case_.if__2, the same call the OK handler
    // makes with goto_().
    if (keyCode == 1) {
      case_.if__2(this);
    }
    return true;
  }

  private static void drawPreview(sk piece, int type, String shapeKey)
  {
    en tetromino = en.do__2(type, 0, 0, dd.if__3(shapeKey));
    tetromino.do__5(nd.byte_());
    int[][] cells = tetromino.try_;
    piece.do__2(cells);
    // Centres the cell grid in the 4 by 4 piece: 2 rows give an offset of (4 - 2) / 2 = 1.0, and 1
    // row gives 1.5.
    piece.char__2((4 - cells.length) / 2.0F, (4 - cells[0].length) / 2.0F);
  }

  public void void_()
  {
    char__2(this.okButton);
  }

  public static void refreshPreview(sk piece, int index, String shape) {
    drawPreview(piece, index, shape);
  }

  public void catch_()
  {
    yf game = new yf();
    game.do__24(new lj(7, 0.5F, 0.0F));

    yf keyboard = new yf();
    keyboard.do__24(new lj(3, 0.1F, 0.1F));

    // Both keyboard options allow values from 0 to 9, stored under the keys "h" and "i".
    xf delay = pi.Option.do__3(keyboard, "h", 0, 9, "Delay");
    keyboard.byte__3(new xk());
    xf repeat = pi.Option.do__3(keyboard, "i", 0, 9, "Repeat speed");

    yf bottom = new yf();
    bottom.do__24(new lj(2, 0.1F, 0.0F));
    this.okButton = new mk("OK", new w() {
      public void do__2(xf component) {
        case_.if__2(ControlsScreen.this.goto_());
      }
    }, 0.3F);

    bottom.byte__3(this.okButton);

    mk[] orange = createPlayerRow(game, "p1co", "p1so", 5);
    mk[] blue = createPlayerRow(game, "p1ci", "p1si", 0);
    mk[] red = createPlayerRow(game, "p1cl", "p1sl", 1);
    mk[] yellow = createPlayerRow(game, "p1cj", "p1sj", 2);
    mk[] green = createPlayerRow(game, "p1cs", "p1ss", 3);
    mk[] violet = createPlayerRow(game, "p1cz", "p1sz", 4);
    mk[] purple = createPlayerRow(game, "p1ct", "p1st", 6);

    mk[] top = cd.do__11(orange, blue, red, yellow, green, violet, purple);

    // Focus navigation grid: block buttons on top, delay/repeat options in the middle, OK button below
    xf[] middle = { delay, delay, delay, delay, delay, delay, delay,
        repeat, repeat, repeat, repeat, repeat, repeat, repeat };
    xf[] bottomComponents = { this.okButton, this.okButton, this.okButton, this.okButton, this.okButton, this.okButton, this.okButton,
        this.okButton, this.okButton, this.okButton, this.okButton, this.okButton, this.okButton, this.okButton };

    vf.do__2(new xf[][] { top, middle, bottomComponents });

    yf container = new yf();
    container.do__24(new pj(pj.Axis.Y, 0.1F));
    container.byte__3(new hl("Blocks"));
    container.do__26(new vk(game, 1.0F, 0.0F, 0.0F, 0.0F), pj.Alignment.ZOOM);
    container.byte__3(new xk(0.0F, 0.5F));
    container.byte__3(new hl("Keyboard"));
    container.do__26(new vk(keyboard, 1.0F, 0.0F, 0.0F, 0.0F), pj.Alignment.ZOOM);

    container.do__26(bottom, pj.Alignment.CENTER);

    byte__3(new zl(new zl(container, 0.3F, 0.3F, true, zl.Background.LIGHT, true), 0.0F, 0.0F, false, zl.Background.DARK, false));
  }
}
