/*
 * Stand-in for the gamecommerce client's ValidateUtil (outside code no registry serves), written
 * for 007_genesis: the e-mail syntax check of the register screen.
 */
package net.puppygames.gamecommerce.shared;

import java.util.regex.Pattern;

public class ValidateUtil {

	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~.-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

	private ValidateUtil() {
	}

	/** @return true if s looks like local@domain.tld */
	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches() && !s.startsWith(".") && !s.contains("..");
	}
}
