/*
 * Keeps one connection alive and measures it. if_ sends a dd once PING_INTERVAL has passed, and
 * returns false once nothing has arrived for TIMEOUT. this_ answers each dd with an ad carrying
 * the same value and averages latency from ad replies. Every message it receives refreshes
 * lastReceiveTime.
 */
package unnamed;

public final class bd {
	public static final double PING_INTERVAL = 4.0D;
	public static final double TIMEOUT = 6.0D;

	private cd sender;

	private int id;

	/**
	 * -1 means no latency sample has been taken yet.
	 */
	private double latency = -1.0D;
	private double clockOffset = 0.0D;
	private double lastReceiveTime;
	private double lastPingTime;

	public double getClockOffset() {
		return this.clockOffset;
	}

	public boolean if_() {
		double curTime = xc.this__8();

		if (curTime > this.lastPingTime + PING_INTERVAL) {
			this.lastPingTime = curTime;

			this.sender.this__5(this.id, new dd(curTime));
		}

		if (curTime > this.lastReceiveTime + TIMEOUT) {
			System.out.println(qv.this_("")
					+ this.id
					+ qv.this_("") + curTime
					+ qv.this_("")
					+ this.lastReceiveTime);

			return false;
		}

		return true;
	}

	public int int_() {
		return this.id;
	}

	public void this_(z message) {
		if ((message instanceof dd)) {
			dd pingMessage = (dd) message;

			this.sender.this__5(this.id,
					new ad(pingMessage.void_));

			// The offset is taken only while it is still 0, normally from the first dd received.
			if (this.clockOffset == 0.0D)
				this.clockOffset = (pingMessage.void_ - xc
						.this__8());
		}
		else if ((message instanceof ad)) {
			ad pongMessage = (ad) message;

			double pingLatency = xc.this__8()
					- pongMessage.void_;

			if (this.latency == -1.0D) {
				this.latency = pingLatency;
			} else {
				// Each sample is averaged with the running value, so 0.2 after 0.1 gives 0.15, and
				// older samples lose half their weight each time.
				this.latency += pingLatency;
				this.latency /= 2.0D;
			}
		}

		this.lastReceiveTime = xc.this__8();
	}

	public bd(cd sender, int id) {
		this.sender = sender;
		this.id = id;

		this.lastPingTime = xc.this__8();
		this.lastReceiveTime = xc.this__8();
	}

	public double getLatency() {
		return this.latency;
	}
}
