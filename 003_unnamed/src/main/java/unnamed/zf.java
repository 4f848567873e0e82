/*
 * Draws a string with legacy OpenGL display lists: one filled list and one outline list per
 * character, cached per character and style across all instances. A static initializer loads a
 * TrueType font resource, derives an italic variant and wraps both in zc glyph builders; if that
 * fails, the class fails to initialize. this__11 builds two IntBuffers of list ids once per
 * instance. Each list ends with a translate by its character's advance, so glCallLists lays out
 * the string. this__15 draws the fills, an optional strike line and a dimmer outline. Widths come
 * from the plain font through a bounded cache, and final_ fills the static vertical extents.
 */
package unnamed;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Glyphs with a stroked boundary.
 */
public class zf extends wm {

  private static final Map<Character, Integer> italicFillIds;
  /**
   * Fonts from Font.createFont have a point size of 1, so glyph coordinates are in ems and this
   * flattening tolerance is a fiftieth of an em.
   */
  private static final double CURVE_FLATNESS = 0.02;
  /**
   * Largest depth below the baseline, set by {@link #final_()}.
   */
  public static float if_;
  /**
   * Largest height above the baseline, set by {@link #final_()}.
   */
  public static float true_;
  private static Font plainFont, italicFont;
  private static final FontRenderContext fontContext;
  private static zc plainGlyphs, italicGlyphs;
  private static final Map<Character, Integer> plainFillIds = new HashMap<Character, Integer>(512);
  private static final Map<Character, Integer> plainOutlineIds = new HashMap<Character, Integer>(512);
  private static final Map<Character, Integer> italicOutlineIds;
  private static final int MAX_CACHE_SIZE = 65536;
  /**
   * The map keeps insertion order, so this_ evicts the oldest inserted width once it passes 65536
   * entries.
   */
  private static final Map<String, Float> widthCache = new LinkedHashMap<String, Float>(65536);

