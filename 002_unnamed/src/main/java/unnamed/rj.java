/*
 * Lays out a board's children in five regions (top, bottom, left, right and center), chosen by
 * comparing each child's goto_ constraint by identity against four marker objects. Anything else,
 * including for_, counts as center. do__2 lets nested boards run true_, reads every child's
 * preferred width void_ and height enum_, lets flexible sides take leftover space, then sizes and
 * positions each region inside the board's bounds. Afterwards it writes the minimum size from
 * computeWidth and computeHeight back into the board's void_ and enum_, where an enclosing layout
 * reads it.
 */
package unnamed;

import java.util.Iterator;

public final class rj implements x {
   /**
    * Default alignment of half and half; as a constraint it matches none of the side markers, so a
    * child added with it lands in the center region.
    */
   public static final Object        for_ = new rj.AlignData(0.5F, 0.5F);
   /**
    * Identity markers for the right, left, bottom and top regions, in that order; only reference
    * equality is tested, so callers must pass these exact objects.
    */
   public static final Object        do__2 = new Object();
   public static final Object        int_ = new Object();
   public static final Object        new_ = new Object();
   public static final Object        if__2 = new Object();

   // side widths equal to the flexible marker (16) are left out of the minimum
   private float                     computeWidth(yf board) {
      xf left = null;
      xf right = null;
      xf top = null;
      xf bottom = null;
      xf center = null;

      // When two children share a region, the later one in the list replaces the earlier, so only
      // one child per region counts.
      for(Iterator iterator = board.do__4.iterator(); iterator.hasNext(); )
      {
         Object constraint;
         xf component;
         if((constraint = (component = (xf)iterator.next()).goto_) == if__2)
         {
            top = component;
         } else if(constraint == new_)
         {
            bottom = component;
         } else if(constraint == int_)
         {
            left = component;
         } else if(constraint == do__2)
         {
            right = component;
         } else
         {
            center = component;
         }
      }


      float topWidth = top != null?top.void_:0.0F;
      float bottomWidth = bottom != null?bottom.void_:0.0F;
      float leftWidth = left != null?left.void_:0.0F;
      float rightWidth = right != null?right.void_:0.0F;
      float centerWidth = center != null?center.void_:0.0F;
      float width = 0.0F;
      // Top and bottom each span the whole width, so either alone bounds the minimum; e.g. top 40,
      // left 10, center 20, right 16 gives max(40, 10 + 20) = 40, since the flexible right side is
      // dropped.
      if(topWidth != 16.0F)
      {
         width = Math.max(width, topWidth);
      }

      if(bottomWidth != 16.0F)
      {
         width = Math.max(width, bottomWidth);
      }

      float rowWidth = 0.0F;
      if(rightWidth != 16.0F)
      {
         rowWidth += rightWidth;
      }

      // The center width is always added, even when it equals 16, unlike the sides.
      rowWidth += centerWidth;
      if(leftWidth != 16.0F)
      {
         rowWidth += leftWidth;
      }

      return Math.max(width, rowWidth);
   }


   private float                     computeHeight(yf board) {
      xf left = null;
      xf right = null;
      xf top = null;
      xf bottom = null;
      xf center = null;

      for(Iterator iterator = board.do__4.iterator(); iterator.hasNext(); )
      {
         Object constraint;
         xf component;
         if((constraint = (component = (xf)iterator.next()).goto_) == if__2)
         {
            top = component;
         } else if(constraint == new_)
         {
            bottom = component;
         } else if(constraint == int_)
         {
            left = component;
         } else if(constraint == do__2)
         {
            right = component;
         } else
         {
            center = component;
         }
      }


      float topHeight = top != null?top.enum_:0.0F;
      float bottomHeight = bottom != null?bottom.enum_:0.0F;
      float leftHeight = left != null?left.enum_:0.0F;
      float rightHeight = right != null?right.enum_:0.0F;
      float centerHeight = center != null?center.enum_:0.0F;
      float height = 0.0F;
      // Mirror of computeWidth with the axes swapped: left and right span the full height while
      // top, center and bottom stack in one column, and sides equal to dm.const_ are skipped.
      if(rightHeight != dm.const_)
      {
         height = Math.max(height, rightHeight);
      }

      if(leftHeight != dm.const_)
      {
         height = Math.max(height, leftHeight);
      }

      float columnHeight = 0.0F;
      if(topHeight != dm.const_)
      {
         columnHeight += topHeight;
      }

      columnHeight += centerHeight;
      if(bottomHeight != dm.const_)
      {
         columnHeight += bottomHeight;
      }

      return height = Math.max(height, columnHeight);
   }

