package gg.zalvonia.internal;

/**
 * Represents a task in the pipeline that must be executed sequentially
 *
 * @see StepResult
 * @see TaskBase
 */
public enum Step {

    /**
     * Constant names become the step headings in the log and the launch status, so renaming a
     * constant changes what users see.
     */
    GET_DESKTOP_INFO,

    // SECTION Fetching and downloading launcher updates

    REQUEST_UPDATER_FILE_LISTS,
    VERIFY_UPDATER_FILES,
    DOWNLOAD_UPDATER_FILES,

    REQUEST_LAUNCHER_FILE_LISTS,
    VERIFY_LAUNCHER_FILES,
    LAUNCHER_FILES_INTEGRITY_VERIFY,
    DOWNLOAD_LAUNCHER_FILES,

    LAUNCH_UPDATER,

    // SECTION Fetching and downloading client files

    REQUEST_CLIENT_FILE_LIST,
    VERIFY_CLIENT_FILES,
    DOWNLOAD_CLIENT_FILES,
    LOCATE_CONFIG_FILES,
    SETUP_OPENMW,

    // SECTION Fetching and downloading mod files

    REQUEST_MOD_FILE_LISTS,
    VERIFY_MOD_FILES,
    DOWNLOAD_MOD_FILES,
    EXTRACT_MOD_FILES,
    MODIFY_OPENMW_CONFIG_FILES,

    // SECTION Launch game client

    LAUNCH_GAME_CLIENT,

    // SECTION Pipeline error definition

    ERROR;

}
