/*
 * Connects the so game logic to a shared key-value store reached through api.for_(). Local events
 * are written under "players.<id>.client." keys. Key changes arriving at do__15 are parsed back
 * into game calls, and removed keys go to do__11. publishPlayer writes a player's field, current
 * and next piece, colours, afk flag and state between do__10(true) and do__10(false) calls. It
 * then sets a synchronized flag. When do__15 sees that flag under a player's gamestate keys, it
 * rebuilds a cp from those keys. The seed and combo rules are read from "tech." keys.
 */
package unnamed;

public final class to extends so  implements s {
    public n api;

    public to(lp game, n api) {
        super(game);

        this.api = api;
        // Requires a non-null api whose store exists at construction, and this object is passed to
        // that store.
        this.api.for_().if__2(this);
    }

    @Override
    public long for_() {
        return (long)api.for_().do__23("tech.seed");
    }

    public void onPlayerAdded(int id, int index) {
    }

    @Override
    public void if__4(int seconds_left) {
    }

    @Override
    public void do__6(cp game) {
        publishPlayer(game);
    }

    @Override
    public void do__2(int serverId, int combo, double remainingTime) {
        // od.if__2 joins the combo byte and the encoded remaining time into one array. Combo
        // values above 127 wrap when cast to byte.
        api.for_().do__19("players." + serverId + ".client.combochanged", od.if__2(new byte[] { (byte)combo }, od.do__3(remainingTime)));
    }

    public void publishPlayer(cp game) {
        int serverId = game.do__2;
        api.for_().do__10(true);
        api.for_().do__14("players." + serverId + ".client.gamestate.field", game.new_().for_);


        byte[] piece, next;

        // A null piece is written as -1 followed by four zeros. Otherwise the five bytes are four
        // piece fields plus int_(), each cast to byte, so values outside -128..127 wrap.
        if(game.new_().do__2 == null)
            piece = new byte[] { -1, 0, 0, 0 , 0 };
        else
            piece = new byte[] { (byte)game.new_().do__2.if__2, (byte)game.new_().do__2.for_, (byte)game.new_().do__2.case_, (byte)game.new_().do__2.int_, (byte) game.new_().do__2.int_() };
        if(game.new_().byte_ == null)
            next = new byte[] { -1, 0, 0, 0 , 0 };
        else
            next = new byte[] { (byte)game.new_().byte_.if__2, (byte)game.new_().byte_.for_, (byte)game.new_().byte_.case_, (byte)game.new_().byte_.int_, (byte) game.new_().byte_.int_() };



        // Current and next piece make ten bytes, and do__15 splits them at index 5 when reading
        // gamestate.pieces.
        api.for_().do__19("players." + serverId + ".client.gamestate.pieces", od.if__2(piece, next));
        api.for_().do__19("players." + serverId + ".client.gamestate.colors", od.if__3(game.if__2.char_()));
        api.for_().do__7("players." + serverId + ".client.gamestate.afk", game.long_ ? (byte)1 : (byte)0);
        api.for_().do__7("players." + serverId + ".client.gamestate.state", cd.do__4(game.else_));
        // The synchronized flag is written after every other gamestate key, so it is the last
        // write of the batch.
        api.for_().do__7("players." + serverId + ".client.gamestate.synchronized", (byte)1);
        api.for_().do__10(false);
    }

