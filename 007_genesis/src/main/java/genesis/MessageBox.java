package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.TextLayout;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLTextArea;
import com.shavenpuppy.jglib.resources.Background;

import org.lwjgl.util.Rectangle;

import static org.lwjgl.opengl.GL11.*;

/**
 * A message box, pretty simple really...
 */
public class MessageBox {

	/** Border around box */
	private static final int MARGIN = 8;
	
	/** Location, size */
	private final Rectangle bounds = new Rectangle();
	
	/** Title text */
	private final GLTextArea title = new GLTextArea();

	/** Message text */
	private final GLTextArea message = new GLTextArea();

	/** Title background */
	private final Background.Instance titleBackground;

	/** Body background */
	private final Background.Instance background;

	/**
	 * Construct a message box
	 */
	public MessageBox() throws Exception {
		this.title.setFont((GLFont) Resources.get("impact-plain-24.glfont"));
		this.title.setHorizontalAlignment(TextLayout.CENTERED);
		this.title.setVerticalAlignment(GLTextArea.TOP);
		this.titleBackground = ((Background) Resources.get("message_title_background")).spawn();
		this.message.setFont((GLFont) Resources.get("impact-plain-24.glfont"));
		this.message.setVerticalAlignment(GLTextArea.TOP);
		this.background = ((Background) Resources.get("message_body_background")).spawn();
	}
	
	/**
	 * Set the size of the message box. This will also calculate how the box is
	 * arranged.
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		bounds.setSize(width, height);
		// Centres the box on the 800x600 screen. A 400x200 box is placed at (200,200). Until this
		// is called, the box sits at the origin with zero size.
		bounds.setLocation((800 - width)/2, (600 - height)/2);
		
		// The title height is the font height plus a margin above and below. With height 200 and a
		// 24-high font, titleHeight is 40 and the title is placed at y = 200 - 8 - 40 = 152.
		int titleHeight = title.getFont().getHeight() + MARGIN + MARGIN;
		title.setBounds(MARGIN, height - MARGIN - titleHeight, width - MARGIN - MARGIN, titleHeight);
		message.setBounds(MARGIN, MARGIN, width - MARGIN - MARGIN, title.getY() - MARGIN - MARGIN - MARGIN);
		titleBackground.setSize(title.getWidth(), title.getHeight());
		background.setSize(width, height);
	}
	
	/**
	 * Set the title text
	 * @param titleText
	 */
	public void setTitle(String titleText) {
		title.setText(titleText);
	}

	/**
	 * Set the message text
	 * @param messageText
	 */
	public void setMessage(String messageText) {
		message.setText(messageText);
	}

	/**
	 * Render the message box
	 */
	public void render() {
		// From here on, all drawing is relative to the box's corner. The matching pop is at the
		// end of render.
		glPushMatrix();
		glTranslatef(bounds.getX(), bounds.getY(), 0);

		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
	    glTexEnvi(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);

	    background.render();
	    
	    glPushMatrix();
	    // The title background is drawn at the title's position, raised by the font's descent.
	    glTranslatef(title.getX(), title.getY() + title.getFont().getDescent(), 0);
	    
	    titleBackground.render();
	    glPopMatrix();
	    glPushMatrix();
	    // Shadow pass: title and message are drawn in half-transparent black, offset by (2, -2),
	    // before the coloured pass.
	    glTranslatef(2, -2, 0);
	    glColor4f(0,0,0,0.5f);
	    title.render();
	    message.render();	    
	    glPopMatrix();
	    
	    glColor3f(1,1,1);
	    title.render();
	    glColor3ub((byte) 0xfb, (byte) 0xf7, (byte) 0x63);
	    message.render();
	    
	    glPopMatrix();
	    
	}
}
