/*
 * Draws a scrolling grid of coloured cells with OpenGL, showing a 4×4 piece and its ghost over the
 * cells, and animates row slides, scrolling and fading cell overlays. Callers set the tiles
 * (int__10), the piece and ghost positions and shape, and the overlay marks. short_ advances the
 * animation state each step, and this__15 renders, reusing a compiled display list while nothing
 * moves. Two flags link these paths: dirty forces the list to be recompiled, and gridDirty makes
 * drawBoard rebuild its edge-line caches before drawing lines. Every grid is indexed
 * [column][row], and row 0 is drawn at the smallest y.
 */
package unnamed;

import java.util.Arrays;

import org.lwjgl.opengl.GL11;

public final class xh extends al
{
  /**
   * Cell kinds live in the low nibble (0–15) and index the colour tables. FLAG_SHIMMER and the
   * 0xF00 bits sit above that nibble, so every colour lookup masks with 0x0F.
   */
  public static final int TILE_EMPTY    = 0x00;
  public static final int TILE_ONE      = 0x01;
  public static final int TILE_TWO      = 0x02;
  public static final int TILE_THREE    = 0x03;
  public static final int TILE_FIVE     = 0x05;
  public static final int TILE_SIX      = 0x06;
  public static final int TILE_SEVEN    = 0x07;
  public static final int TILE_EIGHT    = 0x08;
  public static final int TILE_NINE     = 0x09;
  public static final int TILE_NINE_ALT = 0x09;
  public static final int TILE_TEN      = 0x0A;
  public static final int TILE_ELEVEN   = 0x0B;
  public static final int TILE_TWELVE   = 0x0C;
  public static final int TILE_TRIGGER  = 0x0D;
  public static final int TILE_ALT      = 0x0E;
  public static final int TILE_MARKER   = 0x0F;
  public static final int TILE_FILLED   = 0x0F;
  public static final int FLAG_SHIMMER  = 0x10;
  /**
   * FLAG_GLOW (0x100), FLAG_OUTLINE (0x200), FLAG_DIM (0x400) and FLAG_HIGHLIGHT (0x800) all fall
   * inside this mask. drawBoard draws them as lines along a cell's top, right, bottom and left
   * edge respectively.
   */
  public static final int LAYER_MASK    = 0xF00;
  public static final int FLAG_DIM       = 0x4 << 8;
  public static final int FLAG_OUTLINE   = 0x2 << 8;
  public static final int FLAG_HIGHLIGHT = 0x8 << 8;
  public static final int FLAG_GLOW      = 0x1 << 8;

  /**
   * Each colour table has 16 entries, so any masked kind index from 0 to 15 is in range.
   */
  private static final float[] colorRed = {
    0.0f,1.0f,0.0f,0.95f,0.25f,1.0f,0.1f,1.0f,0.9f,0.5f,1.2f,0.15f,0.0f,1.0f,0.6f,0.4f
  };

  private static final float[] colorGreen = {
    0.0f,0.1f,1.0f,1.0f,0.25f,0.1f,1.0f,1.0f,0.6f,0.5f,1.0f,0.15f,0.0f,0.85f,0.8f,0.05f
  };

  private static final float[] colorBlue = {
    0.0f,0.1f,0.0f,0.25f,1.0f,1.0f,1.0f,1.0f,0.1f,0.5f,0.1f,0.15f,0.0f,0.1f,0.1f,0.0f
  };

  private static final float[] colorAlpha = {
    1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f
  };

  /**
   * The piece and the ghost each fill a PIECE_SIZE×PIECE_SIZE box anchored at (pieceX, pieceY) or
   * (ghostX, ghostY), and only non-empty shape entries show.
   */
  public static final int PIECE_SIZE = 4;

  private int columns;
  private int rows;
  private int visibleRows;
  private boolean showFrame;

  /**
   * These edge-line caches are rebuilt from the cells while gridDirty is set. The kind arrays are
   * cleared on each rebuild, but an alpha entry is only overwritten where a kind is set.
   */
  private int[][] highlightKinds;
  private int[][] outlineKinds;
  private int[][] glowKinds;
  private int[][] dimKinds;
  private float[][] highlightAlpha;
  private float[][] outlineAlpha;
  private float[][] glowAlpha;
  private float[][] dimAlpha;

  private float alpha;
  private float targetAlpha;
  private float fade;
  private float targetFade;
  private float frameR;
  private float frameG;
  private float frameB;
  private int firstRow;
  private float dropY;

  private float shakeX;
  private float shakeY;

  /**
   * dirty means the compiled display list is stale, and gridDirty means the edge caches are stale.
   * settled means short_ found nothing moving, which together with full alpha lets this__15 reuse
   * the list.
   */
  private int displayList;
  private boolean dirty;
  private boolean gridDirty;
  private boolean settled;

