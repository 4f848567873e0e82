/*
 * Splits a command string into arguments in one pass, tracking whether an argument is open and
 * which quote character, if any, is active. Tab and space separate arguments, and a quoted run
 * keeps spaces. validateInput runs the same split only for its exceptions. Control characters
 * other than tab and an unclosed quote raise IllegalArgumentException.
 */
package gg.zalvonia.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and splits the launcher's free-text command fields. Arguments are separated by spaces;
 * single or double quotes keep an argument containing spaces together.
 */
public final class InputValidator {
    private InputValidator() {}

    public static void validateInput(String value) {
        splitArguments(value);
    }

    public static List<String> splitArguments(String value) {
        List<String> arguments = new ArrayList<>();
        // Null input is an empty list, not an error.
        if (value == null) {
            return arguments;
        }
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : value.toCharArray()) {
            // Newline and carriage return are ISO control characters too, so multi-line input is
            // refused.
            if (Character.isISOControl(c) && c != '\t') {
                throw new IllegalArgumentException("Control characters are not allowed");
            }
            if (quote != 0) {
                // Only the same quote character closes the run, so 'say "hi"' stays one argument
                // containing the double quotes.
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                // Setting inArgument on the opening quote makes "" produce an empty-string
                // argument, and text next to quotes joins it: x"y z" gives xy z.
                inArgument = true;
            } else if (c == ' ' || c == '\t') {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (quote != 0) {
            throw new IllegalArgumentException("Close the quote you opened");
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments;
    }
}
