/*
 * Scrambles byte arrays in place and reverses the scrambling; arrays of length 0 or 1 are left
 * unchanged.
 */
package unnamed;

import java.util.Random;

public final class pd implements j
{
	public void encode( byte[] data )
	{
		int n;

		if ( ( n = data.length ) <= 1 )
			return;

		byte[] temp = new byte[ n ];

		// scramble
		new Random( ( data[ 0 ] + data[ n - 1 ] ) << 8 ).nextBytes( temp );

		for ( int i = n - 2; i >= 1; --i )
			data[ i ] ^= temp[ i ] ^ data[ i + 1 ];

		// scramble last byte
		data[ n - 1 ] ^= 0x07;
	}

	public void decode( byte[] data )
	{
		int n;

		if ( ( n = data.length ) <= 1 )
			return;

		// The last byte is restored first so that decode seeds Random exactly as encode did, and
		// working forward keeps data[i + 1] scrambled, as encode used it.
		data[ n - 1 ] ^= 0x07;

		byte[] temp = new byte[ n ];

		// unscramble
		new Random( ( data[ 0 ] + data[ n - 1 ] ) << 8 ).nextBytes( temp );

		for ( int i = 1; i <= n - 2; ++i )
			data[ i ] ^= temp[ i ] ^ data[ i + 1 ];
	}
}
