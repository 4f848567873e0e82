package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The box layout (gm): children follow each other with the gap, a child as wide as the screen
 * takes what the others leave, and on the other axis each child is centred, put at the end or
 * stretched as it was added.
 */
class WidgetTest {

	@Test
	void boxLayoutSharesTheRestAndAlignsAcross() {
		gm layout = new gm(gm.Axis.for_, 0.5f);
		eo box = new eo(layout);
		cn left = new cn(1.0f, 0.5f);
		cn filler = new cn(16.0f, 0.0f);
		cn right = new cn(2.0f, 0.3f);
		box.this__25(left, gm.Alignment.false_);
		box.this__25(filler, gm.Alignment.if_);
		box.this__25(right, gm.Alignment.float_);

		layout.this_(box);
		assertEquals(16.0f, box.new_, 1e-6f);
		assertEquals(0.5f, box.void__2, 1e-6f);

		box.break_ = 10.0f;
		box.case_ = 1.0f;
		layout.int_(box);
		assertEquals(0.0f, left.true_, 1e-6f);
		assertEquals(0.25f, left.try_, 1e-6f);
		assertEquals(1.5f, filler.true_, 1e-6f);
		assertEquals(6.0f, filler.break_, 1e-6f);
		assertEquals(1.0f, filler.case_, 1e-6f);
		assertEquals(8.0f, right.true_, 1e-6f);
		assertEquals(0.7f, right.try_, 1e-6f);
		assertEquals(2.0f, right.break_, 1e-6f);
	}
}
