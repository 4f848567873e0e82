/*
 * Animated fireworks backdrop: 24 rockets each rise, burst into 128 fading particles, and relaunch
 * once every particle has faded. if__9 measures the time since its last call and paints a gradient
 * quad far behind. It then updates and draws every rocket as line segments inside one GL_LINES
 * batch. Each rocket reuses its own particle arrays across launches.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class qm extends wf {

    private static final int PARTICLE_COUNT = 128;
    private static final float scale = 1.0f;

    private static final int ROCKET_COUNT = 24;
    private static final float GRAVITY = 0.3f;
    /**
     * Scales velocity into the length of each drawn trail segment.
     */
    private static final float TRAIL_FACTOR = 0.03f;

    /**
     * In particles, w is brightness; in velocities, w is the rate at which that brightness
     * changes.
     */
    static final class Vec4 {
        public float x;
        public float y;
        public float z;
        public float w;

        public Vec4() {}
    }
    
    static final class Rocket {
        public int index;
        public Vec4 position;
        public Vec4 velocity;
        public Vec4[] particles = new Vec4[PARTICLE_COUNT];
        public Vec4[] velocities = new Vec4[PARTICLE_COUNT];
        public boolean flying;
    
        public Rocket(int index) {
            this.index = index;
            this.position = new Vec4();
            this.velocity = new Vec4();
            for(int p = 0; p < PARTICLE_COUNT; p++) {
                particles[p] = new Vec4();
                velocities[p] = new Vec4();
            }
            launch();
        }
        
        /**
         * x and z fall in [-4,4) and y starts at 3. Sideways speed lies in [-0.15,0.15) and
         * vertical speed in (-1.6,-1.1], which gravity then pulls toward positive y.
         */
        public void launch() {
            flying = true;
            position.x = (float)Math.random() * 8 - 4;
            position.y = 3.0f;
            position.z = (float)Math.random() * 8 - 4;
            velocity.x = (float)Math.random() * 0.3f - 0.3f * 0.5f;
            velocity.y = -1.1f - 0.5f * (float)Math.random();
            velocity.z = (float)Math.random() * 0.3f - 0.3f * 0.5f;
        }
        
        public void explode() {
            flying = false;
            for(int p = 0; p < PARTICLE_COUNT; p++) {
                particles[p].x = position.x;
                particles[p].y = position.y;
                particles[p].z = position.z;
                particles[p].w = 2.0f;
                
                velocities[p].x = (float)Math.random() - 0.5f;
                velocities[p].y = (float)Math.random() - 0.5f;
                velocities[p].z = (float)Math.random() - 0.5f;
                // Dividing by this gives each particle a speed of 0.8/(1+0.2r), between about 0.67
                // and 0.8, before the rocket's own velocity is added.
                float len =  1.25f * (float)Math.sqrt(velocities[p].x * velocities[p].x +
                        velocities[p].y * velocities[p].y + velocities[p].z * velocities[p].z) * (1.0f + (float)Math.random() * 0.2f);
                velocities[p].x /= len;
                velocities[p].y /= len;
                velocities[p].z /= len;
                velocities[p].x += velocity.x;
                velocities[p].y += velocity.y;
                velocities[p].z += velocity.z;
                // Brightness starts at 2 and drops by 0.6 to 1.4 per unit time, so a particle
                // lasts about 1.4 to 3.3 units.
                velocities[p].w = -0.6f - 0.8f * (float)Math.random();
            }
        }
        
        /**
         * Emits vertex pairs only, so the caller must already have begun GL_LINES. Particles stay
         * at 0.3 alpha until w falls below 1.
         */
        public void draw() {
            if(!flying) {
                for(int p = 0; p < PARTICLE_COUNT; p++) {
                    GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.3f * Math.min(1.0f, particles[p].w));
                    GL11.glVertex3f(particles[p].x, particles[p].y, particles[p].z);
                    GL11.glVertex3f(particles[p].x + velocities[p].x * TRAIL_FACTOR, particles[p].y + velocities[p].y * TRAIL_FACTOR, particles[p].z + velocities[p].z * TRAIL_FACTOR);
                }
            } else {
                GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.3f);
                GL11.glVertex3f(position.x, position.y, position.z);
                GL11.glVertex3f(position.x + velocity.x * TRAIL_FACTOR, position.y + velocity.y * TRAIL_FACTOR, position.z + velocity.z * TRAIL_FACTOR);
            }
        }
        
        public void update(float time) {
            if(!flying) {
                boolean alive = false;
                for(int p = 0; p < PARTICLE_COUNT; p++) {
                    particles[p].x += velocities[p].x * time;
                    particles[p].y += velocities[p].y * time;
                    particles[p].z += velocities[p].z * time;
                    particles[p].w += velocities[p].w * time;
                    // A particle that ends the step with w at or above zero keeps the burst alive;
                    // the rest are clamped to 0.
                    if(particles[p].w >= 0.0f) {
                        alive = true;
                    } else {
                        particles[p].w = 0.0f;
                    }
                    // Drag scales speed by 1-time each step, and y also gains gravity before the
                    // drag is applied.
                    velocities[p].x *= 1.0f - (1.0f * time);
                    velocities[p].y = (velocities[p].y + GRAVITY * time) * (1.0f - (1.0f * time));
                    velocities[p].z *= 1.0f - (1.0f * time);
                }
                if(!alive) launch();
            } else {
                position.x += velocity.x * time;
                position.y += velocity.y * time;
                position.z += velocity.z * time;
                velocity.y += GRAVITY * time;
                // The burst point depends on index: rocket 0 bursts once its vertical speed passes
                // -0.4 and rocket 23 once it passes 0.175, so later rockets climb longer.
                if(velocity.y > ((0.6f * index) / (float)ROCKET_COUNT) - 0.4f) {
                    explode();
                }
            }
        }
        
    }
    
    private Rocket[] rockets = new Rocket[ROCKET_COUNT];
    
    /**
     * Zero means no frame has run yet, so the first frame uses a dt of 0.
     */
    private double lastTime;

    public qm() {
        for (int a = 0; a < ROCKET_COUNT; a++) {
            rockets[a] = new Rocket(a);
        }
    }

    @Override
    public void if__9(boolean hideBackground, float globalAlpha) {
        // Returning here also skips the lastTime update, so the next shown frame's dt covers the
        // whole hidden span.
        if (hideBackground) {
            return;
        }

        float dt = 0;
        double newTime = dm.int_();
        if (this.lastTime != 0) {
            dt = (float) (newTime - lastTime);
        }
        this.lastTime = newTime;

        dm.enum_();

        // GL_QUADS
        GL11.glBegin(7);
        // The top edge colour fades to black at the bottom edge, drawn at z 79 behind the rockets.
        GL11.glColor4f(0.15f, 0.225f, 0.3f, 1.0f);
        GL11.glVertex3f(-32.0f, 24.0f, 79.0f);
        GL11.glVertex3f(32.0f, 24.0f, 79.0f);
        GL11.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
        GL11.glVertex3f(32.0f, -24.0f, 79.0f);
        GL11.glVertex3f(-32.0f, -24.0f, 79.0f);

        GL11.glEnd();

        // The z shift of 8 is undone by glPopMatrix, so later drawing is unaffected.
        GL11.glPushMatrix();
        GL11.glTranslatef(0.0f, 0.0f, 8.0f);
        // GL_LINES
        GL11.glBegin(1);
        // Update runs before draw, so each frame shows positions after the step.
        for(Rocket rocket : rockets) {
            rocket.update(dt);
            rocket.draw();
        }
        GL11.glEnd();
        GL11.glPopMatrix();

    }
}
