/*
 * Draws a named texture as a fading quad, with downloads kept off the drawing thread. setTexture
 * queues unknown names in pendingNames. A daemon thread takes each name, fetches it over HTTP,
 * decodes it into a 64 by 64 pixel buffer and puts it in loadedBuffers, or records the name in
 * missingNames when the server returns 404 or the image cannot be decoded. uploadPending, called
 * from this__15 and setTexture, drains loadedBuffers into GL textures and stores their ids in
 * textureIds, so every GL call stays on the thread that draws.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class ih extends al {

	  private static LinkedBlockingQueue<String> pendingNames = new LinkedBlockingQueue<String>();
	  private static LinkedBlockingQueue<lc<String, ByteBuffer>> loadedBuffers = new LinkedBlockingQueue<lc<String, ByteBuffer>>();
	  private static Map<String, Integer> textureIds = Collections.synchronizedMap(new HashMap<String, Integer>());
	  private static Set<String> missingNames = Collections.synchronizedSet(new HashSet<String>());
	  /**
	   * Every image is scaled to this size, so a buffer holds 12288 bytes for RGB or 16384 bytes
	   * for RGBA; uploadPending chooses the format by that length.
	   */
	  private static final int TEXTURE_SIZE = 64;

	  public static final String blankTexture = qv.this_("");
	  public static final String noTexture = qv.this_("");
	  public static final String defaultTexture = qv.this_("");
	  public static final String emptyTexture = qv.this_("");

	  /**
	   * Multiplies the drawn alpha, rising from 0 to 1; it is set straight to 1 when the texture
	   * is already available.
	   */
	  private float fade;
	  private String textureName;

	  public static LinkedBlockingQueue pending() {
	    return pendingNames;
	  }

	  public static LinkedBlockingQueue loaded() {
	    return loadedBuffers;
	  }

	  public static Set missing() {
	    return missingNames;
	  }

	  public static ByteBuffer toTextureBuffer(byte[] rawData, boolean alpha) {
	    return decodeImage(rawData, alpha);
	  }

	  static {
	    // preload the built-in textures
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), true)));
	    // This entry and the one above keep alpha and upload as RGBA; the ones below are decoded
	    // without alpha and upload as RGB. All of them are decoded while the class initializes.
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), true)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    loadedBuffers.add(new lc<String, ByteBuffer>(qv.this_(""), decodeImage(xc.int__2(qv.this_("")), false)));
	    final Thread thread = new Thread(qv.this_("")) {

	      @Override
	      public void run() {
	        try {
	          while(true) {
	            // take blocks until a name arrives; an interrupt ends the loop and the thread.
	            final String filename = (String) pending().take();
	            try {
	              final int TIMEOUT = 4000;
	              final String CDN = qv.this_("");
	              System.out.println(qv.this_("") + filename);
	              final HttpURLConnection uc = (HttpURLConnection) new URL(CDN + filename + qv.this_("") + TEXTURE_SIZE).openConnection();
	              try {
	              uc.setAllowUserInteraction(false);
	              uc.setConnectTimeout(TIMEOUT);
	              uc.setReadTimeout(TIMEOUT);
	              // Responses other than 200 and 404 record nothing. Because take has already
	              // removed the name, a later setTexture call for it queues it again.
	              switch(uc.getResponseCode()) {
	                case HttpURLConnection.HTTP_OK: {
	                  final int length = uc.getContentLength();
	                  // getContentLength returns -1 when the length is unknown, hence the clamp to
	                  // 0 and the length check further down.
	                  ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(length, 0));
	                  InputStream in = uc.getInputStream();
	                  try {
	                    byte[] buf = new byte[4096];
	                    for(int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
	                  } finally {
	                    in.close();
	                  }
	                  // A body shorter than the declared length counts as an IOException, so the
	                  // name is retried.
	                  if(length >= 0 && out.size() < length) throw new EOFException();
	                  byte[] bytes = out.toByteArray();
	                  // Downloaded images are decoded with alpha, so they upload as RGBA.
	                  ih.loaded().add(new lc<String, ByteBuffer>(filename, ih.toTextureBuffer(bytes, true)));
	                  break;
	                }
	                case HttpURLConnection.HTTP_NOT_FOUND: {
	                  Set missing = ih.missing();
	                  missing.add(filename);
	                  break;
	                }
	              }
	              } finally {
	                uc.disconnect();
	              }
	            } catch (IllegalArgumentException e) {
	              e.printStackTrace();
	              // A decode failure from decodeImage marks the name missing for good.
	              ih.missing().add(filename);
	            } catch (IOException e) {
	              e.printStackTrace();
	              // Other I/O failures wait four seconds and requeue the name at the tail, with no
	              // limit on retries.
	              Thread.sleep(4000);
	              ih.pending().add(filename);
	            }
	          }
	        } catch (InterruptedException e) {
	        }
	      }
	    };
	    // As a daemon, the thread does not keep the JVM running.
	    thread.setDaemon(true);
	    thread.setPriority(Thread.MAX_PRIORITY);
	    thread.start();
	  }

	
	@Override
	public void short_() {
	    if(fade == 1.0f) return;
	    // fade rises by four times rc.false_ per call until it is capped at 1. Example: with 0.02
	    // per call it reaches 1 after 13 calls.
	    if(textureIds.containsKey(textureName)) {
	      fade += rc.false_ * 4.0f;
	      if (fade > 1.0f) fade = 1.0f;
	    } else if (missingNames.contains(textureName)) {
	      // A missing name is replaced by a fallback name, which is not queued here, so it shows
	      // only if it already has a texture.
	      textureName = qv.this_("");
	    }
	}
	
	@Override
	public void this__15(boolean click, float parentAlpha) {
		// Uploading here turns newly decoded buffers into textures on the drawing thread before
		// the lookup below.
		uploadPending();
		final Integer textureId = textureIds.get(textureName);
		if(textureId == null) return;

		// 3553 = GL_TEXTURE_2D, 7 = GL_QUADS
		GL11.glBindTexture(3553, textureId);
		GL11.glEnable(3553);
		// The first flag lowers the alpha factor from 0.9 to 0.6.
		GL11.glColor4f(1.0f, 1.0f, 1.0f, fade * parentAlpha * (click ? 0.6f : 0.9f));
		GL11.glBegin(7);
		// The quad spans from the origin to (break_, case_), with texture v = 1 at y = case_.
		GL11.glTexCoord2f(0,1);GL11.glVertex2f(0,case_);
		GL11.glTexCoord2f(1,1);GL11.glVertex2f(break_,case_);
		GL11.glTexCoord2f(1,0);GL11.glVertex2f(break_, 0);
		GL11.glTexCoord2f(0,0);GL11.glVertex2f(0,0);
		GL11.glEnd();
		GL11.glDisable(3553);
	}

	private static ByteBuffer decodeImage(byte[] rawData, boolean alpha) {
	    Image image = Toolkit.getDefaultToolkit().createImage(rawData).getScaledInstance(TEXTURE_SIZE, TEXTURE_SIZE, Image.SCALE_SMOOTH);
	    BufferedImage bufferedImage = new BufferedImage(TEXTURE_SIZE, TEXTURE_SIZE, alpha ? BufferedImage.TYPE_4BYTE_ABGR : BufferedImage.TYPE_3BYTE_BGR);
	    // retry until the scaled image has been drawn completely
	    while(true) {
	      // drawImage returns false until the asynchronously created image has been fully
	      // produced, so the loop polls every millisecond.
	      if(bufferedImage.getGraphics().drawImage(image, 0, 0, null)) {
	        // getPixels gives one int per channel sample; each is narrowed to a byte, giving
	        // 64*64*3 or 64*64*4 bytes, and flip makes them readable from position 0.
	        int[] rawPixelData = bufferedImage.getData().getPixels(0, 0, TEXTURE_SIZE, TEXTURE_SIZE, (int []) null);
	        ByteBuffer textureBuffer = BufferUtils.createByteBuffer(rawPixelData.length);
	        for(int i : rawPixelData) textureBuffer.put((byte)i);
	        textureBuffer.flip();
	        return textureBuffer;
	      }
	      // A load error or abort becomes an IllegalArgumentException, which the download thread
	      // treats as a missing name.
	      if((Toolkit.getDefaultToolkit().checkImage(image, -1, -1, null) & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
	        throw new IllegalArgumentException();
	      }
	      try {
	        Thread.sleep(1);
	      } catch (InterruptedException e) {}
	    }
	}

	// creates GL textures for all decoded images waiting in the queue
	private static void uploadPending() {
	    // poll does not block, so this drains only what has arrived so far.
	    for (lc loadedData; (loadedData = loadedBuffers.poll()) != null; ) {

	      // A name that already has a texture is dropped without creating a second one.
	      if(textureIds.containsKey(loadedData.for_)) continue;

	      int textureId = GL11.glGenTextures();
	      GL11.glBindTexture(3553, textureId);
	      GL11.glTexParameteri(3553, 10240, 9729);   // GL_TEXTURE_MAG_FILTER: GL_LINEAR
	      GL11.glTexParameteri(3553, 10241, 9987);   // GL_TEXTURE_MIN_FILTER: GL_LINEAR_MIPMAP_LINEAR
	      GL11.glTexParameteri(3553, 10242, 10496);  // GL_TEXTURE_WRAP_S: GL_CLAMP
	      GL11.glTexParameteri(3553, 10243, 10496);  // GL_TEXTURE_WRAP_T: GL_CLAMP
	      GL11.glTexParameteri(3553, 33169, 1);      // GL_GENERATE_MIPMAP: true
	      if(((ByteBuffer) loadedData.void_).limit() == (TEXTURE_SIZE * TEXTURE_SIZE * 3)) {
	        // GL_RGB8 from GL_RGB / GL_UNSIGNED_BYTE
	        GL11.glTexImage2D(3553, 0, 32849, TEXTURE_SIZE, TEXTURE_SIZE, 0, 6407, 5121, (ByteBuffer) loadedData.void_);
	      } else {
	        // GL_RGBA8 from GL_RGBA / GL_UNSIGNED_BYTE
	        GL11.glTexImage2D(3553, 0, 32856, TEXTURE_SIZE, TEXTURE_SIZE, 0, 6408, 5121, (ByteBuffer) loadedData.void_);
	      }
	      // Storing the id makes short_ start fading in any element that waits on this name.
	      textureIds.put((String) loadedData.for_, textureId);
	    }

	}

	public void setTexture(String name) {
	    textureName = name;
	    // A known-missing name switches to the fallback name at once, at full fade.
	    if (missingNames.contains(textureName)) {
	      fade = 1.0f;
	      textureName = qv.this_("");
	      return;
	    }
	    uploadPending();
	    fade = 0;
	    // A name that already has a texture, or the fallback name, shows immediately; any other
	    // name starts at fade 0 and is queued once, however many elements ask for it before the
	    // download thread takes it.
	    if (textureIds.containsKey(textureName) || qv.this_("").equals(name)) {
	      fade = 1.0f;
	    } else if(!pendingNames.contains(textureName)) {
	      pendingNames.add(textureName);
	    }
	}


	public ih(String textureName, float width, float height) {
		// The texture is requested before the size is set, so loading starts as the element is
		// built.
		setTexture(textureName);
		this__19(width, height);
		new_=width;
		void__2=height;
	}
	

}
