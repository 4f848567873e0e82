package unnamed;

import org.lwjgl.opengl.GL11;

public final class TriangleIcon extends sg {
    public TriangleIcon(float width, float height) {
        super(width, height);
    }

    @Override
    public void this__15(boolean hover, float adjustedTimeInSeconds) {
        gz.super_();

        GL11.do__14(4); // GL_TRIANGLES
        GL11.int__45(for__2 * 0.2f, false_ / 2);
        GL11.int__45(for__2 * 0.8f, false_ * 0.8f);
        GL11.int__45(for__2 * 0.8f, false_ * 0.2f);
        GL11.int__51();

        GL11.do__14(2); // GL_LINE_LOOP
        GL11.int__45(for__2 * 0.2f, false_ / 2);
        GL11.int__45(for__2 * 0.8f, false_ * 0.8f);
        GL11.int__45(for__2 * 0.8f, false_ * 0.2f);
        GL11.int__51();
    }
}
