/*
 * Opens a connection to the given host on port 4884 in the constructor; repeated do__3 calls then
 * wait for it to open, notify listeners, send the join request, refresh the registry and update
 * the latency. handleMessage drives the handshake: a type 0 message with value 0 is answered with
 * the player name, a join result of 1 marks the client connected and creates the registry, and a
 * start message lets game messages 30 to 32 through. The flags joining, connected, pendingStart
 * and gameStarted decide which incoming messages are acted on, and do__4 ends everything once.
 */
package unnamed;

import java.util.LinkedList;

/**
 * <p>
 * Client side of a game connection: joins the game, passes incoming
 * messages on to the registry and the listeners and keeps a smoothed latency.
 * </p>
 */
public final class bf implements n {

    public double lastUpdate;
    public boolean pendingStart;
    public ConnectionAnswer answer;

    public boolean gameStarted;

    public LinkedList<z> listeners;

    public double lastTime;

    public ye registry;

    public enum ConnectionAnswer {
        OlderVersion, NewerVersion, Full, PasswordWrong, Unknown, Ok;
    }

    public ze client;
    /**
     * -1 means no connection; the constructor throws rather than keep that value.
     */
    public int connectionId = -1;
    public boolean initialized = false;
    public int slot;
    public byte playerId;
    public String playerName;
    public boolean connected;
    public boolean joining;
    public boolean closed;

    public static final double LATENCY_STEP = 0.05;
    public static final double LATENCY_STEP_MIN = LATENCY_STEP;
    public static final double LATENCY_JUMP_LIMIT = 0.75;
    public double smoothedLatency = 0f;

