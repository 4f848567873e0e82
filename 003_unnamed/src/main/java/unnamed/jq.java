package unnamed;

import java.io.IOException;

public final class jq implements z
{
	public bg target;
	public mw high;
	public xy kind;

	public mw low;

	public double bonus;
	public int power;
	public int stiffness;
	public int speed;
	public int layer;

	public jq( ed in ) throws IOException
	{
		this.target = eg.for_.this__2( in.super_() );

		this.kind = xy.values()[ in.super_() ];

		switch ( this.kind )
		{
		case false_:
			this.low = mw.this__2( in );
			this.high = mw.this__2( in );
			break;

		case else_:
			this.bonus = in.int_();
			this.power = in.super_();
			this.stiffness = in.super_();
			this.speed = in.super_();
			this.layer = in.super_();
			break;

		default:
			break;
		}
	}

	/**
	 * Use this constructor for the
	 * false_ kind only.
	 * 
	 * @param target
	 * @param kind
	 * @param low
	 * @param high
	 */
	public jq( bg target, xy kind, mw low, mw high )
	{
		if ( kind != xy.false_ )
			throw new RuntimeException( qv.this_( "" ) );

		this.target = target;
		this.kind = xy.false_;
		this.low = low.clone();
		this.high = high.clone();
	}

	public void this_( id out ) throws IOException
	{
		out.this__11( this.target.void_ );

		out.this__11( this.kind.ordinal() );

		switch ( this.kind )
		{
		case false_:
			this.low.this_( out );
			this.high.this_( out );
			break;

		case else_:
			out.this__2( this.bonus );
			out.this__11( this.power );
			out.this__11( this.stiffness );
			out.this__11( this.speed );
			out.this__11( this.layer );
			break;

		default:
			break;
		}
	}

	/**
	 * Use this constructor for all
	 * kinds except false_ and else_.
	 * 
	 * @param target
	 * @param kind
	 */
	public jq( bg target, xy kind )
	{
		if ( kind == xy.false_ || kind == xy.else_ )
			throw new RuntimeException( qv.this_( "" ) );

		this.target = target;
		this.kind = kind;
	}

	/**
	 * Use this constructor for the else_ kind only.
	 * 
	 * @param target
	 * @param kind
	 * @param spin
	 */
	public jq( bg target, xy kind, zr spin )
	{
		if ( kind != xy.else_ )
			throw new RuntimeException( qv.this_( "" ) );

		this.target = target;
		this.kind = xy.else_;

		this.bonus = spin.byte_;
		this.power = spin.break_;
		this.stiffness = spin.float_;
		this.speed = spin.class_;
		this.layer = spin.if_;
	}
}
