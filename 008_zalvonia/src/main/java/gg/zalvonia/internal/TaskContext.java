package gg.zalvonia.internal;

import gg.zalvonia.ui.LauncherUi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * State shared by the pipeline's steps: the UI, the account session, the directories found so far
 * and the file lists of the current run.
 */
@Getter
@Setter
public class TaskContext {
    private final LauncherUi ui;
    private final MwmpAuthSession accountService;
    private UpdatePipeline pipeline;

    private File installDir;
    private OperatingSystem.Platform operatingSystem;
    private String userHome;
    private String clientDirectory;
    private String localClientDir;
    private String updaterDirectory;
    private String launcherStagingDirectory;
    private String launcherConfigPath;
    private String openMwConfigPath;
    private String gameLogPath;

    private final List<UpdateFile> updaterFiles = new ArrayList<>();
    private final List<UpdateFile> launcherFiles = new ArrayList<>();
    private final List<UpdateFile> clientFiles = new ArrayList<>();
    private final List<UpdateFile> modFiles = new ArrayList<>();

    private ModCatalog catalog = ModCatalog.empty();
    private ModCatalog resolvedCatalog = ModCatalog.empty();
    private ModCatalog installedMods = ModCatalog.empty();
    private ModSelection selection;

    @Setter(lombok.AccessLevel.NONE)
    private String releaseUrl;
    @Getter(lombok.AccessLevel.NONE)
    @Setter(lombok.AccessLevel.NONE)
    private SignedInventory signedInventory;

    public TaskContext(LauncherUi ui, MwmpAuthSession accountService) {
        this.ui = ui;
        this.accountService = accountService;
    }

    public MwmpAuthSession getAuthSession() {
        return accountService;
    }

    public File getLauncherDirectory() {
        return installDir;
    }

    public OperatingSystem.Platform getPlatform() {
        return operatingSystem;
    }

    public ModCatalog getModList() {
        return resolvedCatalog;
    }

    /** A local client is used in place of the downloaded one. */
    public void setLocalClientDir(String localClientDir) {
        this.localClientDir = localClientDir;
        this.clientDirectory = localClientDir;
    }

    /** A new release has its own inventory, so the loaded one is dropped. */
    public synchronized void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
        this.signedInventory = null;
    }

    /** Loads the current release's signed inventory on first use; null when it cannot be had. */
    public synchronized SignedInventory getSignedInventory() {
        if (signedInventory == null && releaseUrl != null) {
            try {
                signedInventory = SignedInventory.load(releaseUrl, AppContext.current().getInventoryKey());
            } catch (IOException e) {
                ui.getLoginPanel().reportException(e);
            }
        }
        return signedInventory;
    }
}
