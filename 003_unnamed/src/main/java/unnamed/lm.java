package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public final class lm extends eo implements d {

    private int selectedIndex = 0;

    private eo tabContents;

    private eo tabHeaders;

    private Border highlight;

    private ci headerBar;

    public ag animation;

    /**
     * Creates a new tab panel.
     */
    public lm() {
        super(new qg());
        tabContents = new eo(new qg());
        tabContents.const__4(highlight = new Border(1f, 1f, 1f, 0.25f));
        tabHeaders = new eo(new gm(gm.Axis.for_, 0.15f));
        tabHeaders.const__4(new cn(16f, 0f));
        const__4(headerBar = new ci(tabHeaders, 0f, 0f, ci.Background.false_, true, 2));
        const__4(tabContents);
        this__22(this);
        new_ = 16f;
        void__2 = gz.long_;
    }

    @Override
    public void enum_() {
        animation = new ag(tabContents);
        setSelectedIndex(0);
    }

    /**
     * Gets the index of the selected tab.
     * 
     * @return The index.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Gets MaxIndex
     * @return the maximum index of the tab.
     */
    public int getMaxIndex() {
    	return tabContents.void__3.size() - 1;
    }
    /**
     * Gets the horizontal offset of the tab contents, in units of the
     * content width.
     * @return The offset of the first tab relative to the content area.
     */
    public float getScrollPosition() {
    	return (tabContents.true_ - ((al) tabContents.void__3.get(0)).true_)/tabContents.break_;
    }
    /**
     * Sets the selected tab by its index.
     * 
     * @param index
     *            The index.
     */
    public void setSelectedIndex(int index) {
        if (index > tabContents.void__3.size() - 1) {
            index = tabContents.void__3.size() - 1;
        }
        final int dir = index - selectedIndex;
        if (animation != null && dir != 0) {
            animation.int__3();
        }
        selectedIndex = index;
        if (dir != 0) {
            uq.this__6(uq.Soundeffect.catch_, 1f);
            enum_.if__2().this_(dir);
        }
       
        updateLayout();

        if (animation != null && dir != 0) {
        	animation.int_(0.25f);
        }

    }

    /**
     * Adds a new tab to the panel.
     * 
     * @param title
     *            The tab's title.
     * @param content
     *            The tab's content.
     */
    public void addTab(final String title, final al content) {
        insertTab(title, content, tabContents.void__3.size() - 1);
    }

    /**
     * Inserts a new tab to the panel.
     * 
     * @param title
     *            The tab's title.
     * @param content
     *            The tab's content.
     * @param index
     *            Where to insert the tab.
     */
    public void insertTab(final String title, final al content, final int index) {
        tabHeaders.this__24(index, new io(title, 10f / 25f), null);
        int j = index;
        for (int i = j; i < tabHeaders.void__3.size() - 1; i = j) {
            final int jCopy = j;
            ((io) tabHeaders.void__3.get(j)).super_(new p() {
                @Override
                public void this_(final al source) {
                    setSelectedIndex(jCopy);
                }
            });
            j++;
        }
        tabContents.this__24(index, content, null);
        updateLayout();
    }

    /**
     * Sets the title of the tab at the specified index.
     * 
     * @param i
     *            The index.
     * @param title
     *            The title.
     */
    public void setTabTitle(final int i, final String title) {
        final io header = (io) tabHeaders.void__3.get(i);
        final float wOld = header.break_;
        header.this__3(title);
        if (header.break_ != wOld && animation != null && highlight != null) {
            animation.int__2(highlight);
            updateLayout();
            animation.int_(0.25f);
        }
    }

    /**
     * Updates the layout.
     */
    public void updateLayout() {
        goto_();
        int i = -selectedIndex;
        for (final al c : (ArrayList<al>) (ArrayList) tabContents.void__3) {
            if (c == highlight) {
                continue;
            }
            c.this__19(tabContents.break_, tabContents.case_);
            c.do__4(tabContents.true_ + i * tabContents.break_, tabContents.try_);
            ++i;
        }
        if (selectedIndex + 1 < tabContents.void__3.size()) {
            final al tab = (al) (tabHeaders.void__3.get(selectedIndex));
            highlight.do__4(tab.true_ - 0.05f, tab.try_ + 0.05f);
            highlight.this__19(tab.break_ + 0.1f, tab.case_ - 0.1f);
        }
    }

    @Override
    public boolean this__13(final al source, final int key, final char c) {
        if (key == Keyboard.KEY_TAB && (Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157))) {
            if (Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54)) {
                setSelectedIndex((selectedIndex + tabContents.void__3.size() - 2) % (tabContents.void__3.size() - 1));
            }
            else {
                setSelectedIndex((selectedIndex + 1) % (tabContents.void__3.size() - 1));
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the title of the tab containing the specified component.
     * 
     * @param tab
     *            The tab or one of its descendants.
     * @param title
     *            The title.
     */
    
    public void this__28(al tab, final String title) {
        int i;
        do {
            if (tab == null) {
                return;
            }
            i = tabContents.void__3.indexOf(tab);
            tab = tab.float__2;
        } while (i == -1);
        setTabTitle(i, title);
    }

    /**
     * Gets the current selected tab
     * @return the current selected tab
     */
    public al this__29() {
    	return (al) this.tabContents.void__3.get(getSelectedIndex());
    }
    @Override
    public void this__15(final boolean selected, final float alpha) {
        this__12(0f, Float.NEGATIVE_INFINITY, break_, Float.POSITIVE_INFINITY);
        super.this__15(selected, alpha);
        float_();
        if (tabHeaders.void__3.size() > 1) {
            GL11.glTranslatef(highlight.true_ - true_, highlight.try_ - try_, 0f);
            highlight.this__15(selected, alpha);
            GL11.glTranslatef(-highlight.true_ + true_, -highlight.try_ + try_, 0f);
        }
    }

    @Override
    public void goto_() {
        al target = null;
        if (selectedIndex < tabContents.void__3.size()) {
            final al selectedTab = (al) (tabContents.void__3.get(selectedIndex));
            if (selectedTab instanceof eo) {
                final LinkedList children = new LinkedList();
                ((eo) selectedTab).this__23(children);
                ((eo) selectedTab).goto_();
                if (!children.isEmpty()) {
                    target = (al) children.getFirst();
                }
            }
            else {
                target = selectedTab;
            }
        }
        if (tabHeaders.void__3.size() > 1) {
            final al[][] links = new al[2][tabHeaders.void__3.size() - 1];
            int i;
            for (int j = i = 0; j < tabHeaders.void__3.size() - 1; j = i) {
                links[0][i] = (al) (tabHeaders.void__3.get(i));
                links[1][i] = target;
                ++i;
            }
            uh.this_(links);
        }
    }


    
    public void this_(final eo child) {
    }

    /**
     * Places the header bar and the tab contents inside the given area.
     */
    public void int_(final eo child) {
        float dy = 0f;
        if (tabHeaders.void__3.size() > 1) {
            dy = tabHeaders.void__2 * 0.8f;
        }
        tabContents.do__4(child.true_, child.try_ + dy);
        tabContents.this__19(child.break_, child.case_ - dy);
        headerBar.do__4(child.true_, child.try_);
        headerBar.this__19(child.break_, dy);
        updateLayout();
    }

    
}
