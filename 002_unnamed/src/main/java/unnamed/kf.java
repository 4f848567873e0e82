/*
 * Receives multicast datagrams on a background daemon thread and hands each one, decoded into its
 * sender address, a code byte and data, to the be receiver. do__3 starts the thread once, run
 * joins the group and loops, and do__2 stops the loop and closes the socket. if__2 reads the next
 * item from the receiver.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

public final class kf implements Runnable {

	public be receiver;
	public int port;
	public String group;
        
	public volatile Thread thread;
	public MulticastSocket socket;

	public kf(String mcastaddr, int mcastport) {
                receiver = new be();
		group = mcastaddr;
		port = mcastport;
	}

	public void run() {
            Thread me = Thread.currentThread();
            try {
                    socket = new MulticastSocket(port);
                    socket.joinGroup(InetAddress.getByName(group));
            } catch (IOException e) {
                    System.out.println("MulticastReceiver - Run, can not open socket: " + e.getMessage());
                    do__2();
            }

            // The loop runs only while thread still refers to this thread; do__2 sets it to null,
            // ending the loop.
            while (thread == me) {
                try {
                    if (!socket.isClosed()) {
                        byte[] buf = new byte[1024];
                        DatagramPacket recv = new DatagramPacket(buf, buf.length);
                        socket.receive(recv);
                        // Packet layout: a two-byte length, one code byte, then data from offset
                        // 3.
                        short dataLength = od.byte_(new byte[]{buf[0],buf[1]});
                        byte code = buf[2];
                        byte[] data = od.do__10(buf, 3, dataLength);
                        receiver.do__2(new de(recv.getAddress(), 0, code, data));
                    }
                } catch (Exception e) {
                    System.out.println("MulticastReceiver - Run: " + e.getMessage() + "\n");
                    do__2();
                }
            }

        }

	/**
	 * Leaves the group and closes the socket; errors while leaving are ignored so the close still
	 * happens.
	 */
	public synchronized void do__2() {

		thread = null;

		if (socket != null) {
			try {
				socket.leaveGroup(InetAddress.getByName(group));
			} catch (UnknownHostException e) {
			} catch (IOException e) {
			}
			if(!socket.isClosed())
				socket.close();
			socket = null;
		}
	}

	/**
	 * Does nothing while a thread exists; as a daemon it does not keep the JVM alive.
	 */
	public void do__3(String name) {
		if (thread != null)
			return;
		thread = new Thread(this, name);
		thread.setDaemon(true);
		thread.start();
	}
        
        public ce if__2(){
            return receiver.if__2();
        }

}
