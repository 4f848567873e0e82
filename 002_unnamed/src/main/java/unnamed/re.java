/*
 * Manages one room's connections and player roster: a connection moves from the handshake into a
 * pending list, then on a matching password into a numbered slot. Each slot owns a group of player
 * ids, capped by maxPlayers and MAX_PLAYERS. do__4 dispatches incoming messages on their int_()
 * code, replies through the server with typed byte codes, and notifies every registered listener
 * of slot and player changes. Player ids and names are mirrored into the properties store under
 * "players.<id>." keys, along with a running count. Dropping a connection removes its slot and its
 * whole group, and property changes are broadcast to every slotted connection.
 */
package unnamed;

import java.util.Hashtable;
import java.util.LinkedList;

public final class re implements n {

    public static final int INVALID_ID = -1;

    public static final int MAX_PLAYERS = 32;

    public static final int ROLE_NONE = 0;
    public static final int ROLE_PLAYER = 1;
    public static final int ROLE_ADMIN = 2;
    public static final int ROLE_OWNER = 3;

    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSED = 1;

    public static final double TIMEOUT_SECONDS = 2.5d;

    public ze server;

    /**
     * Maps a connection's int_() id to its slot number; those slot numbers are the keys of groups.
     */
    public Hashtable<Integer, Integer> slots;
    /**
     * Slot cap checked in the password case, where 0 means no limit.
     */
    public int maxSlots;
    /**
     * Connection ids that passed the handshake but whose password message has not yet been
     * handled.
     */
    public LinkedList<Integer> pending;
    /**
     * Slot number to the player ids added from that slot; ids are unique across all groups because
     * nextId skips any taken id.
     */
    public Hashtable<Integer, LinkedList<Integer>> groups;
    /**
     * Cap on players across all groups, checked in addPlayer together with MAX_PLAYERS.
     */
    public int maxPlayers;
    public String password;
    public np info;
    public byte type;
    public LinkedList<r> listeners;

    public ye properties;

    public jo gameMode;

    public re(final String name, final byte type, final of.GameModes mode, final String playerName, final String key, final int goto_, final int spectators, ze server) {

        this.slots = new Hashtable<Integer, Integer>();
        this.pending = new LinkedList<Integer>();
        this.groups = new Hashtable<Integer, LinkedList<Integer>>();
        this.listeners = new LinkedList<r>();
        this.password = "";

        this.type = type;
        this.server = server;

        // The constructor's goto_ argument becomes the slot cap and spectators becomes the player
        // cap.
        this.maxSlots = goto_;
        this.maxPlayers = spectators;

        this.properties = new ye(this);

        this.info = new np(name, type, playerName, key, STATUS_OPEN);

        // info is handed to if__3 on this server chain here, and enum_ later calls do__7 on the
        // same chain with the same object.
        this.getServer().new_().byte_().if__3(this.info);

        // An unlisted mode throws, so construction fails instead of leaving gameMode null.
        switch (mode) {
            case STANDARD:
                this.gameMode = new jo(this);
                break;
            case SWISSCHEESE:
                this.gameMode = new ko(this);
                break;
            default:
                throw new RuntimeException("GameMode does not exist: " + mode);
        }
    }

    @Override
    public int int_() {
        return this.new_();
    }

    @Override
    public byte new_() {
        return this.type;
    }

    @Override
    public void do__3() {
        if (this.properties != null) {
            this.properties.do__15();
        }
    }