    @Override
    public void do__15(String key, xe.KeyTypes keyType, Object value) {
        // A game.status of 0 calls int__2 and any other byte calls new_. The value must be a Byte,
        // or the cast throws.
        if(key.equals("game.status")) {
            byte value2 = ((Byte)value).byteValue();
            if(value2 == 0)
                int__2();
            else
                new_();
        } else if(key.startsWith("game.chat.msg")) {
            // Name and message are both read back from the store instead of from value.
            if__9(new mp(api.for_().goto_("game.chat.name")), api.for_().goto_("game.chat.msg"));
        } else if(key.startsWith("players.") && !key.startsWith("players.manage")) {
            // The search starts one character past the prefix, so the id has at least one
            // character. For "players.12.start", check is 10, serverId is 12 and key2 is ".start".
            // If no later dot exists, indexOf returns -1 and substring throws.
            int check = key.indexOf(".", "players.".length()+1);
            int serverId = Integer.parseInt(key.substring("players.".length(), check));
            String key2 = key.substring(check);

            if(key2.startsWith(".gamestate.synchronized")) {
                {

                    // Bytes 0..4 describe the current piece and the bytes from 5 the next one,
                    // matching the layout publishPlayer writes. Byte 4 is applied only when a
                    // piece was built.
                    byte[] bytes = od.do__10(api.for_().for__2("players." + serverId + ".gamestate.pieces"), 0, 5);
                    en piece = en.do__2(bytes[0], bytes[1], bytes[2], bytes[3]);

                    if(piece != null)
                        piece.do__3(bytes[4]);

                    bytes = od.for_(api.for_().for__2("players." + serverId + ".gamestate.pieces"), 5);
                    en next = en.do__2(bytes[0], bytes[1], bytes[2], bytes[3]);
                    if(next != null) {
                        next.do__3(bytes[4]);
                    }

                    final dp field = new dp(api.for_().if__5("players." + serverId + ".gamestate.field"), piece, next);

                    kp generator = new kp(new cn());

                    nd colors = nd.do__2(api.for_().else_("players." + serverId + ".gamestate.colors"));
                    boolean afk = api.for_().new_("players." + serverId + ".gamestate.afk") == 1;
                    byte state = api.for_().new_("players." + serverId + ".gamestate.state");
                    // The game is rebuilt with a fresh kp generator and new cn objects. Only the
                    // stored field, pieces, colours, afk flag, state and name carry over.
                    cp game = bp.do__3(field, generator,
                            serverId, api.for_().goto_("players." +
                                    serverId + ".name").toString(),
                            new cn(), colors,
                            afk, state);

                    if__8(game);
                }
            } else if(key2.startsWith(".gamestate.reset")) {
                do__12(serverId, api.for_().if__5("players." + serverId + ".gamestate.field"), api.for_().do__23("players." + serverId + ".gamestate.seed"));
            } else if(key2.startsWith(".start")) {
                try_(serverId);
            } else if(key2.startsWith(".countdown")) {
                do__13(serverId, (Double)value);
            } else if(key2.startsWith(".lines")) {
                // Element 0 is the line count and the rest are the lengths, the same layout do__4
                // writes under client.lines.
                short[] smallLines = (short[])value;
                if__7(serverId, (int)smallLines[0], od.if__4(od.do__24(smallLines, 1)));
            } else if(key2.startsWith(".plinesChanged")) {
                int_(serverId, (Integer)value);
            } else if(key2.startsWith(".plines")) {
                short[] smallLines = (short[])value;
                // Element 0 is the line count and element 1 the combo. The od helpers take the
                // lengths and gaps from the remaining values using the offsets 2, 10 and 12.
                int nrLines = (int)smallLines[0];
                int combo = (int)smallLines[1];
                int[] lineLengths = od.do__20(od.if__4(smallLines), 2, 10);
                int[] lineGaps = od.do__9(od.if__4(smallLines), 12);



                // The remaining time comes from the store key premainingtime, not from the changed
                // value.
                do__14(serverId, combo, lineLengths, (double)api.for_().null_("players." + serverId + ".premainingtime"), nrLines, lineGaps);

            } else if(key2.startsWith(".gameover")) {
                do__16(serverId, new ip((byte[])value));
            } else if(key2.startsWith(".setcombo")) {
                // Byte 0 is the combo, and od decodes the bytes from index 1 into the remaining
                // time.
                if__5(serverId, (int)(((byte[])value)[0]), (double)od.true_(od.for_((byte[])value, 1)));
            } else if(key2.startsWith(".ruleLineChanged")) {
                for__3(serverId, (Integer)value);
            } else if(key2.startsWith(".move")) {
                // The move byte is matched against StoneMovement ordinals, as do__3 writes them.
                // An unmatched byte calls nothing, and id is always 0.
                byte m = od.this_((byte[])value);
                byte id = 0;

                for(ib.StoneMovement sm : ib.StoneMovement.values()) {
                    if((byte)sm.ordinal() == m) {
                        if__6(serverId, sm, id);
                        break;
                    }
                }
            } else if(key2.startsWith(".piece")) {
                // The four piece bytes are read from the store rather than from value.
                byte[] info = api.for_().for__2("players." + serverId + ".piece");
                en piece = en.do__2(info[0], info[1], info[2], info[3]);
                if__10(serverId, piece);
            } else if(key2.startsWith(".afk")) {
                new__2(serverId);

            }
        }
    }