    @Override
    public byte new_() {
        return playerId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean if__2() {
        return false;
    }

    public void do__4(boolean failed) {
        // closed makes this run once; later calls, including those from failing sends, return at
        // once.
        if (closed) {
            return;
        }

        closed = true;

        // send connection close
        try {
            // A failed close message is ignored so that the listeners and the client are still
            // shut down.
            client.do__5(new_(), connectionId, (byte) 2, new byte[0]);
        } catch (Exception e) {
            // the connection is closed below anyway
        }

        // close listeners
        if (!failed) {
            for (z listener : listeners) {
                listener.if__2();
            }
        }
        // Clearing the list stops any later message from reaching the old listeners.
        listeners.clear();

        client.int_();
    }

    public bf(ze client, String name, byte playerIdentifier, String playerName, z connectionListener) {
        answer = ConnectionAnswer.Unknown;
        listeners = new LinkedList<z>();

        this.client = client;
        playerId = playerIdentifier;
        // A null name becomes empty, so the name sent after the version check is never null.
        if (playerName == null)
            playerName = "";
        this.playerName = playerName;

        addListener(connectionListener);

        connectionId = client.new_().for_().do__5(name, 4884);
        if (connectionId == -1) {
            throw new RuntimeException("Could not open connection to " + name);
        }
    }

    public int getConnectionId() {
        return connectionId;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isJoining() {
        return joining;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int int_() {
        return slot;
    }

    public void addListener(z listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(z listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public ConnectionAnswer getAnswer() {
        return answer;
    }

    public ze getClient() {
        return client;
    }

    /**
     * The send helpers here do nothing until connected and close the connection if sending throws;
     * do__5 below leaves both to its caller.
     */
    public void sendPing() {
        if (!isConnected()) {
            return;
        }

        try {
            client.do__5(new_(), connectionId, (byte) 5, null);
        } catch (Exception e) {
            do__4(false);
        }
    }

    public void do__8(String name) {
        if (!isConnected()) {
            return;
        }

        try {
            client.do__5(new_(), connectionId, (byte) 8, od.do__8(name));
        } catch (Exception e) {
            do__4(false);
        }
    }

    public void sendShort(int value) {
        if (!isConnected()) {
            return;
        }

        try {
            client.do__5(new_(), connectionId, (byte) 9, od.do__17((short) value));
        } catch (Exception e) {
            do__4(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void do__5(byte command, ee message) {
        client.do__5(new_(), connectionId, command, message.do__3());
    }

    public void handleMessage(ge message) {
        switch (message.int_()) {
            case 0: // version check
                int version;
                // od.for__2 reads the reply as an int: 0 accepts the version, -1 means
                // OlderVersion and any other value NewerVersion; on a mismatch listeners get the
                // answer and the connection is not closed here.
                if ((version = od.for__2(message.if__2())) != 0) {
                    joining = false;
                    if (version == -1)
                        answer = ConnectionAnswer.OlderVersion;
                    else
                        answer = ConnectionAnswer.NewerVersion;

                    for (z listener : listeners) {
                        listener.do__3(answer);
                    }

                    return;
                }

                client.do__5(new_(), connectionId, (byte) 1, od.do__8(playerName));
                break;

            case 1: // join
                int result = od.for__2(message.if__2());

                // Any join reply ends joining, so slot messages (type 4) arriving later are
                // ignored.
                joining = false;
                switch (result) {
                    case 0:
                        answer = ConnectionAnswer.Unknown;
                        break;
                    case 2:
                        answer = ConnectionAnswer.Full;
                        break;
                    case 3:
                        answer = ConnectionAnswer.PasswordWrong;
                        break;
                    // On success listeners are not told yet; they get the Ok answer when the start
                    // message (type 7) arrives. A result outside 0 to 3 leaves answer as it was
                    // and still notifies them.
                    case 1:
                        System.out.println(" 4***********************************");
                        answer = ConnectionAnswer.Ok;
                        connected = true;
                        registry = new ye(this);
                        sendPing();

                        break;
                }
                if (result != 1) {
                    for (z listener : listeners) {
                        listener.do__3(answer);
                    }
                }
                break;

            case 2: // close
                // A close that arrives before any join, or after a refused one, is ignored.
                if (!isConnected() && !joining) {
                    return;
                }

                do__4(false);
                break;

            case 4: // slot
                if (!joining) {
                    return;
                }

                slot = od.for__2(message.if__2());
                break;

            case 6: // setup
                if (!isConnected()) {
                    return;
                }

                pendingStart = true;
                break;

            case 7: // start
                if (!isConnected()) {
                    return;
                }

                pendingStart = false;
                gameStarted = true;
                for (z listener : listeners) {
                    listener.do__3(answer);
                }
                break;

            case 8: // name
                if (!isConnected()) {
                    return;
                }

                // The first two bytes give the player id and the rest the new name.
                int id = od.byte_(od.do__10(message.if__2(), 0, 2));
                String name = od.int__2(od.for_(message.if__2(), 2));
                for (z listener : listeners) {
                    listener.do__2(id, name);
                }

                break;

            case 30:
            case 31:
            case 32:
                // Game messages reach the registry only after start, and type 34 only between
                // setup and start.
                if (!gameStarted) {
                    return;
                }

                registry.do__6(message.int_(), new ee(message));
                break;

            case 34:
                if (!pendingStart) {
                    return;
                }

                registry.do__6(message.int_(), new ee(message));
                break;

            default:
                // ignore
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double try_() {
        // The first call only sets lastTime, so it adds 0; each later call adds the time since the
        // previous one.
        if (lastTime == 0) {
            lastTime = cd.if__2();
        }
        smoothedLatency += (cd.if__2() - lastTime);
        lastTime = cd.if__2();
        return smoothedLatency;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ye for_() {
        // registry exists only after a join result of 1.
        if (registry == null) {
            throw new RuntimeException("Registry is only available if the game is connected");
        }

        return registry;
    }

    /**
     * Sends the join request with the protocol version if
     * the connection is open and not joining, yet.
     */
    public boolean join() {
        // Returns false while the connection is not open yet; if already joining nothing is sent
        // again. A failed send closes the connection but still returns true.
        if (!client.new_().for_().do__7(connectionId)) {
            return false;
        }

        if (joining) {
            return true;
        }

        joining = true;
        try {
            client.do__5(new_(), connectionId, (byte) 0, od.do__4(6));
        } catch (Exception e) {
            System.out.println("Game closed! Msg: " + e.getMessage());
            do__4(false);
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void do__3() {
        // initialize (only once)
        if (!initialized) {
            if (connectionId != -1) {
                // join
                if (client.new_().for_().do__7(connectionId)) {
                    initialized = true;
                    // joining is cleared here so that the join() call below actually sends the
                    // request.
                    joining = false;

                    for (z listener : listeners) {
                        listener.do__4();
                    }

                    // just send the version as default
                    join();
                }
            }
        }

        if (registry != null) {
            registry.do__15();
        }

        // update latency (ping)
        try {
            gf converter = client.new_().for_().for_(connectionId);

            double tmpLatency = converter.enum_().if__2();
            if (tmpLatency != -1) {
                // Refreshed at most once per 10.0 of cd.if__2 time; the remote value, when known,
                // adds half of itself.
                if (cd.if__2() >= lastUpdate + 10.0) {
                    double remoteLatency = converter.enum_().for_();
                    if (remoteLatency != -1)
                        tmpLatency += remoteLatency / 2.0;

                    // Small changes (under 0.05) and large ones (over 0.75) are taken as they are;
                    // in between the value only climbs by 0.05 per refresh and never falls. From
                    // 0.30, a reading of 0.50 gives 0.35, 1.20 gives 1.20, and 0.10 leaves 0.30.
                    if (smoothedLatency == 0f || Math.abs(tmpLatency - smoothedLatency) < LATENCY_STEP_MIN || Math.abs(tmpLatency - smoothedLatency) > LATENCY_JUMP_LIMIT) {
                        smoothedLatency = tmpLatency;
                    } else if (tmpLatency > smoothedLatency) {
                        smoothedLatency += LATENCY_STEP;
                    }

                    lastUpdate = cd.if__2();
                }
            }
        } catch (Exception e) {
            // Any failure while reading the latency closes the connection.
            do__4(false);
        }
    }
}
