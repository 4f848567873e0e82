/*
 * Draws a grid of colored cells with OpenGL. On top of the grid it overlays a 4×4 shape, an
 * optional faint copy of that shape at a second position, and cells set from outside. Each cell is
 * an int: its low four bits pick a palette entry, and its higher bits request a top, bottom, left
 * or right edge line or a shimmering fill. new__2 advances the animations, which are scroll decay,
 * per-row offsets and fading trail cells. if__9 draws the fills, rebuilds the edge layers when
 * dirty, then draws merged edge lines and the gaps opened by row offsets. Setters mark the grid
 * dirty so the next draw rebuilds the layers.
 */
package unnamed;

import java.util.Arrays;

import org.lwjgl.opengl.GL11;

public final class sk extends xf {
   /**
    * These flag bits sit above COLOR_MASK. 256 selects a shimmering fill, 128 a left edge, 64 a
    * bottom edge, 32 a right edge and 16 a top edge, as if__9 draws them.
    */
   public static final int BIT_100 = 256;
   public static final int BIT_80 = 128;
   public static final int BIT_40 = 64;
   public static final int BIT_20 = 32;
   public static final int BIT_10 = 16;
   public static final int COLOR_MASK = 15;
   public static final int MASK_F0 = 240;
   public static final int KIND_9_ALT = 9;
   public static final int KIND_6 = 6;
   public static final int KIND_7 = 7;
   public static final int KIND_8 = 8;
   public static final int KIND_9 = 9;
   public static final int KIND_10 = 10;
   public static final int KIND_11 = 11;
   public static final int KIND_0 = 0;
   public static final int KIND_1 = 1;
   public static final int KIND_2 = 2;
   public static final int KIND_3 = 3;
   public static final int KIND_4 = 4;
   public static final int KIND_5 = 5;

   /**
    * Each palette array has twelve entries indexed by flags & COLOR_MASK, so only indices 0 to 11
    * are valid. Entry 0 is black.
    */
   private static final float[] paletteRed = new float[]{0, 1, 0, 0.95F, 0.2F, 1, 0.1F, 1, 0.9F, 0.5F, 1.2F, 1.2F};
   private static final float[] paletteGreen = new float[]{0, 0.1F, 1, 1, 0.2F, 0.1F, 1, 1, 0.6F, 0.5F, 1, 1};
   private static final float[] paletteBlue = new float[]{0, 0.1F, 0, 0.25F, 1, 1, 1, 1, 0.1F, 0.5F, 0.1F, 0.1F};

   /**
    * Flag words for settled and trail cells, indexed [x][y]. for__2 writes them, if__10 shifts
    * them, and new__2 clears them once their cellAlpha fades below zero.
    */
   private int[][] cellFlags;
   /**
    * Edge layers rebuilt in if__9 when dirty. Each holds a palette index per cell for one edge
    * direction. Its matching alpha array is only meaningful where that index is non-zero.
    */
   private int[][] layer20Ids;
   private int[][] layer10Ids;
   private int[][] layer40Ids;
   private float[][] layer80Alpha;
   private float[][] layer20Alpha;
   private float[][] layer10Alpha;
   private float[][] layer40Alpha;
   /**
    * Cells set by if__3. A non-zero entry takes priority over the shape and the preview at that
    * cell.
    */
   private int[][] pendingCells;
   private int[][] layer80Ids;
   /**
    * The shape is indexed [x][y]. pieceRow and nextRow offset the x index, and pieceCol and
    * nextCol offset the y index.
    */
   private int[][] pieceShape = new int[4][4];
   private int pieceRow;
   private int pieceCol;
   private int nextRow;
   private int nextCol;
   private int width;
   /**
    * height is the total row count and visibleRows is how many rows fit in the drawn height. Their
    * difference becomes scrollOffset, so 22 rows with 20 visible start drawing at row 2.
    */
   private int height;
   private int visibleRows;
   private float cellWidth;
   private float cellHeight;
   private float shakeX;
   private float shakeY;
   private boolean animating;
   /**
    * Per-row offset in rows, indexed by y. A positive value shifts the row toward y=0, and the
    * value decays in new__2.
    */
   private float[] columnBounce;
   private float[][] cellAlpha;
   /**
    * Multiplies every fill alpha once and every edge alpha twice. At 0.5 it halves fills and
    * quarters lines.
    */
   private float intensity = 1;
   private float scrollOffset;
   /**
    * A temporary downward shift in rows. int__4 adds to it, new__2 drains it, and for_ clears it.
    */
   private float scrollAmount;
   /**
    * Set whenever overlay content or trail cells change. if__9 clears it after rebuilding the edge
    * layers.
    */
   private boolean dirty;
   private boolean showNext;
   private boolean framed;

