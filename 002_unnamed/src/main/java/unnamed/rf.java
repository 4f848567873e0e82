/*
 * Moves, spins and draws one white line segment. The constructor places the centre midway between
 * the two given points. It stores the point difference as an offset, and the line is drawn on both
 * sides of the centre, so it is twice as long as the given span. do__4 advances the centre and the
 * spin in fixed time steps. The drawing method fades the line using the inherited do__2 once that
 * value drops to 1 or below.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class rf extends pf {

    public float x;
    public float y;
    public float dx;
    public float dy;
    public float vx;
    public float vy;
    public float sinA;
    public float cosA;
    public float accumulator;
    
    public rf(float x1, float y1, float x2, float y2, float angle, float vx, float vy) {
        super(0.5f + (float)Math.random() * 0.3f);
        this.x = 0.5f * (x1 + x2);
        this.y = 0.5f * (y1 + y2);
        this.dx = x1 - x2;
        this.dy = y1 - y2;
        this.vx = vx;
        this.vy = vy;
        this.sinA = (float)Math.sin(angle * 0.0125f);
        this.cosA = (float)Math.cos(angle * 0.0125f);
    }
    
    @Override
    public boolean do__4(float dt) {
        this.accumulator += dt;
        // Fixed 0.0125 steps make the spin and drift independent of frame timing, and leftover
        // time stays in the accumulator. Each step rotates the offset by angle*0.0125 radians.
        while (this.accumulator > 0.0125f) {
            float newX = cosA * this.dx - sinA * this.dy;
            this.dy = sinA * this.dx + cosA * this.dy;
            this.dx = newX;
            this.x += 0.0125f * this.vx;
            this.y += 0.0125f * this.vy;
            this.accumulator -= 0.0125f;
        }
        return super.do__4(dt);
    }
    
    @Override
    public void do__2(boolean hideBackground, float globalAlpha) {
        if (this.do__2 > 1.0f) {
            GL11.glColor4f(1.0f, 1.0f, 1.0f, globalAlpha);
        } else {
            GL11.glColor4f(1.0f, 1.0f, 1.0f, this.do__2 * globalAlpha);
        }
        // These are two bare vertices, so the caller must already have a GL_LINES batch open.
        GL11.glVertex2f(x - dx, y - dy);
        GL11.glVertex2f(x + dx, y + dy);
    }

}
