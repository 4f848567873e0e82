package gg.zalvonia.internal;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Updates an openmw.cfg file with MWMP-managed data paths.
 *
 * <p>MWMP-managed entries are identified in the file using explicit begin/end
 * markers so the managed block is replaced on each save.
 */
public class OpenMwCfgContentWriter {

  private static final String BEGIN_MARKER = "# MWMP managed entries - begin";
  private static final String END_MARKER   = "# MWMP managed entries - end";

  /**
   * Updates the openmw.cfg file in-place, replacing the MWMP-managed block.
   *
   * <p>If MWMP markers are not present yet, the managed block is appended.
   *
   * @param cfgFile        openmw.cfg file to update.
   * @param modsDir        directory the mod data directories are resolved against.
   * @param primaryCatalog mod entries written to the managed block.
   * @param secondaryCatalog mod entries whose lines are removed but not written.
   */
  public void updateManagedEntries(FileHandle cfgFile,
                                    FileHandle modsDir,
                                    ModCatalog primaryCatalog,
                                    ModCatalog secondaryCatalog) {
    // \R splits on any line break. The -1 limit keeps trailing empty strings.
    String[] lines = cfgFile.readString("UTF-8").split("\\R", -1);
    List<String> output = new ArrayList<>();

    // Lines from both catalogs are collected, so entries for secondary mods are removed from
    // anywhere in the file even though only primary entries are rewritten.
    Set<String> managedPathLines = new HashSet<>();
    for (FileHandle dir : ModFileResolver.listHandles(modsDir, primaryCatalog)) {
      managedPathLines.add(dataLine(dir));
    }
    for (FileHandle dir : ModFileResolver.listHandles(modsDir, secondaryCatalog)) {
      managedPathLines.add(dataLine(dir));
    }
    Set<String> managedContentFiles = new HashSet<>(ModFileResolver.listPaths(primaryCatalog));
    managedContentFiles.addAll(ModFileResolver.listPaths(secondaryCatalog));

    boolean inManagedBlock = false;
    for (String line : lines) {
      String trimmed = line.trim();

      if (BEGIN_MARKER.equals(trimmed)) {
        inManagedBlock = true;
        continue;
      }

      // Without an end marker, everything after the begin marker is dropped.
      if (inManagedBlock) {
        if (END_MARKER.equals(trimmed)) {
          inManagedBlock = false;
        }
        continue;
      }

      // Drop lines outside the block that duplicate MWMP-managed entries.
      if (managedPathLines.contains(trimmed)) {
        continue;
      }
      if (trimmed.startsWith("content=")
          && managedContentFiles.contains(trimmed.substring("content=".length()))) {
        continue;
      }

      output.add(line);
    }

    // Removes trailing blank lines so repeated saves do not accumulate blank lines before the
    // block.
    while (!output.isEmpty() && output.get(output.size() - 1).trim().isEmpty()) {
      output.remove(output.size() - 1);
    }
    output.add(BEGIN_MARKER);

    // Pass 1: data= paths for the primary catalog's mods.
    for (FileHandle dir : ModFileResolver.listHandles(modsDir, primaryCatalog)) {
      output.add(dataLine(dir));
    }

    // Pass 2: content= filenames.
    for (String name : ModFileResolver.listPaths(primaryCatalog)) {
      output.add("content=" + name);
    }

    output.add(END_MARKER);
    output.add("");

    // Rejoins with the platform separator, so the file's original line endings are replaced.
    cfgFile.writeString(String.join(System.lineSeparator(), output), false, "UTF-8");
  }

  private String dataLine(FileHandle dir) {
    return "data=\"" + dir.file().getAbsolutePath() + "\"";
  }

}
