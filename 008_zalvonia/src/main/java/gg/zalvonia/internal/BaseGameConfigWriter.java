/*
 * Adds to openmw.cfg the minimum entries needed to load base Morrowind from a chosen Data Files
 * directory, inside a block bounded by two marker lines that is rebuilt on every call.
 * writeBaseGameSetup checks the directory with DataFilesLocator, reads the file and drops any
 * earlier block. It then gathers the keys and fallback archives still present elsewhere and
 * appends a new block holding only the encoding, data and fallback-archive lines that are missing.
 * It also creates an empty launcher.cfg when none exists.
 */
package gg.zalvonia.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Writes the configuration that OpenMW requires before base Morrowind can load.
 *
 * <p>The generated block is intentionally separate from MWMP's managed data-path entries. It only
 * adds pieces that were missing, so existing user settings and already-configured Morrowind data
 * paths are preserved.
 */
public final class BaseGameConfigWriter {

  /**
   * Both markers are compared after trimming, so an indented marker line is still recognised when
   * the old block is removed.
   */
  private static final String BASE_BEGIN_MARKER = "# MWMP base game setup - begin";
  private static final String BASE_END_MARKER = "# MWMP base game setup - end";

  public void writeBaseGameSetup(Path openMwCfg, Path launcherCfg, Path dataFilesDir)
      throws IOException {
    // This check runs before any file is created or written, so a directory lacking the master
    // file or archive leaves both config files untouched.
    if (!DataFilesLocator.isDataFilesDir(dataFilesDir)) {
      throw new IOException("The selected Data Files directory is missing Morrowind.esm or Morrowind.bsa");
    }

    // toAbsolutePath guarantees a parent even when the config path is a bare file name such as
    // openmw.cfg.
    Files.createDirectories(openMwCfg.toAbsolutePath().getParent());
    if (!Files.exists(launcherCfg)) {
      Files.write(launcherCfg, new byte[0]);
    }

    // The old block is removed before keys are collected, so its entries don't count as existing
    // and are written again if still needed; for example, an earlier encoding=win1252 inside the
    // block is re-emitted rather than lost.
    List<String> lines = stripManagedBlock(Files.exists(openMwCfg)
        ? Files.readAllLines(openMwCfg, StandardCharsets.UTF_8)
        : new ArrayList<String>());

    Set<String> existingKeys = collectKeys(lines);
    Set<String> existingFallbackArchives = collectFallbackArchives(lines);

    // Trailing blank lines are trimmed and exactly one separator is added, so repeated runs don't
    // pile up empty lines before the block.
    strip(lines);
    if (!lines.isEmpty()) {
      lines.add("");
    }

    lines.add(BASE_BEGIN_MARKER);
    // Keys are compared lowercased, so a user line such as Encoding=win1251 outside the block
    // suppresses the default.
    if (!existingKeys.contains("encoding")) {
      lines.add("encoding=win1252");
    }
    // The line is written as the absolute, normalized path, escaped the same way containsDataPath
    // unescapes it.
    if (!containsDataPath(lines, dataFilesDir)) {
      lines.add("data=\"" + escapeCfgValue(dataFilesDir.toAbsolutePath().normalize().toString())
          + "\"");
    }
    // Archives are added in this fixed order, and any archive not present in the directory is
    // skipped.
    addFallbackArchive(lines, existingFallbackArchives, dataFilesDir, "Morrowind.bsa");
    addFallbackArchive(lines, existingFallbackArchives, dataFilesDir, "Tribunal.bsa");
    addFallbackArchive(lines, existingFallbackArchives, dataFilesDir, "Bloodmoon.bsa");
    lines.add(BASE_END_MARKER);
    lines.add("");

    Files.write(openMwCfg, lines, StandardCharsets.UTF_8);
  }

  /**
   * Drops the markers and everything between them; a begin marker with no matching end drops every
   * line after it.
   */
  private static List<String> stripManagedBlock(List<String> lines) {
    List<String> output = new ArrayList<>();
    boolean inManagedBlock = false;
    for (String line : lines) {
      if (BASE_BEGIN_MARKER.equals(line.trim())) {
        inManagedBlock = true;
        continue;
      }
      if (inManagedBlock && BASE_END_MARKER.equals(line.trim())) {
        inManagedBlock = false;
        continue;
      }
      if (!inManagedBlock) {
        output.add(line);
      }
    }
    return output;
  }

  private static void strip(List<String> lines) {
    while (!lines.isEmpty() && lines.get(lines.size() - 1).trim().isEmpty()) {
      lines.remove(lines.size() - 1);
    }
  }

  /**
   * A line counts only if '=' is past position 0 and it isn't a comment; repeated keys such as
   * several data= lines collapse to one entry.
   */
  private static Set<String> collectKeys(List<String> lines) {
    Set<String> keys = new HashSet<>();
    for (String line : lines) {
      int equals = line.indexOf('=');
      if (equals > 0 && !line.trim().startsWith("#")) {
        keys.add(line.substring(0, equals).trim().toLowerCase(Locale.ROOT));
      }
    }
    return keys;
  }

  /**
   * The value is lowercased so that fallback-archive=MORROWIND.BSA matches a file named
   * Morrowind.bsa in addFallbackArchive.
   */
  private static Set<String> collectFallbackArchives(List<String> lines) {
    Set<String> archives = new HashSet<>();
    for (String line : lines) {
      String trimmed = line.trim();
      if (trimmed.toLowerCase(Locale.ROOT).startsWith("fallback-archive=")) {
        String value = trimmed.substring(trimmed.indexOf('=') + 1).trim()
            .toLowerCase(Locale.ROOT);
        archives.add(value);
      }
    }
    return archives;
  }

  /**
   * Both sides are made absolute and normalized before comparing; a relative value resolves
   * against the working directory, and a value Paths.get rejects is skipped.
   */
  private static boolean containsDataPath(List<String> lines, Path dataFilesDir) {
    String wanted = dataFilesDir.toAbsolutePath().normalize().toString();
    for (String line : lines) {
      String trimmed = line.trim();
      if (!trimmed.startsWith("data=")) {
        continue;
      }
      String value = trimmed.substring("data=".length()).trim();
      if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
        // Reverses escapeCfgValue: for example "C:\A&&B" becomes C:\A&B.
        value = value.substring(1, value.length() - 1).replace("&&", "&").replace("&\"", "\"");
      }
      try {
        if (Paths.get(value).toAbsolutePath().normalize().toString().equals(wanted)) {
          return true;
        }
      } catch (RuntimeException ignored) {
      }
    }
    return false;
  }

  private static void addFallbackArchive(List<String> lines,
                                         Set<String> existingArchives,
                                         Path dataFilesDir,
                                         String archiveName) {
    // The on-disk spelling is written, so a file named bloodmoon.bsa produces
    // fallback-archive=bloodmoon.bsa.
    Path archive = DataFilesLocator.findEntryIgnoreCase(dataFilesDir, archiveName);
    if (archive == null) {
      return;
    }
    String fileName = archive.getFileName().toString();
    // Set.add both tests and records the name, so a name already configured or just added is never
    // written twice.
    if (existingArchives.add(fileName.toLowerCase(Locale.ROOT))) {
      lines.add("fallback-archive=" + fileName);
    }
  }

  /**
   * Ampersands are doubled before quotes are escaped; otherwise the '&' added before a quote would
   * itself be doubled. Examples: a&b becomes a&&b, and a"b becomes a&"b.
   */
  private static String escapeCfgValue(String value) {
    return value.replace("&", "&&").replace("\"", "&\"");
  }
}
