package unnamed;

/**
 * Lays out children in a grid with a fixed number of columns.
 */
public final class lj implements x
{
    /**
     * Initializes a new instance of the GridLayout class.
     * @param columns The amount of columns
     * @param horizontalPadding The horizontal padding
     * @param verticalPadding The vertical padding
     */
    public lj (int columns, float horizontalPadding, float verticalPadding)
    {
        this.columns = columns;
        this.spacingX = horizontalPadding;
        this.spacingY = verticalPadding;
    }
    
    private float computeWidth (final yf container)
    {
        float maxWidth = 0;
        for (final xf child : container.do__4)
        {
            maxWidth = Math.max (maxWidth, child.void_);
        }
        
        // Columns times the widest child, plus the gaps between them: 3 columns, widest 1 and
        // spacing 0.2 give 3.4.
        return (maxWidth + spacingX) * columns - spacingX;
    }
    
    private float computeHeight (final yf container)
    {
        float maxHeight = 0;
        for (final xf child : container.do__4)
        {
            maxHeight = Math.max (maxHeight, child.enum_);
        }
        
        // Rows come from ceiling division: 7 children in 3 columns make 3 rows.
        return (maxHeight + spacingY) * ((container.do__4.size () + columns - 1) / columns) - spacingY;
    }
    
    @Override public void do__2 (final yf container)
    {
        // Size and position child elements
        final int rows = (container.do__4.size () + columns - 1) / columns;
        
        float cx = container.enum_ ();
        float cy = container.char_ ();
        
        int column = 0;
        
        // Each cell includes one gap, and the child gets the cell minus that gap. Width 3.4,
        // spacing 0.2 and 3 columns give cells of 1.2 holding children 1.0 wide.
        final float cellWidth = (container.long_ () + spacingX) / columns;
        final float cellHeight = (container.null_ () + spacingY) / rows;
        
        for (final xf child : container.do__4)
        {
            if (child instanceof yf)
            {
                ((yf)child).true_ ();
            }
            
            child.case__3 (cx, cy);
            
            // goto_ must be null or an Integer column span. A child spanning n cells is n *
            // cellWidth - spacingX wide.
            final int span = (child.goto_ == null ? 1 : (Integer)child.goto_);
            
            child.int__3 (cellWidth * span - spacingX, cellHeight - spacingY);
            
            cx += cellWidth * span;
            column += span;
            
            // A span that overruns the row end is not carried over, so the next child still starts
            // at column 0.
            if (column >= columns)
            {
                // Proceed to the next row
                column = 0;
                cx = container.enum_ ();
                cy += cellHeight;
            }
        }
        
        // Update our own size
        container.void_ = computeWidth (container);
        container.enum_ = computeHeight (container);
    }
    
    private float spacingX;
    private int columns;
    private float spacingY;
}
