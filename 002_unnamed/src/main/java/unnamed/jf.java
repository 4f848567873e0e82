/*
 * Sends queued packets as datagrams to one multicast address and port from a daemon thread. do__4
 * enqueues, run takes each packet in order and sends it through a socket bound to localAddress,
 * and do__3 stops the thread and closes the socket. A failed socket open or a send error ends the
 * thread through do__3.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.concurrent.LinkedBlockingQueue;

public final class jf implements Runnable
{
	public String address;
	public int port;

	public LinkedBlockingQueue<ce> queue = new LinkedBlockingQueue<ce>();

	public volatile Thread thread;

	public MulticastSocket socket;

	public NetworkInterface do__2;
	public InetAddress localAddress;

	public jf(String address, int port, NetworkInterface do__2, InetAddress localAddress)
	{
		this.address = address;
		this.port = port;
		this.do__2 = do__2;
		this.localAddress = localAddress;
	}

	public void do__2(String id)
	{
		// Only one thread runs at a time; once do__3 clears the field, a new call starts a fresh
		// thread.
		if (thread != null) return;
		thread = new Thread(this, id);
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run()
	{
		final Thread thisThread = Thread.currentThread();
		boolean loop = true;
		try
		{
			socket = new MulticastSocket();
			socket.setInterface(localAddress);
		}
		catch (IOException e)
		{
			System.out.println("MulticastSender - Run, can not open socket: " + e.getMessage());
			do__3();
			loop = false;
		}
		while (loop)
		{
			// do__3 sets thread to null, so a stopped or replaced thread sees the mismatch and
			// leaves the loop.
			if (thread != thisThread) break;
			try
			{
				ce p = queue.take();
				DatagramPacket dgram = new DatagramPacket(p.do__2(),
						p.do__2().length, InetAddress.getByName(address), port);
				socket.send(dgram);
			}
			catch (InterruptedException e)
			{
				break;
			}
			catch (Exception e)
			{
				if (thread != thisThread) break;
				System.out.println("MulticastSender - Run: " + e.getMessage());
				do__3();
				loop = false;
			}
		}
	}

	public void do__3()
	{
		thread.interrupt();
		thread = null;
		if (socket != null)
		{
			if (!socket.isClosed()) socket.close();
			socket = null;
		}
	}

	public void do__4(ce p)
	{
		try
		{
			// If the caller is interrupted while waiting, the packet is dropped without notice.
			queue.put(p);
		}
		catch (InterruptedException e)
		{
		}
	}

}