  /**
   * cellKinds holds the stored tiles. cellFlags holds an overlay kind in its low nibble plus
   * optional edge bits, and cellAlpha holds its strength; short_ uses the sign of that strength to
   * pick the fade direction.
   */
  private int[][] cellKinds;
  private float[][] cellAlpha;
  private int[][] cellFlags;

  private int pieceX;
  private int pieceY;
  private int[][] pieceShape;

  private int ghostX;
  private int ghostY;
  private boolean showGhost;

  /**
   * This is a per-row lag counted in rows: row y is drawn at y - rowOffsets[y], so a positive
   * offset places it at a smaller y, and short_ shrinks it back to zero.
   */
  private float[] rowOffsets;

  /**
   * scrollOffset shifts every row by the same number of rows and drains at scrollSpeed rows per
   * unit of rc.false_. scrollMax is rows - visibleRows, so with both offsets at zero, row
   * scrollMax lands at y 0.
   */
  private float scrollSpeed = 0f;
  private float scrollOffset;
  private int thresholdRow;
  private float scrollMax;

  private float tilt;
  private float cellWidth;
  private float cellHeight;
  /**
   * short_ steps its row and overlay animation only while this flag is set.
   */
  private boolean cellsChanged;

  /**
   * Draws in four passes under additive blending (770, 1 is GL_SRC_ALPHA, GL_ONE): filled cell
   * quads, an edge-cache rebuild when needed, the edge lines, then white fills where a row lags
   * behind the row after it. Every colour is scaled by both fadeAlpha and the field alpha.
   */
  private void drawBoard(float fadeAlpha)
  {
    float y0;
    float y1;
    float cw;
    float ch;
    float alphaVal;

    // Until this__19 has set the sizes, cells are zero-sized and nothing is drawn.
    if (Math.abs(cellWidth) < 0.0001 || Math.abs(cellHeight) < 0.0001) return;

    // Shake is measured in cells. The same translation is reversed before returning, which matters
    // because this code also runs during display-list compilation.
    if (shakeX != 0f || shakeY != 0f) GL11.glTranslatef(shakeX * cellWidth, shakeY * cellHeight, 0f);

    GL11.glBlendFunc(770, 1);
    // One GL_QUADS batch covers the cell quads. The shimmer branch must end it before its triangle
    // fan and reopen it afterwards, because glBegin blocks cannot nest.
    GL11.glBegin(7);

    for (int y = firstRow; y < rows; y++)
    {
      // Example: rows 22 and visibleRows 20 give scrollMax 2. With no offsets, row 2 starts at y 0
      // and rows 0 and 1 land at negative y, where the clip to firstRow*cellHeight..case_ removes
      // them.
      y0 = (y - rowOffsets[y] + scrollOffset - scrollMax) * cellHeight;
      y1 = y0 + cellHeight;

      if (y1 < firstRow * cellHeight || y0 > case_) continue;

      if (y0 < firstRow * cellHeight) y0 = firstRow * cellHeight;
      if (y1 > case_) y1 = case_;

      for (int x = 0; x < columns; x++)
      {
        int cellType = cellKinds[x][y];
        int cellFlag = cellFlags[x][y] & 0x0F;
        // Stored tiles draw at 0.4 alpha. An empty cell falls back to the piece, and then to the
        // ghost at 0.08.
        alphaVal = 0.4f;

        if (cellType == TILE_EMPTY)
        {
          if (x >= pieceX && x < pieceX + PIECE_SIZE && y >= pieceY && y < pieceY + PIECE_SIZE)
            cellType = pieceShape[x - pieceX][y - pieceY];
        }

        if (cellType == TILE_EMPTY && showGhost)
        {
          if (x >= ghostX && x < ghostX + PIECE_SIZE && y >= ghostY && y < ghostY + PIECE_SIZE)
          {
            int gl = pieceShape[x - ghostX][y - ghostY];
            if (gl != TILE_EMPTY)
            {
              cellType = gl;
              alphaVal = 0.08f;
            }
          }
        }

        // Overlay kinds 1–14 draw their own tinted quad at 0.3 strength and are then cleared
        // locally. As a result, only overlay kind 15 (TILE_FILLED) reaches the colour subtraction
        // below.
        if (cellFlag != TILE_EMPTY && cellFlag != TILE_FILLED)
        {
          GL11.glColor4f(colorRed[cellFlag], colorGreen[cellFlag], colorBlue[cellFlag], colorAlpha[cellFlag] * cellAlpha[x][y] * 0.3f * fadeAlpha * alpha);
          GL11.glVertex2f(x * cellWidth, y1);
          GL11.glVertex2f((x + 1) * cellWidth, y1);
          GL11.glVertex2f((x + 1) * cellWidth, y0);
          GL11.glVertex2f(x * cellWidth, y0);
          cellFlag = TILE_EMPTY;
        }

        if (cellType != TILE_EMPTY)
        {
          if ((cellType & FLAG_SHIMMER) != 0)
          {
            // trigger tiles before the threshold row use the alternate colour
            if ((cellType & 0x0F) == TILE_TRIGGER && y < thresholdRow)
              cellType = cellType & ~0x0F | TILE_ALT;

            float red = colorRed[cellType & 0x0F];
            float green = colorGreen[cellType & 0x0F];
            float blue = colorBlue[cellType & 0x0F];
            float tileAlpha = colorAlpha[cellType & 0x0F];

            // cellAlpha can be negative (new_ sets -1), and then the subtraction brightens the
            // tile. colorRed[15] is 0.4, so red rises by 0.4 at alpha -1, and by less as short_
            // brings the alpha to zero.
            if (cellFlag != TILE_EMPTY)
            {
              red -= colorRed[cellFlag] * cellAlpha[x][y];
              green -= colorGreen[cellFlag] * cellAlpha[x][y];
              blue -= colorBlue[cellFlag] * cellAlpha[x][y];
            }

            // brightness wave across the tile corners
            float wave0 = 0.15f * (float) Math.sin(0.5 * (x + y0 / cellHeight));
            // Each corner's offset is one phase step further along: at x 0 and row top 0 they are
            // 0, about 0.072 and about 0.126.
            float wave1 = 0.15f * (float) Math.sin(0.5 * (x + y0 / cellHeight + 1f));
            float wave2 = 0.15f * (float) Math.sin(0.5 * (x + y0 / cellHeight + 2f));
            float shimmerAlpha = tileAlpha * alphaVal * fadeAlpha * alpha * 1.6f;

            GL11.glEnd();
            // A GL_TRIANGLE_FAN lets each corner take its own colour, and its four vertices cover
            // the cell.
            GL11.glBegin(6);
            GL11.glColor4f(red + wave1, green + wave1, blue + wave1, shimmerAlpha);
            GL11.glVertex2f(x * cellWidth, y1);
            GL11.glColor4f(red + wave0, green + wave0, blue + wave0, shimmerAlpha);
            GL11.glVertex2f(x * cellWidth, y0);
            GL11.glColor4f(red + wave1, green + wave1, blue + wave1, shimmerAlpha);
            GL11.glVertex2f((x + 1) * cellWidth, y0);
            GL11.glColor4f(red + wave2, green + wave2, blue + wave2, shimmerAlpha);
            GL11.glVertex2f((x + 1) * cellWidth, y1);
            GL11.glEnd();
            GL11.glBegin(7);
          }
          else
          {
            if (cellFlag != TILE_EMPTY)
              GL11.glColor4f(
                colorRed[cellType & 0x0F] - colorRed[cellFlag] * cellAlpha[x][y],
                colorGreen[cellType & 0x0F] - colorGreen[cellFlag] * cellAlpha[x][y],
                colorBlue[cellType & 0x0F] - colorBlue[cellFlag] * cellAlpha[x][y],
                colorAlpha[cellType & 0x0F] * alphaVal * fadeAlpha * alpha
              );
            else
              GL11.glColor4f(colorRed[cellType & 0x0F], colorGreen[cellType & 0x0F], colorBlue[cellType & 0x0F], colorAlpha[cellType & 0x0F] * alphaVal * fadeAlpha * alpha);

            GL11.glVertex2f(x * cellWidth, y1);
            GL11.glVertex2f((x + 1) * cellWidth, y1);
            GL11.glVertex2f((x + 1) * cellWidth, y0);
            GL11.glVertex2f(x * cellWidth, y0);
          }
        }
      }
    }

    GL11.glEnd();

    // rebuild the cached edge lines (glow, dim, highlight, outline)
    if (gridDirty)
    {
      gridDirty = false;

      for (int x = 0; x < columns; x++)
      {
        Arrays.fill(glowKinds[x], TILE_EMPTY);
        Arrays.fill(dimKinds[x], TILE_EMPTY);
        Arrays.fill(highlightKinds[x], TILE_EMPTY);
        Arrays.fill(outlineKinds[x], TILE_EMPTY);
      }

      for (int y = 0; y < rows; y++)
      {
        for (int x = 0; x < columns; x++)
        {
          if ((cellFlags[x][y] & FLAG_HIGHLIGHT) != 0 && (cellFlags[x][y] & 0x0F) != 0)
          {
            highlightKinds[x][y] = cellFlags[x][y] & 0x0F;
            highlightAlpha[x][y] = cellAlpha[x][y];
          }

          if ((cellFlags[x][y] & FLAG_OUTLINE) != 0 && (cellFlags[x][y] & 0x0F) != 0)
          {
            outlineKinds[x][y] = cellFlags[x][y] & 0x0F;
            outlineAlpha[x][y] = cellAlpha[x][y];
          }

          int id = cellKinds[x][y];
          alphaVal = 1f;

          if (id == TILE_EMPTY && x >= pieceX && x < pieceX + PIECE_SIZE && y >= pieceY && y < pieceY + PIECE_SIZE)
            id = pieceShape[x - pieceX][y - pieceY];

          if (id == TILE_EMPTY && showGhost)
          {
            if (x >= ghostX && x < ghostX + PIECE_SIZE && y >= ghostY && y < ghostY + PIECE_SIZE)
            {
              id = pieceShape[x - ghostX][y - ghostY];
              if (id != TILE_EMPTY)
                alphaVal = 0.3f;
            }
          }

          if ((id & FLAG_GLOW) != 0 && (id & 0x0F) != 0)
          {
            glowKinds[x][y] = id & 0x0F;
            glowAlpha[x][y] = alphaVal;
          }

          if ((id & FLAG_DIM) != 0 && (id & 0x0F) != 0)
          {
            dimKinds[x][y] = id & 0x0F;
            dimAlpha[x][y] = alphaVal;
          }

          if ((id & FLAG_HIGHLIGHT) != 0 && (id & 0x0F) != 0)
          {
            highlightKinds[x][y] = id & 0x0F;
            highlightAlpha[x][y] = alphaVal;
          }

          if ((id & FLAG_OUTLINE) != 0 && (id & 0x0F) != 0)
          {
            outlineKinds[x][y] = id & 0x0F;
            outlineAlpha[x][y] = alphaVal;
          }
        }
      }
    }

    // In GL_LINES, each run of equal kind and alpha becomes one segment. It opens with a coloured
    // vertex where the run starts and closes where the kind or alpha changes, or at the row or
    // column end, so vertices always come in pairs.
    GL11.glBegin(1);

    for (int y = firstRow; y < rows; y++)
    {
      y0 = (y - rowOffsets[y] + scrollOffset - scrollMax) * cellHeight;
      y1 = y0 + cellHeight;

      if (y1 < firstRow * cellHeight + 0.000001f || y0 > case_) continue;

      if (y0 < firstRow * cellHeight) y0 = firstRow * cellHeight;
      if (y1 > case_) y1 = case_;

      // cw and ch hold the alpha of the open run. Their starting values only affect the first
      // comparison, which opens nothing while prev is empty.
      cw = 0f;

      int prev = TILE_EMPTY;

      // Glow runs lie along each row's top edge y0. The dim runs below lie along the bottom edge
      // y1 and end at break_, which equals columns*cellWidth.
      for (int x = 0; x < columns; x++)
      {
        if (glowKinds[x][y] != prev || glowAlpha[x][y] != cw)
        {
          if (prev != TILE_EMPTY)
            GL11.glVertex2f(x * cellWidth, y0);

          prev = glowKinds[x][y];
          cw = glowAlpha[x][y];

          if (prev != TILE_EMPTY)
          {
            // Line alpha uses the field alpha twice, so lines fade faster than quads: at alpha 0.5
            // they get a quarter.
            GL11.glColor4f(colorRed[prev & 0x0F], colorGreen[prev & 0x0F], colorBlue[prev & 0x0F], colorAlpha[prev & 0x0F] * cw * fadeAlpha * alpha * alpha);
            GL11.glVertex2f(x * cellWidth, y0);
          }
        }
      }

      if (prev != TILE_EMPTY)
        GL11.glVertex2f(columns * cellWidth, y0);

      ch = 1f;

      prev = TILE_EMPTY;

      for (int x = 0; x < columns; x++)
      {
        if (dimKinds[x][y] != prev || dimAlpha[x][y] != ch)
        {
          if (prev != TILE_EMPTY)
            GL11.glVertex2f(x * cellWidth, y1);

          prev = dimKinds[x][y];
          ch = dimAlpha[x][y];

          if (prev != TILE_EMPTY)
          {
            GL11.glColor4f(colorRed[prev & 0x0F], colorGreen[prev & 0x0F], colorBlue[prev & 0x0F], colorAlpha[prev & 0x0F] * ch * fadeAlpha * alpha * alpha);
            GL11.glVertex2f(x * cellWidth, y1);
          }
        }
      }

      if (prev != TILE_EMPTY)
        GL11.glVertex2f(break_, y1);
    }

    // Highlight runs go down each column's left edge, and outline runs go down its right edge.
    // Rows skipped by culling don't break a run, and a run still open at the end closes at case_.
    for (int x = 0; x < columns; x++)
    {
      alphaVal = 1f;

      int prev = TILE_EMPTY;

      for (int y = firstRow; y < rows; y++)
      {
        y0 = (y - rowOffsets[y] + scrollOffset - scrollMax) * cellHeight;
        y1 = y0 + cellHeight;

        if (y1 < firstRow * cellHeight || y0 > case_) continue;

        if (y0 < firstRow * cellHeight) y0 = firstRow * cellHeight;
        if (y1 > case_) y1 = case_;

        if (highlightKinds[x][y] != prev || highlightAlpha[x][y] != alphaVal)
        {
          if (prev != TILE_EMPTY)
            GL11.glVertex2f(x * cellWidth, y0);

          prev = highlightKinds[x][y];
          alphaVal = highlightAlpha[x][y];

          if (prev != TILE_EMPTY)
          {
            GL11.glColor4f(colorRed[prev & 0x0F], colorGreen[prev & 0x0F], colorBlue[prev & 0x0F], colorAlpha[prev & 0x0F] * alphaVal * fadeAlpha * alpha * alpha);
            GL11.glVertex2f(x * cellWidth, y0);
          }
        }
      }

      if (prev != TILE_EMPTY)
        GL11.glVertex2f(x * cellWidth, case_);

      alphaVal = 1f;

      prev = TILE_EMPTY;

      for (int y = firstRow; y < rows; y++)
      {
        y0 = (y - rowOffsets[y] + scrollOffset - scrollMax) * cellHeight;
        y1 = y0 + cellHeight;

        if (y1 < firstRow * cellHeight || y0 > case_) continue;

        if (y0 < firstRow * cellHeight) y0 = firstRow * cellHeight;
        if (y1 > case_) y1 = case_;

        if (outlineKinds[x][y] != prev || outlineAlpha[x][y] != alphaVal)
        {
          if (prev != TILE_EMPTY)
            GL11.glVertex2f((x + 1) * cellWidth, y0);

          prev = outlineKinds[x][y];
          alphaVal = outlineAlpha[x][y];

          if (prev != TILE_EMPTY)
          {
            GL11.glColor4f(colorRed[prev & 0x0F], colorGreen[prev & 0x0F], colorBlue[prev & 0x0F], colorAlpha[prev & 0x0F] * alphaVal * fadeAlpha * alpha * alpha);
            GL11.glVertex2f((x + 1) * cellWidth, y0);
          }
        }
      }

      if (prev != TILE_EMPTY)
        GL11.glVertex2f((x + 1) * cellWidth, case_);
    }

    GL11.glEnd();

    // A row whose offset exceeds the next row's offset (the last row compares with 0) has slid
    // away from it, and the gap between its bottom and the next row's top is filled white.
    // Example: offsets 1 and 0 give a gap exactly one cell tall.
    for (int y = firstRow; y < rows; y++)
    {
      float so;

      if (y == rows - 1)
        so = 0f;
      else
        so = rowOffsets[y + 1];

      if (rowOffsets[y] > so)
      {
        y0 = ((y + 1) - rowOffsets[y] + scrollOffset - scrollMax) * cellHeight;
        y1 = ((y + 1) - so + scrollOffset - scrollMax) * cellHeight;

        if (y1 < firstRow * cellHeight || y0 > case_) continue;

        if (y0 < firstRow * cellHeight) y0 = firstRow * cellHeight;
        if (y1 > case_) y1 = case_;

        GL11.glColor4f(1f, 1f, 1f, 0.7f * fadeAlpha * alpha);
        GL11.glBegin(7);
        GL11.glVertex2f(0f, y0);
        GL11.glVertex2f(0f, y1);
        GL11.glVertex2f(break_, y1);
        GL11.glVertex2f(break_, y0);
        GL11.glEnd();
      }
    }

    if (shakeX != 0f || shakeY != 0f)
      GL11.glTranslatef(-shakeX * cellWidth, -shakeY * cellHeight, 0f);

    // Switches back to GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA for later drawing.
    GL11.glBlendFunc(770, 771);
  }

