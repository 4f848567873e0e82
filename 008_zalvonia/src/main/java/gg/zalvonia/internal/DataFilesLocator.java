/*
 * Finds a directory holding Morrowind.esm and Morrowind.bsa by building an ordered candidate list
 * and returning the first that qualifies. locate collects candidates in this priority: data= lines
 * from openmw.cfg, the environment variable, platform install paths, and then Steam install
 * folders found under Steam roots and their listed libraries. LinkedHashSet keeps the insertion
 * order and drops repeats. Each candidate is accepted either as it is or through a "Data Files"
 * child. isDataFilesDir and findEntryIgnoreCase are static so BaseGameConfigWriter can use them
 * too.
 */
package gg.zalvonia.internal;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Locates the Morrowind Data Files directory from OpenMW config and common platform install paths.
 */
public final class DataFilesLocator {

  /**
   * Consulted after the openmw.cfg data entries but before any install-path guesses.
   */
  public static final String DATA_FILES_ENV = "MWMP_MORROWIND_DATA_FILES";
  /**
   * Used only to build the appmanifest file name read in addSteamAppDir.
   */
  private static final String MORROWIND_STEAM_APP_ID = "22320";
  /**
   * Matches a line holding a quoted key and a quoted value; a line with a single quoted token,
   * such as a section name, doesn't match. Example: "path"  "D:\\Games" gives key path and value
   * D:\\Games.
   */
  private static final Pattern VDF_LINE_PATTERN =
      Pattern.compile("\\s*\"([^\"]+)\"\\s*\"([^\"]*)\".*");

  private final OperatingSystem.Platform platform;
  private final Path home;
  private final Map<String, String> environment;

  public DataFilesLocator(OperatingSystem.Platform platform,
                           String home,
                           Map<String, String> environment) {
    this.platform = platform;
    this.home = Paths.get(home);
    this.environment = environment;
  }

  /**
   * @param openMwCfg configured openmw.cfg path (may not exist)
   * @return Data Files directory, or null if not found
   */
  public Path locate(Path openMwCfg) throws IOException {
    // The insertion order of this set is the search priority used in the final loop.
    LinkedHashSet<Path> dataDirs = new LinkedHashSet<>();
    LinkedHashSet<Path> steamRoots = new LinkedHashSet<>();

    addDataDirsFromCfg(dataDirs, openMwCfg);

    String envDataFiles = environment.get(DATA_FILES_ENV);
    if (!isBlank(envDataFiles)) {
      addNormalized(dataDirs, Paths.get(envDataFiles));
    }

    // Any other value, including null, takes the macOS candidates.
    if (platform == OperatingSystem.Platform.WINDOWS) {
      addWindowsCandidates(dataDirs, steamRoots);
    } else if (platform == OperatingSystem.Platform.LINUX) {
      addLinuxCandidates(dataDirs, steamRoots);
    } else {
      addMacCandidates(dataDirs, steamRoots);
    }

    // Expand Steam roots with the library folders listed in libraryfolders.vdf.
    for (Path steamRoot : new ArrayList<>(steamRoots)) {
      addSteamLibraryDirs(steamRoots, steamRoot);
    }
    for (Path steamRoot : steamRoots) {
      addSteamAppDir(dataDirs, steamRoot);
    }

    // Returns the first candidate that resolves, or null when none do.
    for (Path dataDir : dataDirs) {
      Path resolved = toDataFilesDir(dataDir);
      if (resolved != null) {
        return resolved.toAbsolutePath().normalize();
      }
    }
    return null;
  }

  public static boolean isDataFilesDir(Path dir) {
    return dir != null
        && Files.isDirectory(dir)
        && findEntryIgnoreCase(dir, "Morrowind.esm") != null
        && findEntryIgnoreCase(dir, "Morrowind.bsa") != null;
  }

