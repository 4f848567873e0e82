/*
 * An editable one-line text field drawn with GL, holding the text, a cursor index and a label.
 * Keys go first to the key listeners, then insert characters, delete them or move the cursor.
 * Every text change passes through updateText, which rebuilds the label, clamps the cursor and
 * notifies the change listeners. maxLength limits the character count and maxWidth the measured
 * width; NO_LIMIT turns a check off and AUTO_WIDTH follows byte_. Enter runs the enter listeners,
 * and a per-tick focusAnim drives the caret blink and the border brightness.
 */
package unnamed;


import java.nio.DoubleBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class jk extends xf
{
    public jk(final String text)
    {
        this(text, NO_LIMIT, NO_LIMIT, 1.0f);
    }
    
    public jk(final String text, final int n)
    {
        this(text, n, NO_LIMIT, 1.0f);
    }
    
    public jk(final String text, final float n)
    {
        this(text, NO_LIMIT, NO_LIMIT, n);
    }
    
    public jk(final float n)
    {
        this("", NO_LIMIT, NO_LIMIT, n);
    }
    
    public jk(final String text, final int n, final float n2)
    {
        this(text, n, NO_LIMIT, n2);
    }
    
    public jk()
    {
        this("", NO_LIMIT, NO_LIMIT, 1.0f);
    }
    
    /**
     * The listener lists and the scale must be set before for__2, because updateText builds the
     * label at this scale and walks changeListeners. The initial text skips the limits, so
     * setMaxLength and setMaxWidth then trim it.
     */
    public jk(final String s, final int maxLength, final float maxWidth, final float scale)
    {
        this.padding = 0.4f;
        this.enterListeners = new LinkedList<w>();
        this.keyListeners = new LinkedList<db>();
        this.changeListeners = new LinkedList<w>();
        this.enterListeners = new LinkedList<w>();
        this.scale = scale;
        this.enum_ = bm.enum_() * this.scale + 0.2f;
        this.for__2(s);
        this.setMaxLength(maxLength);
        this.setMaxWidth(maxWidth);
    }

    // Places the cursor at the character boundary nearest to the clicked x position.
    @Override
    public void new__3(final float n, final float n2)
    {
        if (this.long_)
        {
            this.cursor = 0;
            while (this.cursor < this.text.length())
            {
                // Each threshold is the midpoint of bm.if__2 for the prefix with and without the
                // next character, times scale, compared with n minus the 0.1 inset. Example: with
                // values 0 and 1 at scale 1, a click at 0.7 tests 0.5 > 0.6, which fails, so the
                // cursor moves to 1.
                if ((bm.if__2(this.text.substring(0, this.cursor)) + bm.if__2(this.text.substring(0, this.cursor + 1))) * 0.5 * this.scale > n - 0.1f) {
                    break;
                }
                ++this.cursor;
            }
        }
    }

    @Override
    public boolean do__18(final xf xf, final int n)
    {
        // Enter key notifies the enter listeners
        if (n == 28)
        {
            final Iterator<?> iterator = this.enterListeners.iterator();
            while (iterator.hasNext()) {
                ((w) iterator.next()).do__2(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean do__21(final xf xf, int n, char c)
    {
        // Key listeners may rewrite or swallow the key before it is applied
        if (!this.keyListeners.isEmpty())
        {
            final db.KeyEvent keyEvent = new db.KeyEvent(n, c);
            final Iterator<?> iterator = this.keyListeners.iterator();
            while (iterator.hasNext()) {
                ((db) iterator.next()).do__2(this, keyEvent);
            }
            // A listener that clears for_ swallows the key. Otherwise the code and character below
            // are the ones the listeners left in the event.
            if (!keyEvent.for_) {
                return false;
            }
            n = keyEvent.do__2;
            c = keyEvent.if__2;
        }
        switch (n)
        {
            default: {
                // A printable character returns true even when isAcceptable rejects it, so the key
                // is used up without changing the text.
                if ((int)c < 32) {
                    return false;
                }
                final String string = this.text.substring(0, this.cursor) + c + this.text.substring(this.cursor);
                if (this.isAcceptable(string)) {
                    this.updateText(string);
                    ++this.cursor;
                }
                return true;
            }
            // Delete
            case 211: {
                if (this.cursor == this.text.length()) {
                    return false;
                }
                this.updateText(this.text.substring(0, this.cursor) + this.text.substring(this.cursor + 1));
                return true;
            }
            // Left arrow
            case 203: {
                if (this.cursor > 0) {
                    this.setCursor(this.cursor - 1);
                    return true;
                }
                return false;
            }
            // Right arrow
            case 205: {
                if (this.cursor < this.text.length()) {
                    this.setCursor(this.cursor + 1);
                    return true;
                }
                return false;
            }
            // Backspace
            case 14: {
                if (this.cursor == 0) {
                    return false;
                }
                // The cursor steps back first, so the character removed is the one just before it:
                // "ab|c" becomes "a|c".
                --this.cursor;
                this.updateText(this.text.substring(0, this.cursor) + this.text.substring(this.cursor + 1));
                return true;
            }
        }
    }
    
    @Override
    public void if__9(final boolean b, final float n)
    {
        dm.else_();
        GL11.glColor4f(0.0f, 0.0f, 0.0f, 0.5f * n);
        GL11.glBegin(7);
        GL11.glVertex2f(0.0f, 0.0f);
        GL11.glVertex2f(0.0f, this.int_);
        GL11.glVertex2f(this.byte_, this.int_);
        GL11.glVertex2f(this.byte_, 0.0f);
        GL11.glEnd();
        // Clip the label at the right edge of the field
        jk.quadBuffer.rewind();
        // The plane (-1, 0, 0, byte_ - 0.1) on clip plane 0 (12288) keeps points with x <= byte_ -
        // 0.1.
        jk.quadBuffer.put(-1.0);
        jk.quadBuffer.put(0.0);
        jk.quadBuffer.put(0.0);
        jk.quadBuffer.put(this.byte_ - 0.1f);
        jk.quadBuffer.flip();
        GL11.glClipPlane(12288, jk.quadBuffer);
        GL11.glEnable(12288);
        this.label.do__13(b, n);
        // The caret alpha swings between 0 and 1 with sin(dm.int_() * 10), scaled by focusAnim, so
        // the caret vanishes when focusAnim is 0.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, this.focusAnim * (float)(0.5 + 0.5 * Math.sin(dm.int_() * 10.0)) * n);
        final float n2 = bm.if__2(this.text.substring(0, this.cursor)) * this.scale + 0.1f;
        GL11.glBegin(1);
        GL11.glVertex2f(n2, 0.1f);
        GL11.glVertex2f(n2, this.int_ - 0.1f);
        GL11.glEnd();
        GL11.glDisable(12288);
        // The border grey runs from 0.4 without focus to 1.0 at full focus.
        GL11.glColor4f(this.focusAnim * 0.6f + 0.4f, this.focusAnim * 0.6f + 0.4f, this.focusAnim * 0.6f + 0.4f, n);
        GL11.glBegin(2);
        GL11.glVertex2f(0.0f, 0.0f);
        GL11.glVertex2f(this.byte_, 0.0f);
        GL11.glVertex2f(this.byte_, this.int_);
        GL11.glVertex2f(0.0f, this.int_);
        GL11.glEnd();
    }
    
    @Override
    public boolean byte__2()
    {
        return true;
    }
    
    @Override
    public void int__3(final float byte_, final float int_)
    {
        if (this.byte_ == byte_ && this.int_ == int_) {
            return;
        }
        super.int__3(byte_, int_);
        // Under AUTO_WIDTH, shrinking drops trailing characters until label.do__5() fits within
        // byte_. Each drop goes through updateText and fires the change listeners.
        if (this.maxWidth == -2.0f) {
            while (this.label.do__5() > this.byte_ && this.text.length() > 0) {
                this.updateText(this.text.substring(0, this.text.length() - 1));
            }
        }
        this.label.int_();
        // The label is placed at y = int_ - 0.4*scale - 0.05; for example, int_ 1 at scale 1 gives
        // 0.55.
        this.label.do__14(0.1f, this.int_ - 0.4f * this.scale - 0.05f, 0.0f);
    }
    
    private boolean isAcceptable(final String s)
    {
        // Both limits must pass, character count first. Example: maxLength 3 rejects "abcd".
        if (this.maxLength != NO_LIMIT && s.length() > this.maxLength) {
            return false;
        }
        if (this.maxWidth != -1.0f) {
            double n = this.maxWidth;
            // AUTO_WIDTH uses byte_ - 0.2. While byte_ is still 0 there is no width to test
            // against, so any text is accepted.
            if (this.maxWidth == -2.0f) {
                if (this.byte_ == 0.0f) {
                    return true;
                }
                n = this.byte_ - 0.2f;
            }
            if (bm.if__2(s) * this.scale > n) {
                return false;
            }
        }
        return true;
    }
    
    public void setMaxLength(final int maxLength)
    {
        // The value is stored before the test, so NO_LIMIT is kept too. Otherwise longer text is
        // cut: "hello" with a limit of 3 becomes "hel".
        if ((this.maxLength = maxLength) == NO_LIMIT) {
            return;
        }
        if (this.text.length() > this.maxLength) {
            this.updateText(this.text.substring(0, this.maxLength));
        }
    }
    
    public void setMaxWidth(final float maxWidth)
    {
        // NO_LIMIT sets void_ to 16; any other value, AUTO_WIDTH's -2 included, is copied into
        // void_ unchanged.
        if ((this.maxWidth = maxWidth) == -1.0f) {
            this.void_ = 16.0f;
            return;
        }
        this.void_ = this.maxWidth;
        double n = this.maxWidth;
        // AUTO_WIDTH follows the current width of the field
        if (this.maxWidth == -2.0f) {
            if (this.byte_ == 0.0f) {
                return;
            }
            n = this.byte_ - 0.2f;
        }
        while (this.label.do__5() > n) {
            this.updateText(this.text.substring(0, this.text.length() - 1));
        }
    }
    
    public int getCursor()
    {
        return this.cursor;
    }
    
    public void setCursor(int length)
    {
        // Clamps into 0..text length: 9 on "abc" gives 3, and -2 gives 0.
        if (length > this.text.length()) {
            length = this.text.length();
        }
        if (length < 0) {
            length = 0;
        }
        this.cursor = length;
    }
    
    public String do__12()
    {
        return this.text;
    }
    
    public void for__2(final String s)
    {
        // Text equal to the current text leaves the cursor where it is; new text moves the cursor
        // to the end.
        if (s.equals(this.text)) {
            return;
        }
        this.updateText(s);
        this.setCursor(s.length());
    }
    
    public void setScale(final float scale)
    {
        this.scale = scale;
        this.enum_ = bm.enum_() * this.scale + 0.2f;
        this.label = new bm(this.text, 1.0f, 1.0f, 1.0f, 1.0f, this.scale);
        this.label.do__14(0.1f, this.int_ - 0.4f * this.scale - 0.05f, 0.0f);
    }
    
    private void updateText(final String text)
    {
        // The same text is a no-op, so change listeners fire only on a real change.
        if (text.equals(this.text)) {
            return;
        }
        this.text = text;
        this.label = new bm(this.text, 1.0f, 1.0f, 1.0f, 1.0f, this.scale);
        this.label.do__14(0.1f, this.int_ - 0.4f * this.scale - 0.05f, 0.0f);
        if (this.cursor > this.text.length()) {
            this.cursor = this.text.length();
        }
        final Iterator<?> iterator = this.changeListeners.iterator();
        while (iterator.hasNext()) {
            ((w) iterator.next()).do__2(this);
        }
    }
    
    public void if__10(final w e)
    {
        ((List) this.enterListeners).add(e);
    }
    
    /** Enter in this field clicks the given button while it is enabled. */
    public void int__2(final mk button)
    {
        this.if__10(new w() {
            public void do__2(xf source) {
                if (button.this_()) button.if__12(0, 0);
            }
        });
    }

    public void addChangeListener(final w e)
    {
        ((List) this.changeListeners).add(e);
    }
    
    public void addKeyListener(final db e)
    {
        ((List) this.keyListeners).add(e);
    }
    
    public void removeEnterListener(final w o)
    {
        this.enterListeners.remove(o);
    }
    
    public void removeChangeListener(final w o)
    {
        this.changeListeners.remove(o);
    }
    
    public void removeKeyListener(final db o)
    {
        this.keyListeners.remove(o);
    }
    
    @Override
    public void new__2()
    {
        // Focus rises 0.125 per tick while try_ is set (8 ticks to full) and falls 0.025 per tick
        // (40 ticks). The result is then passed to cd.do__9 with bounds 0 and 1.
        if (this.try_) {
            this.focusAnim += 0.125f;
        }
        else {
            this.focusAnim -= 0.025f;
        }
        this.focusAnim = cd.do__9(this.focusAnim, 0.0f, 1.0f);
    }
    
    /**
     * Shared by every jk; if__9 refills it before each clip-plane upload.
     */
    private static final DoubleBuffer quadBuffer = BufferUtils.createDoubleBuffer(4);
    /**
     * maxWidth is compared with these sentinels as -1.0f and -2.0f.
     */
    public static final int NO_LIMIT = -1;
    public static final int AUTO_WIDTH = -2;
    private final float padding;
    private String text;
    private int cursor;
    private bm label;
    private float scale;
    private int maxLength;
    private float maxWidth;
    private final float inset = 0.1f;
    private List<w> enterListeners;
    private List<db> keyListeners;
    private List<w> changeListeners;
    private float focusAnim;
}