   /**
    * Pair of fractions used for alignment; do__2 builds one at 0.5 and 0.5 and scales the center
    * offset by it.
    */
   public static final class AlignData {


      public float x;
      public float y;

      public AlignData(float x, float y) {
         this.x = x;
         this.y = y;
      }
   }

   public void do__2(yf board) {
      xf left = null;
      xf right = null;
      xf top = null;
      xf bottom = null;
      xf center = null;
      AlignData alignment = new rj.AlignData(0.5F, 0.5F);

      for(Iterator iterator = board.do__4.iterator(); iterator.hasNext(); )
      {
         xf component;
         // Nested boards run true_ here, inside the same loop, before their void_ and enum_ are
         // read below.
         if((component = (xf)iterator.next()) instanceof yf) ((yf)component).true_();

         Object constraint;
         if((constraint = component.goto_) == if__2)
         {
            top = component;
         } else if(constraint == new_)
         {
            bottom = component;
         } else if(constraint == int_)
         {
            left = component;
         } else if(constraint == do__2)
         {
            right = component;
         } else
         {
            center = component;
         }
      }


      float topHeight = top != null?top.enum_:0.0F;
      float bottomHeight = bottom != null?bottom.enum_:0.0F;
      float leftWidth = left != null?left.void_:0.0F;
      float rightWidth = right != null?right.void_:0.0F;
      float centerWidth = center != null?center.void_:0.0F;
      float centerHeight = center != null?center.enum_:0.0F;
      float totalWidth = leftWidth + rightWidth + centerWidth;
      float totalHeight = topHeight + bottomHeight + centerHeight;
      // sides sized with the flexible marker (16 / dm.const_) take the space that is left
      if(totalWidth > board.long_())
      {
         if(leftWidth == 16.0F && rightWidth != 16.0F)
         {
            leftWidth = board.long_() - centerWidth - rightWidth;
         } else if(leftWidth != 16.0F && rightWidth == 16.0F)
         {
            rightWidth = board.long_() - centerWidth - leftWidth;
         } else if(leftWidth == 16.0F && rightWidth == 16.0F)
         {
            leftWidth = rightWidth = (board.long_() - centerWidth) / 2.0F;
         }
      }

      // Same rule vertically against the board height null_(), comparing with dm.const_.
      if(totalHeight > board.null_())
      {
         if(topHeight == dm.const_ && bottomHeight != dm.const_)
         {
            topHeight = board.null_() - centerHeight - bottomHeight;
         } else if(topHeight != dm.const_ && bottomHeight == dm.const_)
         {
            bottomHeight = board.null_() - centerHeight - topHeight;
         } else if(topHeight == dm.const_ && bottomHeight == dm.const_)
         {
            bottomHeight = topHeight = (board.null_() - centerHeight) / 2.0F;
         }
      }

      // Top and bottom take the full board width, while left and right fill the height between
      // them; every position is offset from the board origin enum_(), char_().
      if(top != null)
      {
         top.int__3(board.long_(), topHeight);
         top.case__3(board.enum_(), board.char_());
      }

      if(bottom != null)
      {
         bottom.int__3(board.long_(), bottomHeight);
         // The bottom region is placed so its lower edge meets the board's; e.g. board y 50,
         // height 200, bottomHeight 30 puts it at y 220.
         bottom.case__3(board.enum_(), board.char_() + board.null_() - bottomHeight);
      }

      if(left != null)
      {
         left.int__3(leftWidth, board.null_() - topHeight - bottomHeight);
         left.case__3(board.enum_(), board.char_() + topHeight);
      }

      if(right != null)
      {
         right.int__3(rightWidth, board.null_() - topHeight - bottomHeight);
         // The right side is anchored to the board's right edge by subtracting its own width.
         right.case__3(board.enum_() + board.long_() - rightWidth, board.char_() + topHeight);
      }

      if(center != null)
      {
         // The center gets whatever the four sides leave; areaWidth equals the gap between left
         // and right, so the alignment-scaled offset term comes out as zero and the center starts
         // leftWidth from the board's x.
         float areaWidth = board.long_() - rightWidth - leftWidth;
         float areaHeight = board.null_() - topHeight - bottomHeight;
         center.case__3(board.enum_() + leftWidth + (board.long_() - leftWidth - rightWidth - areaWidth) * alignment.x, board.char_() + topHeight + (board.null_() - topHeight - bottomHeight - areaHeight) * alignment.y);
         center.int__3(areaWidth, areaHeight);
      }

      // Written only after every child is placed; these preferred sizes are what a parent's do__2
      // reads next.
      board.void_ = this.computeWidth(board);
      board.enum_ = this.computeHeight(board);
   }
}
