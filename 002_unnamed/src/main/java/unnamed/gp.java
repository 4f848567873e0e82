/*
 * Static helpers for int grids indexed [x][y], where bits 16, 32, 64 and 128 flag a filled cell's
 * exposed sides and the lower bits hold its value. Shapes are normalized by clearing and then
 * recomputing those flags. Collision tests place a shape in a field at an offset. A 32-row field
 * maps to an 18-row window starting at row 14, the constant that do__3 returns.
 */
package unnamed;

public final class gp {

   // Flags each side of a filled cell that touches an empty cell or the border.
   public static void for_(int[][] cells) {
      for(int x = 0; x < cells.length; ++x) {
         for(int y = 0; y < cells[0].length; ++y) {
            if(cells[x][y] != 0) {
               if(x != 0) {
                  if(cells[x - 1][y] == 0) {
                     cells[x][y] |= 128;
                  }
               } else {
                  cells[x][y] |= 128;
               }
               if(x != cells.length - 1) {
                  if(cells[x + 1][y] == 0) {
                     cells[x][y] |= 32;
                  }
               } else {
                  cells[x][y] |= 32;
               }
               if(y != cells[0].length - 1) {
                  if(cells[x][y + 1] == 0) {
                     cells[x][y] |= 64;
                  }
               } else if((cells[x][y] & 15) != 9) {
                  cells[x][y] |= 64;
               }
               if(y != 0) {
                  if(cells[x][y - 1] == 0) {
                     cells[x][y] |= 16;
                  }
               } else {
                  cells[x][y] |= 16;
               }
            }
         }
      }
   }

   /**
    * Returns false if any filled shape cell lands outside the field or on a filled field cell;
    * shape rows that fall above the top (negative y) are skipped, so a shape may stick out upward.
    */
   public static boolean do__2(int[][] field, int[][] shape, int offsetX, int offsetY) {
      for(int y = 0; y < shape[0].length; ++y) {
         if(y + offsetY >= 0) {
            for(int x = 0; x < shape.length; ++x) {
               if(shape[x][y] != 0 && (x + offsetX >= field.length || y + offsetY >= field[0].length || x + offsetX < 0 || y + offsetY < 0 || field[x + offsetX][y + offsetY] != 0)) {
                  return false;
               }
            }
         }
      }

      return true;
   }

   public static void if__2(int[][] cells) {
      for(int x = 0; x < cells.length; ++x) {
         for(int y = 0; y < cells[0].length; ++y) {
            cells[x][y] = do__5(cells[x][y]);
         }
      }

      for_(cells);
   }

   /**
    * Maps a field row to a window row, e.g. 20 becomes 6.
    */
   public static int if__3(int row) {
      return row - 14;
   }

   public static int do__3() {
      return 14;
   }

   /**
    * Copies rows 14 to 31 of the first 10 columns; any height other than 32 throws.
    */
   public static int[][] do__4(int[][] field) {
      if(field[0].length != 32) {
         throw new RuntimeException("Fieldheight not as expected");
      } else {
         int[][] visible = new int[10][18];

         for(int x = 0; x < 10; ++x) {
            System.arraycopy(field[x], 14, visible[x], 0, 18);
         }

         return visible;
      }
   }

   public static int do__5(int cell) {
      // -241 is ~240, so bits 16 to 128 are cleared and the rest kept: 0xF9 becomes 9.
      return cell & -241;
   }
}