    /**
     * Dispatches one message on msg.int_(); unlisted codes are ignored, and every case except
     * handshake and password acts only for a connection that already holds a slot.
     */
    public void do__4(final ce player, final ge msg) {

        switch (msg.int_()) {

            /* Handshake: the client's value must equal 6 */

            case 0:

                // A repeated handshake from a pending or slotted connection is ignored and gets no
                // reply.
                if (!this.pending.contains(player.int_()) && !this.slots.containsKey(player.int_())) {

                    int requestRole = od.for__2(msg.if__2());

                    // Reply code -1 means the client's value was below 6, 1 means above, and 0
                    // means a match; only a match moves the connection to pending.
                    if (requestRole < 6) {
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 0, od.do__4(-1));
                    } else if (requestRole > 6) {
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 0, od.do__4(1));
                    } else {
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 0, od.do__4(0));
                        this.pending.add(player.int_());
                    }
                }

                break;

            /* Password transfer (after the handshake) */

            case 1:

                // A password from a connection that never completed the handshake is answered with
                // code 0 and changes nothing.
                if (!this.pending.contains(player.int_())) {

                    this.getServer().do__5(this.new_(), player.int_(), (byte) 1, od.do__4(0));

                } else {

                    final String pwd = od.int__2(msg.if__2());

                    // Type 1 reply codes are 3 for a wrong password, 2 for a full room and 1 for
                    // accepted.
                    if (!this.password.equals(pwd)) {
                        // wrong password
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 1, od.do__4(3));
                    } else if (this.maxSlots == 0 || this.slots.size() < this.maxSlots) {
                        // The slot number goes out as a type 4 message before the type 1 success
                        // reply, and listeners hear of the slot only after both.
                        final int newSlot = this.nextSlot();
                        this.slots.put(player.int_(), newSlot);
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 4, od.do__4(newSlot));
                        // No error
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 1, od.do__4(1));

                        for (r l : this.listeners) {
                            l.new_(newSlot);
                        }
                    } else {
                        // no more slots available
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 1, od.do__4(2));
                    }
                    // Runs for every outcome, so a rejected client must handshake again before
                    // retrying, which case 0 allows once it is neither pending nor slotted.
                    this.pending.remove(Integer.valueOf(player.int_()));
                }

                break;

            /* Slot release */

            case 2:

                if (this.slots.containsKey(player.int_())) {

                    // The slot is read before dropPlayer removes the mapping; otherwise listeners
                    // could not be told which slot was freed.
                    final int slot = this.slots.get(player.int_());

                    this.dropPlayer(player.int_());

                    for (r l : this.listeners) {
                        l.int_(slot);
                    }

                }
                break;

            /* Synchronize local and remote properties */

            case 5:

                // Every property is sent between a type 6 and a type 7 message with no payload,
                // with listeners called through try_ before and for_ after.
                if (this.slots.containsKey(player.int_())) {

                    for (r l : this.listeners) {
                        l.try_(this.slots.get(player.int_()));
                    }

                    this.getServer().do__5(this.new_(), player.int_(), (byte) 6, null);

                    for (final ee p : this.properties.for_()) {
                        this.getServer().do__5(this.new_(), player.int_(), (byte) 34, p.do__3());
                    }

                    this.getServer().do__5(this.new_(), player.int_(), (byte) 7, null);

                    for (r l : this.listeners) {
                        l.for_(this.slots.get(player.int_()));
                    }
                }

                break;

            /* Add player request */

            case 8:

                if (this.slots.containsKey(player.int_())) {

                    final String name = od.int__2(msg.if__2());

                    // result is the new id, -1 when a cap is reached or -2 when the name is taken;
                    // it is sent back as a short together with the name.
                    final int result = this.addPlayer(this.slots.get(player.int_()), name);

                    this.getServer().do__5(this.new_(), player.int_(), (byte) 8, od.if__2(od.do__17((short) result), od.do__8(name)));

                }
                break;

            /* Remove player request */

            case 9:

                if (this.slots.containsKey(player.int_())) {
                    // The id is removed only if it belongs to the requesting connection's own slot
                    // group.
                    this.removePlayer(this.slots.get(player.int_()), od.byte_(msg.if__2()));
                }

                break;

            /* Update player properties request */

            case 30:
            case 31:
            case 32:

                if (this.slots.containsKey(player.int_())) {
                    // Codes 30 to 32 pass their code and a property built from the whole message
                    // to properties.do__6.
                    this.properties.do__6(msg.int_(), new ee(msg));
                }

                break;

            default:
                break;
        }
    }

    public void do__6(final r l) {
        // Registering the same listener again does nothing, so each listener is notified once per
        // event.
        if (!this.listeners.contains(l)) {
            this.listeners.add(l);
        }
    }

    public void removeListener(final r l) {
        if (this.listeners.contains(l)) {
            this.listeners.remove(l);
        }
    }

    public ze getServer() {
        return this.server;
    }

    public void enum_() {
        // Sends type 2 with an empty payload to every slotted connection, then calls do__7 with
        // info, then if__3 with this room's type.
        this.getServer().do__10(this.new_(), this.slots.keySet(), (byte) 2, new byte[0]);
        this.getServer().new_().byte_().do__7(this.info);
        this.getServer().if__3(this.type);
    }

    @Override
    public void do__5(final byte typeId, final ee property) {
        // Only connections in slots receive the broadcast; pending ones do not.
        this.getServer().do__10(this.new_(), this.slots.keySet(), typeId, property.do__3());
    }

    public int addPlayer(final int slot, final String nickName) {

        // goto_ returns the number of players across all groups. Example: with maxPlayers 4 and
        // groups of sizes 3 and 1 it gives 4, so the request returns INVALID_ID.
        final int countFree = this.goto_();

        if (countFree >= this.maxPlayers || countFree >= MAX_PLAYERS) {
            return INVALID_ID;
        }

        if (!this.groups.containsKey(slot)) {
            this.groups.put(slot, new LinkedList<Integer>());
        }

        // Names must be unique across all groups, compared with the stored "players.<id>.name"
        // property; a clash returns -2 and adds no id.
        for (LinkedList<Integer> group : this.groups.values()) {
            for (int i : group) {
                if (nickName.equals(this.properties.goto_("players." + i + ".name"))) {
                    return -2;
                }
            }
        }

        final int nextId = this.nextId();
        this.groups.get(slot).add(nextId);

        this.properties.do__20("players." + nextId + ".id", (short) nextId);
        this.properties.do__5("players." + nextId + ".name", nickName);
        // countFree + 1 is written directly because the new id was just appended, which is what
        // goto_ would now return.
        this.properties.do__20("players.manage.count", (short) (countFree + 1));

        for (r l : this.listeners) {
            l.do__2(nextId);
        }
        return nextId;
    }

    public void removePlayer(final int slot, final int id) {

        final LinkedList<Integer> group = this.groups.get(slot);
        // An unknown slot, or an id outside that slot's group, returns without touching properties
        // or listeners.
        if (group == null || !group.remove(Integer.valueOf(id))) {
            return;
        }

        this.properties.do__22("players." + id + ".", false);
        this.properties.do__20("players.manage.count", (short) this.goto_());

        for (r l : this.listeners) {
            l.if__2(id);
        }

    }

    public void removeGroup(final int playerKey) {

        if (!this.groups.containsKey(playerKey)) {
            return;
        }

        final LinkedList<Integer> group = this.groups.get(playerKey);

        // The group is removed first so the count written at the end excludes its ids; listeners
        // get one if__2 call per id, in list order.
        this.groups.remove(playerKey);

        for (final Integer i : group) {

            this.properties.do__22("players." + i + ".", false);

            for (r l : this.listeners) {
                l.if__2(i);
            }
        }

        this.properties.do__20("players.manage.count", (short) this.goto_());
    }

    public int nextId() {

        // Returns the lowest id from 0 to 31 that no group holds; INVALID_ID cannot occur via
        // addPlayer, whose MAX_PLAYERS check guarantees a free id.
        for (int i = 0; i < MAX_PLAYERS; i++) {
            if (!this.isIdTaken(i)) {
                return i;
            }
        }
        return INVALID_ID;
    }

    public int goto_() {
        int countFree = 0;
        for (final LinkedList<Integer> gl : this.groups.values()) {
            countFree += gl.size();
        }
        return countFree;
    }

    public boolean isIdTaken(final int id) {

        for (final LinkedList<Integer> group : this.groups.values()) {
            for (final Integer i : group) {
                if (i == id) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * id is a connection id, and its slot number becomes the group key, so every player added
     * through that connection goes with it; listeners are not told about the slot here.
     */
    public void dropPlayer(final int id) {

        this.pending.remove(Integer.valueOf(id));

        if (this.slots.containsKey(id)) {

            final int roomId = this.slots.remove(id);

            this.removeGroup(roomId);

        }
    }

    public int nextSlot() {
        // Finds the smallest non-negative slot number not in use, rescanning from the start after
        // each hit. Example: values {0, 1, 3} step i from 0 to 1 to 2, and 2 is returned.
        int i = 0;
        boolean match = true;
        while (match) {
            match = false;
            for (final int value : this.slots.values()) {
                if (value == i) {
                    i++;
                    match = true;
                    break;
                }
            }
        }
        return i;
    }

    @Override
    public double try_() {
        return cd.if__2();
    }

    @Override
    public ye for_() {
        return this.properties;
    }

    @Override
    public boolean if__2() {
        return true;
    }
}
