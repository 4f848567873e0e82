/*
 * Checks layout results against fixed numbers: a vertical stack, a three-column grid, a margin
 * around one child, hit testing and a wrapped label. Each test places a node with case__3, sizes
 * it with int__3, then reads positions and sizes back from it or its children.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The layout arithmetic of the GUI core: boxes, grids and the border layout with margins. */
class LayoutTest {
	@Test
	void boxStacksChildrenWithGapsAndSizesItself() {
		yf box = new yf();
		box.do__24(new pj(pj.Axis.Y, 0.5f));
		xk a = new xk(2, 1), b = new xk(3, 2);
		box.byte__3(a);
		box.do__26(b, pj.Alignment.ZOOM);
		box.case__3(1, 1);
		box.int__3(4, 10);
		// The expected 3 is the larger first argument of a and b, and 3.5 is their second
		// arguments 1 and 2 plus the 0.5 passed with the axis.
		assertEquals(3, box.void_, 1e-6);
		assertEquals(3.5f, box.enum_, 1e-6);
		// b comes after a: 1 for the box position, plus a's 1, plus 0.5 gives 2.5.
		assertEquals(2.5f, b.char_(), 1e-6);
		assertEquals(4, b.long_(), 1e-6); // ZOOM stretches to the inner width
		assertEquals(2, a.long_(), 1e-6);
	}

	@Test
	void gridSpansCellsAndWrapsRows() {
		yf grid = new yf();
		grid.do__24(new lj(3, 0.2f, 0.1f));
		xk[] cells = new xk[4];
		for (int i = 0; i < 4; i++) grid.byte__3(cells[i] = new xk(1, 1));
		grid.case__3(0, 0);
		grid.int__3(3.4f, 2.1f);
		// 3.4 is three columns of 1 plus two gaps of 0.2, and 2.1 is two rows of 1 plus one gap of
		// 0.1. cells[2] sits at 2 × (1 + 0.2) = 2.4, and cells[3] wraps to x 0, y 1 + 0.1 = 1.1.
		assertEquals(3.4f, grid.void_, 1e-5);
		assertEquals(2.1f, grid.enum_, 1e-5);
		assertEquals(2.4f, cells[2].enum_(), 1e-5);
		assertEquals(1.1f, cells[3].char_(), 1e-5);
		assertEquals(0, cells[3].enum_(), 1e-5);
	}

	@Test
	void marginKeepsTheChildInsideTheBorders() {
		xk child = new xk(2, 1);
		vk margin = new vk(child, 0.5f, 0.25f, 0.75f, 1f); // left, top, right, bottom
		// 3.25 = 0.5 + 2 + 0.75 and 2.25 = 0.25 + 1 + 1; after layout the child sits at the left
		// and top values.
		assertEquals(3.25f, margin.void_, 1e-6);
		assertEquals(2.25f, margin.enum_, 1e-6);
		margin.case__3(0, 0);
		margin.int__3(3.25f, 2.25f);
		assertEquals(0.5f, child.enum_(), 1e-6);
		assertEquals(0.25f, child.char_(), 1e-6);
		assertEquals(2, child.long_(), 1e-6);
	}

	@Test
	void hitTestFindsTheFrontmostInteractiveChild() {
		yf panel = new yf();
		mk button = new mk("OK");
		panel.byte__3(button);
		button.case__3(1, 1);
		button.int__3(2, 1);
		assertEquals(button, panel.try__2(2, 1.5f));
		assertEquals(null, panel.try__2(5, 5));
		button.do__19(false);
		assertEquals(null, panel.try__2(2, 1.5f));
	}

	@Test
	void wrappedLabelIsAsHighAsItsLines() {
		hl wrapped = new hl("alpha beta", new hk(), true);
		// wide enough for "alphabeta", not for "alpha beta" (the style's scale is 0.3)
		wrapped.int__3((bm.if__2("alphabeta") + bm.if__2("alpha beta")) / 2 * 0.3f, 1);
		assertEquals(new hl("alpha\nbeta").enum_, wrapped.enum_, 1e-6);
	}
}
