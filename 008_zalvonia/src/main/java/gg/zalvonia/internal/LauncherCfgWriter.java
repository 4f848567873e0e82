package gg.zalvonia.internal;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates the MWMP profile in a launcher.cfg file, preserving all other content.
 */
public class LauncherCfgWriter {

  private static final String PROFILE_NAME = "MWMP";

  /**
   * Updates the MWMP profile content list in launcher.cfg, preserving all other sections
   * and keys.
   *
   * <p>If the MWMP profile already exists, its {@code content=} entries are replaced with the
   * provided list. If it does not exist, the profile is appended. The {@code currentprofile}
   * key inside the {@code [Profiles]} section is updated to point to the MWMP profile.
   *
   * @param launcherCfg  the launcher.cfg file to update.
   * @param contentPaths relative content filenames to write for the MWMP profile.
   */
  public void updateLauncherCfg(FileHandle launcherCfg, List<String> contentPaths) {
    String raw = launcherCfg.readString("UTF-8");
    // \R splits on any line break. The -1 limit keeps trailing empty strings.
    String[] lines = raw.split("\\R", -1);

    List<String> output = new ArrayList<>();
    boolean insideProfiles = false;
    boolean profilesExist = false;
    boolean currentProfileHandled = false;

    for (String line : lines) {
      String trimmed = line.trim();

      // Leaving [Profiles] at the next header is when the MWMP currentprofile and content lines
      // are written, so they stay inside the section.
      if (isSectionHeader(trimmed)) {
        // Flush previous section before switching.
        if (insideProfiles) {
          appendProfileContent(output, currentProfileHandled, contentPaths);
          currentProfileHandled = false;
        }
        // Section names compare case-insensitively. Several [Profiles] sections are each flushed
        // separately.
        insideProfiles = trimmed.equalsIgnoreCase("[Profiles]");
        profilesExist = profilesExist || insideProfiles;
        output.add(line);
        continue;
      }

      if (!insideProfiles) {
        output.add(line);
        continue;
      }

      // Update or replace the currentprofile key.
      if (hasKey(trimmed, "currentprofile")) {
        output.add("currentprofile=" + PROFILE_NAME);
        currentProfileHandled = true;
        continue;
      }

      // Skip old MWMP content lines for this profile.
      if (trimmed.startsWith(PROFILE_NAME + "/content=")) {
        continue;
      }

      output.add(line);
    }

    // Handle the case where we were inside [Profiles] until end of file.
    if (insideProfiles) {
      appendProfileContent(output, currentProfileHandled, contentPaths);
    }

    // If [Profiles] was missing entirely, append a new section.
    if (!profilesExist) {
      output.add("");
      output.add("[Profiles]");
      output.add("currentprofile=" + PROFILE_NAME);
      for (String path : contentPaths) {
        output.add(PROFILE_NAME + "/content=" + path);
      }
    }

    // Rejoins with the platform separator. No trailing line break is added beyond what the input
    // had.
    launcherCfg.writeString(String.join(System.lineSeparator(), output), false, "UTF-8");
  }

  private void appendProfileContent(List<String> output,
                                    boolean currentProfileHandled,
                                    List<String> contentPaths) {
    if (!currentProfileHandled) {
      output.add("currentprofile=" + PROFILE_NAME);
    }
    // With an empty list nothing is appended and trailing blank lines are left as they were.
    if (!contentPaths.isEmpty()) {
      // Strip trailing blank lines added before the section flush so content lines follow
      // immediately; restore one trailing blank line at the end.
      while (!output.isEmpty() && output.get(output.size() - 1).trim().isEmpty()) {
        output.remove(output.size() - 1);
      }
      for (String path : contentPaths) {
        output.add(PROFILE_NAME + "/content=" + path);
      }
      output.add("");
    }
  }

  private boolean isSectionHeader(String line) {
    return line.startsWith("[") && line.endsWith("]");
  }

  private boolean hasKey(String line, String key) {
    return line.startsWith(key + "=");
  }
}
