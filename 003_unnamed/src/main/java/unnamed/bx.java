/*
 * Draws an animated backdrop, but only on the non-overlay pass. First comes a 64 by 48 quad at
 * depth 79, coloured at the top edge and black at the bottom. Then a curve compiled once into a
 * display list is drawn at low alpha, stretched along z, offset, and turned by three time-driven
 * rotations.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class bx extends zn {
  /**
   * Rotates the components left, so (x, y, z) becomes (y, z, x) and the next rotateXY acts on a
   * different pair of axes.
   */
  private void cycleComponents(float[] point) {
    float first = point[0];
    point[0] = point[1];
    point[1] = point[2];
    point[2] = first;
  }

  // Compiles the ring curve into a display list once.
  private void buildList() {
    if (built) {
      return;
    }
    built = true;
    listId = GL11.glGenLists(1);
    // 4864 is GL_COMPILE: the commands are stored in the list rather than executed now.
    GL11.glNewList(listId, 4864);
    // Mode 1 is GL_LINES, so the 1440 vertices form 720 separate segments from consecutive pairs.
    GL11.glBegin(1);
    int count = 0;
    // Samples 1440 angles over one full turn; the radius 8 + 5cos(11a) swings between 3 and 13
    // eleven times per turn.
    while (count < 1440) {
      double angle = (double) count / (double) 1440 * 2.0 * 3.141592653589793;
      float radius = 8.0F + 5.0F * (float) Math.cos(angle * 11.0);
      float x = radius * (float) Math.sin(angle);
      float y = radius * (float) Math.cos(angle);
      float z = 0.0F;
      float[] point = {x, y, z};
      // Three cycle-and-rotate steps at 6, 5 and 1 times the angle, each in a different plane,
      // lift the flat curve into three dimensions.
      cycleComponents(point);
      rotateXY(angle * 6.0, point);
      cycleComponents(point);
      rotateXY(angle * 5.0, point);
      cycleComponents(point);
      rotateXY(angle * 1.0, point);
      GL11.glVertex3f(point[0], point[1], point[2]);
      ++count;
    }
    GL11.glEnd();
    GL11.glEndList();
  }

  private void rotateXY(double angle, float[] point) {
    float sin = (float) Math.sin(angle);
    float cos = (float) Math.cos(angle);
    // Maps (x, y) to (sin·x + cos·y, cos·x − sin·y); at angle 0 this just swaps x and y.
    float newX = sin * point[0] + cos * point[1];
    point[1] = cos * point[0] - sin * point[1];
    point[0] = newX;
  }

  public bx() {
    super();
  }

  @Override
  public void this__15(boolean isOverlay, float time) {
    if (isOverlay) {
      return;
    }
    gz.super_();
    if (!isOverlay) {
      // Mode 7 is GL_QUADS. The colour is set before the two top corners and black before the two
      // bottom ones.
      GL11.glBegin(7);
      GL11.glColor4f(0.1F, 0.25F, 0.35F, 1.0F);
      float belowX = -32.0F;
      float belowY = 24.0F;
      float z = 79.0F;
      GL11.glVertex3f(belowX, belowY, z);
      float aboveX = 32.0F;
      float aboveY = 24.0F;
      float aboveZ = 79.0F;
      GL11.glVertex3f(aboveX, aboveY, aboveZ);
      GL11.glColor4f(0.0F, 0.0F, 0.0F, 1.0F);
      float nearX = 32.0F;
      float nearY = -24.0F;
      float nearZ = 79.0F;
      GL11.glVertex3f(nearX, nearY, nearZ);
      float farX = -32.0F;
      float farY = -24.0F;
      float farZ = 79.0F;
      GL11.glVertex3f(farX, farY, farZ);
      GL11.glEnd();
    }
    if (isOverlay) {
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.4F);
    } else {
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.2F);
    }
    buildList();
    GL11.glPushMatrix();
    float scaleX = 1.0F;
    float scaleY = 1.0F;
    float scaleZ = 8.0F;
    // Scaling z by 8 stretches the curve in depth; the translate by (1.5, 0, 2) and the rotations
    // that follow happen inside that scale.
    GL11.glScalef(scaleX, scaleY, scaleZ);
    float offsetX = 1.5F;
    float offsetY = 0.0F;
    float offsetZ = 2.0F;
    GL11.glTranslatef(offsetX, offsetY, offsetZ);
    // Rotation angles grow with gz.void_() at 1.9, 1.7 and 0.4 degrees per unit about x, y and z,
    // wrapped at 360.
    float rotationX = (float) (1.9 * gz.void_() % 360.0);
    float axisX = 1.0F;
    float axisY = 0.0F;
    float axisZ = 0.0F;
    GL11.glRotatef(rotationX, axisX, axisY, axisZ);
    float rotationY = (float) (1.7 * gz.void_() % 360.0);
    float axisY2 = 1.0F;
    float axisX2 = 0.0F;
    float axisZ2 = 0.0F;
    GL11.glRotatef(rotationY, axisX2, axisY2, axisZ2);
    float rotationZ = (float) (0.4 * gz.void_() % 360.0);
    float axisZ3 = 0.0F;
    float axisY3 = 0.0F;
    float axisX3 = 1.0F;
    GL11.glRotatef(rotationZ, axisY3, axisZ3, axisX3);
    GL11.glCallList(listId);
    GL11.glPopMatrix();
  }

  /**
   * Static, so one display list is built and shared by every bx instance.
   */
  private static int listId;

  private static boolean built = false;
}
