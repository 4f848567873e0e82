/*
 * Packet wrapping an hj: writing delegates to the handler, while reading always builds a jf from
 * the stream.
 */
package unnamed;

import java.io.IOException;

/**
 * Packet that wraps an hj payload.
 */
public final class tg implements z {

	public hj handler;
	public tg(ed rdr) throws IOException {
		this.handler = new jf(rdr);
	}
	public void this_(id wrt) throws IOException {
		handler.this_(wrt);
	}
	public tg(hj hndlr) {
		this.handler = hndlr;
	}
}
