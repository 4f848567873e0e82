/*
 * Connects one game session to a shared key-value store reached through data.for_(). Outgoing
 * methods write player state under keys shaped "players.<id>.<field>". do__15 decodes the matching
 * "players.<id>.client.*" keys and hands them to methods inherited from qo. The constructor passes
 * this object to the store's if__2 before it pushes the tuning settings. Full snapshots are
 * written between do__10(true) and do__10(false) and are stamped with a per-player reset counter.
 * Most client updates are acted on only while the counter the client echoes back matches the
 * server's, so updates are dropped while the two differ.
 */
package unnamed;

public final class ro extends qo implements s{

	public n data;
	public ro(jo parent, n data) {
		super(parent);
		this.data = data;
		this.data.for_().if__2(this);
		sendTechSettings();
	}
	
	public void sendTechSettings(){
		// The seed is cd.if__2() multiplied by 1000 and truncated to a long.
		this.data.for_().do__16("tech.seed", (long)(cd.if__2()*1000d));
		this.data.for_().do__11("tech.combo.lineNrMin", do__2.byte__3().do__4());
		this.data.for_().do__11("tech.combo.lineNrMax", do__2.byte__3().if__3());
		this.data.for_().do__11("tech.combo.addTime", do__2.byte__3().try__4());
		this.data.for_().do__4("tech.combo.beginTransition", do__2.byte__3().int_());
		this.data.for_().do__4("tech.combo.endTransition", do__2.byte__3().byte__3());
		
	}

	public void if__2(int playerID) {
		data.for_().do__7("players."+playerID+".start", (byte)1);
	}

	public void if__3() {
		data.for_().do__7("game.status", (byte)1);
	}

	public void do__10() {
		data.for_().do__7("game.status", (byte)0);
	}
	
	public void do__13(int playerID, int lines) {
		data.for_().do__17("players."+playerID+".ruleLineChanged", lines);
	}
	
	public void if__4(int playerID, int plines) {
		data.for_().do__17("players."+playerID+".plinesChanged", plines);
	}

	public void do__5(int playerID, double remaining) {
		data.for_().do__4("players."+playerID+".countdown", remaining);
	}

	public void do__4(int playerID, int rule, int[] plinesLeft, double premainingtime, int pleftrow, int[] pormap) {
		// The payload starts with pleftrow and rule as two shorts, followed by fp.do__3() and
		// pormap, each converted by od.do__14.
		short[] data = {(short)pleftrow, (short) rule};
		this.data.for_().do__4("players."+playerID+".premainingtime", premainingtime);
		this.data.for_().do__21("players."+playerID+".plines", od.do__18(data, (od.do__18(od.do__14(fp.do__3()), od.do__14(pormap)))));
	}
	
	
	public void do__6(int playerID, int combo, double remainingTime){
		// The payload is one combo byte followed by the encoded remaining time. do__15 reads its
		// client counterpart the same way: byte 0 first, then the rest from offset 1.
		data.for_().do__19("players."+playerID+".setcombo", od.if__2(new byte[]{(byte)combo}, od.do__3(remainingTime)));
	}

	public void for_(int playerID) {
	}

	public void do__7(int playerID, ip origin) {
		data.for_().do__19("players."+playerID+".gameover", origin.do__3());
	}

	public void do__12(int playerID, en stone) {
		// Each of the four piece fields is narrowed to a byte, so a value outside -128..127 wraps.
		this.data.for_().do__19("players."+playerID+".piece", new byte[]{(byte)stone.if__2, (byte)stone.for_, (byte)stone.case_, (byte)stone.int_});
	}
	
	public void do__16(int playerID, ib.StoneMovement movement, byte rotations) {
		// Only the movement's ordinal is sent. do__15 maps an incoming ordinal back by scanning
		// StoneMovement.values().
		this.data.for_().do__19("players."+playerID+".move", new byte[]{(byte)movement.ordinal()});
	};

	
	public void do__2(int playerID, int[][] field, long seed){
		System.out.println("reset player "+playerID);
		// These writes follow the same bracketing as sendGameState. The new reset counter is
		// written last, after the field and the seed.
		this.data.for_().do__10(true);
		this.data.for_().do__14("players."+playerID+".gamestate.field", field);
		this.data.for_().do__16("players."+playerID+".gamestate.seed", seed);
		this.data.for_().do__7("players."+playerID+".gamestate.reset", this.nextResetCounter(playerID));
		this.data.for_().do__10(false);

	}
	