   public void setShowNext(boolean value) {
      showNext = value;
   }

   public void int__4(int n) {
      scrollAmount += n;
   }

   public void if__3(int[][] offsets) {
      for (int i = 0; i < height; i++) {
         for (int j = 0; j < width; j++) {
            pendingCells[j][i] = 0;
         }
      }
      // Copies only the extent of offsets, taking the column count from offsets[0]. offsets must
      // therefore be rectangular and fit within width by height, and the cells outside it stay 0
      // from the clear above.
      for (int i = 0; i < offsets[0].length; i++) {
         for (int j = 0; j < offsets.length; j++) {
            pendingCells[j][i] = offsets[j][i];
         }
      }
      dirty = true;
   }

   @Override
   public void new__2() {
      // The scroll drains by 0.05 per call even when nothing else is animating, so a shift of 3
      // rows takes 60 calls.
      scrollAmount = (float) (scrollAmount - 0.05000000074505806);
      if (scrollAmount < 0) {
         scrollAmount = 0;
      }
      if (!animating) {
         return;
      }
      animating = false;
      for (int i = 0; i < height; i++) {
         // The decay is 0.0125 × max(16, 4 × offset). That is 0.2 per call up to an offset of 4
         // and faster above it: an offset of 10 drops by 0.5.
         columnBounce[i] -= 0.025f / 2 * Math.max(16, columnBounce[i] * 4);
         if (columnBounce[i] < 0) {
            columnBounce[i] = 0;
         } else {
            animating = true;
         }
         for (int j = 0; j < width; j++) {
            if (cellFlags[j][i] == 0) {
               continue;
            }
            // Only cells with positive alpha fade, by 0.15 per call, and a cell is cleared once
            // its alpha goes below zero. A trail cell starting at 0.5 goes 0.35, 0.2, 0.05, then
            // is cleared on the fourth call.
            if (cellAlpha[j][i] > 0) {
               dirty = true;
               cellAlpha[j][i] -= 0.15f;
               if (cellAlpha[j][i] < 0) {
                  cellFlags[j][i] = 0;
               } else {
                  animating = true;
               }
            }
         }
      }
   }

   public void if__4(float value) {
      intensity = cd.do__9(value, 0.0f, 1.0f);
   }

   public void for_() {
      scrollAmount = 0;
   }

   public void do__2(int[][] shape) {
      // A 4×4 shape is copied into the existing array. Any other size replaces the array with a
      // zeroed 4×4 and copies the rows in, so a shape with more than 4 rows or columns throws.
      if (shape.length == 4 && shape[0].length == 4) {
         for (int i = 0; i < 4; i++) {
            System.arraycopy(shape[i], 0, pieceShape[i], 0, 4);
         }
      } else {
         pieceShape = new int[4][4];
         for (int i = 0; i < shape.length; i++) {
            System.arraycopy(shape[i], 0, pieceShape[i], 0, shape[i].length);
         }
      }
      dirty = true;
   }

   @Override
   public void int__3(float x, float y) {
      void_ = x;
      enum_ = y;
      super.int__3(x, y);

      // The cell size divides the drawn size by the grid, so byte_ 200 over 10 columns gives 20.
      // The vertical size uses visibleRows rather than height, so hidden rows get no space.
      cellWidth = byte_ / width;
      cellHeight = int_ / visibleRows;
   }

   public int getVisibleRows() {
      return visibleRows;
   }

   public int getWidth() {
      return width;
   }

