package gg.zalvonia.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Multipart upload body for a crash report, built by hand. Fields: comment, appVersion,
 * launcherVersion, osVersion, serverId, crashedAt (blank ones are left out); parts: report (the text
 * report), log (optional, the end of the game log), attachment (optional, the minidump).
 */
public final class MultipartBody {
    public final String contentType;
    public final byte[] body;

    private MultipartBody(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** builds the body for one crash report; the comment may be null */
    public static MultipartBody build(CrashFiles.CrashReport crash, String comment, String appVersion,
                                      String launcherVersion, String osVersion, String selectedServer) throws IOException {
        // A random boundary is unlikely to occur inside the report, log or dump bytes. With the
        // dashes stripped the UUID gives 32 hex characters.
        String boundary = "mwmp-" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // LinkedHashMap keeps the fields in the order they are put here.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("comment", comment);
        fields.put("appVersion", appVersion);
        fields.put("launcherVersion", launcherVersion);
        fields.put("osVersion", osVersion);
        fields.put("serverId", selectedServer);
        // Seconds since the epoch, taken from the file's modification time. For example,
        // 1700000000123 ms becomes 1700000000.
        fields.put("crashedAt", Long.toString(crash.time / 1000L));
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Null or blank values produce no part at all. The values that are sent are trimmed.
            if (field.getValue() == null || field.getValue().trim().isEmpty()) {
                continue;
            }
            writeText(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                    + field.getKey() + "\"\r\n\r\n");
            writeText(body, field.getValue().trim() + "\r\n");
        }
        writePart(body, boundary, "report", crash.file.getName(),
                "text/plain; charset=utf-8", crash.text.getBytes(StandardCharsets.UTF_8));
        // the end of the game log, when there is one
        if (crash.log.length > 0) {
            // The log part always carries this fixed file name, whatever the report is called.
            writePart(body, boundary, "log", "tes3mp-client.log", "text/plain", crash.log);
        }
        if (crash.dump != null) {
            writePart(body, boundary, "attachment", crash.file.getName(),
                    "application/octet-stream", crash.dump);
        }
        // The closing delimiter, with its trailing "--", ends the body.
        writeText(body, "--" + boundary + "--\r\n");
        return new MultipartBody("multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private static void writePart(ByteArrayOutputStream body, String boundary, String name,
                                  String fileName, String contentType, byte[] bytes) throws IOException {
        // Quotes are removed from the file name so the quoted filename parameter of the header
        // stays intact.
        writeText(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + fileName.replace("\"", "") + "\"\r\nContent-Type: "
                + contentType + "\r\n\r\n");
        body.write(bytes);
        writeText(body, "\r\n");
    }

    private static void writeText(ByteArrayOutputStream body, String text) throws IOException {
        body.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
