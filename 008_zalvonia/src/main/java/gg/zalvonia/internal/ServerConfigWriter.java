package gg.zalvonia.internal;

import com.badlogic.gdx.files.FileHandle;

/**
 * Writes the user-chosen server destination into the client config files.
 */
public class ServerConfigWriter
{
    /**
     * Writes the {@code [General]} {@code destinationAddress}/{@code port}/{@code password}
     * keys into {@code configFile} and into the tes3mp-client.cfg next to
     * {@code clientCfgSibling} (the latter is only modified if it already exists).
     */
    public void writeServerSettings(FileHandle configFile, FileHandle clientCfgSibling,
                                    String destinationAddress, int port, String password)
    {
        rewriteConfig(configFile, destinationAddress, port, password);

        // tes3mp-client.cfg is looked up in the same directory as clientCfgSibling.
        FileHandle clientCfg = clientCfgSibling.parent().child("tes3mp-client.cfg");
        if (clientCfg.exists())
            rewriteConfig(clientCfg, destinationAddress, port, password);
    }

    /**
     * Rewrites {@code [General]}'s {@code destinationAddress}, {@code port}, and
     * {@code password} keys while leaving all other content untouched.
     */
    public void rewriteConfig(FileHandle file, String destinationAddress, int port, String password)
    {
        // The -1 limit keeps trailing empty lines. Any line break is accepted, but every line is
        // written back with the platform separator.
        String[] lines = file.readString("UTF-8").split("\\R", -1);
        StringBuilder out = new StringBuilder();
        boolean inGeneral = false;
        for (String line : lines)
        {
            String t = line.trim();

            // Any section header switches sections, and keys before the first header are never
            // treated as [General].
            if (t.startsWith("[") && t.endsWith("]"))
                inGeneral = t.equalsIgnoreCase("[General]");

            if (inGeneral)
            {
                // Key matching is case-sensitive. A matched line is replaced whole, so its
                // indentation and any trailing text are dropped, and the value is written as
                // given.
                if (matchesKey(t, "destinationAddress")) line = "destinationAddress = " + destinationAddress;
                else if (matchesKey(t, "port")) line = "port = " + port;
                else if (matchesKey(t, "password")) line = "password = " + password;
            }
            out.append(line).append(System.lineSeparator());
        }
        // No separator after the last line, so a trailing newline is not doubled on each write
        out.setLength(out.length() - System.lineSeparator().length());
        file.writeString(out.toString(), false, "UTF-8");
    }

    /**
     * Matches {@code key} at the start of a trimmed line when it is followed by a space
     * or an {@code =}, so longer keys that merely begin with the same text don't match.
     */
    private boolean matchesKey(String trimmedLine, String key)
    {
        return trimmedLine.startsWith(key + " ") || trimmedLine.startsWith(key + "=");
    }

}
