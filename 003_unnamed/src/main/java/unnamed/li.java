/*
 * A single-line text input: it holds the text, a cursor index and a horizontal scroll offset, and
 * turns key presses, clicks and clipboard pastes into edits. Every text change goes through
 * replaceText, which rebuilds the zf label and notifies change listeners. setCursorPos then clamps
 * the cursor and shifts scrollOffset so the caret stays between the margins. Insertions are first
 * checked by fits against the character limit and the width limit. Return fires action listeners,
 * and key listeners can rewrite or cancel a key before any editing happens.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class li extends al {

    /**
     * Sentinel for maxLength and maxWidth meaning no limit; for maxWidth it also makes int__8 set
     * new_ to 16.
     */
    public static final int NO_LIMIT = -1;

    // width limit that follows the component's own width
    public static final int AUTO_WIDTH = -2;

    /**
     * Multiplied by scale and added to half of case_ to give the label's y in updateLabel.
     */
    public static final float BASELINE_SCALE = 0.35f;

    /**
     * Inset on each side; the usable text width is break_ - 2 * MARGIN, and void__2 gets 2 *
     * MARGIN added.
     */
    public static final float MARGIN = 0.1f;

    /**
     * Called with this field when Return is pressed; while any are registered, Return is consumed
     * and never reaches editing.
     */
    private List<p> actionListeners = new LinkedList<p>();

    /**
     * Non-null after construction except briefly inside setScale; change it through replaceText so
     * the label and listeners stay in step.
     */
    public String text;

    public zf label;

    /**
     * Index between characters, from 0 to text.length(); the Ctrl word jumps in this__13 change it
     * directly before calling setCursorPos.
     */
    public int cursorPos;

    private int maxLength;

    /**
     * A width compared with zf.this_(text) * scale, or NO_LIMIT, or AUTO_WIDTH, which resolves to
     * break_ - 2 * MARGIN.
     */
    private float maxWidth;

    /**
     * Rises by rc.false_ * 10 while char_ is true and falls by rc.false_ * 2 otherwise, bounded
     * through xc.this_ to 0..1; scales the caret and the border brightness.
     */
    public float cursorAlpha;

    /**
     * Subtracted from both the label x and the caret x; setCursorPos moves it in steps of 2 and
     * resets it to 0 whenever the whole text fits.
     */
    public float scrollOffset = 0f;

    /**
     * Called from replaceText after each real change, including truncation by the limit setters
     * and the rebuild in setScale.
     */
    public List<p> changeListeners = new LinkedList<p>();

    /**
     * Each listener sees every key before editing and can change keyCode and character or clear
     * active to leave the key unhandled.
     */
    private List<sb> keyListeners = new LinkedList<sb>();

    public float scale;

    public li(final float scale) {
        this(qv.this_(""), NO_LIMIT, NO_LIMIT, scale);
    }

    public li(final String text, final float scale) {
        this(text, NO_LIMIT, NO_LIMIT, scale);
    }

    public li(final String text, final int maxLength) {
        this(text, maxLength, NO_LIMIT, 1f);
    }

    public li(final String text, final int maxLength, final float scale) {
        this(text, maxLength, NO_LIMIT, scale);
    }

    public li(final String text) {
        this(text, NO_LIMIT, NO_LIMIT, 1f);
    }

    /**
     * scale and void__2 are set first because int_ builds the label with this.scale; the limits
     * come afterward and may truncate the text just set.
     */
    public li(final String text, final int maxLength, final float maxWidth, final float scale) {
        this.scale = scale;
        this.void__2 = zf.do__2() * this.scale + 2 * MARGIN;
        int_(text);
        setMaxLength(maxLength);
        // With AUTO_WIDTH and break_ still 0 nothing is trimmed here; this__19 trims once a size
        // arrives.
        int__8(maxWidth);
    }

    public li() {
        this(qv.this_(""), NO_LIMIT, NO_LIMIT, 1f);
    }

    /**
     * An equal string is ignored and fires no listeners; the cursor only moves if it now lies past
     * the end, so replacing "hello" at cursor 5 with "hi" puts it at 2.
     */
    public void replaceText(final String text) {
        if (text.equals(this.text)) {
            return;
        }
        this.text = text;
        // A new label object replaces the old one, so it must be positioned by updateLabel right
        // away.
        this.label = new zf(this.text, 1f, 1f, 1f, 1f, this.scale);
        updateLabel();
        // Clamped only after text is assigned, so setCursorPos measures against the new text.
        if (cursorPos > this.text.length()) {
            setCursorPos(this.text.length());
        }
        for (final Object l : changeListeners) {
            ((p) l).this_(li.this);
        }
    }

    /**
     * Also moves the cursor to the end of the new text; the constructors use this.
     */
    public void int_(final String text) {
        if (text.equals(this.text)) {
            return;
        }
        replaceText(text);
        setCursorPos(text.length());
    }

    /**
     * Must run again after the label is rebuilt or whenever scrollOffset or case_ changes.
     */
    private void updateLabel() {
        this.label.class_();
        this.label.this__10(MARGIN - scrollOffset, case_ / 2 + BASELINE_SCALE * this.scale, 0f);
    }

    public String if__7() {
        return text;
    }

    public void setScale(final float scale) {
        this.scale = scale;
        void__2 = zf.do__2() * this.scale + 2 * MARGIN;
        // replaceText skips an unchanged text, so the text is cleared first to rebuild the label
        final String current = text;
        text = null;
        replaceText(current);
        // Widths change with scale, so the cursor is re-clamped and the scroll recomputed.
        setCursorPos(cursorPos);
    }

    /**
     * Clamps pos, then scrolls left in steps of 2 while the caret is left of MARGIN and the offset
     * is above 0, or right in steps of 2 while it is past break_ - MARGIN. Example: break_ 10 and
     * caret x 11: one step gives offset +2 and x 9, which is under 9.9, so it stops.
     */
    public void setCursorPos(int pos) {
        if (pos > text.length()) {
            pos = text.length();
        }
        if (pos < 0) {
            pos = 0;
        }
        cursorPos = pos;
        float x = getCaretX();
        final float oldOffset = scrollOffset;
        while (x < MARGIN && scrollOffset > 0f) {
            scrollOffset = Math.max(0, scrollOffset - 2);
            x = getCaretX();
        }
        while (x > break_ - MARGIN) {
            scrollOffset += 2;
            x -= 2;
        }
        // Text narrower than the inner width is never scrolled, wherever the cursor is.
        if (zf.this_(text) * scale < break_ - 2 * MARGIN) {
            scrollOffset = 0;
        }
        // The label is only repositioned when the offset actually changed.
        if (oldOffset != scrollOffset) {
            updateLabel();
        }
    }

    /**
     * Tests a candidate text against both limits without changing any state; with AUTO_WIDTH it
     * accepts anything while break_ is 0.
     */
    private boolean fits(final String text) {
        if (maxLength != NO_LIMIT && text.length() > maxLength) {
            return false;
        }
        if (maxWidth != NO_LIMIT) {
            float w = maxWidth;
            if (maxWidth == AUTO_WIDTH) {
                if (break_ == 0f) {
                    return true;
                }
                w = break_ - 2 * MARGIN;
            }
            if (zf.this_(text) * scale > w) {
                return false;
            }
        }
        return true;
    }

    /**
     * Text longer than the new limit is cut from the end, and replaceText then pulls the cursor
     * back.
     */
    public void setMaxLength(final int length) {
        maxLength = length;
        if (maxLength == NO_LIMIT) {
            return;
        }
        if (text.length() > maxLength) {
            replaceText(text.substring(0, maxLength));
        }
    }

    /**
     * Sets new_ to 16 for NO_LIMIT and otherwise to maxWidth itself, then drops trailing
     * characters one at a time until label.this__4() is within the resolved width and rescrolls.
     */
    public void int__8(final float width) {
        maxWidth = width;
        if (maxWidth == NO_LIMIT) {
            new_ = 16f;
            return;
        }
        new_ = maxWidth;
        float w = maxWidth;
        if (maxWidth == AUTO_WIDTH) {
            if (break_ == 0f) {
                return;
            }
            w = break_ - 2 * MARGIN;
        }
        // Each removal rebuilds the label, so this__4() is read fresh for the shorter text.
        while (label.this__4() > w && text.length() > 0) {
            replaceText(text.substring(0, text.length() - 1));
        }
        setCursorPos(cursorPos);
    }

    public int getCursorPos() {
        return cursorPos;
    }

    /**
     * Example: zf.this_ of the prefix 3, scale 2, offset 1 gives 3 * 2 - 1 + 0.1 = 5.1.
     */
    public float getCaretX() {
        return zf.this_(text.substring(0, cursorPos)) * this.scale - scrollOffset + MARGIN;
    }

    @Override
    public void final__4(final float x, final float y) {
        if (final_) {
            // place the cursor at the character boundary nearest to the click
            for (int i = 0; i < text.length(); i++) {
                // The midpoint of the widths before and after character i splits the click zone.
                // Example: widths 0 and 4 at scale 1, no scroll: a click at 1.9 compares 2 > 1.8,
                // so the cursor goes to 0.
                if ((zf.this_(text.substring(0, i)) + zf.this_(text.substring(0, i + 1))) * 0.5 * scale
                        > x + scrollOffset - MARGIN) {
                    setCursorPos(i);
                    return;
                }
            }
            // A click past every midpoint puts the cursor at the end.
            setCursorPos(text.length());
        }
    }

    /**
     * Order matters: Return with listeners, key listener filtering, Ctrl+D or Ctrl+Delete
     * clearing, navigation and deletion, then insertion of printable characters; true means
     * consumed.
     */
    @Override
    public boolean this__13(final al source, int key, char c) {
        if (key == Keyboard.KEY_RETURN && actionListeners.size() > 0) {
            for (final Object actionListener : actionListeners) {
                ((p) actionListener).this_(this);
            }
            return true;
        }
        // All listeners share one event, so its state after the last listener decides what
        // happens.
        if (!keyListeners.isEmpty()) {
            final sb.KeyEvent event = new sb.KeyEvent(key, c);
            for (final Object keyListener : keyListeners) {
                ((sb) keyListener).this_(this, event);
            }
            if (!event.active) {
                return false;
            }
            else {
                key = event.keyCode;
                c = event.character;
            }
        }
        // 29 and 157 are the LWJGL codes for left and right Control.
        final boolean ctrlHeld = Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157);
        if (ctrlHeld && (key == Keyboard.KEY_D || key == Keyboard.KEY_DELETE)) {
            replaceText(qv.this_(""));
            return true;
        }
        switch (key) {
            case Keyboard.KEY_BACK: {
                if (cursorPos == 0) {
                    return false;
                }
                // Moving first makes cursorPos index the removed character: "abc" at cursor 2
                // becomes "ac" at cursor 1.
                setCursorPos(cursorPos - 1);
                replaceText(text.substring(0, cursorPos) + text.substring(cursorPos + 1));
                return true;
            }
            case Keyboard.KEY_LEFT: {
                if (cursorPos > 0) {
                    if (ctrlHeld) {
                        // Steps left at least once, then keeps going until the character before
                        // the cursor is a space or position 0 is reached.
                        do {
                            --cursorPos;
                        } while (cursorPos != 0 && text.charAt(cursorPos - 1) != ' ');
                        setCursorPos(cursorPos);
                        return true;
                    }
                    setCursorPos(cursorPos - 1);
                    return true;
                }
                return false;
            }
            case Keyboard.KEY_RIGHT: {
                if (cursorPos < text.length()) {
                    if (ctrlHeld) {
                        // Steps right at least once, stopping just after a space or at the end; in
                        // "ab cd" from 0 it stops at 3.
                        do {
                            ++cursorPos;
                        } while (cursorPos < text.length() && text.charAt(cursorPos - 1) != ' ');
                        setCursorPos(cursorPos);
                        return true;
                    }
                    setCursorPos(cursorPos + 1);
                    return true;
                }
                return false;
            }
            case Keyboard.KEY_DELETE: {
                if (cursorPos == text.length()) {
                    return false;
                }
                replaceText(text.substring(0, cursorPos) + text.substring(cursorPos + 1));
                return true;
            }
            // Home and End break instead of returning, so processing continues to the character
            // check below.
            case Keyboard.KEY_HOME: {
                setCursorPos(0);
                break;
            }
            case Keyboard.KEY_END: {
                setCursorPos(text.length());
                break;
            }
            // Without Control the key falls through and its character is inserted.
            case Keyboard.KEY_V: {
                if (ctrlHeld) {
                    pasteClipboard();
                    return true;
                }
                break;
            }
        }
        // Characters below 32 are left unhandled.
        if (c < 32) {
            return false;
        }
        final String newText = text.substring(0, cursorPos) + c + text.substring(cursorPos);
        // The key counts as consumed even when fits rejects the insertion.
        if (fits(newText)) {
            replaceText(newText);
            setCursorPos(cursorPos + 1);
        }
        return true;
    }

    @Override
    public void short_() {
        if (char_) {
            cursorAlpha += rc.false_ * 10f;
        }
        else {
            cursorAlpha -= rc.false_ * 2f;
        }
        cursorAlpha = xc.this_(cursorAlpha, 0f, 1f);
    }

    @Override
    public void this__15(final boolean active, final float alpha) {
        gz.case_();
        GL11.glColor4f(0f, 0f, 0f, 0.5f * alpha);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(0f, 0f);
        GL11.glVertex2f(0f, case_);
        GL11.glVertex2f(break_, case_);
        GL11.glVertex2f(break_, 0f);
        GL11.glEnd();
        // this__12 gets MARGIN to break_ - MARGIN horizontally with unbounded vertical limits,
        // around the label and caret drawing.
        this__12(MARGIN, Float.NEGATIVE_INFINITY, break_ - MARGIN, Float.POSITIVE_INFINITY);
        if (const_) {
            label.this__3(1f, 1f, 1f, 1f);
        }
        else {
            label.this__3(0.4f, 0.4f, 0.4f, 1f);
        }
        label.int__4(active, alpha);
        // A sine of gz.void_() * 10 pulses the caret between 0 and full, times the fade level and
        // the overall alpha.
        final float cursorAlpha = this.cursorAlpha * (float) (0.5 + 0.5 * Math.sin(gz.void_() * 10.0)) * alpha;
        GL11.glColor4f(1f, 1f, 1f, cursorAlpha);
        final float x = getCaretX();
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex2f(x, MARGIN);
        GL11.glVertex2f(x, case_ - MARGIN);
        GL11.glEnd();
        float_();
        gz.case_();
        // The border gray goes from 0.4 at cursorAlpha 0 to 1 at cursorAlpha 1.
        GL11.glColor4f(0.4f + 0.6f * this.cursorAlpha, 0.4f + 0.6f * this.cursorAlpha, 0.4f + 0.6f * this.cursorAlpha, alpha);
        GL11.glBegin(GL11.GL_LINE_LOOP);
        GL11.glVertex2f(0f, 0f);
        GL11.glVertex2f(break_, 0f);
        GL11.glVertex2f(break_, case_);
        GL11.glVertex2f(0f, case_);
        GL11.glEnd();
    }

    @Override
    public boolean void_() {
        return true;
    }

    /**
     * Duplicates are kept in the list, so a listener added twice fires twice.
     */
    public void char_(final p listener) {
        ((List) actionListeners).add(listener);
    }

    public void removeActionListener(final p listener) {
        actionListeners.remove(listener);
    }

    public void addChangeListener(final p listener) {
        ((List) changeListeners).add(listener);
    }

    public void removeChangeListener(final p listener) {
        changeListeners.remove(listener);
    }

    public void addKeyListener(final sb listener) {
        ((List) keyListeners).add(listener);
    }

    public void removeKeyListener(final sb listener) {
        keyListeners.remove(listener);
    }

    /**
     * With AUTO_WIDTH, trailing characters are trimmed until label.this__4() is within break_,
     * then the label is placed and the scroll redone.
     */
    @Override
    public void this__19(final float width, final float height) {
        if (break_ == width && case_ == height) {
            return;
        }
        super.this__19(width, height);
        if (maxWidth == AUTO_WIDTH) {
            zf label;
            // The local is reloaded from this.label each pass because replaceText swaps in a new
            // label object.
            for (label = this.label; label.this__4() > break_ && text.length() > 0; label = this.label) {
                replaceText(text.substring(0, text.length() - 1));
            }
        }
        updateLabel();
        setCursorPos(cursorPos);
    }

    /**
     * Each character below a space becomes a space, so "a\nb" inserts "a b"; nothing is inserted
     * if fits rejects the combined text, and the cursor ends after the pasted part.
     */
    private void pasteClipboard() {
        final String clipboard = Sys.getClipboard();
        if (clipboard == null || qv.this_("").equals(clipboard)) {
            return;
        }
        String s = qv.this_("");
        final char[] charArray;
        for (int length = (charArray = clipboard.toCharArray()).length, i = 0; i < length; ++i) {
            final char c = charArray[i];
            if (c >= ' ') {
                s += c;
            }
            else {
                s += ' ';
            }
        }
        if (qv.this_("").equals(s)) {
            return;
        }
        final String newText = text.substring(0, cursorPos) + s + text.substring(cursorPos);
        if (fits(newText)) {
            replaceText(newText);
            setCursorPos(cursorPos + s.length());
        }
    }

    /**
     * A tc paste entry is added only when Sys.getClipboard() is not null and not equal to
     * qv.this_(""); with no entries, enum_.this__18 is not called.
     */
    @Override
    public void super__3(final float x, final float y) {
        final List<tc> menuItems = new ArrayList<tc>();
        if (Sys.getClipboard() != null && !qv.this_("").equals(Sys.getClipboard())) {
            menuItems.add(new tc(qv.this_(""), 0, new Runnable() {
                @Override
                public void run() {
                    paste(li.this);
                }
            }));
        }
        if (!menuItems.isEmpty()) {
            enum_.this__18(new kf(kf.Orientation.for_, true_ + x, try_ + y, menuItems.toArray(new tc[0])));
        }
    }

    /**
     * Static entry used by the menu Runnable; runs the same paste as Ctrl+V.
     */
    public static void paste(final li field) {
        field.pasteClipboard();
    }
}