   public void for__2(int maxRow) {
      int resultCol = 0;
      // resultCol ends as the largest x holding a filled shape cell, which is the shape's right
      // side.
      for (int y = 0; y < 4; y++) {
         for (int x = 0; x < 4; x++) {
            if (pieceShape[x][y] != 0 && x > resultCol) {
               resultCol = x;
            }
         }
      }
      for (int y = 0; y < 4; y++) {
         for (int x = 0; x < 4; x++) {
            if (pieceShape[x][y] == 0) {
               continue;
            }

            // Copies each filled shape cell at every vertical offset from pieceCol up to maxRow -
            // 1, leaving a trail. Row 0 and rows past the grid are skipped.
            for (int by = pieceCol; by < maxRow; by++) {
               if (y + by <= 0 || y + by >= height) {
                  continue;
               }
               // Skips trail cells that coincide with a filled shape cell when the shape sits at
               // row maxRow. With maxRow 10, y 1 and by 9, this checks shape cell [x][0].
               if (y + by >= maxRow && pieceShape[x][y + by - maxRow] != 0) {
                  continue;
               }

               // The trail gets brighter with depth: by 10 with 20 visible rows gives 0.5 + 0.25 =
               // 0.75.
               cellAlpha[x + pieceRow][y + by] = 0.5f + 0.5f * by / visibleRows;
               cellFlags[x + pieceRow][y + by] = pieceShape[x][y] & COLOR_MASK;

               if (x == 0) {
                  cellFlags[x + pieceRow][y + by] |= BIT_80;
               }
               if (x == resultCol) {
                  cellFlags[x + pieceRow][y + by] |= BIT_20;
               }
            }
         }
      }

      // Makes new__2 fade the trail just written.
      animating = true;
   }

   public void do__4(int row, int col) {
      pieceRow = row;
      pieceCol = col;
      dirty = true;
   }