  /**
   * Renders the frame backdrop, the board and the frame outline. It returns before any matrix push
   * when alpha is 0, which keeps the push and pop below paired.
   */
  @Override
  public void this__15(boolean frameOnly, float alpha)
  {
    if (alpha == 0f) return;

    float alphaVal;

    // Tilt rotates about the vertical axis through the horizontal centre, break_/2.
    if (Math.abs(tilt) > 0.0001)
    {
      GL11.glPushMatrix();
      GL11.glTranslatef(break_ / 2f, 0f, 0f);
      GL11.glRotatef(tilt, 0f, 1f, 0f);
      GL11.glTranslatef(-break_ / 2f, 0f, 0f);
    }

    if (showFrame)
    {
      // The backdrop spans from dropY rows down to case_, and it is lighter when only the frame is
      // drawn.
      alphaVal = frameOnly ? 0.7f : 0.85f;

      GL11.glColor4f(0f, 0f, 0f, alphaVal * alpha);
      GL11.glBegin(7);
      GL11.glVertex2f(0f, case_);
      GL11.glVertex2f(break_, case_);
      GL11.glVertex2f(break_, dropY * cellHeight);
      GL11.glVertex2f(0f, dropY * cellHeight);
      GL11.glEnd();
    }

    alphaVal = alpha;

    // The board fades out as fade approaches 1; with frameOnly, fade is ignored.
    if (!frameOnly)
      alphaVal *= 1f - fade;

    if (alphaVal > 0f)
    {
      gz.super_();

      // The list is compiled from drawBoard(1f) (4864 is GL_COMPILE) with the field alpha baked
      // in. It is therefore reused only at full effective alpha while settled, which is also why
      // short_ sets dirty whenever alpha moves.
      if (settled && alphaVal == 1f)
      {
        if (dirty)
        {
          dirty = false;

          GL11.glNewList(displayList, 4864);
          drawBoard(1f);
          GL11.glEndList();
        }

        GL11.glCallList(displayList);
      }
      else
      {
        drawBoard(alphaVal);
      }
    }

    gz.case_();

    if (showFrame)
    {
      // While dropY is at a smaller y than firstRow, the strip between the two is filled white.
      if (dropY < firstRow)
      {
        GL11.glColor4f(1f, 1f, 1f, alpha);
        GL11.glBegin(7);
        GL11.glVertex2f(0f, firstRow * cellHeight);
        GL11.glVertex2f(break_, firstRow * cellHeight);
        GL11.glVertex2f(break_, dropY * cellHeight);
        GL11.glVertex2f(0f, dropY * cellHeight);
        GL11.glEnd();
      }

      // The outline is drawn additively as a GL_LINE_LOOP in the colour set by int__11.
      GL11.glBlendFunc(770, 1);
      GL11.glColor4f(frameR, frameG, frameB, alpha);
      GL11.glBegin(2);
      GL11.glVertex2f(0f, case_);
      GL11.glVertex2f(break_, case_);
      GL11.glVertex2f(break_, dropY * cellHeight);
      GL11.glVertex2f(0f, dropY * cellHeight);
      GL11.glEnd();
      GL11.glBlendFunc(770, 771);
    }

    if (Math.abs(tilt) > 0.0001)
      GL11.glPopMatrix();

  }

