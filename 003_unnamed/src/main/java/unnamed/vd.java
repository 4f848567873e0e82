/*
 * Keeps a float level in void_ and shows one of twenty window icon sets, picked from that level,
 * through the LWJGL Display. new_ must run first: it renders every set in parallel from a
 * generated hex pixel string, brightening blue-weighted pixels by the set's light level, and
 * stores the sets in else_. super_ passes the float_ callback to rc.int_. Each this__3 call on
 * that callback raises the level and wraps it down by 1 while the flag is set and the window is
 * inactive; otherwise it resets the level to 1 and clears the flag. for_ maps the level to an
 * index and calls setIcon only when that index changes.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;

public final class vd {

	/**
	 * Number of precomputed icon sets; set i is rendered at light level i/19, so set 0 is unlit
	 * and set 19 is fully lit.
	 */
	private static final int if_ = 20;
	private static final ByteBuffer[][] else_ = new ByteBuffer[if_][];
	/**
	 * Index last passed to Display.setIcon; starting at -1 makes the first for_ call always set an
	 * icon.
	 */
	private static int class_ = -1;

	private static final String false_ = int__2();

	public static float char_() {
		return void_;
	}

	public static void for_() {
		// Level 1.0 gives index 0 and level 0 gives 19; level 0.5 gives (int)(0.5*19) = 9. The
		// level must stay within 0 to 1 for the index to fall inside else_.
		int i = (int) ((1.0F - void_) * (if_ - 1));
		if (i != class_) {
			Display.setIcon(else_[i]);
			class_ = i;
		}
	}

	public static float const_(float f) {
		void_ += f;
		return void_;
	}

	private static n float_ = new n() {

		@Override
		public boolean this__3(float f) throws Exception {
			// Worked case: level 0.9 and f 0.4 give 1.2, which the loop wraps to 0.2, so for_ then
			// shows set (int)(0.8*19) = 15.
			vd.const_(f * 0.75F);

			float value = vd.char_();
			while (value > 1.0F) {
				if (vd.if__2() && !Display.isActive()) {
					vd.const__2();
					value = vd.char_();
				} else {
					// Reached when the flag is clear or the window is active: float_ goes to
					// rc.this__2, and the level returns to 1.0, which is the unlit set 0.
					rc.this__2(this);
					vd.this__2(false);
					vd.this_(1.0F);
					vd.for_();
					return false;
				}
			}

			vd.for_();
			return false;
		}

		@Override
		public boolean this__2() throws Exception {
			return false;
		}

	};

	public static void super_() {
		// The flag keeps float_ from being passed to rc.int_ a second time while it is set.
		if (for_)
			return;

		for_ = true;

		rc.int_(float_);
	}

	private static boolean for_ = false;

	/**
	 * Starts at 1.0, which maps to icon set 0.
	 */
	private static float void_ = 1.0F;

	// Returns the value before the decrement.
	public static float const__2() {
		float previous = void_;
		void_ = previous - 1.0F;
		return previous;
	}

	public static ByteBuffer[] final_(float f) {
		return if_(f);
	}

	public static void new_() throws Exception {
		// Each set renders on its own, so there is one task per set; get() joins them in index
		// order and rethrows any task failure as an ExecutionException.
		ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		@SuppressWarnings("unchecked")
		Future<ByteBuffer[]>[] futures = new Future[if_];
		for (int i = 0; i < if_; i++) {
			final int index = i;
			futures[i] = service.submit(new Callable<ByteBuffer[]>() {
				@Override
				public ByteBuffer[] call() throws Exception {
					return vd.final_(index / (float) (if_ - 1));
				}
			});
		}

		for (int i = 0; i < if_; i++) {
			else_[i] = futures[i].get();
		}
		service.shutdown();

		// else_ is now filled, so the current icon can be applied.
		for_();
	}

	public static Image do__2() {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		// Unlit 128x128 pixels, halved twice to 32x32.
		image.getRaster().setPixels(0, 0, 32, 32, if__3(this__4(int_(0.0F))));

		return image;
	}

	private static byte[] final__2(int[] colors) {
		byte[] bytes = new byte[colors.length];
		for (int i = 0; i < colors.length; i++) {
			// The cast keeps the low 8 bits, so channels 0 to 255 keep their bit pattern, with
			// values from 128 up stored as negative bytes.
			bytes[i] = (byte) colors[i];
		}
		return bytes;
	}

	private static ByteBuffer[] if_(float lightLevel) {

		int[] pL = int_(lightLevel);

		int[] pM = this__4(pL);

		int[] pS = if__3(pM);

		int[] pT = int__3(pS);

		byte[] iconLarge = final__2(pL);
		byte[] iconMedium = final__2(pM);
		byte[] iconSmall = final__2(pS);
		byte[] iconTiny = final__2(pT);

		// rewind returns the position to 0 after put, so the whole icon is readable; each buffer
		// holds width*height*4 bytes, matching its pixel array.
		return new ByteBuffer[]{
				(ByteBuffer) ByteBuffer.allocateDirect(128 * 128 * 4).put(iconLarge).rewind(),
				(ByteBuffer) ByteBuffer.allocateDirect(64 * 64 * 4).put(iconMedium).rewind(),
				(ByteBuffer) ByteBuffer.allocateDirect(32 * 32 * 4).put(iconSmall).rewind(),
				(ByteBuffer) ByteBuffer.allocateDirect(16 * 16 * 4).put(iconTiny).rewind(),
		};
	}

	private static int[] int_(float lightLevel) {
		int[] result = new int[128 * 128 * 4];

		int ip = 0;
		int i = 0;
		for (int y = 0; y < 128; y++)
			for (int x = 0; x < 128; x++) {
				// Each pixel uses 8 hex characters, in the order blue, green, red, alpha, so ip
				// steps by 8.
				float b = Integer.parseInt(false_.substring(ip + 0, ip + 2), 16) / 255.0F;
				float g = Integer.parseInt(false_.substring(ip + 2, ip + 4), 16) / 255.0F;
				float r = Integer.parseInt(false_.substring(ip + 4, ip + 6), 16) / 255.0F;
				// Blue adds light to all three colour channels, weighted 2.5, 2.0 and 0.5. For a
				// dark block pixel (b 0x60, g 0x30, r 0x18) at level 1, red comes to about 24 +
				// 240 = 264 and green to 240 before xc.this__10 with bounds 0 and 255. At level 0
				// the stored colour is kept, and alpha always passes through.
				result[i++] = xc.this__10((int) (255.0F * (r + b * 2.5F * lightLevel)), 0, 255);
				result[i++] = xc.this__10((int) (255.0F * (g + b * 2.0F * lightLevel)), 0, 255);
				result[i++] = xc.this__10((int) (255.0F * (b + b * 0.5F * lightLevel)), 0, 255);
				result[i++] = Integer.parseInt(false_.substring(ip + 6, ip + 8), 16);
				ip += 8;
			}

		return result;
	}

	// Halves a 64x64 RGBA image to 32x32 by averaging 2x2 blocks.
	private static int[] if__3(int[] pixels) {
		int[] pixels2 = new int[32 * 32 * 4];
		for (int y1 = 0; y1 < 32; y1++) {
			for (int x1 = 0; x1 < 32; x1++) {
				for (int i = 0; i < 4; i++) {
					pixels2[(32 * y1 + x1) * 4 + i] = (pixels[(64 * y1 * 2 + x1 * 2) * 4 + i] + pixels[(64 * y1 * 2
							+ x1 * 2 + 1) * 4 + i] + pixels[(64 * y1 * 2 + x1 * 2 + 64) * 4 + i] + pixels[(64 * y1
							* 2 + x1 * 2 + 64 + 1) * 4 + i])
							/ 4;
				}

			}
		}
		return pixels2;
	}

	private static int[] this__4(int[] pixels) {
		// Destination (x1, y1) averages source (2x1, 2y1), its right neighbour and the two pixels
		// below, one source row being 128 pixels; integer division truncates.
		int[] pixels2 = new int[64 * 64 * 4];
		for (int y1 = 0; y1 < 64; y1++) {
			for (int x1 = 0; x1 < 64; x1++) {
				for (int i = 0; i < 4; i++) {
					pixels2[(64 * y1 + x1) * 4 + i] = (pixels[(128 * y1 * 2 + x1 * 2) * 4 + i] + pixels[(128 * y1 * 2
							+ x1 * 2 + 1) * 4 + i] + pixels[(128 * y1 * 2 + x1 * 2 + 128) * 4 + i] + pixels[(128 * y1
							* 2 + x1 * 2 + 128 + 1) * 4 + i])
							/ 4;
				}
			}
		}
		return pixels2;
	}

	private static int[] int__3(int[] pixels) {
		// The same 2x2 averaging, from 32x32 to 16x16.
		int[] pixels2 = new int[16 * 16 * 4];
		for (int y1 = 0; y1 < 16; y1++) {
			for (int x1 = 0; x1 < 16; x1++) {
				for (int i = 0; i < 4; i++) {
					pixels2[(16 * y1 + x1) * 4 + i] = (pixels[(32 * y1 * 2 + x1 * 2) * 4 + i] + pixels[(32 * y1 * 2
							+ x1 * 2 + 1) * 4 + i] + pixels[(32 * y1 * 2 + x1 * 2 + 32) * 4 + i] + pixels[(32 * y1
							* 2 + x1 * 2 + 32 + 1) * 4 + i])
							/ 4;
				}
			}
		}
		return pixels2;
	}

	// 128x128 pixels, 8 hex digits each: blue, green, red, alpha; a 4x4 grid of blocks
	private static String int__2() {
		StringBuilder hex = new StringBuilder(128 * 128 * 8);
		for (int y = 0; y < 128; y++)
			for (int x = 0; x < 128; x++) {
				// This leaves a 2-pixel transparent margin inside each 32-pixel block; x from 2 to
				// 29 is inside.
				boolean inside = x % 32 >= 2 && x % 32 < 30 && y % 32 >= 2 && y % 32 < 30;
				// Blocks alternate like a checkerboard, by the parity of block column plus block
				// row.
				int b = (x / 32 + y / 32) % 2 == 0 ? 0x90 : 0x60;
				// Green and red are half and a quarter of blue, and outside pixels are all zero,
				// alpha included.
				hex.append(String.format("%08x", inside ? b << 24 | (b / 2) << 16 | (b / 4) << 8 | 0xff : 0));
			}
		return hex.toString();
	}

	public static void this__2(boolean flashing) {
		for_ = flashing;
	}

	public static void this_(float f) {
		void_ = f;
	}

	public static IntBuffer final__3() {
		// The resource path comes from qv.this_.
		Image source = Toolkit.getDefaultToolkit().getImage(vd.class.getResource(qv.this_("")));
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		do {
			// drawImage returns false until the image has fully loaded, so this sleeps 5 ms and
			// retries; the destination corners are swapped in y, which flips the picture
			// vertically.
			while (!img.createGraphics().drawImage(source, 0, 15, 15, 0, 0, 0, 15, 15, null)) {
				try {
					Thread.sleep(5L);
				} catch (InterruptedException e) {

				}
			}

			int[] pixels = img.getRaster().getPixels(0, 0, 16, 16, (int[]) null);

			IntBuffer buffer = BufferUtils.createIntBuffer(16 * 16);
			for (int i = 0; i < pixels.length; i += 4) {
				int r = pixels[i];
				int g = pixels[i + 1];
				int b = pixels[i + 2];
				int a = pixels[i + 3];
				// Packs each pixel with red in the lowest byte and alpha in the highest.
				buffer.put(r | g << 8 | b << 16 | a << 24);
			}
			// flip sets the limit to the 256 ints written and the position to 0.
			buffer.flip();

			return buffer;
		} while (true);
	}

	public static boolean if__2() {
		return for_;
	}

}
