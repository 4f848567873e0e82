package unnamed;

/**
 * Tab-basiertes Auswahlmenü
 */
public abstract class vh extends zf {
	/**
	 * Scroller.
	 */
	private uf scroll;

	/**
	 * Registerkarte.
	 */
	private yf header;

	/**
	 * Einträge der Registerkarte.
	 */
	private yf items;

	/**
	 * Titel
	 */
	public String title;

	/**
	 * Selektierter Eintragt-Index
	 */
	private int selectedIndex;


	/**
	 *
	 * @param title {@link String}
	 */
	public vh(String title) {
		this.title = title;
	}

	/**
	 * layout() runs before scroll is created. for_() uses scroll, so it must not be called before
	 * this method.
	 */
	@Override
	public void catch_() {
		// Erzeuge darstellbares Menü
		this.header = new yf();
		this.header.do__24(new pj(pj.Axis.X, 0.15f));
		fl back = new fl("Back", new w() {
			@Override
			public void do__2(xf source) {
				vh.this.goBack();
			}
		}, 0.4f);
		this.header.byte__3(back);
		// The header ends with the Back button and this spacer, and addSection inserts sections
		// ahead of both.
		this.header.byte__3(new xk(16, 0));
		this.items = new yf();
		this.items.do__24(new kj());

		// Items
		this.items.void_ = 16;
		this.items.enum_ = 4;

		// Erzeuge das Layout
		yf view = new yf();
		view.do__24(new pj(pj.Axis.Y, 0.1f));

		// Header
		view.byte__3(new vk(new hl(this.title, 
		new ek()), 0.15f, 0.0f, 0.0f, 0.0f));
		view.byte__3(new zl(this.header, 0.0f, 0.0f, zl.Background.LIGHT, false, 3));
		view.byte__3(new vk(new zl(new vk(this.items, 0.2f), 0, 0, zl.Background.LIGHT, true, 3), 0.0f, 0.5f, 0, 0));

		// Configure layout
		this.do__24(new mj());
		this.byte__3(view);

		// Starte bei Index 0
		this.selectedIndex = 0;
		this.layout();

		// The scroller wraps items only after they have their final layout.
		this.scroll = new uf(this.items);
	}

	/**
	 * Go back.
	 */
	public void goBack() {
		this.case_.do__5(this.goto_(), new gh());
	}

	/**
	 * Select an entry.
	 * 
	 * @param index Index
	 */
	public void for_(int index) {
		this.scroll.for_();
		// Assign.
		this.selectedIndex = index;
		this.layout();
		this.scroll.do__2(0.25);
	}

	/**
	 * Layouts the component.
	 */
	public void layout() {
		// Selected item.
		xf selectedItem = this.itemAt(this.selectedIndex);

		// Den Registerkarten das gewählte Element übergeben.
		for (int i = 0; i < this.header.do__4.size() - 1; i++) {
			((xf) this.header.do__4.get(i)).do__20(selectedItem);
		}

		// Alle Eingaben neu anordnen.
		int position = -this.selectedIndex;
		for (Object item : this.items.do__4) {
			xf component = (xf) item;
			component.int__3(this.items.long_(), this.items.null_());
			component.case__3(this.items.enum_() + position * 16.0f, this.items.char_());
			position++;
		}
	}

	public boolean do__21(xf source, int code, char character) {
		// Code 1 goes back without asking.
		if (code == 1) {
			this.goBack();
			return true;
		}

		return false;
	}

	/**
	 * Fügt eine neue Sektion hinzu.
	 * 
	 * @param text  Text
	 * @param panel Rahmen
	 */
	public void do__3(String text, yf panel) {
		// Erzeuge neue Eingabe.
		final int index = this.items.do__4.size();
		this.header.do__27(this.header.do__4.size() - 2, new fl(text, new w() {
			@Override
			public void do__2(xf source) {
				vh.this.for_(index);
			}
		}, 0.4f), null);

		// Add the items.
		this.items.byte__3(panel);
		// A relayout is needed so the new panel gets its position and the header children get the
		// selected item.
		this.layout();
	}

	/**
	 * Receives the item at a specific position.
	 * 
	 * @param index Index
	 * @return {@link xf}
	 */
	public xf itemAt(int index) {
		return null;
	}
}