  /**
   * Moves the row offsets count rows toward index 0 and zeroes the last count entries. It then
   * adds count to scrollOffset, so every row is drawn count rows further down and drains back at
   * scrollSpeed. Only the offsets move here, and count must lie in 0..rows.
   */
  public void this__3(int count)
  {
    for (int y = 0; y < rows - count; y++)
      rowOffsets[y] = rowOffsets[y + count];

    for (int y = rows - count; y < rows; y++)
      rowOffsets[y] = 0f;

    scrollOffset += count;
    settled = false;
    dirty = true;
  }

  /**
   * Marks a trail of overlay cells from the piece's rows down to row maxY. It skips row 0 and the
   * cells the shape would cover with its top at row maxY. Each trail cell gets the piece's kind,
   * with FLAG_HIGHLIGHT in shape column 0 and FLAG_OUTLINE in the rightmost filled column.
   */
  public void do__5(int maxY)
  {
    // Returns early until this__19 has given the cells a usable width.
    if (cellWidth < 0.05) return;

    int maxX = 0;

    // maxX starts at 0, so a shape with tiles only in column 0 gets both edges in that column.
    for (int py = 0; py < PIECE_SIZE; py++)
      for (int px = 0; px < PIECE_SIZE; px++)
        if (pieceShape[px][py] != TILE_EMPTY && px > maxX)
          maxX = px;

    for (int py = 0; py < PIECE_SIZE; py++)
    {
      for (int px = 0; px < PIECE_SIZE; px++)
      {
        if (pieceShape[px][py] != TILE_EMPTY)
        {
          for (int y = pieceY; y < maxY; y++)
          {
            // The target row is py + y with y starting at pieceY, so the trail spans rows
            // py+pieceY to py+maxY-1. pieceX+px must be a valid column.
            if ((py + y) > 0 && (py + y) < rows)
            {
              // Once the target row reaches maxY, the index py+y-maxY stays within 0..py-1 because
              // y < maxY.
              if (((py + y) < maxY) || (pieceShape[px][py + y - maxY] == TILE_EMPTY))
              {
                // Alpha grows with depth: y 10 with 20 visible rows gives 0.75. Because the alpha
                // is positive, short_ fades it at 12 per unit of rc.false_.
                cellAlpha[px + pieceX][py + y] = 0.5f + 0.5f * y / visibleRows;
                cellFlags[px + pieceX][py + y] = pieceShape[px][py] & 0x0F;

                if (px == 0) cellFlags[px + pieceX][py + y] |= FLAG_HIGHLIGHT;
                if (px == maxX) cellFlags[px + pieceX][py + y] |= FLAG_OUTLINE;
              }
            }
          }
        }
      }
    }

    settled = false;
    dirty = true;
    cellsChanged = true;
  }

