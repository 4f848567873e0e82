/*
 * Maps the os.name property to a Platform, returning null for unrecognized names.
 */
package gg.zalvonia.internal;

public class OperatingSystem {

  /**
   * Supported OpenMW platforms.
   */
  public enum Platform {
    LINUX, MAC, WINDOWS
  }

  public static Platform detect() {
    String os = System.getProperty("os.name").toLowerCase();
    // The darwin check is needed because "darwin" contains "win".
    if (os.contains("win") && !os.contains("darwin")) {
      return Platform.WINDOWS;
    } else if (os.contains("mac") || os.contains("darwin")) {
      return Platform.MAC;
    } else if (os.contains("linux") || os.contains("nix")) {
      return Platform.LINUX;
    }
    return null;
  }

}