  static {
    italicFillIds = new HashMap<Character, Integer>(512);
    italicOutlineIds = new HashMap<Character, Integer>(512);
    // This context uses an identity transform with antialiasing and fractional metrics, so widths
    // of the size-1 font are not rounded to whole units.
    fontContext = new FontRenderContext(null, true, true);

    try {
      plainFont = Font.createFont(Font.TRUETYPE_FONT,
          zf.class.getResourceAsStream(qv.this_("")));
      italicFont = plainFont.deriveFont(Font.ITALIC);
      plainGlyphs = new zc(plainFont, CURVE_FLATNESS);
      italicGlyphs = new zc(italicFont, CURVE_FLATNESS);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the flattened outline of the whole string as edges {x1, y1, x2, y2}, shifted so the
   * leftmost outline point sits at x = 0.
   */
  public static float[][] int_(String text) {
    LinkedList<Float> x = new LinkedList<Float>();
    LinkedList<Float> y = new LinkedList<Float>();

    float firstX = Float.NaN, firstY = Float.NaN;
    float lastX = Float.NaN, lastY = Float.NaN;

    float[] pts = new float[6];

    Shape tmp = plainFont.createGlyphVector(fontContext, text).getOutline();

    float originX = (float) tmp.getBounds2D().getMinX();

    // Passing a flatness yields only move, line and close segments, so curves need no case.
    for (PathIterator pi = tmp.getPathIterator(null, 0.01);
         !pi.isDone(); pi.next()) {

      // A contour A, B, C followed by a close yields edges AB, BC and CA; the close resets both
      // points, so the next move starts a new contour.
      switch (pi.currentSegment(pts)) {
        case PathIterator.SEG_CLOSE:
          if (!Float.isNaN(firstX) && !Float.isNaN(lastX)) {
            x.add(lastX);
            y.add(lastY);
            x.add(firstX);
            y.add(firstY);
          }
          lastX = firstX = Float.NaN;
          lastY = firstY = Float.NaN;
          break;
        case PathIterator.SEG_MOVETO:
        case PathIterator.SEG_LINETO:
          if (!Float.isNaN(lastX)) {
            x.add(lastX);
            y.add(lastY);
            x.add(pts[0]);
            y.add(pts[1]);
          } else {
            firstX = pts[0];
            firstY = pts[1];
          }
          lastX = pts[0];
          lastY = pts[1];
          break;
      }
    }

    // Each edge added two entries to each list, so the edge count is half the list size.
    float[][] arr = new float[x.size() / 2][4];

    int i = 0;
    while (!x.isEmpty()) {
      arr[i][0] = x.removeFirst() - originX;
      arr[i][1] = y.removeFirst();
      arr[i][2] = x.removeFirst() - originX;
      arr[i][3] = y.removeFirst();
      i++;
    }

    return arr;
  }

  private float width, scale;
  /**
   * The text to render.
   */
  private String text;
  /**
   * Colour components passed to the GL colour call.
   */
  public float do__2;
  public float void__2;
  public float try_;
  private IntBuffer fillBuffer, outlineBuffer;
  private boolean italic;
  /**
   * Draws a horizontal line through the text at half height.
   */
  private boolean strikeThrough;
  private float leftBearing;

  /**
   * This is the total line height once final_ has run.
   */
  public static float do__2() {
    return if_ + true_;
  }

  public boolean const_() {
    return strikeThrough;
  }

  /**
   * Null counts as width 0; other widths come from the plain font's string bounds whatever the
   * instance's style.
   */
  public static float this_(String text) {
    if (text == null) return 0;
    Float w = widthCache.get(text);

    if (w == null) {
      w = (float) plainFont.getStringBounds(text, fontContext).getWidth();
      widthCache.put(text, w);
      if (widthCache.size() > MAX_CACHE_SIZE) {
        Iterator<Map.Entry<String, Float>> iter = widthCache.entrySet().iterator();
        iter.next();
        iter.remove();
      }
    }

    return w;
  }

  @Override
  public void this__15(boolean low, float opacity) {
    // Returning before this__11 means invisible or empty text never builds display lists.
    if (opacity * break_() < 0.00001) return;
    if(text.length() == 0) return;
    // The list id buffers are built on the first draw, which needs a current GL context.
    this__11(italic);
    gz.super_();

    // Fills are skipped only when low is set and scale is 0.5 or less; e.g. low at scale 0.4 draws
    // just the outline.
    if (!low || scale > 0.5f) {
      GL11.glPushMatrix();
      GL11.glScalef(scale, scale, 1);
      // The translate is applied in scaled space, so the left bearing in font units moves the
      // string's left edge to the origin.
      GL11.glTranslatef(-leftBearing, 0, 0);
      GL11.glColor4f(do__2, void__2, try_, opacity * break_());
      GL11.glCallLists(fillBuffer);
      GL11.glPopMatrix();
    }
    if (strikeThrough) {
      GL11.glColor4f(do__2, void__2, try_, opacity * break_());
      GL11.glBegin(1); // GL_LINES
      // The line is drawn outside the scaled matrix, so half height and width are multiplied by
      // scale by hand.
      GL11.glVertex2f(0, true_ * scale * 0.5f);
      GL11.glVertex2f(width * scale, true_ * scale * 0.5f);
      GL11.glEnd();
    }
    GL11.glPushMatrix();
    GL11.glScalef(scale, scale, 1);
    GL11.glTranslatef(-leftBearing, 0, 0);
    // The outline uses three quarters of the fill colour and alpha, so edges show darker than the
    // fill.
    GL11.glColor4f(do__2 * 0.75f, void__2 * 0.75f, try_ * 0.75f, 0.75f * opacity * break_());
    // Each list ends with a translate by its character's advance, so the lists lay the characters
    // out in a row; the pop undoes the total shift.
    GL11.glCallLists(outlineBuffer);
    GL11.glPopMatrix();
  }

  public void int__2(float scale) {
    this.scale = scale;
  }


  private int fillList(char ch, float width, boolean italic) {
    // Ids are cached per character and style only, so the advance compiled into a list is the one
    // passed when it was first built.
    Integer e = (italic ? italicFillIds : plainFillIds).get(ch);
    if (e != null) return e.intValue();

    int list = GL11.glGenLists(1);
    // The points are read as x, y pairs, three vertices per triangle.
    float[] points = (italic ? italicGlyphs : plainGlyphs).this_(ch);

    GL11.glNewList(list, 4864); // GL_COMPILE
    GL11.glBegin(4); // GL_TRIANGLES
    for (int i = 0; i < points.length; i += 2) {
      GL11.glVertex2f(points[i], points[i + 1]);
    }
    GL11.glEnd();
    GL11.glTranslatef(width, 0, 0);
    GL11.glEndList();

    (italic ? italicFillIds : plainFillIds).put(ch, list);

    return list;
  }

  private int outlineList(char ch, float width, boolean italic) {
    Integer e = (italic ? italicOutlineIds : plainOutlineIds).get(ch);
    if (e != null) return e.intValue();

    int list = GL11.glGenLists(1);

    Shape outline;
    if (italic)
      outline = italicFont.createGlyphVector(fontContext, ch + qv.this_("")).getOutline();
    else
      outline = plainFont.createGlyphVector(fontContext, ch + qv.this_("")).getOutline();

    List<Float> x = new ArrayList<Float>();
    List<Float> y = new ArrayList<Float>();

    List<float[]> listX = new LinkedList<float[]>();
    List<float[]> listY = new LinkedList<float[]>();

    float firstX = Float.NaN, firstY = Float.NaN;
    float[] pts = new float[6];

    // A character without an outline still gets a list, holding only the advance.
    if (outline != null) {
      for (PathIterator pi = outline.getPathIterator(null, CURVE_FLATNESS); !pi.isDone(); pi.next()) {
        switch (pi.currentSegment(pts)) {
          case PathIterator.SEG_MOVETO:
          case PathIterator.SEG_LINETO:
            if (Float.isNaN(firstX)) {
              firstX = pts[0];
              firstY = pts[1];
            }
            x.add(pts[0]);
            y.add(pts[1]);
            break;
          // Each closed contour gets its first point appended so the line strip closes, and is
          // then copied into arrays; points after the last close are never drawn.
          case PathIterator.SEG_CLOSE:
            if (!Float.isNaN(firstX)) {
              x.add(firstX);
              y.add(firstY);
              float[] lx = new float[x.size()];
              float[] ly = new float[y.size()];
              {
                Iterator<Float> iter1 = x.iterator(), iter2 = y.iterator();
                for (int i = 0; i < lx.length; i++) {
                  Float px = iter1.next();
                  lx[i] = px.floatValue();
                  Float py = iter2.next();
                  ly[i] = py.floatValue();
                }
              }
              listX.add(lx);
              listY.add(ly);

              x.clear();
              y.clear();

              firstX = firstY = Float.NaN;
            }
            break;
        }
      }
    }

    Iterator<float[]> iterX = listX.iterator(), iterY = listY.iterator();

    GL11.glNewList(list, 4864); // GL_COMPILE

    while (iterX.hasNext()) {
      float[] lx = iterX.next();
      float[] ly = iterY.next();

      GL11.glBegin(3); // GL_LINE_STRIP
      for (int i = 0; i < lx.length; i++) {
        GL11.glVertex2f(lx[i], ly[i]);
      }
      GL11.glEnd();
    }
    GL11.glTranslatef(width, 0, 0);
    GL11.glEndList();

    (italic ? italicOutlineIds : plainOutlineIds).put(ch, list);

    return list;
  }

  public void int__5(boolean italic) {
    this.italic = italic;
  }

  public zf(String text, float red, float green, float blue, float alpha) {
    this(text, red, green, blue, alpha, 1.0f);
  }

  public zf(String text, float red, float green, float blue, float alpha, float scale, boolean italic,
      boolean strikeThrough) {
    this.text = text;
    if (this.text == null) this.text = qv.this_("");
    this.do__2 = red;
    this.void__2 = green;
    this.try_ = blue;
    this__9(alpha);
    this.scale = scale;
    this.italic = italic;
    this.strikeThrough = strikeThrough;
    // Bounds come from the plain font; width spans from their left edge to their right edge, and
    // leftBearing keeps the left edge as the draw offset.
    if (text != null && !qv.this_("").equals(text)) {
      Rectangle2D bnd = plainFont.getStringBounds(text, fontContext);
      leftBearing = (float) bnd.getMinX();
      width = (float) bnd.getMaxX() - leftBearing;
    } else {
      leftBearing = 0;
      width = 0;
    }
  }

  public static void final_() {
    String text = qv.this_("");

    for (int i = 0; i < 255; i++) {
      text += (char) i;
    }

    new zf(text, 0, 0, 0, 0);

    if_ = 0;
    if_ = 0;

    // Both end points of every edge are checked: true_ takes the largest y and if_ the largest -y,
    // so an edge from y = -0.7 to 0.2 raises them to at least 0.2 and 0.7.
    for (float[] edge : int_(text)) {
      if (edge[1] > true_) true_ = edge[1];
      if (edge[1] < -if_) if_ = -edge[1];
      if (edge[3] > true_) true_ = edge[3];
      if (edge[3] < -if_) if_ = -edge[3];
    }
  }

  public float if_() {
    return scale;
  }

  public void this__3(float red, float green, float blue, float alpha) {
    this.do__2 = red;
    this.void__2 = green;
    this.try_ = blue;
    this__9(alpha);
  }

  public String int__6() {
    return text;
  }

  public zf(String text) {
    this(text, 1.0f);
  }

  public zf(String text, float scale) {
    this(text, 1.0f, 1.0f, 1.0f, 1.0f, scale);
  }

  public zf(String text, float red, float green, float blue, float alpha, float scale) {
    this(text, red, green, blue, alpha, scale, false, false);
  }

  public float this__4() {
    return width * scale;
  }

  public void this__11(boolean italic) {
    // This runs once per instance: once fillBuffer exists it returns at once, so the italic flag
    // of the first call decides the lists.
    if (fillBuffer != null) return;

    fillBuffer = BufferUtils.createIntBuffer(text.length());
    outlineBuffer = BufferUtils.createIntBuffer(text.length());

    int i;
    float nextWidth, prevWidth = 0;
    prevWidth = this_(text.substring(0, 0));

    for (i = 0; i < text.length(); i++) {
      // Each advance is the difference of two prefix widths, which includes kerning; e.g. prefix
      // widths 0.6 and 1.1 give the second character 0.5. Every prefix goes through widthCache,
      // adding one entry per character of a new string.
      nextWidth = this_(text.substring(0, i + 1));
      fillBuffer.put(fillList(text.charAt(i), nextWidth - prevWidth, italic));
      outlineBuffer.put(outlineList(text.charAt(i), nextWidth - prevWidth, italic));
      prevWidth = nextWidth;
    }

    // flip sets the remaining count to the number of ids written, which LWJGL's glCallLists takes
    // as the list count.
    fillBuffer.flip();
    outlineBuffer.flip();
  }
}
