/*
 * Draws ten trailing copies of a shape built from the inherited void__2 and float__2 arrays,
 * moving along a sine/cosine path driven by gz.void_().
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class RippleEffect extends sg
{
	public RippleEffect(float width, float height)
	{
		super(width, height);
	}
	
	@Override
	public void this__15(boolean flag, float alpha)
	{
		gz.super_();
		
		for (int i = 0; i < 10; ++i)
		{
			// Maps the sine from [-1,1] to [0,1], then scales it by 0.85 of the width; each copy
			// lags the previous one by 0.55 radians.
			float x = ((float) Math.sin((double) gz.void_() * -3.7 - (double) (i * 0.55F)) * 0.5F + 0.5F) * for__2 * 0.85F;
			float y = ((float) Math.cos((double) gz.void_() * -3.0 - (double) (i * 0.55F)) * 0.5F + 0.5F) * false_ * 0.85F;
			// Alpha grows quadratically with the index: i=0 gives 2/83, and i=9 gives 83/83, which
			// is the full alpha.
			GL11.glColor4f(1.0F, 1.0F, 1.0F, (float) (i * i + 2) / 83.0F * alpha);
			// triangle fan
			GL11.glBegin(6);
			GL11.glVertex2f(x + for__2 * 0.15F * 0.5F, y + false_ * 0.15F * 0.5F);
			
			// float__2 must be at least as long as void__2, because both arrays are read with the
			// same index j.
			for (int j = void__2.length - 1; j >= 0; --j)
			{
				GL11.glVertex2f(void__2[j] * for__2 * 0.15F + x, float__2[j] * false_ * 0.15F + y);
			}
			
			GL11.glEnd();
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.5F * (float) (i * i + 2) / 83.0F * alpha);
			// line strip
			GL11.glBegin(3);
			
			for (int j = 0; j < void__2.length; ++j)
			{
				GL11.glVertex2f(void__2[j] * for__2 * 0.15F + x, float__2[j] * false_ * 0.15F + y);
			}
			
			GL11.glEnd();
		}
	}
}