    @Override
    public void if__2(int playerId, int ruleId) {
        api.for_().do__17("players."+playerId+".client.ruleLineChanged", ruleId);
    }

    @Override
    public void do__8(int playerId, en piece) {
        // Only four bytes are sent here, without the fifth int_() byte that publishPlayer adds.
        api.for_().do__19("players."+playerId+".client.piece", new byte[] { (byte)piece.if__2, (byte)piece.for_, (byte)piece.case_, (byte)piece.int_  });
    }

    @Override
    public bn if__3() {
        // All combo tables and transition bounds are read again on each call and packed into a new
        // bn.
        double[][] minLines = api.for_().enum_("tech.combo.lineNrMin");
        double[][] maxLines = api.for_().enum_("tech.combo.lineNrMax");
        double[][] combo = api.for_().enum_("tech.combo.addTime");
        double begin = api.for_().null_("tech.combo.beginTransition");
        double end = api.for_().null_("tech.combo.endTransition");

        return new bn(minLines, maxLines, combo, begin, end);
    }

    @Override
    public void do__9(int serverId, int lines2) {
        api.for_().do__17("players."+serverId+".client.plinesChanged", lines2);
    }

    @Override
    public void do__4(int serverId, int nrLines, int[] lengths) {
        // The line count is prepended as a short ahead of the lengths, which is the layout do__15
        // reads back under .lines.
        api.for_().do__21("players."+serverId+".client.lines", od.do__18(new short[] { (short)nrLines }, od.do__14(lengths)));
    }

    @Override
    public void do__11(String key) {
        // Removed players.<id> keys, except players.count, report the id to int__3, using the same
        // id parsing as do__15.
        if(key.startsWith("players.") && !key.equals("players.count")) {
            int check = key.indexOf(".", "players.".length()+1);
            int serverId = Integer.parseInt(key.substring("players.".length(), check));

            int__3(serverId);
        }
    }

    @Override
    public void do__3(int serverId, ib.StoneMovement m, byte id) {
        api.for_().do__19("players."+serverId+".client.move", new byte[] { (byte)m.ordinal() });
    }

    @Override
    public void do__5(mp player, String msg) {
        // The chat name and message are written inside one do__10(true)/do__10(false) pair.
        api.for_().do__10(true);
        api.for_().do__5("game.chat.name", player.do__2());
        api.for_().do__5("game.chat.msg", msg);
        api.for_().do__10(false);
    }

    @Override
    public void for__2(int serverId) {
        // Copies the current players.<id>.gamestate.reset value back under the client key.
        api.for_().do__7("players."+serverId+".client.gamestate.reset", api.for_().new_("players."+serverId+".gamestate.reset"));
    }

    @Override
    public void do__10() {
        api.for_().do__7("players.manage.spectator.joined", (byte)1);
    }

    @Override
    public void do__7(int serverId) {
        api.for_().do__7("players."+serverId+".client.afk", (byte)1);
    }
}
