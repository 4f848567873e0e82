/*
 * Works out where launcher.cfg and openmw.cfg live for a given platform. forPlatform looks up the
 * Windows Documents folder only when both the requested and the detected platform are Windows,
 * then passes it to resolveConfigFiles. resolveConfigFiles takes that folder as an argument
 * instead of looking it up. On Windows, when the folder is unusable, it searches OneDrive and home
 * Documents candidates. Both files are always placed in the same directory, returned as a
 * ConfigFiles pair.
 */
package gg.zalvonia.internal;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Map;

public final class OpenMwConfigPaths {

  private OpenMwConfigPaths() {
  }

  public static ConfigFiles forPlatform(OperatingSystem.Platform platform,
                                        String home,
                                        Map<String, String> environment) {
    String documentsFolder = null;
    if (platform == OperatingSystem.Platform.WINDOWS
        && OperatingSystem.detect() == OperatingSystem.Platform.WINDOWS) {
      documentsFolder = WindowsEnvironment.getDocumentsFolder();
      if (isBlank(documentsFolder)) {
        // The registry value is used only when the first lookup yields nothing; percent references
        // in it are expanded later in windowsConfigDir.
        documentsFolder = WindowsEnvironment.queryRegistryValue(
            "HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\User Shell Folders",
            "Personal",
            null);
      }
    }
    return resolveConfigFiles(platform, home, environment, documentsFolder);
  }

  /**
   * Resolves the launcher.cfg and openmw.cfg paths for the given platform.
   *
   * @param windowsDocumentsFolder resolved Documents folder on Windows, or null to use fallbacks
   */
  static ConfigFiles resolveConfigFiles(OperatingSystem.Platform platform,
                                        String home,
                                        Map<String, String> environment,
                                        String windowsDocumentsFolder) {
    File configDir;
    switch (platform) {
      case WINDOWS:
        configDir = windowsConfigDir(home, environment, windowsDocumentsFolder);
        break;
      case MAC:
        // For example, home /Users/u gives /Users/u/Library/Preferences/openmw.
        configDir = new File(home,
            "Library" + File.separator + "Preferences" + File.separator + "openmw");
        break;
      case LINUX:
        // XDG_CONFIG_HOME wins when set; if it is blank or unset, home /home/u gives
        // /home/u/.config/openmw.
        String xdgConfigHome = environment.get("XDG_CONFIG_HOME");
        configDir = new File(isBlank(xdgConfigHome)
            ? new File(home, ".config").getPath()
            : xdgConfigHome, "openmw");
        break;
      default:
        throw new IllegalArgumentException("Unsupported operating system: " + platform);
    }
    return new ConfigFiles(
        new File(configDir, "launcher.cfg"),
        new File(configDir, "openmw.cfg")
    );
  }

  private static File windowsConfigDir(String home,
                                         Map<String, String> environment,
                                         String documentsFolder) {
    if (!isBlank(documentsFolder)) {
      String expanded = WindowsEnvironment.expandEnvVars(documentsFolder, environment);
      // If a '%' remains after expansion, the Documents folder is ignored and the candidate search
      // below is used instead.
      if (!expanded.contains("%")) {
        return myGamesOpenMwDir(new File(expanded));
      }
    }

    // The order is: OneDrive roots from the environment, then home OneDrive, then home Documents.
    // Identical paths collapse into one.
    LinkedHashSet<File> candidates = new LinkedHashSet<>();
    addOneDriveDir(candidates, environment.get("OneDrive"));
    addOneDriveDir(candidates, environment.get("OneDriveConsumer"));
    addOneDriveDir(candidates, environment.get("OneDriveCommercial"));
    candidates.add(new File(home, "OneDrive" + File.separator + "Documents"
        + File.separator + "My Games" + File.separator + "OpenMW"));
    candidates.add(new File(home, "Documents" + File.separator + "My Games"
        + File.separator + "OpenMW"));

    // First pass prefers a directory that already holds either config file.
    for (File candidate : candidates) {
      if (new File(candidate, "openmw.cfg").isFile()
          || new File(candidate, "launcher.cfg").isFile()) {
        return candidate;
      }
    }
    for (File candidate : candidates) {
      File documentsDir = candidate.getParentFile() == null
          ? null
          : candidate.getParentFile().getParentFile();
      if (documentsDir != null && documentsDir.isDirectory()) {
        return candidate;
      }
    }
    // Returned without any existence check when no candidate qualifies.
    return new File(home, "Documents" + File.separator + "My Games"
        + File.separator + "OpenMW");
  }

  private static void addOneDriveDir(LinkedHashSet<File> candidates, String oneDriveRoot) {
    if (isBlank(oneDriveRoot)) {
      return;
    }
    candidates.add(myGamesOpenMwDir(new File(oneDriveRoot, "Documents")));
  }

  private static File myGamesOpenMwDir(File documentsDir) {
    return new File(documentsDir, "My Games" + File.separator + "OpenMW");
  }

  private static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }

  /**
   * Its constructor is private, so only resolveConfigFiles creates instances.
   */
  public static final class ConfigFiles {

    private final File launcherCfg;
    private final File openMwCfg;

    private ConfigFiles(File launcherCfg, File openMwCfg) {
      this.launcherCfg = launcherCfg;
      this.openMwCfg = openMwCfg;
    }

    public File getLauncherCfg() {
      return launcherCfg;
    }

    public File getOpenMwCfg() {
      return openMwCfg;
    }
  }
}
