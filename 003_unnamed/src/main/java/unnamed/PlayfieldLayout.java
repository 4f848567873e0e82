/*
 * Keeps one tile per entry of the owner's const_ map and arranges the tiles in a grid inside this
 * component, optionally split into one horizontal band per group. While the mouse is down, the
 * tile under the pointer can be enlarged. Entries come in through populateItems, addItem,
 * removeItem and the events passed to this__4, and each change runs relayout (which uses
 * layoutGroup and computeGrid), then updateFocus, then the animator. Removed tiles stay in
 * removedPositions at the right edge and are dropped in short_ only once animator.this__4 returns
 * false for them. targetBounds holds each tile's unenlarged box, and updateFocus hit-tests against
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;


public final class PlayfieldLayout extends eo implements q {
    /**
     * Memoises computeGrid results per (item count, height/width ratio) for all instances; entries
     * are never removed.
     */
    private static final HashMap<lc<Integer,Float>, lc<Integer,Integer>> gridCache = new HashMap<>();
    public to owner;
    private float hoverX, hoverY, focusWidth, focusHeight;
    private dg focusedItem;
    /**
     * Tiles leaving the layout, mapped to the y they had when removed; every relayout pins them at
     * the right edge with this__9(0) until short_ drops them.
     */
    private LinkedHashMap<dg,Float> removedPositions = new LinkedHashMap<>();
    /**
     * Box (x, y, width, height) of each tile's unenlarged grid slot as last written by
     * layoutGroup, so an enlarged tile is still hit-tested by its original cell.
     */
    private HashMap<dg,float[]> targetBounds;
    private ag animator;
    private LinkedList<dg> items = new LinkedList<>();


    @Override
    public void this__15(boolean flag, float delta) {
        // With the mouse up, updateFocus finds no hit, so a focused tile loses focus here and the
        // layout animates back.
        if (focusedItem != null && !enum_.mouseDown) {
            if (updateFocus()) {
                relayout();
                animator.int_(0.5f);
            }
        }

        gz.case_();
        this__12(0, Float.NEGATIVE_INFINITY, break_, Float.POSITIVE_INFINITY);
        super.this__15(flag, delta);
        float_();
    }

    private void populateItems() {
        for (Object value : owner.const_.values()) {
            zr g = (zr) value;
            // Entries whose char_ is one of these four xy values get no tile; this__4 applies the
            // same test.
            if (!(g.char_ == xy.if_ || g.char_ == xy.class_ || g.char_ == xy.case_ || g.char_ == xy.final_)) {
                addItem(g);
            }
        }
    }


    public dg findItem(zr g) {
        for (dg t : (LinkedList<dg>) (LinkedList) items) {
            if (t.class__2 == g) return t;
        }
        return null;
    }

    private void addItem(zr g) {
        if (g == null) return;
        if (g instanceof ir) return;
        // Tiles are unique per entry, compared by identity in findItem.
        if (findItem(g) != null) return;
        dg t = new dg(g, 0.1f);
        ((LinkedList) items).add(t);
        const__4(t);
        relayout();
        // The first relayout gives the new tile its y. The tile is then moved to the right edge at
        // that y, set to this__9(0) and passed to animator.int__2, all before the second relayout
        // writes its grid slot.
        t.do__4(true_ + break_, t.try_);
        t.this__9(0);
        if (animator != null) animator.int__2(t);
        relayout();
        if (updateFocus()) relayout();
        if (animator != null) animator.int_(1);
    }

    /**
     * jq events add or remove depending on kind. qs and mo events add the entry they name unless
     * its state is one of the four excluded xy values. zg events remove.
     */
    public void this__4(z e) {
        if (e instanceof jq) {
            jq jqEvent = (jq)e;
            zr g = (zr) owner.const_.get(jqEvent.target);
            if (jqEvent.kind == xy.if_ || jqEvent.kind == xy.class_ || jqEvent.kind == xy.case_ || jqEvent.kind == xy.final_)
                removeItem(jqEvent.target);
            else {
                addItem(g);
            }
        }
        else if (e instanceof qs) {
            qs qsEvent = (qs)e;
            zr g = (zr) owner.const_.get(qsEvent.kind);
            xy state = g.char_;
            if (state == xy.if_ || state == xy.class_ || state == xy.case_ || state == xy.final_) return;
            addItem((zr) owner.const_.get(qsEvent.kind));
        }
        else if (e instanceof mo) {
            mo moEvent = (mo)e;
            zr g = (zr) owner.const_.get(moEvent.for_);
            xy state = g.char_;
            if (state == xy.if_ || state == xy.class_ || state == xy.case_ || state == xy.final_) return;
            addItem((zr) owner.const_.get(moEvent.for_));
        }
        else if (e instanceof zg) {
            zg zgEvent = (zg)e;
            removeItem(zgEvent.entry);
        }
    }

    private void layoutGroup(rq gr, float x, float y, float width, float height) {
        ArrayList<dg> groupItems = new ArrayList<dg>();
        for (dg t : (LinkedList<dg>) (LinkedList) items) if (t.class__2.const_ == gr) groupItems.add(t);
        if (groupItems.size() == 0) return;
        // relayout never calls this with a width or height near zero, so the ratio stays finite
        // and non-zero.
        float ratio = height / width;
        lc<Integer,Integer> size = computeGrid(groupItems.size(), ratio);
        int row = 0;
        int col = 0;
        // size.for_ splits the width (columns) and size.void_ splits the height (rows).
        float cellWidth = width / size.for_;
        float cellHeight = height / size.void_;
        // The tile box keeps width/height equal to dg.continue_() and fits inside one cell. For
        // example, a 100×50 cell with aspect 1.5 gives a 75×50 box, and the spare 25 is split on
        // both sides.
        float bw = Math.min(cellWidth, cellHeight * dg.continue_());
        float bh = bw / dg.continue_();
        float offsetX = x;
        float offsetY = y;
        if (cellWidth > cellHeight * dg.continue_()) offsetX += (cellWidth - cellHeight * dg.continue_()) / 2;
        else offsetY += (cellHeight - cellWidth / dg.continue_()) / 2;

        // A single column with more rows than tiles is shifted down by half the unused rows, so
        // the stack is centred vertically.
        if (size.for_ == 1 && size.void_ > groupItems.size()) offsetY += (size.void_ - groupItems.size()) * cellHeight * 0.5f;

        // These track the grid currently being filled and the smaller one before it, for the loop
        // below.
        int prev_row_length = 0;
        int prev_col_height = 0;
        int row_length = 1;
        int col_height = 1;

        for (dg t : groupItems) {
            float _x = true_ + offsetX + cellWidth * col;
            float _y = try_ + offsetY + cellHeight * row;

            // The focused tile takes the focus size and is centred over its own slot before the
            // xc.this_ calls.
            if (t == focusedItem) {
                t.this__19(focusWidth, focusHeight);
                _x -= (focusWidth - bw) / 2;
                _x = xc.this_(_x,true_ + +0.01f * break_ + x + 0.10f * focusWidth, true_ + break_ - 0.045f * break_ - focusWidth);
                _y -= (focusHeight - bh) / 2;
                _y = xc.this_(_y,try_ + +0.07f * focusHeight, try_ + case_ - 1.07f * focusHeight);
            }
            else t.this__19(bw, bh);

            t.do__4(_x, _y);
            ((HashMap) targetBounds).put(t,new float[] {true_+offsetX+cellWidth* col,try_+offsetY+cellHeight* row,
                    bw,bh});

            // grow the grid step by step, skipping cells already covered by the previous smaller grid
            do {
                // Tiles are placed in the order the grid grows. Starting at 1×1, each full grid is
                // replaced by computeGrid(cells + 1), and cells inside the previous grid are
                // skipped, so earlier tiles keep their row and column. For example, if the next
                // grid is 2 columns by 1 row, the first tile stays at (0,0) and the second goes to
                // column 1.
                if (++col == col_height) {
                    col = 0;
                    if (++row == row_length) {
                        row = 0;
                        prev_col_height = col_height;
                        prev_row_length = row_length;
                        lc<Integer,Integer> next = computeGrid(col_height * row_length + 1, ratio);
                        col_height = next.for_;
                        row_length = next.void_;
                    }
                }
            }
            while (col < prev_col_height && row < prev_row_length);
        }
    }

    private boolean updateFocus() {
        // With no area or with char_ false, nothing can be focused; this returns true only if a
        // focus was actually cleared.
        if (Math.abs(break_) < 0.001 || Math.abs(case_) < 0.001 || !char_) {
            if (focusedItem == null) return false;
            focusedItem.switch_();
            focusedItem = null;
            if (float__2 != null) float__2.implements_();
            return true;
        }

        // The hover point is shifted by this component's true_/try_ into the frame used by
        // targetBounds.
        float x = hoverX + true_;
        float y = hoverY + try_;
        dg previousFocusedItem = focusedItem;
        focusedItem = null;

        // Hits are looked for only while the mouse is down, and a hover at negative infinity never
        // falls inside a box.
        if (enum_.mouseDown) {
            for (dg t : (LinkedList<dg>) (LinkedList) items) {
                if (t.class__2 instanceof ir) continue;
                float[] bounds = targetBounds.get(t);
                if (bounds == null) continue;
                if (x >= bounds[0] && y >= bounds[1] && x <= bounds[0] + bounds[2] && y <= bounds[1] + bounds[3]) {
                    // The first box containing the pointer ends the search. That tile is focused
                    // only if the focus size exceeds its box in both dimensions.
                    if (focusWidth > bounds[2] && focusHeight > bounds[3]) focusedItem = t;
                    break;
                }
            }
        }
        // switch_ and static_ both run even when the focus is unchanged, so the same tile gets
        // both calls.
        if (previousFocusedItem != null) previousFocusedItem.switch_();
        if (focusedItem != null) focusedItem.static_();
        if (focusedItem != previousFocusedItem && float__2 != null) float__2.implements_();
        // Callers run relayout again only when this is true.
        return focusedItem != previousFocusedItem;
    }

    @Override
    public void try_() {
        super.try_();
        if (updateFocus()) {
            relayout();
            animator.int_(0.5f);
        }
    }

    @Override
    public void catch_() {
        super.catch_();
        if (updateFocus()) {
            relayout();
            animator.int_(0.5f);
        }
    }

    public dg findItemByTarget(bg g) {
        for (dg t : (LinkedList<dg>) (LinkedList) items) if (t.class__2.true_ == g) return t;
        return null;
    }



    /**
     * Current tiles are moved into removedPositions, so they leave with the same animation as
     * removeItem. The listener then moves from the old owner to the new one and the new owner's
     * entries are loaded. This relayout still reads the old owner's false_.
     */
    public void this__26(to pl) {
        owner.this__7(this);
        for (Iterator i=items.iterator(); i.hasNext();) {
            dg t = (dg) i.next();
            ((LinkedHashMap) removedPositions).put(t,t.try_);
        }
        items.clear();
        relayout();
        animator.int_(1);
        owner = pl;
        owner.this__2(this,nd.void_);
        populateItems();
    }

    @Override
    public boolean void_() {
        return true;
    }

    @Override
    public void byte_() {
        super.byte_();
        if (owner != null) owner.this__7(this);
    }

    @Override
    public void enum_()
    {
        // relayout runs before the animator exists. try_, catch_, final__4 and this__15 call the
        // animator without a null check whenever focus changes.
        relayout();
        animator = new ag(this);
        animator.int__3();
    }

    private void relayout() {
        if (Math.abs(break_) < 0.001 || Math.abs(case_) < 0.001) {
            return;
        }
        // Grouped mode stacks one band per distinct const_, in first-seen order, each full width
        // and case_/n tall; three groups in height 300 get bands at y 0, 100 and 200. Otherwise
        // one call lays out the tiles whose const_ is null over the whole area.
        if (owner.false_) {
            LinkedHashSet<rq> groups = new LinkedHashSet<rq>();
            for (dg t : (LinkedList<dg>) (LinkedList) items) groups.add(t.class__2.const_);
            int i = 0;
            for (rq g : groups) layoutGroup(g,0,i++*case_/groups.size(),break_,case_/groups.size());
        }
        else layoutGroup(null,0,0,break_,case_);

        // Live tiles get this__9(1), and removed tiles are re-pinned every pass.
        for (dg t : (LinkedList<dg>) (LinkedList) items) t.this__9(1.0f);
        for (Object key : removedPositions.keySet()) {
            dg t = (dg) key;
            t.do__4(true_+break_,removedPositions.get(t));
            t.this__9(0.0f);
        }
        if (focusedItem != null) super__2(focusedItem);
    }

    @Override
    public void this__19(float width, float height) {
        if (break_ == width && case_ == height) return;
        super.this__19(width, height);
        // The focus size is 75% of the largest box with aspect dg.continue_() that fits. For
        // example, 800×400 with aspect 1.5 gives min(600, 450) = 450 wide and 300 high.
        focusWidth = Math.min(break_ * 0.75f, case_ * dg.continue_() * 0.75f);
        focusHeight = focusWidth / dg.continue_();
        relayout();
        if (updateFocus()) relayout();
        if (animator != null) animator.int__3();
    }

    @Override
    public void final__4(float x, float y) {
        hoverX = x;
        hoverY = y;
        if (updateFocus()) {
            relayout();
            animator.int_(0.5f);
        }
    }

    public boolean this__27() {
        return focusedItem != null;
    }

    @Override
    public void short_() {
        super.short_();
        // A removed tile is dropped from targetBounds, passed to for__3 and forgotten only once
        // animator.this__4 returns false for it.
        for (Iterator i=removedPositions.keySet().iterator(); i.hasNext();) {
            dg t = (dg) i.next();
            if (!animator.this__4(t)) {
                targetBounds.remove(t);
                for__3(t);
                i.remove();
            }
        }
    }

    private lc<Integer,Integer> computeGrid(int size, float ratio) {
        lc<Integer,Float> arg = new lc<>(size, ratio);
        lc<Integer,Integer> result = (lc<Integer,Integer>) (lc) gridCache.get(arg);
        if (result != null) return result;
        // Two candidates are each grown until their cell count reaches size, with the (int) casts
        // truncating. The first steps one count and divides by ratio for the other; the second
        // steps the other count and multiplies by ratio. The candidate with fewer cells wins, and
        // a tie goes to the second. For example, size 5 with ratio 0.5 ends both candidates at (4,
        // 2) with 8 cells.
        int width = 1;
        int height = (int)(1/ratio);
        while (width*height < size) {
            ++width;
            height = (int)(width/ratio);
        }
        int height_sq = 1;
        int width_sq = (int)(1*ratio);
        while (width_sq*height_sq < size) {
            ++height_sq;
            width_sq = (int)(height_sq*ratio);
        }
        result = new lc<>(width * height < width_sq * height_sq ? height : height_sq, width*height < width_sq*height_sq ? width : width_sq);
        ((HashMap) gridCache).put(arg, result);
        return result;
    }


    @Override
    public void super__3(float x, float y) {
        // Hit-testing uses current tile positions; the first match in list order receives the
        // unshifted x and y.
        for (dg t : (LinkedList<dg>) (LinkedList) items) {
            if (x + true_ >= t.true_ && x + true_ <= t.true_+t.break_ &&
                y + try_ >= t.try_ && y + try_ <= t.try_+t.case_) {
                t.super__3(x,y);
                return;
            }
        }
    }

    public void removeItem(bg g) {
        dg t = findItemByTarget(g);
        if (t == null) return;
        // Swap-with-last removal: the last tile takes the removed tile's list position, and with
        // it that slot in the next layout.
        items.set(items.indexOf(t), items.getLast());
        items.removeLast();
        ((LinkedHashMap) removedPositions).put(t, t.try_);
        if (animator != null) animator.int__2(t);
        relayout();
        if (updateFocus()) relayout();
        if (animator != null) animator.int_(1);
    }

    @Override
    public void do__4(float x, float y) {
        if (true_ == x && try_ == y) return;
        // A hover at negative infinity matches no box until final__4 reports a new pointer
        // position.
        hoverX = Float.NEGATIVE_INFINITY;
        hoverY = Float.NEGATIVE_INFINITY;
        super.do__4(x, y);
        relayout();
        if (updateFocus()) relayout();
        if (animator != null) animator.int__3();
    }

    /**
     * The animator stays null until enum_ runs, which is why addItem checks for null.
     */
    public PlayfieldLayout(final to owner) {
        super(new qg());
        this.owner = owner;
        this.owner.this__2(this,nd.void_);
        new_ = 16;
        void__2 = gz.long_;
        targetBounds = new HashMap<>();
        focusedItem = null;
        hoverX = Float.NEGATIVE_INFINITY;
        hoverY = Float.NEGATIVE_INFINITY;
        populateItems();
    }


}