	public void do__9(cp player) {
		this.sendGameState(player);
	}
	
	// Reset counter runs from 1 to 99 and then wraps back to 1
	public byte nextResetCounter(int playerID) {
		// A missing key counts as 1, so the first reset writes 2. A stored 99 becomes 100, which
		// then wraps to 1, and a byte holds 100 without overflow.
		byte reset = (this.data.for_().true_("players."+playerID+".gamestate.reset")) ? this.data.for_().new_("players."+playerID+".gamestate.reset") : 1;
		reset++;
		if (reset >= 100) reset = 1;
		
		return reset;
	}
	
	public boolean isSynced(int playerID){
		// Compares the server's counter with the one the client echoed under
		// client.gamestate.reset. Until they match, do__15 ignores the client's lines, combo,
		// move, piece, rule-line and plines updates.
		if (
			this.data.for_().new_("players."+playerID+".gamestate.reset") == 
			this.data.for_().new_("players."+playerID+".client.gamestate.reset")
		) return true;
		else return false;
	}
	
	public void sendGameState(cp player){
		int playerID = player.do__2;
		this.data.for_().do__10(true);
		this.data.for_().do__14("players."+playerID+".gamestate.field", player.new_().for_);
		// A first byte of -1 marks a missing piece
		byte[] piece;
		// Each piece takes five bytes: four fields plus int_(). A missing piece leaves bytes 1 to
		// 4 at zero after the marker. do__15 reads the first five bytes as the current piece and
		// the bytes from offset 5 as the next one.
		if (player.new_().do__2 == null) {
			piece = new byte[5];
			piece[0] = -1;
		} else {
			piece = new byte[]{(byte)player.new_().do__2.if__2, (byte)player.new_().do__2.for_, (byte)player.new_().do__2.case_, (byte)player.new_().do__2.int_, player.new_().do__2.int_()};
		}
		byte[] nextpiece;
		if (player.new_().byte_ == null) {
			nextpiece = new byte[5];
			nextpiece[0] = -1;
		} else
			nextpiece = new byte[]{(byte)player.new_().byte_.if__2, (byte)player.new_().byte_.for_, (byte)player.new_().byte_.case_, (byte)player.new_().byte_.int_, player.new_().byte_.int_()};
		
		this.data.for_().do__19("players."+playerID+".gamestate.pieces", od.if__2(piece, nextpiece));
		this.data.for_().do__19("players."+playerID+".gamestate.colors", od.if__3(player.if__2.char_()));
		this.data.for_().do__7("players."+playerID+".gamestate.afk", (player.long_) ? (byte)1 : 0);
		this.data.for_().do__7("players."+playerID+".gamestate.state", cd.do__4(player.else_));
		
		// The synchronized flag is written after every other snapshot key.
		this.data.for_().do__7("players."+playerID+".gamestate.synchronized", (byte)1);
		this.data.for_().do__10(false);
		
	}