  /**
   * Advances the animations by rc.false_. fade, dropY and alpha are passed to xc.this_ with their
   * targets and a window around the current value: 2 per unit for fade and alpha, and 96 below and
   * 12 above for dropY. Scroll then drains toward zero. settled is set to true first and cleared
   * by anything still moving.
   */
  @Override
  public void short_()
  {
    fade = xc.this_(targetFade, fade - rc.false_ * 2f, fade + rc.false_ * 2f);
    dropY = xc.this_(firstRow, dropY - rc.false_ * 96f, dropY + rc.false_ * 12f);

    if (alpha != targetAlpha)
    {
      alpha = xc.this_(targetAlpha, alpha - rc.false_ * 2f, alpha + rc.false_ * 2f);
      dirty = true;
    }

    settled = true;
    scrollOffset -= scrollSpeed * rc.false_;

    if (scrollOffset <= 0f)
      scrollOffset = 0f;
    else
    {
      settled = false;
      dirty = true;
    }

    // Row offsets and overlays are stepped only while the previous step found something still
    // changing. this__4, do__5 and const_ set the flag to restart them.
    if (!cellsChanged) return;

    cellsChanged = false;

    for (int y = 0; y < rows; y++)
    {
      // Offsets shrink by at least 16 rows per unit, and faster when large: offset 1 at rc.false_
      // 0.01 loses 0.16 and is floored to 0.
      rowOffsets[y] -= rc.false_ * Math.max(16f, rowOffsets[y] * 4f);

      if (rowOffsets[y] < 0f)
        rowOffsets[y] = 0f;
      else
      {
        settled = false;
        dirty = true;
        cellsChanged = true;
      }

      for (int x = 0; x < columns; x++)
      {
        // A flagged cell keeps the board unsettled and the edge caches dirty until its flags are
        // cleared.
        if (cellFlags[x][y] == 0) continue;

        settled = false;
        dirty = true;
        gridDirty = true;

        // Positive alpha falls at 12 per unit and negative alpha rises at 1 per unit, and crossing
        // zero clears the flags. A flagged cell whose alpha is exactly 0 takes neither branch and
        // keeps its flags.
        if (cellAlpha[x][y] > 0f)
        {
          cellAlpha[x][y] -= rc.false_ * 12f;
          if (cellAlpha[x][y] < 0f)
            cellFlags[x][y] = 0;
          else
            cellsChanged = true;
        }
        else if (cellAlpha[x][y] < 0f)
        {
          cellAlpha[x][y] += rc.false_;
          if (cellAlpha[x][y] > 0f)
            cellFlags[x][y] = 0;
          else
            cellsChanged = true;
        }
      }
    }
  }

