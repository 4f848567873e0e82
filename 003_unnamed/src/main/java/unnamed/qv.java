/*
 * Reverses a per-character XOR encoding. Each string is walked from its last character to its
 * first, while a 6-bit rolling state changes after every character.
 */
package unnamed;

public final class qv
{
	public static String unscramble(final String input)
	{
		final char[] buffer = new char[input.length()];
		int i = buffer.length - 1;
		char key = 'U';
		final char[] out = buffer;
		for(;i >= 0;i--)
		{
			final char encoded = input.charAt(i);
			final char decoded = (char)(encoded ^ key);
			// The state changes after each character: with key 85 ('U') at i = 2, the next key is
			// (85 ^ 2) & 0x3f = 87 & 63 = 23.
			key ^= i;
			key &= 0x3f;
			out[i] = decoded;
		}
		return new String(out);
	}

	/**
	 * Decodes a string; the calling class and method name form the key.
	 */
	public static String this_(final String input)
	{
		// Element 1 is the method that called this_, so its class and method name form the key;
		// the same input decodes differently when called from another method or class.
		final StackTraceElement caller = new Exception().getStackTrace()[1];
		return qv.decryptString(input, caller.getClassName() + caller.getMethodName(), 'U');
	}

	private static String decryptString(final String input, final String key, final char seed)
	{
		int last = key.length() - 1;
		final String data = key;
		int keyPos = last;

		final int len = input.length();
		final char[] out = new char[len];
		char state = seed;
		// Key characters are taken from the key's end backwards, wrapping to its last character.
		for (int i = len - 1; i >= 0; i--)
		{
			final char keyChar = data.charAt(keyPos);
			out[i] = (char)(input.charAt(i) ^ (state ^ keyChar));	
			state ^= i ^ keyChar;
			state &= 0x3f;
			keyPos--;
			if (keyPos < 0)
			{
				keyPos = last;
			}
		}
		return new String(out);
	}
}
