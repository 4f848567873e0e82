package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The main loop (rc): a registered n is ticked at the fixed time step and rendered once per update
 * until it is removed; a tick that returns true ends the loop (the smoke run).
 */
class SchedulerTest {
	static final class Counter implements n {
		int ticks, renders;
		boolean stop;

		public boolean this__2() {
			ticks++;
			return stop;
		}

		public boolean this__3(float dTime) {
			renders++;
			return false;
		}
	}

	@Test
	void registersTicksAndRemoves() throws Exception {
		Counter c = new Counter();
		rc.int_(c);
		rc.this__4();
		Thread.sleep(30);
		assertTrue(rc.int__2());
		assertTrue(c.ticks >= 2, "30 ms hold at least two steps of " + rc.false_ + " s");
		assertEquals(1, c.renders);

		rc.this__2(c);
		int ticks = c.ticks;
		Thread.sleep(30);
		assertTrue(rc.int__2());
		assertEquals(ticks, c.ticks);
		assertEquals(1, c.renders);
	}

	@Test
	void tickReturningTrueEndsTheLoop() throws Exception {
		Counter c = new Counter();
		c.stop = true;
		rc.int_(c);
		rc.this__4();
		Thread.sleep(30);
		assertFalse(rc.int__2());
		assertEquals(1, c.ticks);
		rc.this__2(c);
	}
}
