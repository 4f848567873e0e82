/*
 * Finds the client's defaults.bin, preferring a loose copy in the client directory or its
 * usr/lib/tes3mp subtree, and otherwise runs the AppImage with --appimage-extract in a fresh
 * temporary directory. An extracted result is cached against the AppImage's absolute path, size
 * and modification time. A repeat call for an unchanged AppImage therefore reuses the extracted
 * file while it still exists. resolveDefaults is synchronized because it reads and writes that
 * shared cache.
 */
package gg.zalvonia.internal;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** Reads TES3MP's own setting definitions from the client AppImage once per file revision. */
public final class ClientDefaultsReader {
	/**
	 * Cache of the last successful extraction; all four fields are written together, only after
	 * the extracted file is confirmed to exist.
	 */
	private Path cachedAppImage;
	private Path cachedDefaults;
	private long cachedSize;
	private long cachedModified;

	/** Locates defaults.bin, extracting them from the AppImage when no loose copy exists. */
	public synchronized Path resolveDefaults(Path clientDir) throws IOException {
		Path defaults = clientDir.resolve("defaults.bin");
		if (Files.isRegularFile(defaults)) return defaults;
		Path nestedDefaults = clientDir.resolve("usr/lib/tes3mp/defaults.bin");
		if (Files.isRegularFile(nestedDefaults)) return nestedDefaults;
		Path appImage = clientDir.resolve("TES3MP-x86_64.AppImage").toAbsolutePath().normalize();
		if (!Files.isRegularFile(appImage)) {
			throw new IOException("Client defaults could not be found in " + clientDir + ". Repair the client files, then reload settings.");
		}
		long size = Files.size(appImage);
		long modified = Files.getLastModifiedTime(appImage).toMillis();
		// A hit needs the same path, byte size and millisecond timestamp, and the cached file must
		// still exist, since it lives in a temporary directory.
		if (appImage.equals(cachedAppImage) && size == cachedSize && modified == cachedModified
				&& cachedDefaults != null && Files.isRegularFile(cachedDefaults)) {
			return cachedDefaults;
		}
		// setExecutable(true, true) adds execute permission for the owner only, and is attempted
		// only when the file is not already executable.
		if (!Files.isExecutable(appImage) && !appImage.toFile().setExecutable(true, true)) {
			throw new IOException("Cannot make the client AppImage executable. Check its file permissions, then reload settings.");
		}
		Path extractionRoot = Files.createTempDirectory("mwmp-client-defaults-");
		Path extractedDefaults = extractionRoot.resolve("squashfs-root/usr/lib/tes3mp/defaults.bin");
		Process process = null;
		boolean extracted = false;
		try {
			ProcessBuilder extractor = new ProcessBuilder(appImage.toString(), "--appimage-extract", "usr/lib/tes3mp/defaults.bin");
			// Removes these variables from the environment the child inherits, so values set for
			// the launcher do not reach the AppImage runtime.
			extractor.environment().remove("APPIMAGE_EXTRACT_AND_RUN");
			extractor.environment().remove("APPIMAGE_EXTRACT_AND_RUN_CLEANUP");
			// Output and errors are merged into extract.log inside the extraction root, so the
			// child never blocks on an unread pipe.
			extractor.directory(extractionRoot.toFile()).redirectErrorStream(true)
				.redirectOutput(extractionRoot.resolve("extract.log").toFile());
			try {
				process = extractor.start();
			} catch (IOException e) {
				throw new IOException("Cannot run the client AppImage to read settings. Check file permissions and whether its drive allows "
					+ "execution, then reload.", e);
			}
			// A false return means the process is still running; the finally block then kills it.
			if (!process.waitFor(30, TimeUnit.SECONDS)) {
				throw new IOException("Reading client defaults timed out. Reload settings to try again.");
			}
			// A zero exit code alone is not accepted; the file must also exist at the expected
			// squashfs-root path.
			if (process.exitValue() != 0 || !Files.isRegularFile(extractedDefaults)) {
				throw new IOException("Could not read defaults from the client AppImage. Repair the client files, then reload settings.");
			}
			// The directory must outlive this call because the returned path is cached, so it is
			// only scheduled for deletion at JVM exit.
			markForDeletionOnExit(extractionRoot);
			cachedAppImage = appImage;
			cachedSize = size;
			cachedModified = modified;
			cachedDefaults = extractedDefaults;
			// Set last, so any exception before this point leaves it false and the finally block
			// removes the temporary directory.
			extracted = true;
			return extractedDefaults;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Reading client defaults was interrupted. Reload settings to try again.", e);
		} finally {
			// Only a process still alive, after a timeout or an interrupted wait, is killed;
			// waiting for it ensures it has exited before its directory is deleted.
			if (process != null && process.isAlive()) {
				process.destroyForcibly();
				try {
					process.waitFor();
				} catch (InterruptedException interruption) {
					Thread.currentThread().interrupt();
				}
			}
			if (!extracted) deleteRecursively(extractionRoot);
		}
	}

	/**
	 * Files.walk yields each parent before its children, and deleteOnExit removes entries in
	 * reverse order of registration, so children go before their directories.
	 */
	private static void markForDeletionOnExit(Path root) throws IOException {
		try (Stream<Path> paths = Files.walk(root)) {
			paths.forEach(path -> path.toFile().deleteOnExit());
		}
	}

	private static void deleteRecursively(Path root) throws IOException {
		try (Stream<Path> paths = Files.walk(root)) {
			// Reverse path order puts root/a/b before root/a and root/a before root, so each
			// directory is already empty when it is deleted.
			for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) Files.deleteIfExists(path);
		}
	}
}
