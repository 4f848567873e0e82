package unnamed;

import org.lwjgl.opengl.GL11;

public final class dp extends sg {
	
	private int textureId;

	public dp(int textureId,float w,float h) {
		super(w,h);
		this.textureId=textureId;
	}

	@Override
	public void this__15(boolean d, float alpha) {
		GL11.break__5(GL11.GL_COLOR_BUFFER_BIT);
		
		GL11.short__5(770, 1);
		GL11.for__6(GL11.GL_TEXTURE_2D, textureId);
		GL11.final__24(GL11.GL_TEXTURE_2D);
		
		GL11.if__22(1f,1f,1f,alpha);
		GL11.do__14(GL11.GL_QUADS);
		GL11.this__50(0,1);GL11.int__45(0   ,false_);
		GL11.this__50(1,1);GL11.int__45(for__2,false_);
		GL11.this__50(1,0);GL11.int__45(for__2,0);
		GL11.this__50(0,0);GL11.int__45(0   ,0);
		GL11.int__51();
		
		GL11.switch_(GL11.GL_TEXTURE_2D);
		GL11.const__16();
	}

	@Override
	public void this_(float low, float hi) {
		super.this_(low, hi);
	}

}