   @Override
   public void if__9(boolean focused, float alpha) {
      dm.enum_();

      if (framed) {
         GL11.glBegin(GL11.GL_QUADS);

         GL11.glColor4f(0, 0, 0, 0.9f * alpha);
         GL11.glVertex2f(0, int_);
         GL11.glVertex2f(byte_, int_);
         GL11.glVertex2f(byte_, 0);
         GL11.glVertex2f(0f, 0f);
         GL11.glEnd();
      }

      // The shake is in cell units and is undone by the opposite translate at the end, so nothing
      // between the two may return early.
      if (shakeX != 0 || shakeY != 0) {
         GL11.glTranslatef(shakeX * cellWidth, shakeY * cellHeight, 0);
      }

      // Uses additive blending for the whole draw. The standard mode is restored at the end.
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

      GL11.glBegin(GL11.GL_QUADS);
      // Cell fills, drawn additively
      for (int y = 0; y < height; y++) {
         // With y 5, no row offset or scroll, scrollOffset 2 and cellHeight 20, top is 60. Rows
         // entirely outside 0..int_ are skipped, and partly visible rows are clipped.
         float top = (y - columnBounce[y] + scrollAmount - scrollOffset) * cellHeight;
         float bottom = top + cellHeight;
         if (bottom < 0 || top > int_) {
            continue;
         }

         top = top < 0 ? 0 : top;
         bottom = bottom > int_ ? int_ : bottom;

         for (int x = 0; x < width; x++) {
            if (cellFlags[x][y] != 0) {
               int flags = cellFlags[x][y];

               // Settled and trail cells fill at 30% of their cellAlpha.
               GL11.glColor4f(paletteRed[flags & COLOR_MASK], paletteGreen[flags & COLOR_MASK], paletteBlue[flags & COLOR_MASK], cellAlpha[x][y] * 0.3f * alpha * intensity);
               GL11.glVertex2f(x * cellWidth, bottom);
               GL11.glVertex2f((x + 1) * cellWidth, bottom);
               GL11.glVertex2f((x + 1) * cellWidth, top);
               GL11.glVertex2f(x * cellWidth, top);
            }

            int flags = pendingCells[x][y];
            float a = 0.4f;
            // The empty branch keeps a pending cell. Otherwise the shape at pieceRow/pieceCol is
            // used, and the preview fills a cell only when both are empty, at the lower alpha
            // 0.0833.
            if (flags != 0) {
            } else if (x >= pieceRow && x < pieceRow + 4 && y >= pieceCol && y < pieceCol + 4) {
               flags |= pieceShape[x - pieceRow][y - pieceCol];
            }
            if (flags == 0 && showNext && x >= nextRow && x < nextRow + 4 && y >= nextCol && y < nextCol + 4) {
               flags |= pieceShape[x - nextRow][y - nextCol];
               a = 0.0833f;
            }
            if (flags == 0) {
               continue;
            }

            // Each corner's color is offset by 0.2·sin(0.6·(x+y+k+scrollOffset)), with k 0, 1 or 2
            // along the diagonal, which gives a gradient. The alpha is raised 1.6 times.
            if ((flags & BIT_100) != 0) {
               float intensityModifier = 0.2f * (float)Math.sin(0.6 * (x + y + scrollOffset));
               float intensityModifier1 = 0.2f * (float)Math.sin(0.6 * (x + y + 1 + scrollOffset));
               float intensityModifier2 = 0.2f * (float)Math.sin(0.6 * (x + y + 2 + scrollOffset));

               GL11.glColor4f(paletteRed[flags & COLOR_MASK] + intensityModifier1, paletteGreen[flags & COLOR_MASK] + intensityModifier1, paletteBlue[flags & COLOR_MASK] + intensityModifier1, a * alpha * intensity * 1.6f);
               GL11.glVertex2f(x * cellWidth, bottom);
               GL11.glColor4f(paletteRed[flags & COLOR_MASK] + intensityModifier2, paletteGreen[flags & COLOR_MASK] + intensityModifier2, paletteBlue[flags & COLOR_MASK] + intensityModifier2, a * alpha * intensity * 1.6f);
               GL11.glVertex2f((x + 1) * cellWidth, bottom);
               GL11.glColor4f(paletteRed[flags & COLOR_MASK] + intensityModifier1, paletteGreen[flags & COLOR_MASK] + intensityModifier1, paletteBlue[flags & COLOR_MASK] + intensityModifier1, a * alpha * intensity * 1.6f);
               GL11.glVertex2f((x + 1) * cellWidth, top);
               GL11.glColor4f(paletteRed[flags & COLOR_MASK] + intensityModifier, paletteGreen[flags & COLOR_MASK] + intensityModifier, paletteBlue[flags & COLOR_MASK] + intensityModifier, a * alpha * intensity * 1.6f);
               GL11.glVertex2f(x * cellWidth, top);
            } else {
               GL11.glColor4f(paletteRed[flags & COLOR_MASK], paletteGreen[flags & COLOR_MASK], paletteBlue[flags & COLOR_MASK], a * alpha * intensity);
               GL11.glVertex2f(x * cellWidth, bottom);
               GL11.glVertex2f((x + 1) * cellWidth, bottom);
               GL11.glVertex2f((x + 1) * cellWidth, top);
               GL11.glVertex2f(x * cellWidth, top);
            }
         }
      }
      GL11.glEnd();

      // The rebuild runs after the fill pass, and the line passes below read its result.
      if (dirty) {
         dirty = false;

         // Only the ID layers are cleared, because alpha entries are read only where the ID is
         // non-zero.
         for (int x = 0; x < width; x++) {
            Arrays.fill(layer10Ids[x], 0);
            Arrays.fill(layer40Ids[x], 0);
            Arrays.fill(layer80Ids[x], 0);
            Arrays.fill(layer20Ids[x], 0);
         }
         for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
               // Settled cells contribute only left and right edges, at their fade alpha. The
               // overlay below then overrides any edge with alpha 1, or 0.33 for the preview.
               int flags = cellFlags[x][y];
               if ((flags & BIT_80) != 0 && (flags & COLOR_MASK) != 0) {
                  layer80Ids[x][y] = flags & COLOR_MASK;
                  layer80Alpha[x][y] = cellAlpha[x][y];
               }
               if ((flags & BIT_20) != 0 && (flags & COLOR_MASK) != 0) {
                  layer20Ids[x][y] = flags & COLOR_MASK;
                  layer20Alpha[x][y] = cellAlpha[x][y];
               }
               flags = pendingCells[x][y];
               float pa = 1;
               if (flags != 0) {
               } else if (x >= pieceRow && x < pieceRow + 4 && y >= pieceCol && y < pieceCol + 4) {
                  flags = pieceShape[x - pieceRow][y - pieceCol];
               }
               if (flags == 0 && showNext && x >= nextRow && x < nextRow + 4 && y >= nextCol && y < nextCol + 4) {
                  flags = pieceShape[x - nextRow][y - nextCol];
                  pa = 0.33f;
               }
               if ((flags & BIT_10) != 0 && (flags & COLOR_MASK) != 0) {
                  layer10Ids[x][y] = flags & COLOR_MASK;
                  layer10Alpha[x][y] = pa;
               }
               if ((flags & BIT_40) != 0 && (flags & COLOR_MASK) != 0) {
                  layer40Ids[x][y] = flags & COLOR_MASK;
                  layer40Alpha[x][y] = pa;
               }
               if ((flags & BIT_80) != 0 && (flags & COLOR_MASK) != 0) {
                  layer80Ids[x][y] = flags & COLOR_MASK;
                  layer80Alpha[x][y] = pa;
               }
               if ((flags & BIT_20) != 0 && (flags & COLOR_MASK) != 0) {
                  layer20Ids[x][y] = flags & COLOR_MASK;
                  layer20Alpha[x][y] = pa;
               }
            }
         }
      }

      GL11.glBegin(GL11.GL_LINES);

      for (int y = 0; y < height; y++) {
         float top = (y - columnBounce[y] + scrollAmount - scrollOffset) * cellHeight;
         float bottom = top + cellHeight;
         if (bottom < 0.00001 || top > int_) {
            continue;
         }

         top = top < 0 ? 0 : top;
         bottom = bottom > int_ ? int_ : bottom;

         // Runs of equal ID and alpha along a row merge into one GL_LINES segment. A vertex opens
         // the run and the next change closes it. A run still open at the end is closed at the
         // right edge, so vertices always come in pairs.
         float prevAlpha = 0;
         int prevId = 0;
         for (int x = 0; x < width; x++) {
            if (layer10Ids[x][y] != prevId || layer10Alpha[x][y] != prevAlpha) {
               if (prevId != 0) {
                  GL11.glVertex2f(x * cellWidth, top);
               }
               prevId = layer10Ids[x][y];
               prevAlpha = layer10Alpha[x][y];

               if (prevId != 0) {
                  GL11.glColor4f(paletteRed[prevId & COLOR_MASK], paletteGreen[prevId & COLOR_MASK], paletteBlue[prevId & COLOR_MASK], prevAlpha * alpha * intensity * intensity);
                  GL11.glVertex2f(x * cellWidth, top);
               }
            }
         }
         if (prevId != 0) {
            GL11.glVertex2f(width * cellWidth, top);
         }

         // Bottom edges use the same merge along each row's bottom.
         prevAlpha = 1;
         prevId = 0;
         for (int x = 0; x < width; x++) {
            if (layer40Ids[x][y] != prevId || layer40Alpha[x][y] != prevAlpha) {
               if (prevId != 0) {
                  GL11.glVertex2f(x * cellWidth, bottom);
               }
               prevId = layer40Ids[x][y];
               prevAlpha = layer40Alpha[x][y];

               if (prevId != 0) {
                  GL11.glColor4f(paletteRed[prevId & COLOR_MASK], paletteGreen[prevId & COLOR_MASK], paletteBlue[prevId & COLOR_MASK], prevAlpha * alpha * intensity * intensity);
                  GL11.glVertex2f(x * cellWidth, bottom);
               }
            }
         }
         if (prevId != 0) {
            GL11.glVertex2f(byte_, bottom);
         }
      }

      // Vertical edges merge down each column, and a run still open is closed at int_ rather than
      // at the last row.
      for (int x = 0; x < width; x++) {
         float prevAlpha = 1;
         int prevId = 0;
         for (int y = 0; y < height; y++) {
            float top = (y - columnBounce[y] + scrollAmount - scrollOffset) * cellHeight;
            float bottom = top + cellHeight;
            // An off-screen row is skipped without closing the run, so a run can stretch across
            // it.
            if (bottom < 0 || top > int_) {
               continue;
            }

            top = top < 0 ? 0 : top;
            bottom = bottom > int_ ? int_ : bottom;

            if (layer80Ids[x][y] != prevId || layer80Alpha[x][y] != prevAlpha) {
               if (prevId != 0) {
                  GL11.glVertex2f(x * cellWidth, top);
               }
               prevId = layer80Ids[x][y];
               prevAlpha = layer80Alpha[x][y];

               if (prevId != 0) {
                  GL11.glColor4f(paletteRed[prevId & COLOR_MASK], paletteGreen[prevId & COLOR_MASK], paletteBlue[prevId & COLOR_MASK], prevAlpha * alpha * intensity * intensity);
                  GL11.glVertex2f(x * cellWidth, top);
               }
            }
         }
         if (prevId != 0) {
            GL11.glVertex2f(x * cellWidth, int_);
         }

         prevAlpha = 1;
         prevId = 0;
         for (int y = 0; y < height; y++) {
            float top = (y - columnBounce[y] + scrollAmount - scrollOffset) * cellHeight;
            float bottom = top + cellHeight;
            if (bottom < 0 || top > int_) {
               continue;
            }

            top = top < 0 ? 0 : top;
            bottom = bottom > int_ ? int_ : bottom;

            if (layer20Ids[x][y] != prevId || layer20Alpha[x][y] != prevAlpha) {
               if (prevId != 0) {
                  GL11.glVertex2f((x + 1) * cellWidth, top);
               }
               prevId = layer20Ids[x][y];
               prevAlpha = layer20Alpha[x][y];

               if (prevId != 0) {
                  GL11.glColor4f(paletteRed[prevId & COLOR_MASK], paletteGreen[prevId & COLOR_MASK], paletteBlue[prevId & COLOR_MASK], prevAlpha * alpha * intensity * intensity);
                  GL11.glVertex2f((x + 1) * cellWidth, top);
               }
            }
         }
         if (prevId != 0) {
            GL11.glVertex2f((x + 1) * cellWidth, int_);
         }
      }
      GL11.glEnd();

      GL11.glColor4f(1, 1, 1, 0.57f * alpha * intensity);
      GL11.glBegin(GL11.GL_QUADS);
      // Fill the gap between a row and the row below it while their offsets differ
      for (int y = 0; y < height; y++) {
         // The last row compares its offset with 0. With offsets 1 over 0, the quad spans one cell
         // height between the two rows' positions.
         float bottom = y == height - 1 ? 0 : columnBounce[y + 1];
         if (columnBounce[y] <= bottom) {
            continue;
         }
         float top = ((y + 1) - columnBounce[y] + scrollAmount - scrollOffset) * cellHeight;
         bottom = ((y + 1) - bottom + scrollAmount - scrollOffset) * cellHeight;
         if (bottom < 0 || top > int_) {
            continue;
         }

         top = top < 0 ? 0 : top;
         bottom = bottom > int_ ? int_ : bottom;

         GL11.glVertex2f(0, top);
         GL11.glVertex2f(0, bottom);
         GL11.glVertex2f(byte_, bottom);
         GL11.glVertex2f(byte_, top);
      }
      GL11.glEnd();

      if (shakeX != 0 || shakeY != 0) {
         GL11.glTranslatef(-shakeX * cellWidth, -shakeY * cellHeight, 0);
      }

      if (framed) {
         GL11.glColor4f(1, 1, 1, alpha);
         GL11.glBegin(GL11.GL_LINE_LOOP);

         GL11.glVertex2f(0f, 0f);
         GL11.glVertex2f(0, int_);
         GL11.glVertex2f(byte_, int_);
         GL11.glVertex2f(byte_, 0);
         GL11.glEnd();
      }

      // Restores the SRC_ALPHA, ONE_MINUS_SRC_ALPHA blending replaced at the start.
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
   }

   /**
    * Moves rows 0..amount-1 down into rows 1..amount, and row 0 keeps its content. It then adds 1
    * to the offsets of rows 0..amount, so moved rows first draw where they were and slide down as
    * new__2 decays the offsets. amount must be below height. With amount 3, old row 2 becomes row
    * 3 with offset 1 and is drawn at position 2.
    */
   public void if__10(int amount) {
      for (int y = amount; y > 0; y--) {
         columnBounce[y] = columnBounce[y - 1];
         for (int x = 0; x < width; x++) {
            cellAlpha[x][y] = cellAlpha[x][y - 1];
            cellFlags[x][y] = cellFlags[x][y - 1];
         }
      }
      for (int y = 0; y <= amount; y++) {
         columnBounce[y]++;
      }
      animating = true;
   }

   public void char__2(float x, float y) {
      shakeX = x;
      shakeY = y;
   }

   /**
    * Places the preview copy of the shape. It shows only while showNext is on.
    */
   public void if__7(int row, int col) {
      nextRow = row;
      nextCol = col;
      dirty = true;
   }

   public sk(int maxWidth, int maxHeight, int maxVisibleHeight, boolean framed) {
      this.framed = framed;
      width = maxWidth;
      // maxVisibleHeight becomes the row count and maxHeight the rows that fit. If maxHeight
      // exceeds it, scrollOffset goes negative.
      height = maxVisibleHeight;
      visibleRows = maxHeight;
      scrollOffset = maxVisibleHeight - maxHeight;
      shakeX = 0;
      shakeY = 0;
      void_ = width;
      enum_ = visibleRows;

      cellFlags = new int[width][height];
      layer20Ids = new int[width][height];
      layer10Ids = new int[width][height];
      layer40Ids = new int[width][height];
      layer80Alpha = new float[width][height];
      layer20Alpha = new float[width][height];
      layer10Alpha = new float[width][height];
      layer40Alpha = new float[width][height];
      pendingCells = new int[width][height];
      cellAlpha = new float[width][height];
      layer80Ids = new int[width][height];
      pieceShape = new int[4][4];
      columnBounce = new float[height];
      setShowNext(true);
   }
}