  @Override
  public void byte_()
  {
    // Frees the display list generated in the constructor, after the superclass has run its own
    // cleanup.
    super.byte_();
    GL11.glDeleteLists(displayList, 1);
  }

  /**
   * Replaces the stored tiles: it clears every column, then copies edits column by column. edits
   * may hold at most columns entries, each at most rows long. Overlays and row offsets are left as
   * they are.
   */
  public void int__10(int[][] edits)
  {
    for (int x = 0; x < columns; x++)
      Arrays.fill(cellKinds[x], TILE_EMPTY);

    for (int x = 0; x < edits.length; x++)
      System.arraycopy(edits[x], 0, cellKinds[x], 0, edits[x].length);

    gridDirty = true;
    dirty = true;
  }

  public void int_(int x, int y)
  {
    // A call with the same position returns early, so an unchanged ghost doesn't force a list
    // recompile.
    if (ghostX == x && ghostY == y) return;

    ghostX = x;
    ghostY = y;
    dirty = true;
    gridDirty = true;
  }

  public void int__11(float r, float g, float b)
  {
    frameR = r;
    frameG = g;
    frameB = b;
  }

  /**
   * Example: duration 0.25 gives a speed of 4, so the 2-row scroll from this__3(2) drains once
   * rc.false_ has summed to 0.5.
   */
  public void if__6(float duration)
  {
    scrollSpeed = 1f / duration;
  }

