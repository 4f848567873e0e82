/*
 * Runs three independent reachability checks and turns each outcome into one user-facing line.
 * runChecks calls fetchText for the website (status only) and for the update endpoint (body handed
 * to UpdateStatusParser), then pingServer for the selected server. Failures are caught per check,
 * so one failing check does not stop the others. pingServer sends one UDP datagram carrying a
 * random request id and accepts a reply only when isValidReply finds that id echoed back.
 */
package gg.zalvonia.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Checks whether the website, the update endpoint and the selected game
 * server can be reached.
 */
public final class ConnectivityChecker {
    /**
     * Written as the fourth byte of each ping request, after the leading byte and a two-byte
     * value.
     */
    private static final int PING_PACKET_TYPE = 0x0D;

    /**
     * Returns lines in check order: website, updates, server; with no server selected a prompt
     * line takes the place of the ping result.
     */
    public List<String> runChecks(String websiteUrl, String updateUrl, ServerEntry selectedServer) {
        List<String> results = new ArrayList<>();
        try {
            fetchText(websiteUrl, false);
            results.add("Website: reachable.");
        } catch (IOException e) {
            results.add("Website: unavailable. Check your connection, VPN, or firewall, then retry.");
        }

        try {
            // A failed fetch and a body the parser rejects with IllegalArgumentException both
            // report the endpoint as unavailable; isReady only chooses between the two reachable
            // messages.
            ReleaseInfo status = UpdateStatusParser.parse(fetchText(updateUrl, true));
            results.add(status.isReady()
                    ? "Game updates: reachable and ready."
                    : "Game updates: reachable. An update is being prepared; the launcher will wait automatically.");
        } catch (IOException | IllegalArgumentException e) {
            results.add("Game updates: unavailable. Check your connection or try again shortly.");
        }

        if (selectedServer == null) {
            results.add("Game server: select a server after signing in, then run this test again.");
        } else {
            try {
                long milliseconds = pingServer(selectedServer.host, selectedServer.port);
                results.add("Game server (" + selectedServer.name + "): replied in "
                        + milliseconds + " ms.");
            } catch (UnknownHostException e) {
                results.add("Game server: its address could not be found. Check DNS or try another connection.");
            } catch (IOException e) {
                results.add("Game server: no reply. It may be offline or UDP traffic may be blocked by your network. Retry or select another server.");
            }
        }
        return results;
    }

    /**
     * Succeeds only on HTTP 200; any other code, including other 2xx codes, becomes an
     * IOException. With includeBody false the body is never read and an empty string is returned,
     * so the website check rests on the status alone.
     */
    private String fetchText(String url, boolean includeBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setRequestProperty("User-Agent", "Example-Launcher");
        connection.setRequestProperty("Cache-Control", "no-cache");
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            if (!includeBody) {
                return "";
            }
            try (InputStream input = connection.getInputStream();
                    ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                int nextByte;
                while ((nextByte = input.read()) != -1) {
                    // The check runs before each write, so 256 bytes are accepted and a 257th byte
                    // fails the whole fetch.
                    if (output.size() >= 256) {
                        throw new IOException("Invalid update response");
                    }
                    output.write(nextByte);
                }
                return new String(output.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every failure path, including the status-code throw.
            connection.disconnect();
        }
    }

    /**
     * Resolves the host first, so an unknown name fails with UnknownHostException before any
     * socket is opened; the returned time is measured from before the request is built.
     */
    public long pingServer(String host, int port) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        // Setting the low bit makes the id odd and never zero; e.g. a random 4 becomes 5.
        int requestId = new Random().nextInt() | 1;
        long started = System.nanoTime();
        // Fields are written little-endian in a fixed order; only the request id and the start
        // time divided by 1000 (microseconds on the nanoTime clock) vary between requests.
        ByteBuffer request = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        request.put((byte) 0x20)
                .putShort((short) 16)
                .put((byte) PING_PACKET_TYPE)
                .putInt(requestId)
                .put((byte) 0x19)
                .putLong(started / 1000L)
                .put((byte) 0x20)
                .put((byte) 0x0D);

        try (DatagramSocket socket = new DatagramSocket()) {
            socket.connect(address, port);
            // A reply not received within 3 seconds makes receive throw SocketTimeoutException, an
            // IOException that runChecks reports as no reply.
            socket.setSoTimeout(3000);
            // The full 512-byte capacity is sent, so bytes after the written fields go out as
            // zeros.
            socket.send(new DatagramPacket(request.array(), request.capacity()));
            DatagramPacket responsePacket = new DatagramPacket(new byte[2048], 2048);
            socket.receive(responsePacket);
            if (!isValidReply(requestId, responsePacket.getData(), responsePacket.getLength())) {
                throw new IOException("Invalid server reply");
            }
            // Clamped to at least 1 so a sub-millisecond reply never reports 0 ms.
            return Math.max(1L, (System.nanoTime() - started) / 1_000_000L);
        }
    }

    /**
     * Accepts a reply only if it starts with byte 0x21 and its tagged fields include field 1 in
     * four-byte form equal to requestId. Each tag byte's low three bits pick the encoding and the
     * upper bits the field number; e.g. tag 0x0D gives encoding 5 and field 1, so the next four
     * little-endian bytes are compared.
     */
    private static boolean isValidReply(int requestId, byte[] response, int length) {
        // Fewer than six bytes cannot hold the marker, one tag and a four-byte id.
        if (length < 6 || response[0] != 0x21) {
            return false;
        }
        // The view starts after the marker byte and ends at the received length, ignoring the rest
        // of the 2048-byte buffer.
        ByteBuffer reply = ByteBuffer.wrap(response, 1, length - 1).order(ByteOrder.LITTLE_ENDIAN);
        try {
            while (reply.hasRemaining()) {
                int tag = reply.get() & 0xFF;
                switch (tag & 0x07) {
                    case 0:
                        // Consumes bytes until one has its high bit clear, which reads as
                        // non-negative in a signed byte.
                        while (reply.get() < 0) {
                            // Skip a varint.
                        }
                        break;
                    case 1:
                        reply.getLong();
                        break;
                    case 5:
                        int value = reply.getInt();
                        // The first field 1 of this encoding decides the result; four-byte fields
                        // with other numbers are skipped.
                        if ((tag >>> 3) == 1) {
                            return value == requestId;
                        }
                        break;
                    // Any other encoding rejects the reply, since its length cannot be skipped.
                    default:
                        return false;
                }
            }
        } catch (BufferUnderflowException e) {
            return false;
        }
        // Reached when every field was skipped without finding the id.
        return false;
    }
}
