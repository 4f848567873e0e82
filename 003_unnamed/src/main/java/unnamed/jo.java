/*
 * Grid layout that arranges a group's children in rows of `slots` columns. An item's `if_`, when
 * set, is the number of slots it spans, and 1 otherwise. `this_` measures the group: width from
 * `computeExtent`, height as the sum of row heights plus spacing. `int_` then places each item
 * using the same row-breaking rule.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class jo implements d
{
	private int slots;
	private float margin;
	private float spacing;

	public jo( int slots, float margin, float spacing )
	{
		this.slots = slots;
		this.margin = margin;
		this.spacing = spacing;
	}

	public void this_( eo group )
	{
		// determine group volume
		float position = group.try_;

		Iterator it;
		for ( it = group.void__3.iterator(); it.hasNext(); )
		{
			// find highest item in current line
			float margin = 0;

			int slot = 0;

			for ( ; slot < this.slots && it.hasNext(); )
			{
				al item = ( al )it.next();

				// Items whose height is the `gz.long_` value are left out of the row height.
				if ( item.void__2 > margin && item.void__2 != gz.long_ )
					margin = item.void__2;

				// A row closes only once the slot count reaches `slots`, so a wide item can
				// overrun it. With `slots` 3 and spans 2 and 2, both items share one row and
				// `slot` ends at 4.
				slot += ( item.if_ == null ) ? 1 : ( Integer )item.if_;
			}

			// adjust position
			position += margin + this.spacing;
		}

		// store group volume
		group.new_ = this.computeExtent( group );
		// The last row's spacing is taken off, and `max` keeps an empty group at 0 rather than
		// `-spacing`.
		group.void__2 = Math.max( 0, position - group.try_ - this.spacing );
	}

	private float computeExtent( eo group )
	{
		float extent = 0;

		for ( al item : ( ArrayList<al> )( ArrayList )group.void__3 )
		{
			float size = item.new_;

			if ( item.if_ != null )
				size = size / ( ( Integer )item.if_ );

			if ( size > extent )
				extent = size;
		}

		// Reserves the widest per-slot size for every slot. Slots 3, widest per-slot 10 and margin
		// 2 give 12*3-2 = 34, which `int_` turns back into (34+2)/3 = 12 per slot.
		return ( extent + this.margin ) * this.slots - this.margin;
	}

	public void int_( eo group )
	{
		// split group extent into slots
		Iterator it = group.void__3.iterator();
		float extent = ( group.break_ + this.margin ) / this.slots;

		float position = group.try_;

		ArrayList<al> line = new ArrayList<al>( this.slots );

		// place elements
		for ( ; it.hasNext(); )
		{
			// find highest item in current line
			float margin = 0;

			line.clear();

			for ( int slot = 0; slot < this.slots && it.hasNext(); )
			{
				al item = ( al )it.next();

				line.add( item );

				if ( item.void__2 > margin && item.void__2 != gz.long_ )
					margin = item.void__2;

				slot += ( item.if_ == null ) ? 1 : ( Integer )item.if_;
			}

			float width = group.true_;

			for ( Iterator lineIt = line.iterator(); lineIt.hasNext(); )
			{
				al a = ( al )lineIt.next();

				int s = ( a.if_ == null ) ? 1 : ( Integer )a.if_;

				a.do__4( width, position );
				// The item's width is its spanned slots minus one margin: span 2 at 12 per slot
				// with margin 2 gives 22. Every item gets the row's full height.
				a.this__19( extent * s - this.margin, margin );

				width += extent * s;
			}

			// adjust position
			position += margin + this.spacing;
		}
	}
}
