/*
 * Lays out and draws a tree of CNode controls inside a container. this__26 sets a fresh root, and
 * CNode.int__2 adds a child, adds it to the container and rebuilds the keyboard grid. Each leaf
 * takes 0.65 horizontally (node width 0.55 plus gap 0.1) and each level takes 1.05 vertically
 * (0.55 plus 0.5), minus one trailing gap. this_ reports that size, int_ centres the root at
 * layout.try_, and CNode.char_ places the rest recursively.
 */
package unnamed;

import java.util.LinkedList;

import org.lwjgl.opengl.GL11;

public final class am
  extends eo
  implements d
{
  public am.CNode class__2;
  private static final float NODE_WIDTH = 0.55F;
  private static final float NODE_HEIGHT = 0.55F;
  private static final float LEVEL_GAP = 0.5F;
  private static final float NODE_GAP = 0.1F;
  
  public void this__15(boolean z, float alpha)
  {
    if (class__2 != null)
    {
      // GL mode 1 is GL_LINES, so this__5 emits vertices in pairs; the lines are issued before
      // super.this__15, so anything that call draws lands on top.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
      GL11.glBegin(1);
      class__2.this__5();
      GL11.glEnd();
    }
    super.this__15(z, alpha);
  }
  
  // Builds the keyboard navigation grid from the tree, one row per level
  private void rebuildNavigation()
  {
    // Rows are depth and columns are leaves; a node covering several leaves fills each of those
    // columns, and a leaf above the last row fills the cells below it.
    int columns = class__2.final_();
    int rows = class__2.if_();
    al[][] grid = new al[rows][columns];
    for (int row = 0; row < rows; row++) {
      for (int column = 0; column < columns; column++) {
        grid[row][column] = class__2.this__22(column, row);
      }
    }
    uh.this_(grid);
  }
  
  public am()
  {
    super(new qg());
    this__22(this);
  }
  
  public am.CNode this__26()
  {
    class__2 = new am.CNode();
    const__4(class__2);
    return class__2;
  }
  
  public static void this__27(am tree)
  {
    tree.rebuildNavigation();
  }
  
  public void int_(eo layout)
  {
    if (class__2 == null) {
      return;
    }
    // E.g. 3 leaves: 3 * 0.65 - 0.1 = 1.85 wide, so the root centre sits 0.925 right of
    // layout.true_.
    float width = class__2.final_() * 0.65000004F - 0.1F;
    class__2.char_(layout.true_ + width / 2.0F, layout.try_);
  }
  
  public void this_(eo layout)
  {
    if (class__2 == null)
    {
      layout.new_ = 0.0F;
      layout.void__2 = 0.0F;
    }
    else
    {
      layout.new_ = (class__2.final_() * 0.65000004F - 0.1F);
      // E.g. depth 2 gives 2 * 1.05 - 0.5 = 1.6.
      layout.void__2 = (class__2.if_() * 1.05F - 0.5F);
    }
  }
  
  public final class CNode
    extends il
  {
    public LinkedList<am.CNode> for__4 = new LinkedList();
    
    /**
     * A childless node counts as one leaf, so every subtree is at least one column wide.
     */
    public int final_()
    {
      if (for__4.isEmpty()) {
        return 1;
      }
      int leaves = 0;
      for (am.CNode child : for__4) {
        leaves += child.final_();
      }
      return leaves;
    }
    
    /**
     * Depth in levels, 1 for a leaf.
     */
    public int if_()
    {
      int depth = 0;
      for (am.CNode child : for__4) {
        depth = Math.max(depth, child.if_());
      }
      return depth + 1;
    }
    
    /**
     * Each child gets a span of its leaf count times 0.65 from the left and is centred in it one
     * level down at y + 1.05. E.g. centre 0.6 with two leaf children: left starts at 0, and the
     * children centre at 0.275 and 0.925.
     */
    public void char_(float centerX, float y)
    {
      do__4(centerX - 0.275F, y);
      float left = centerX - (final_() * 0.65000004F - 0.1F) / 2.0F;
      for (am.CNode child : for__4)
      {
        child.char_(left + (child.final_() * 0.65000004F - 0.1F) / 2.0F, y + 0.55F + 0.5F);
        left += 0.65000004F * child.final_();
      }
    }
    
    /**
     * The casts require float__2 to be the am tree; navigation is rebuilt after the add so the new
     * node appears in the grid.
     */
    public am.CNode int__2()
    {
      am.CNode child = new am.CNode();
      for__4.add(child);
      ((am)float__2).const__4(child);
      am.this__27((am)float__2);
      return child;
    }
    
    public void this__4(sg paramsg)
    {
      this_(paramsg, 0.25F, 0.25F, true);
      paramsg.this_(0.25F, 0.25F);
    }
    
    // Emits the line segments connecting this node to its children
    public void this__5()
    {
      // Coordinates are relative to the container; 0.275 is the node's horizontal centre and 0.55
      // its bottom. Several children get a stub down to mid-gap (+0.25), a bar from first to last
      // child and a drop to each child's top, then recursion.
      switch (for__4.size())
      {
      case 0: 
        return;
      case 1: 
        GL11.glVertex2f(true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F);
        GL11.glVertex2f(true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F + 0.5F);
        ((am.CNode)for__4.getFirst()).this__5();
        return;
      default: 
        GL11.glVertex2f(true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F);
        GL11.glVertex2f(true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F + 0.25F);
        GL11.glVertex2f(((am.CNode)for__4.getFirst()).true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F + 0.25F);
        GL11.glVertex2f(((am.CNode)for__4.getLast()).true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F + 0.25F);
        for (am.CNode child : for__4)
        {
          GL11.glVertex2f(child.true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F + 0.25F);
          GL11.glVertex2f(child.true_ - float__2.true_ + 0.275F, try_ - float__2.try_ + 0.55F + 0.5F);
          child.this__5();
        }
      }
    }
    
    public CNode()
    {
      super(qv.this_(""));
      this__19(0.55F, 0.55F);
    }
    
    /**
     * Subtracts each child's leaf count from column to find the covering child; e.g. children with
     * 2 and 1 leaves at column 2, row 1: 2 is not below 2, column becomes 0, and the second child
     * answers. Columns past the leaf count throw.
     */
    public am.CNode this__22(int column, int row)
    {
      if ((row == 0) || (for__4.isEmpty())) {
        return this;
      }
      for (am.CNode child : for__4)
      {
        int leaves = child.final_();
        if (column < leaves) {
          return child.this__22(column, row - 1);
        }
        column -= leaves;
      }
      throw new IndexOutOfBoundsException();
    }
  }
}
