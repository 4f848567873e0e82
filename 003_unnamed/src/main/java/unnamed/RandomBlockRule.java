package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class RandomBlockRule extends ds {
   @Override
   public boolean this__3(zr plr, int[][] field, mw piece, int[] info) {
      ol view;
      // With no view, or no display for this player, the method returns before scanning, so the
      // board is left unchanged.
      if((view = bi.view) == null) {
         return false;
      } else {
         dg display;
         if((display = view.int__2(plr)) == null) {
            return false;
         } else {
            List cells = new LinkedList<>();

            // Scans 28 rows by 10 columns, indexed as super_[x][row], and records the coordinates
            // of each nonzero cell.
            for(int i = 0; i < 28; ++i) {
               for(int x = 0; x < 10; ++x) {
                  if(plr.super_[x][i] != 0) {
                     cells.add(new lc(Integer.valueOf(x), Integer.valueOf(i)));
                  }
               }
            }

            // Remove one random occupied cell from the board
            if(!cells.isEmpty()) {
               // Math.random() is below 1, so the index runs from 0 to size-1; five cells give
               // indexes 0 to 4.
               lc coord = (lc)cells.get((int)(Math.random() * (double)cells.size()));
               // The display call runs before the cell is zeroed, so it still gets the cell's old
               // value.
               display.catch__2.this__4((Integer)coord.for_, (Integer)coord.void_, plr.super_[((Integer)coord.for_).intValue()][((Integer)coord.void_).intValue()], 1.5F);
               plr.super_[((Integer)coord.for_).intValue()][((Integer)coord.void_).intValue()] = 0;
               vp.this__3(plr.super_);
            }

            // Returns false whether or not a cell was removed.
            return false;
         }
      }
   }
}
