/*
 * Keeps a list of particles, advances them by the time elapsed between draws, and renders all of
 * them inside one GL11.glBegin(1)/glEnd pair, which is GL_LINES. Drawing drives the update: each
 * this__15 call reads the clock from gz.void_(), steps every particle, then draws it. emitLine is
 * the source of new particles and caps the list at 2000.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class ParticleSystem extends al
{
    private ArrayList<oi> particles = new ArrayList<oi>();
    /**
     * Children of removed particles wait here so the main list is not grown while it is being
     * iterated.
     */
    private ArrayList<oi> newParticles = new ArrayList<oi>();
    private double lastFrameTime;

    public void updateParticles(float timeDiff)
    {
        for (int i = 0; i < particles.size(); i++)
        {
            oi p = particles.get(i);
            // A particle whose this__2 returns false is removed by swapping the last element into
            // its slot, which avoids shifting the list.
            if (!p.this__2(timeDiff))
            {
                // replace the dead particle with the last one; its children are added after the loop
                oi removed = particles.remove(particles.size() - 1);
                if (p != removed)
                {
                    particles.set(i, removed);
                }
                List<oi> children = p.this_();
                if (children != null)
                {
                    newParticles.addAll(children);
                }
            }
        }
        if (!newParticles.isEmpty())
        {
            particles.addAll(newParticles);
            newParticles.clear();
        }
    }

    @Override
    public void this__15(boolean topMost, float alpha)
    {
        // Scaled by break_(); a nearly transparent system is neither updated nor drawn.
        alpha *= break_();
        if (alpha < 0.0001)
        {
            return;
        }
        double time = gz.void_();
        // On the first draw there is no previous time, so no update is run.
        if (lastFrameTime != 0)
        {
            updateParticles((float) (time - lastFrameTime));
        }
        lastFrameTime = time;
        gz.super_();
        GL11.glBegin(1);
        for (oi p : particles)
        {
            p.this__3(topMost, alpha);
        }
        GL11.glEnd();
    }

    public void emitLine(float x1, float y1, float x2, float y2, rq template)
    {
        float distance = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        if (distance < 0.000001)
        {
            return;
        }
        float normalX = (x2 - x1) / distance;
        float normalY = (y2 - y1) / distance;
        // About ten particles per unit of length, at least one; for example, a distance of 0.35
        // gives 4.
        int particleNr = (int) (distance * 10) + 1;
        float x = x2;
        float y = y2;
        float randomSpread = 0.1f;
        float amplitude = distance * 1 * randomSpread;
        float deltaX = normalY * amplitude;
        float deltaY = -normalX * amplitude;
        for (int i = 0; i < particleNr; i++)
        {
            float interpolant = (i + 1) / (float) particleNr;
            float oldX = x, oldY = y;
            // Points run from x2 toward x1 with a perpendicular jitter that grows until the
            // halfway point and then stays the same; each particle joins the previous point to the
            // new one.
            x = x1 * interpolant + x2 * (1 - interpolant) + (float) (Math.random() - 0.5) * deltaX * Math.min(interpolant, 0.5f);
            y = y1 * interpolant + y2 * (1 - interpolant) + (float) (Math.random() - 0.5) * deltaY * Math.min(interpolant, 0.5f);
            particles.add(new ph(template, oldX, oldY, x, y, normalX, normalY, 0.001f * (particleNr - i), 0.01f * (particleNr - i)));
        }
        // The oldest particles, at the front, are dropped first.
        while (particles.size() > 2000)
        {
            particles.remove(0);
        }
    }

    @Override
    public boolean void_()
    {
        return false;
    }
}