	public void do__15(String key, xe.KeyTypes type, Object newValue) {
		
		// This check does not return. The startsWith test below still skips every players.manage
		// key.
		if (key.equals("players.manage.spectator.joined"))
			this.int__2();
		
		// Only per-player keys are handled here
		if (key.startsWith("players.") && (!key.startsWith("players.manage"))){
			
			// The search starts one character past the prefix, so the ID is at least one character
			// long. For example, "players.12.client.move" gives playerIDEnd 10, playerID 12 and
			// key ".client.move". If no dot follows the ID, indexOf returns -1 and substring
			// throws.
			int playerIDEnd = key.indexOf(".", "players.".length()+1);
			int playerID = Integer.parseInt(key.substring("players.".length(), playerIDEnd));// cut out the int
			key = key.substring(playerIDEnd);
			
			// Rebuilds a whole player from the client's snapshot keys. This branch and the afk
			// branch run whatever the reset counters say. The fifth byte of each piece is applied
			// with do__3 only when en.do__2 returns a piece.
			if (key.startsWith(".client.gamestate.synchronized")) {
				byte[] rawPiece = this.data.for_().for__2("players."+playerID+".client.gamestate.pieces");
				byte[] rawPiece0 = od.do__10(rawPiece, 0, 5);
				en piece0 = en.do__2(rawPiece0[0], rawPiece0[1], rawPiece0[2], rawPiece0[3]);
				if (piece0 != null) piece0.do__3(rawPiece0[4]);
				byte[] rawPiece1 = od.for_(rawPiece, 5);
				en piece1 = en.do__2(rawPiece1[0], rawPiece1[1], rawPiece1[2], rawPiece1[3]);
				if (piece1 != null) piece1.do__3(rawPiece1[4]);
				dp field = new dp(this.data.for_().if__5("players."+playerID+".client.gamestate.field"), piece0, piece1);
				kp pieces = new kp(new cn());
				nd colors = nd.do__2(this.data.for_().else_("players."+playerID+".client.gamestate.colors"));
				boolean afk = this.data.for_().new_("players."+playerID+".client.gamestate.afk") == 1;
				byte state = this.data.for_().new_("players."+playerID+".client.gamestate.state");
				cp player = bp.do__3(field, pieces, playerID, 
						this.data.for_().goto_("players."+playerID+".name").toString(), 
						do__2.byte__3(), 
						colors, 
						afk, 
						state);
				
				this.if__8(player);
				
			} else if (key.startsWith(".client.lines") && this.isSynced(playerID)){
				// Short 0 is the new line count, and the shorts from index 1 are converted by
				// od.if__4 into the line list.
				short newLines = ((short[])newValue)[0];
				int[] lines = od.if__4(od.do__24((short[])newValue, 1));
				this.if__7(playerID, newLines, lines);
			} else if (key.startsWith(".client.combochanged") && this.isSynced(playerID)){
				byte newCombo = ((byte[])newValue)[0];
				double remainingTime = od.true_(od.for_((byte[])newValue, 1));
				this.if__5(playerID, newCombo, remainingTime);
			} else if (key.startsWith(".client.move") && this.isSynced(playerID)){
				// If no movement has this ordinal, the loop ends without calling anything.
				byte sentMove = od.this_((byte[])newValue);
				byte rotations = 0;
				for (ib.StoneMovement movement: ib.StoneMovement.values()){
					if ((byte)movement.ordinal() == sentMove){
						this.if__9(playerID, movement, rotations);
						return;
					}
				}
			} else if (key.startsWith(".client.piece") && this.isSynced(playerID)){
				byte[] rawPiece = this.data.for_().for__2("players."+playerID+".client.piece");
				en piece = en.do__2(rawPiece[0], rawPiece[1], rawPiece[2], rawPiece[3]);
				this.if__6(playerID, piece);
			} else if (key.startsWith(".client.afk")){
				this.new__2(playerID);
			} else if (key.startsWith(".client.ruleLineChanged") && this.isSynced(playerID)){
				this.for__2(playerID, (Integer)newValue);
			} else if (key.startsWith(".client.plinesChanged") && this.isSynced(playerID)){
				this.int__3(playerID,(Integer) newValue);
			}
			
		}
	}

	public void do__14(int playerID, int newLines, int[] lines) {
		// Uses the same layout do__15 decodes for client lines: the count first, then the lines.
		this.data.for_().do__21("players."+playerID+".lines", od.do__18(new short[]{(short)newLines}, od.do__14(lines)));
	}

	public void do__8(int playerID) {
		this.data.for_().do__7("players."+playerID+".afk", (byte)1);
	}

	public void do__11(String key) {
		// Reduces any players.<id> key to its ID and passes it to int_. players.count is excluded
		// because it has no ID segment.
		if (key.startsWith("players.") && !key.equals("players.count")){
			int playerIDEnd = key.indexOf(".", "players.".length()+1);
			int playerID = Integer.parseInt(key.substring("players.".length(), playerIDEnd));// cut out the int
			this.int_(playerID);
		}
	}
}