  /**
   * Tries the exact name first, then scans the directory for a case-insensitive match, returning
   * the first in stream order; a listing failure yields null.
   */
  static Path findEntryIgnoreCase(Path directory, String name) {
    if (directory == null || !Files.isDirectory(directory)) {
      return null;
    }
    Path exact = directory.resolve(name);
    if (Files.exists(exact)) {
      return exact;
    }
    try (DirectoryStream<Path> stream = Files.newDirectoryStream(directory)) {
      for (Path entry : stream) {
        if (entry.getFileName().toString().equalsIgnoreCase(name)) {
          return entry;
        }
      }
    } catch (IOException ignored) {
      return null;
    }
    return null;
  }

  /**
   * Entries are read in file order, so earlier data= lines take priority; values starting with '?'
   * are skipped instead of being resolved as paths.
   */
  private void addDataDirsFromCfg(LinkedHashSet<Path> dataDirs, Path openMwCfg) throws IOException {
    if (openMwCfg == null || !Files.isRegularFile(openMwCfg)) {
      return;
    }
    for (String line : Files.readAllLines(openMwCfg, java.nio.charset.StandardCharsets.UTF_8)) {
      String trimmed = line.trim();
      if (!trimmed.startsWith("data=")) {
        continue;
      }
      String value = unquoteCfgValue(trimmed.substring("data=".length()).trim());
      if (value.isEmpty() || value.startsWith("?")) {
        continue;
      }
      addNormalized(dataDirs, Paths.get(value));
    }
  }

  private void addLinuxCandidates(LinkedHashSet<Path> dataDirs, LinkedHashSet<Path> steamRoots) {
    // Several Steam locations are listed, including the Flatpak data folder.
    steamRoots.add(home.resolve(".steam/steam"));
    steamRoots.add(home.resolve(".steam/root"));
    steamRoots.add(home.resolve(".local/share/Steam"));
    steamRoots.add(home.resolve(
        ".var/app/com.valvesoftware.Steam/.local/share/Steam"));

    addNormalized(dataDirs, home.resolve("Games/morrowind/drive_c/GOG Games/Morrowind"));
    addNormalized(dataDirs, home.resolve("Games/Morrowind"));
  }

  private void addMacCandidates(LinkedHashSet<Path> dataDirs, LinkedHashSet<Path> steamRoots) {
    steamRoots.add(home.resolve("Library/Application Support/Steam"));
    addNormalized(dataDirs, home.resolve("Applications/Morrowind"));
  }

  /**
   * Checks Program Files paths, Bethesda registry keys, Steam install paths, and typical
   * GOG install locations on the system drive.
   */
  private void addWindowsCandidates(LinkedHashSet<Path> dataDirs, LinkedHashSet<Path> steamRoots) {
    // ProgramFiles(x86) is added first, so its folders are searched before those under
    // ProgramFiles.
    addProgramFilesCandidates(dataDirs, steamRoots, environment.get("ProgramFiles(x86)"));
    addProgramFilesCandidates(dataDirs, steamRoots, environment.get("ProgramFiles"));

    // Bethesda installer registry path
    String installedPath = WindowsEnvironment.queryRegistryValue(
        "HKLM\\SOFTWARE\\Bethesda Softworks\\Morrowind", "Installed Path", "/reg:32");
    // A missing or blank registry value adds nothing.
    if (!isBlank(installedPath)) {
      addNormalized(dataDirs, Paths.get(installedPath));
    }

    // Steam client registry (SteamPath)
    String steamPath = WindowsEnvironment.queryRegistryValue(
        "HKCU\\Software\\Valve\\Steam", "SteamPath", null);
    if (!isBlank(steamPath)) {
      steamRoots.add(Paths.get(steamPath));
    }

    String systemDrive = environment.get("SystemDrive");
    if (!isBlank(systemDrive)) {
      // For example, SystemDrive C: gives C:\GOG Games\Morrowind.
      addNormalized(dataDirs, Paths.get(systemDrive + "\\GOG Games\\Morrowind"));
    }
  }

  private void addProgramFilesCandidates(LinkedHashSet<Path> dataDirs,
      LinkedHashSet<Path> steamRoots, String programFilesRoot) {
    if (isBlank(programFilesRoot)) {
      return;
    }
    Path root = Paths.get(programFilesRoot);
    steamRoots.add(root.resolve("Steam"));

    addNormalized(dataDirs, root.resolve("GOG Galaxy/Games/Morrowind"));
    addNormalized(dataDirs, root.resolve("GOG.com/Morrowind"));
    addNormalized(dataDirs, root.resolve("Bethesda Softworks/Morrowind"));
  }

