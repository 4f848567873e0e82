package gg.zalvonia.internal;

import java.io.IOException;

/** Position in a full server's join queue, or admission. */
public final class QueueStatus {
    public final boolean placeAvailable;
    public final int position;
    public final int queueLength;
    public final int players;
    public final int maxPlayers;

    public QueueStatus(boolean admitted, int position, int waiting, int players, int maxPlayers) {
        this.placeAvailable = admitted;
        this.position = position;
        this.queueLength = waiting;
        this.players = players;
        this.maxPlayers = maxPlayers;
    }

    /** The game ticket request was refused because the server is full; carries the queue status. */
    public static final class QueueConflictException extends IOException {
        public final QueueStatus status;

        public QueueConflictException(QueueStatus status) {
            super("Server is full");
            this.status = status;
        }
    }
}
