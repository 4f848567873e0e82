/*
 * Line-segment particle. do__4 runs its life down and then defers to pf, and do__2 draws the
 * segment only once life reaches zero. do__3 splits it at the midpoint into two rf pieces pushed
 * apart sideways.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class qf extends pf
{
  public float velX;
  public float velY;
  public float life;
  public float x1;
  public float y1;
  public float x2;
  public float y2;

  public qf(float x1, float y1, float x2, float y2, float velX, float velY, float life, float gravity)
  {
    super(gravity);
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.velX = velX;
    this.velY = velY;
    this.life = life;
  }

  public List<pf> do__3()
  {
    float mx = 0.5F * (this.x1 + this.x2);
    float my = 0.5F * (this.y1 + this.y2);
    // Doubled and used as a perpendicular. For a segment (0,0)-(1,0), dx is 2 and dy is 0, so the
    // halves get sideways pushes (0,-2r1) and (0,2r2) plus 1.2 times the parent velocity scaled by
    // the same random.
    float dx = (this.x2 - this.x1) * 2.0F;
    float dy = (this.y2 - this.y1) * 2.0F;
    List l = new ArrayList(2);
    float r1 = (float)Math.random();
    float r2 = (float)Math.random();

    l.add(new rf(this.x1, this.y1, mx, my, (float)Math.random() * 10.0F - 5.0F, dy * r1 + this.velX * 1.2F * r1, -dx * r1 + this.velY * 1.2F * r1));

    l.add(new rf(mx, my, this.x2, this.y2, (float)Math.random() * 10.0F - 5.0F, -dy * r2 + this.velX * 1.2F * r2, dx * r2 + this.velY * 1.2F * r2));

    return l;
  }

  public boolean do__4(float delta)
  {
    this.life -= delta;
    return super.do__4(delta);
  }

  public void do__2(boolean selected, float alpha)
  {
    if (this.life > 0.0F)
      return;
    // Fades in over the first 0.1 below zero: a life of -0.05 gives alpha*0.5, and from -0.1 on
    // the alpha is full.
    if (this.life < -0.1F)
      GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
    else
      GL11.glColor4f(1.0F, 1.0F, 1.0F, -this.life * 10.0F * alpha);
    // Emits two vertices with no glBegin here, so it must run inside a caller's line batch.
    GL11.glVertex2f(this.x1, this.y1);
    GL11.glVertex2f(this.x2, this.y2);
  }
}
