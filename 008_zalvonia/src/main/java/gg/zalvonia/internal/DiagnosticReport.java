package gg.zalvonia.internal;

import java.util.Map;

/** The text copied by "Copy diagnostic report": system facts and the console, without the home path. */
public final class DiagnosticReport {
    private DiagnosticReport() {}

    public static String build(Map<String, String> system, String consoleText, String userHome) {
        StringBuilder report = new StringBuilder("MWMP launcher diagnostic report\n");
        for (Map.Entry<String, String> entry : system.entrySet()) {
            report.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        report.append("\n").append(consoleText == null ? "" : consoleText);
        String text = report.toString();
        return userHome == null || userHome.isEmpty() ? text : text.replace(userHome, "~");
    }
}