  /**
   * Sets only the overlay, and the sign of alpha picks its fade direction in short_. On its next
   * run, short_ also raises dirty and gridDirty for this cell.
   */
  public void this__4(int x, int y, int kind, float alpha)
  {
    cellAlpha[x][y] = alpha;
    cellFlags[x][y] = kind;
    cellsChanged = true;
  }

  public void this__2(int x, int y)
  {
    if (pieceX == x && pieceY == y) return;

    pieceX = x;
    pieceY = y;
    dirty = true;
    gridDirty = true;
  }

  /**
   * Trigger tiles in rows from the old thresholdRow up to row-1 get a TILE_FILLED overlay at -1,
   * which brightens them and fades back over one unit of rc.false_. drawBoard colours trigger
   * tiles in rows below index thresholdRow with TILE_ALT. A row not past the old threshold marks
   * nothing.
   */
  public void new_(int row)
  {
    for (int y = thresholdRow; y < row; y++)
      for (int x = 0; x < columns; x++)
        if ((cellKinds[x][y] & 0x0F) == TILE_TRIGGER) this__4(x, y, TILE_FILLED, -1f);

    thresholdRow = row;
    gridDirty = true;
    dirty = true;
  }

  /**
   * Copies the offsets and overlays of rows 0..row-1 one row toward index row, leaving row 0's
   * values in place. It then adds 1 to the offsets of rows 0..row, so they are drawn where they
   * were and slide into place under short_. cellKinds is not shifted, and row must be below rows.
   */
  public void const_(int row)
  {
    for (int y = row; y > 0; y--)
    {
      rowOffsets[y] = rowOffsets[y - 1];

      for (int x = 0; x < columns; x++)
      {
        cellAlpha[x][y] = cellAlpha[x][y - 1];
        cellFlags[x][y] = cellFlags[x][y - 1];
      }
    }

    for (int y = 0; y <= row; y++)
      rowOffsets[y] += 1f;

    settled = false;
    dirty = true;
    cellsChanged = true;
  }

