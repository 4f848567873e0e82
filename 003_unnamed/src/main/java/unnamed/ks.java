package unnamed;

import java.io.IOException;
import java.util.LinkedList;

/**
 * A playfield driven by recorded events
 * 
 */
public final class ks extends zr implements z {
	
	/**
	 * The list of all pieces
	 */
	private LinkedList<mw> pieces;
	
	/**
	 * @see zr#const_()
	 */
	@Override
	public mw const_() {
		return pieces.removeFirst();
	}

	/**
	 * Creates a playfield record for the given data
	 * 
	 * @param player
	 *            the player owning this playfield record
	 * @param room
	 *            the room this playfield belongs to
	 * @param start
	 *            the initial state of this record
	 */
	public ks(bg player, to room, xy start) {
		super(player, room, new LinkedList<>());
		this.super_ = new int[10][28];
		pieces = new LinkedList<mw>();
		this.for_ = new pz();
		this.null_ = new pz();
		this__13(start);
	}

	/**
	 * @see zr#this__4(z)
	 */
	@Override
	public void this__4(z event) {
		super.this__4(event);
		if (event instanceof jab) {
			jab moveEvent = (jab) event;
			if (moveEvent.origin == this.true_) {
				if (!catch_.isEmpty()) catch_.removeFirst();
				this__5(moveEvent.x, moveEvent.y);
			}
		} else if (event instanceof nz) {
			nz pieceEvent = (nz) event;
			if (pieceEvent.for_ == this.true_) {
				pieces.addLast(pieceEvent.void_);
				this.long_();
			}
		} else if (event instanceof jy) {
			jy countEvent = (jy) event;
			if (countEvent.target == this.true_) {
				null_.for_++;
				this.goto_++;
				for (c listener : long_)
					listener.if_();
			}
		} else if (event instanceof wy) {
			wy positionEvent = (wy) event;
			if (positionEvent.player == this.true_) {
				this.for_.false_ = positionEvent.index;
				this.for_.for_ = positionEvent.count;
				for (c listener : long_)
					listener.super_();
			}
		} else if (event instanceof up) {
			up upEvent = (up) event;
			if (upEvent.player == this.true_) {
				this.for_.do__2();
				for (c listener : long_)
					listener.do__2();
			}
		} else if (event instanceof gv) {
			gv gvEvent = (gv) event;
			if (gvEvent.item == this.true_) {
				this.for_.if__2();
				for (c listener : long_)
					listener.int__2();
			}
		} else if (event instanceof qs) {
			qs colorEvent = (qs) event;
			if (colorEvent.kind == this.true_) this__6(colorEvent.state);
		} else if (event instanceof jq) {
			jq stateEvent = (jq) event;
			if (stateEvent.target == this.true_) {
				stateSwitch: switch (stateEvent.kind) {
					case false_ : {
						pieces.clear();
						pieces.add(stateEvent.low);
						pieces.add(stateEvent.high);
						break stateSwitch;
					}
					case else_ : {
						this.byte_ = stateEvent.bonus;
						this.break_ = stateEvent.power;
						this.if_ = stateEvent.layer;
						this.float_ = stateEvent.stiffness;
						this.class_ = stateEvent.speed;
						break stateSwitch;
					}
				}
				this__13(stateEvent.kind);
			}
		}
	}

	/**
	 * Writes this record to the given file
	 */
	public void this_(id file) throws IOException {
		file.this__11(this.true_.void_);
		file.this__11(((hj)this.enum_).for__2);
		file.this__11(this.char_.ordinal());
		this.try_.this_(file);
		file.this__7(this.super_);
		this.for_.this_(file);
		null_.this_(file);
		if (const_ != null) {
			file.this__4(true);
			file.this__11(this.const_.ordinal());
		} else {
			file.this__4(false);
		}
	}

	/**
	 * Creates a new playfield record for the given data
	 * 
	 * @param in
	 *            the file to read the record from
	 */
	public ks(ed in) throws IOException {
		super(eg.for_.this__2(in.super_()), eg.for_.int__3().get(in.super_()),
				new LinkedList<>());
		this.char_ = xy.values()[in.super_()];
		try_ = new od(in);
		this.super_ = in.this__2();
		pieces = new LinkedList<mw>();
		for_ = mw.this__2(in);
		null_ = mw.this__2(in);
		if (in.new_())
			this.const_ = rq.values()[in.super_()];
		else
			this.const_ = null;
	}
}
