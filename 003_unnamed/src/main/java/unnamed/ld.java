/*
 * AWT crash dialog. The constructor lays out labels, an editable text area, a comment field and a
 * close button. Either the button or the window's close box disposes the frame, and `windowClosed`
 * then calls `send`. `send` posts a URL-encoded report built by `buildReport` and exits the
 * process. If anything fails, the static `this_` writes a local report file and shows a system
 * alert.
 */
package unnamed;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;

import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;

public final class ld extends Frame
{
	private static final long serialVersionUID = 1L;
	
    private String buildReport(final gz gameState, final Throwable e, final String comments, final String email)
    {
        // 8192 is only the initial buffer capacity. The stream grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
        PrintWriter pw = new PrintWriter(baos);
        
        pw.println(String.format(qv.this_(""), Calendar.getInstance()));
        pw.println(qv.this_(""));
        pw.println(qv.this_("") + email);
        pw.println(qv.this_("") + Runtime.getRuntime().availableProcessors() + qv.this_(""));
        pw.println(qv.this_("") + Display.getAdapter());
        pw.println(qv.this_("") + System.getProperty(qv.this_("")) + qv.this_("") + System.getProperty(qv.this_("")) + qv.this_("") + System.getProperty(qv.this_("")));
        // Free and total JVM memory are divided by 1024, so they are reported in KiB.
        pw.println(qv.this_("") + Runtime.getRuntime().freeMemory() / 1024L + qv.this_("") + Runtime.getRuntime().totalMemory() / 1024L + qv.this_(""));
        pw.println(qv.this_(""));
		
        // The game state is optional. When present, it writes its own section through `this__10`.
        if (gameState != null)
            gameState.this__10(pw);
        pw.println(qv.this_(""));
        
        e.printStackTrace(pw);
        pw.println(qv.this_(""));
        // From `send`, `comments` receives the text area's content and `email` receives the
        // comment field.
        pw.println(comments);
        pw.close();
        
        return baos.toString();
    }

    public static void this_(final gz gameState, final Throwable e)
    {
        try
        {
			PrintWriter pw;
			// `PrintWriter(String)` opens the named file for writing, replacing any earlier
			// content.
			pw = new PrintWriter(qv.this_(""));
				pw.println(qv.this_(""));
				pw.println(String.format(qv.this_(""), Calendar.getInstance()));
				pw.println(qv.this_(""));
				if (gameState != null)
					gameState.this__10(pw);
				e.printStackTrace(pw);
			pw.close();
        }
        catch (Throwable t)
        {}
        
        Sys.alert(qv.this_(""), qv.this_(""));
    }
    
    public ld(final gz gameState, final Throwable e)  throws Exception
    {
    	super(qv.this_(""));
    	
    	setIconImage(vd.do__2());
		setResizable(false);
    	
    	setLayout(new GridBagLayout());
    	// One constraints object is shared. GridBagLayout keeps its own copy on each `add`, but
    	// the fields carry over to the next `add`, so the insets must be reset by hand.
    	final GridBagConstraints c = new GridBagConstraints();
		{
			final Label l;
			l = new Label(qv.this_(""));
			l.setFont(new Font(qv.this_(""), Font.BOLD, 15));
			c.anchor = GridBagConstraints.WEST;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(l, c);
		}
		{
			final Label l;
			l = new Label(qv.this_(""));
			c.anchor = GridBagConstraints.WEST;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(l, c);
		}
		
		final TextArea stackArea;
		{
			// Six rows with only a vertical scrollbar. It starts empty, and whatever the user
			// types there is sent.
			stackArea = new TextArea(null, 6, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
			c.anchor = GridBagConstraints.WEST;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(stackArea, c);
		}
		
		{
			final Label l;
			l = new Label(qv.this_(""));
			c.anchor = GridBagConstraints.WEST;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets.top = 16;
			add(l, c);
		}
		{
			final Label commentLabel;
			commentLabel = new Label(qv.this_(""));
			// A negative top inset pulls this label up against the previous one.
			c.insets.top = -5;
			add(commentLabel, c);
		}
		
		final TextField commentField = new TextField();
		{
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridwidth = GridBagConstraints.REMAINDER;
			// Resetting to 0 keeps the field from inheriting the -5 inset.
			c.insets.top = 0;
			add(commentField, c);
		}
    	
    	final Button closeButton;
    	closeButton = new Button(qv.this_(""));
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.insets.top = 8;
		add(closeButton, c);
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
    	addWindowListener(new WindowAdapter()
    	{
			// Disposing fires `windowClosed`, so both the close box and the button lead to `send`.
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
			
    		public void windowClosed(WindowEvent arg0)
    		{
				// `e` is the constructor's Throwable here, because this method's own parameter is
				// `arg0`.
				send(gameState, e, stackArea.getText(), commentField.getText());
    		}
    	});
    	pack();
    	setLocationRelativeTo(null);
    	setVisible(true);
    }

    public void send(final gz gameState, final Throwable e, final String stackTrace, final String comment)
    {
        try
        {
            URL url = new URL(qv.this_(""));
            URLConnection conn = url.openConnection();
            
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty(qv.this_(""), qv.this_(""));
            
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            // The body is the `qv` prefix followed by the report, URL-encoded with the charset
            // named by the `qv` value.
            wr.write(qv.this_("") + URLEncoder.encode(this.buildReport(gameState, e, stackTrace, comment), qv.this_("")));
            wr.flush();
            wr.close();
            
            InputStream is;
            // The response is read to its end and discarded.
            for (is = conn.getInputStream(); is.read() != -1;)
                ;
            is.close();
        }
        catch (Throwable t)
        {
            // Any failure while sending falls back to the local file and the alert.
            ld.this_(gameState, e);
        }
			// The process exits with status 0 whether or not the report went out.
			System.exit(0);
    }
	
	public Insets getInsets()
	{
		final Insets n = super.getInsets();
		// Adds 16 pixels of padding on every side of the frame's content.
		n.bottom += 16;
		n.top += 16;
		n.left += 16;
		n.right += 16;
		return n;
	}
}
