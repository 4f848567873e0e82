/*
 * Provides Windows lookups that run reg query or PowerShell, waiting at most three seconds each
 * and parsing their text output, plus a %NAME% expander that works over a map it is given. The
 * lookup methods return null instead of throwing on timeout, failure or missing output. All
 * methods are static and keep no state between calls.
 */
package gg.zalvonia.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Low-level Windows shell/registry helpers.
 * Stateless and side-effect free apart from spawning short-lived OS commands.
 */
final class WindowsEnvironment
{
    /**
     * Group 1 is the text between two percent signs; it needs at least one character, so "%%" is
     * never a placeholder.
     */
    private static final Pattern ENV_VAR_PATTERN = Pattern.compile("%([^%]+)%");

    /**
     * The class only has static methods and cannot be instantiated.
     */
    private WindowsEnvironment()
    {
    }

    /**
     * Runs {@code reg query <key> /v <valueName>} and returns the trimmed value of the
     * first line identifying a {@code REG_SZ}/{@code REG_EXPAND_SZ} entry, or null when
     * the value is absent, the command fails, or it times out.
     */
    static String queryRegistryValue(String key, String valueName, String viewFlag)
    {
        List<String> command = new ArrayList<>();
        Collections.addAll(command, "reg", "query", key, "/v", valueName);
        // A non-null view flag is added unchanged as the last argument, and null leaves it out.
        if (viewFlag != null)
            command.add(viewFlag);

        try
        {
            // Errors are merged into standard output, and lines without a string type name are
            // skipped during parsing.
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .start();
            // Output is read only after the process exits within the limit, and a process still
            // running is killed and yields null.
            if (!process.waitFor(3, TimeUnit.SECONDS))
            {
                process.destroyForcibly();
                return null;
            }

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream(), Charset.defaultCharset())))
            {
                for (String line; (line = reader.readLine()) != null;)
                {
                    // Lower-casing with the root locale makes the type search ignore case, and
                    // REG_SZ is looked for before REG_EXPAND_SZ.
                    String normalized = line.toLowerCase(Locale.ROOT);
                    int typeIndex = normalized.indexOf("reg_sz");
                    if (typeIndex < 0)
                        typeIndex = normalized.indexOf("reg_expand_sz");
                    if (typeIndex < 0)
                        continue;

                    // The value starts at the first space after the type name: "    Path    REG_SZ
                    // C:\Games" gives "C:\Games" once trimmed.
                    int valueIndex = line.indexOf(' ', typeIndex);
                    if (valueIndex < 0)
                        continue;

                    // Only the first line that names a string type is returned.
                    return line.substring(valueIndex).trim();
                }
            }
        }
        catch (IOException ignored)
        {
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag after the wait was interrupted, and the method falls
            // through to return null.
            Thread.currentThread().interrupt();
        }

        return null;
    }

    /**
     * Asks PowerShell for the UTF-8 path of the user's Documents folder. Null on timeout,
     * failure, or no output.
     */
    static String getDocumentsFolder()
    {
        try
        {
            // The script switches the console to UTF-8 so that the UTF-8 reader below decodes
            // non-ASCII folder names correctly.
            Process process = new ProcessBuilder(
                    "powershell.exe",
                    "-NoProfile",
                    "-NonInteractive",
                    "-Command",
                    "[Console]::OutputEncoding = [System.Text.Encoding]::UTF8; "
                            + "[Environment]::GetFolderPath([Environment+SpecialFolder]::MyDocuments)")
                    .redirectErrorStream(true)
                    .start();
            if (!process.waitFor(3, TimeUnit.SECONDS))
            {
                process.destroyForcibly();
                return null;
            }
            // A non-zero exit code yields null even if some text was printed.
            if (process.exitValue() != 0)
                return null;

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream(), StandardCharsets.UTF_8)))
            {
                String line = reader.readLine();
                // Only the first line is used, with any byte-order mark removed and the
                // surrounding whitespace trimmed.
                return line == null ? null : line.replace("\uFEFF", "").trim();
            }
        }
        catch (IOException ignored)
        {
            return null;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Expands {@code %VAR%} placeholders against {@code environment} (case-insensitive
     * lookup). Placeholders with no match are left intact. Returns null for null input.
     */
    static String expandEnvVars(String value, Map<String, String> environment)
    {
        if (value == null)
            return null;

        Matcher matcher = ENV_VAR_PATTERN.matcher(value);
        StringBuffer expanded = new StringBuffer();
        // "%UserProfile%\Documents" with USERPROFILE mapped to C:\Users\me becomes
        // C:\Users\me\Documents, while "%NOPE%" with no entry stays as written.
        while (matcher.find())
        {
            String replacement = lookupIgnoreCase(environment, matcher.group(1));
            // quoteReplacement keeps backslashes and dollar signs in values, common in Windows
            // paths, from being read as replacement syntax.
            matcher.appendReplacement(
                    expanded,
                    Matcher.quoteReplacement(replacement == null ? matcher.group() : replacement));
        }
        matcher.appendTail(expanded);
        return expanded.toString();
    }

    /**
     * Scans the whole map and returns the first key equal to the name ignoring case; when two keys
     * differ only in case, the map's iteration order picks the winner.
     */
    private static String lookupIgnoreCase(Map<String, String> environment, String key)
    {
        for (Map.Entry<String, String> entry : environment.entrySet())
        {
            if (entry.getKey().equalsIgnoreCase(key))
                return entry.getValue();
        }

        return null;
    }
}
