/*
 * Keeps one remembered login secret per environment in the OS keyring through java-keyring. An
 * exclusive file lock means one launcher process at a time uses it, and a ".disabled" marker file
 * records that the user cleared the login. The constructor derives the keyring service name and
 * the lock and marker paths from the environment name. Every public operation except close first
 * takes the lock, and openStore lazily opens the keyring through the factory. The lock and store
 * are held until close releases them.
 */
package gg.zalvonia.internal;

import com.github.javakeyring.Keyring;
import com.github.javakeyring.PasswordAccessException;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;

public final class KeyringLoginStore implements LoginStore {
    /**
     * Narrow view of the keyring so the package-private constructor can supply another backend;
     * closing is a no-op unless overridden.
     */
    interface SecretStore extends AutoCloseable {
        String getPassword(String serviceName, String userName) throws Exception;

        void setPassword(String serviceName, String userName, String password) throws Exception;

        void deletePassword(String serviceName, String userName) throws Exception;

        @Override
        default void close() throws Exception {}
    }

    interface KeyringFactory {
        SecretStore open() throws Exception;
    }

    private final KeyringFactory storeFactory;
    private final String serviceName;
    private final Path lockFile;
    private final Path disabledFile;
    /**
     * Null until first use and reset by close; guarded by the synchronized public methods.
     */
    private FileChannel lockChannel;
    private FileLock fileLock;
    private SecretStore store;

    /**
     * Each call is forwarded to one Keyring instance created when the store is opened.
     */
    private static SecretStore openKeyring() throws Exception {
        final Keyring keyring = Keyring.create();
        return new SecretStore() {
            @Override
            public String getPassword(final String serviceName, final String userName) throws Exception {
                return keyring.getPassword(serviceName, userName);
            }

            @Override
            public void setPassword(final String serviceName, final String userName, final String password)
                    throws Exception {
                keyring.setPassword(serviceName, userName, password);
            }

            @Override
            public void deletePassword(final String serviceName, final String userName) throws Exception {
                keyring.deletePassword(serviceName, userName);
            }

            @Override
            public void close() throws Exception {
                keyring.close();
            }
        };
    }

    public KeyringLoginStore(final String environmentName, final Path lockDirectory) {
        this(environmentName, lockDirectory, KeyringLoginStore::openKeyring);
    }

    KeyringLoginStore(final String environmentName, final Path lockDirectory, final KeyringFactory storeFactory) {
        this.storeFactory = storeFactory;
        // The service name carries the raw environment name; every entry uses the fixed user name
        // "primary-v1".
        this.serviceName = "gg.zalvonia.launcher:" + environmentName;
        try {
            // File names are the hex SHA-256 digest of the environment name.
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(environmentName.getBytes(StandardCharsets.UTF_8));
            final StringBuilder safeName = new StringBuilder();
            for (final byte value : digest) {
                // "& 0xff" turns the signed byte into 0-255, so -1 prints as "ff"; the 32 digest
                // bytes give 64 hex characters.
                safeName.append(String.format("%02x", value & 0xff));
            }
            this.lockFile = lockDirectory.resolve(safeName + ".lock");
            this.disabledFile = lockDirectory.resolve(safeName + ".disabled");
        } catch (final Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Returns at once if the lock is already held, so repeated calls are cheap.
     */
    private void acquireLock() throws IOException {
        if (this.fileLock != null) {
            return;
        }
        try {
            Files.createDirectories(this.lockFile.getParent());
            this.lockChannel = FileChannel.open(
                    this.lockFile,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.WRITE
            );
            // tryLock returns null when another process holds the lock. An
            // OverlappingFileLockException from an overlapping lock in this JVM is caught below,
            // and both cases become the same "in use" IOException.
            this.fileLock = this.lockChannel.tryLock();
            if (this.fileLock == null) {
                throw new IOException();
            }
        } catch (final Exception exception) {
            // The channel is closed and cleared on failure so a later call starts from a fresh
            // open.
            if (this.lockChannel != null) {
                try {
                    this.lockChannel.close();
                } catch (final IOException ignored) {
                }
                this.lockChannel = null;
            }
            throw new IOException("Remembered login is in use by another launcher");
        }
    }

    private void openStore() throws IOException {
        acquireLock();
        if (this.store != null) {
            return;
        }
        try {
            this.store = this.storeFactory.open();
        } catch (final Exception | LinkageError exception) {
            throw new IOException("Protected login storage is unavailable");
        }
    }

    @Override
    public synchronized String readLogin() throws IOException {
        acquireLock();
        // The marker is checked before the keyring is opened, so an opted-out environment returns
        // null without touching the keyring.
        if (Files.exists(this.disabledFile)) {
            return null;
        }
        openStore();
        try {
            return this.store.getPassword(this.serviceName, "primary-v1");
        } catch (final PasswordAccessException ignored) {
            return null;
        } catch (final Exception exception) {
            throw new IOException("Saved login could not be read");
        }
    }

    @Override
    public synchronized void saveLogin(final String password) throws IOException {
        openStore();
        try {
            this.store.setPassword(this.serviceName, "primary-v1", password);
            // The marker is removed only after the secret is stored, so a failed save leaves the
            // opt-out in place.
            Files.deleteIfExists(this.disabledFile);
        } catch (final Exception exception) {
            throw new IOException("Saved login could not be updated");
        }
    }

    @Override
    public synchronized void clearLogin() throws IOException {
        // The opt-out marker is written before the secure store is opened.
        acquireLock();
        // If deletion below fails, the marker still remains, so readLogin returns null afterwards.
        if (!Files.exists(this.disabledFile)) {
            Files.createFile(this.disabledFile);
        }
        openStore();
        try {
            // The delete is done only when an entry exists, and an access failure is ignored, so
            // clearing an absent login succeeds.
            if (this.store.getPassword(this.serviceName, "primary-v1") != null) {
                this.store.deletePassword(this.serviceName, "primary-v1");
            }
        } catch (final PasswordAccessException ignored) {
        } catch (final Exception exception) {
            throw new IOException("Saved login could not be removed");
        }
    }

    @Override
    public synchronized void close() throws IOException {
        // Errors while closing the keyring are swallowed so the lock is still released; failures
        // from releasing the lock or closing its channel do propagate.
        try {
            if (this.store != null) {
                this.store.close();
            }
        } catch (final Exception ignored) {
        } finally {
            this.store = null;
            if (this.fileLock != null) {
                this.fileLock.release();
                this.fileLock = null;
            }
            if (this.lockChannel != null) {
                this.lockChannel.close();
                this.lockChannel = null;
            }
        }
    }
}
