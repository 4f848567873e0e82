package unnamed;

import java.util.LinkedList;

/**
 * The chat log adds its text to the games chat log {@link eg#for_}
 * 
 */
public final class ChatLog extends jk {
	/**
	 * The lines kept across all chat logs
	 */
	private static LinkedList<lc<bg,String>>	messages		= new LinkedList<lc<bg,String>>();

	/**
	 * The last stored value of any chat log, restored by new chat logs
	 */
	private static int						lastCount					= 0;

	static {
		// Handle clear events and clear messages list
		eg.for_.this__6(new q(){
			@Override
			public void this__4(z change) {
				if (change instanceof so) {
					ChatLog.messages.clear();
				}
			}
		}, nd.void_);
	}

	/**
	 * Stores the current value for later chat logs
	 * 
	 * @see jk#this__26(int)
	 */
	@Override
	public void this__26(int scroll) {
		super.this__26(scroll);
		ChatLog.lastCount = this.level;
	}

	/**
	 * Handles events and adds the player of a new message to the log
	 * 
	 * @see jk#this__4(z)
	 */
	@Override
	public void this__4(z change) {
		if (change instanceof mo) {
			mo cm = (mo) change;
			if (players.add(cm.for_)) {
				this__28(cm.for_.float_ + qv.this_(""));
			}
		}
		super.this__4(change);
	}

	/**
	 * Sends the message to the games chat log
	 * 
	 * @see jk#int__2(bg, String)
	 */
	@Override
	public void int__2(bg player, String message) {
		eg.for_.int_(new xj(player, message));
	}

	/**
	 * Returns the room of the chat log: <code>null</code>
	 * 
	 * @see jk#this__27()
	 */
	@Override
	public to this__27() {
		return null;
	}

	/**
	 * Unregisters the chat log
	 * 
	 * @see jk#byte_()
	 */
	@Override
	public void byte_() {
		super.byte_();
		eg.for_.this__5(this);
	}

	/**
	 * Creates a new Chat Log
	 */
	public ChatLog() {
		super(qv.this_(""));
		eg.for_.this__6(this, nd.void_);
		this.players.addAll(eg.for_.final_());
		for (lc<bg,String> entry : messages) {
			this.chatLog.this__3(entry.for_, null, null, entry.void_);
		}
		this.this__26(lastCount);
	}

	/**
	 * Appends a new line to the chat log
	 * 
	 * @param message
	 *            the message to add to the log
	 */
	@Override
	public void this__28(String message) {
		messages.add(new lc<bg,String>(null, message));
		while (messages.size() > 42)
			messages.removeFirst();
		super.this__28(message);
	}

	/**
	 * Returns the color of the line belonging to the given player:
	 * <code>null</code>
	 * 
	 * @see jk#this__2(bg)
	 */
	@Override
	public rq this__2(bg player) {
		return null;
	}

	/**
	 * Appends a line of the given player to the chat log
	 * 
	 * @param player
	 *            the player the message comes of
	 * @param message
	 *            the message to add
	 */
	@Override
	public void this__29(bg player, String message) {
		messages.add(new lc<bg,String>(player, message));
		while (messages.size() > 42)
			messages.removeFirst();
		super.this__29(player, message);
	}
}
