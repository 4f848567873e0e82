package gg.zalvonia.internal;

import java.io.File;

import lombok.Getter;
import lombok.Setter;

/**
 * One file of a manifest: where it comes from (relative to the release URL, or an absolute URL),
 * where it goes (relative to the install directory), its MD5 and, from the signed inventory, its
 * SHA-256 and size.
 */
@Getter
public class UpdateFile {
    private final String remotePath;
    private final String hash;
    @Setter
    private String localPath;
    @Setter
    private boolean verified;
    private String sha256;
    private long size = -1;

    public UpdateFile(String remotePath, String md5) {
        this(remotePath, md5, remotePath);
    }

    public UpdateFile(String remotePath, String md5, String localPath) {
        this.remotePath = remotePath;
        this.hash = md5;
        this.localPath = localPath;
    }

    public String getPath() {
        return localPath;
    }

    public String getName() {
        return new File(localPath).getName();
    }

    public boolean isUpToDate() {
        return verified;
    }

    public void setInventoryEntry(SignedInventory.Entry entry) {
        this.sha256 = entry == null ? null : entry.sha256;
        this.size = entry == null ? -1 : entry.size;
    }

    public void setSignedEntry(SignedInventory.Entry entry) {
        setInventoryEntry(entry);
    }
}
