/*
 * Player-facing launcher states, each carrying the sentence shown in the status line. fromStep
 * translates an updater pipeline Step into one of these states, isBusy tells whether the pipeline
 * is still working, and getButtonLabel derives the main button text from that flag. Several
 * states, such as SIGN_IN, QUEUED or GAME_RUNNING, are never returned by fromStep, so they only
 * appear when chosen directly.
 */
package gg.zalvonia.ui;

import gg.zalvonia.internal.Step;

public enum LaunchStatus {
    CHECKING_UPDATES("Checking for updates"),
    PREPARING("Preparing launcher"),
    CHECKING_LAUNCHER("Checking launcher files"),
    UPDATING_LAUNCHER("Updating launcher"),
    RESTARTING("Restarting launcher"),
    CHECKING_GAME("Checking game files"),
    DOWNLOADING_GAME("Downloading game files"),
    VERIFYING_DOWNLOAD("Verifying downloaded files"),
    INSTALLING_UPDATE("Installing update"),
    SETTING_UP_GAME("Setting up game"),
    CHECKING_MODS("Checking mods"),
    DOWNLOADING_MODS("Downloading mods"),
    INSTALLING_MODS("Installing mods"),
    APPLYING_SETTINGS("Applying game settings"),
    WAITING_FOR_CDN("Waiting for the game update"),
    UPDATE_FAILED("Update needs attention"),
    CHECK_FAILED("Update check unavailable"),
    READY("Ready to play"),
    CHECKING_ACCOUNT("Checking your account"),
    SIGN_IN("Sign in to play"),
    NO_SERVER("No server available"),
    REVIEW_AGREEMENT("Review updated agreement"),
    QUEUED("Waiting in the server queue"),
    LAUNCHING("Starting game"),
    GAME_RUNNING("Game is running"),
    LAUNCH_FAILED("Game could not start");

    private final String text;

    LaunchStatus(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * True for the fifteen update and preparation states, CHECKING_UPDATES through WAITING_FOR_CDN
     * in declaration order; every failure, account, queue, launch and READY state counts as idle.
     */
    public boolean isBusy() {
        switch (this) {
            case CHECKING_UPDATES:
            case PREPARING:
            case CHECKING_LAUNCHER:
            case UPDATING_LAUNCHER:
            case RESTARTING:
            case CHECKING_GAME:
            case DOWNLOADING_GAME:
            case VERIFYING_DOWNLOAD:
            case INSTALLING_UPDATE:
            case SETTING_UP_GAME:
            case CHECKING_MODS:
            case DOWNLOADING_MODS:
            case INSTALLING_MODS:
            case APPLYING_SETTINGS:
            case WAITING_FOR_CDN:
                return true;
            default:
                return false;
        }
    }

    public String getButtonLabel() {
        // WAITING_FOR_CDN is itself busy, so it must be tested before isBusy or it would get the
        // generic label. For example, DOWNLOADING_GAME gives "Updating..." and READY or SIGN_IN
        // gives "Launch MWMP!".
        if (this == WAITING_FOR_CDN) return "Update incoming...";
        return isBusy() ? "Updating..." : "Launch MWMP!";
    }

    /**
     * Several pipeline steps share one status: DOWNLOAD_UPDATER_FILES and DOWNLOAD_LAUNCHER_FILES
     * both show UPDATING_LAUNCHER, and LAUNCH_GAME_CLIENT maps to READY rather than LAUNCHING.
     */
    public static LaunchStatus fromStep(Step step) {
        switch (step) {
            case GET_DESKTOP_INFO:
                return PREPARING;
            case REQUEST_UPDATER_FILE_LISTS:
            case VERIFY_UPDATER_FILES:
            case REQUEST_LAUNCHER_FILE_LISTS:
            case VERIFY_LAUNCHER_FILES:
            case LAUNCHER_FILES_INTEGRITY_VERIFY:
                return CHECKING_LAUNCHER;
            case DOWNLOAD_UPDATER_FILES:
            case DOWNLOAD_LAUNCHER_FILES:
                return UPDATING_LAUNCHER;
            case LAUNCH_UPDATER:
                return RESTARTING;
            case REQUEST_CLIENT_FILE_LIST:
            case VERIFY_CLIENT_FILES:
                return CHECKING_GAME;
            case DOWNLOAD_CLIENT_FILES:
                return DOWNLOADING_GAME;
            case LOCATE_CONFIG_FILES:
            case SETUP_OPENMW:
                return SETTING_UP_GAME;
            case REQUEST_MOD_FILE_LISTS:
            case VERIFY_MOD_FILES:
                return CHECKING_MODS;
            case DOWNLOAD_MOD_FILES:
                return DOWNLOADING_MODS;
            case EXTRACT_MOD_FILES:
                return INSTALLING_MODS;
            case MODIFY_OPENMW_CONFIG_FILES:
                return APPLYING_SETTINGS;
            case LAUNCH_GAME_CLIENT:
                return READY;
            case ERROR:
                return UPDATE_FAILED;
            // Any Step without a case here throws instead of showing a wrong status. A null step
            // fails even earlier, because switching on a null enum throws NullPointerException.
            default:
                throw new IllegalArgumentException("No player-facing status for " + step);
        }
    }
}
