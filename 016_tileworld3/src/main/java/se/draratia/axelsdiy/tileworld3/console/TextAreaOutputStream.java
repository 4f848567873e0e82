package se.draratia.axelsdiy.tileworld3.console;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * Writes into a text area, line by line, on the Swing event thread, keeping the last maxLines
 * lines.
 */
public class TextAreaOutputStream extends OutputStream {

	private final JTextArea textArea;
	private final int maxLines;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public TextAreaOutputStream(JTextArea textArea, int maxLines) {
		this.textArea = textArea;
		this.maxLines = maxLines;
	}

	@Override
	public synchronized void write(int b) {
		line.write(b);
		if (b == '\n') flush();
	}

	@Override
	public synchronized void flush() {
		if (line.size() == 0) return;
		final String text = line.toString(Charset.defaultCharset());
		line.reset();
		SwingUtilities.invokeLater(() -> {
			textArea.append(text);
			int extra = textArea.getLineCount() - 1 - maxLines;
			if (extra > 0) {
				try {
					textArea.replaceRange("", 0, textArea.getLineEndOffset(extra - 1));
				} catch (BadLocationException e) {
					// The text is only ever trimmed from its start, so the offsets exist.
				}
			}
			textArea.setCaretPosition(textArea.getDocument().getLength());
		});
	}
}
