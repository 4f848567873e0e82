/*
 * Non-blocking server listener on one port. The constructor gets an id from the xg owner, int_
 * opens the channel, binds it and registers it with the shared Selector for accepts, and it
 * attaches itself to the key so selected keys lead back to it. final_ undoes these steps.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;

public final class bl
  implements k
{
  private xg owner;
  private Selector selector;
  private int id;
  private int port;
  private ServerSocketChannel channel;
  private SelectionKey key;

  public bl(xg owner, Selector selector, int port)
  {
    this.owner = owner;
    this.selector = selector;
    this.port = port;
    this.id = owner.int_(this);
  }

  public void final_() {
    // Needs int_ to have run first, since key and channel are set only there; IOException on close
    // is ignored.
    try {
      this.owner.this__4(this);
      this.key.attach(null);
      this.key.cancel();
      this.channel.close();
    }
    catch (IOException e)
    {
    }
  }

  public int if_() {
    return this.id;
  }

  public void int_() throws IOException {
    this.channel = ServerSocketChannel.open();
    this.channel.configureBlocking(false);
    this.channel.socket().bind(new InetSocketAddress(this.port));
    // 16 = SelectionKey.OP_ACCEPT
    this.key = this.channel.register(this.selector, 16);
    this.key.attach(this);

    if ((this.channel.isRegistered()) && (this.channel.isOpen())) {
      return;
    }

    throw new RuntimeException(qv.this_("") + this.port + qv.this_(""));
  }

  public boolean this_() {
    return true;
  }

  public ServerSocketChannel const_() {
    return this.channel;
  }
}