  /**
   * locate passes steamRoots here, so found library folders become Steam roots. A line is taken
   * when its key is path, or when the key is all digits and the value contains a path separator.
   * For example, "1" "D:\\SteamLibrary" adds D:\SteamLibrary. Paths are added without normalizing,
   * and read errors are ignored.
   */
  private void addSteamLibraryDirs(LinkedHashSet<Path> dataDirs, Path steamRoot) {
    Path libraryFile = steamRoot.resolve("steamapps/libraryfolders.vdf");
    if (!Files.isRegularFile(libraryFile)) {
      return;
    }
    try {
      for (String line : Files.readAllLines(libraryFile,
          java.nio.charset.StandardCharsets.UTF_8)) {
        Matcher matcher = VDF_LINE_PATTERN.matcher(line);
        if (!matcher.matches()) {
          continue;
        }
        String key = matcher.group(1);
        // VDF stores backslashes doubled, so they are collapsed before building the path.
        String value = matcher.group(2).replace("\\\\", "\\");
        if ("path".equalsIgnoreCase(key)
            || (key.matches("\\d+") && (value.contains("/") || value.contains("\\")))) {
          dataDirs.add(Paths.get(value));
        }
      }
    } catch (IOException ignored) {
    }
  }

  private void addSteamAppDir(LinkedHashSet<Path> dataDirs, Path steamRoot) {
    Path steamapps = steamRoot.resolve("steamapps");
    String installDir = readVdfValue(
        steamapps.resolve("appmanifest_" + MORROWIND_STEAM_APP_ID + ".acf"), "installdir");
    // Without a manifest or installdir entry, the folder name Morrowind is assumed under
    // steamapps/common.
    if (isBlank(installDir)) {
      installDir = "Morrowind";
    }
    addNormalized(dataDirs, steamapps.resolve("common").resolve(installDir));
  }

  /**
   * Returns the first line in the file whose key matches case-insensitively, regardless of
   * nesting; it returns null when the file is absent, unreadable or lacks the key.
   */
  private static String readVdfValue(Path vdfFile, String key) {
    if (!Files.isRegularFile(vdfFile)) {
      return null;
    }
    try {
      for (String line : Files.readAllLines(vdfFile, java.nio.charset.StandardCharsets.UTF_8)) {
        Matcher matcher = VDF_LINE_PATTERN.matcher(line);
        if (matcher.matches() && key.equalsIgnoreCase(matcher.group(1))) {
          return matcher.group(2).replace("\\\\", "\\");
        }
      }
    } catch (IOException ignored) {
    }
    return null;
  }

  private static void addNormalized(LinkedHashSet<Path> dataDirs, Path path) {
    if (path != null) {
      // Normalizing lets spellings such as /a/b/../c and /a/c collapse into one entry.
      dataDirs.add(path.toAbsolutePath().normalize());
    }
  }

  private static Path toDataFilesDir(Path dir) {
    if (isDataFilesDir(dir)) {
      return dir;
    }
    // Covers install roots whose game data sits in a child folder, for example a Steam
    // common/Morrowind folder that contains Data Files.
    Path dataFilesSubdir = findEntryIgnoreCase(dir, "Data Files");
    return isDataFilesDir(dataFilesSubdir) ? dataFilesSubdir : null;
  }

  /**
   * Strips one pair of surrounding quotes, then treats '&' as escaping the next character.
   * Examples: "C:\A&&B" gives C:\A&B, and a&"b gives a"b.
   */
  private static String unquoteCfgValue(String value) {
    if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
      value = value.substring(1, value.length() - 1);
    }
    StringBuilder out = new StringBuilder();
    // '&' escapes the character that follows it.
    boolean escaped = false;
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      if (escaped) {
        out.append(ch);
        escaped = false;
      } else if (ch == '&') {
        escaped = true;
      } else {
        out.append(ch);
      }
    }
    // A trailing lone '&' is kept literally.
    if (escaped) {
      out.append('&');
    }
    return out.toString();
  }

  private static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
}