  @Override
  public void this__19(float x, float y)
  {
    super.this__19(x, y);
    cellWidth = break_ / columns;
    // Cell height divides by visibleRows rather than rows, so the scrollMax extra rows fall
    // outside 0..case_.
    cellHeight = case_ / visibleRows;
    dirty = true;
  }

  public int getColumns() { return columns; }
  public int getVisibleRows() { return visibleRows; }

  /**
   * alpha starts at 0 with a target of 1, so the board fades in through short_. glGenLists needs a
   * current OpenGL context when this constructor runs.
   */
  public xh(int columns, int visibleRows, int rows, boolean showFrame)
  {
    this.showFrame = showFrame;
    this.columns = columns;
    this.rows = rows;
    this.visibleRows = visibleRows;
    scrollMax = this.rows - this.visibleRows;
    shakeX = 0f;
    shakeY = 0f;
    new_ = this.columns * 0.4f;
    void__2 = this.visibleRows * 0.4f;

    highlightKinds = new int[this.columns][this.rows];
    outlineKinds = new int[this.columns][this.rows];
    glowKinds = new int[this.columns][this.rows];
    dimKinds = new int[this.columns][this.rows];
    highlightAlpha = new float[this.columns][this.rows];
    outlineAlpha = new float[this.columns][this.rows];
    glowAlpha = new float[this.columns][this.rows];
    dimAlpha = new float[this.columns][this.rows];
    cellKinds = new int[this.columns][this.rows];
    cellAlpha = new float[this.columns][this.rows];
    cellFlags = new int[this.columns][this.rows];
    pieceShape = new int[PIECE_SIZE][PIECE_SIZE];
    rowOffsets = new float[this.rows];

    targetAlpha = 1f;
    targetFade = fade = alpha = 0f;
    firstRow = 0;
    dropY = 0f;

    setShowGhost(true);
    displayList = GL11.glGenLists(1);
  }

  public void char_(float shakeX, float shakeY)
  {
    this.shakeX = shakeX;
    this.shakeY = shakeY;
    dirty = true;
  }

  public void int__2(int row)
  {
    firstRow = row;
    dirty = true;
  }

  public void const__4(float fade)
  {
    targetFade = xc.this_(fade, 0f, 1f);
  }

  public void final_(float alpha)
  {
    if (targetAlpha == alpha) return;

    targetAlpha = xc.this_(alpha, 0f, 1f);
  }

  public void setTilt(float tilt)
  {
    this.tilt = tilt;
  }

  /**
   * A shape that isn't exactly 4×4 is copied into a fresh zero-filled 4×4 array, so it may be
   * smaller but never larger in either dimension. A 4×4 shape is copied into the existing array
   * instead.
   */
  public void this__22(int[][] shape)
  {
    if (shape.length != PIECE_SIZE || shape[0].length != PIECE_SIZE)
    {
      pieceShape = new int[PIECE_SIZE][PIECE_SIZE];

      for (int x = 0; x < shape.length; x++)
        System.arraycopy(shape[x], 0, pieceShape[x], 0, shape[x].length);
    }
    else
      for (int x = 0; x < PIECE_SIZE; x++)
        System.arraycopy(shape[x], 0, pieceShape[x], 0, PIECE_SIZE);

    dirty = true;
    gridDirty = true;
  }

  public void setShowGhost(boolean showGhost)
  {
    this.showGhost = showGhost;
    dirty = true;
  }

  public void resetScroll()
  {
    // Sets no dirty flag.
    scrollOffset = 0f;
  }
}
