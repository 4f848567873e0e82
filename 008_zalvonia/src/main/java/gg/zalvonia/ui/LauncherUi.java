/*
 * Builds the launcher's single scene2d stage, loads the VisUI skin if it is not already loaded,
 * and creates the four screens, adding each to the stage through addScreen. Each screen is created
 * before addScreen is called on it, so the screens can reach this object and its stage through the
 * factory call. The show methods switch visibility among the three main screens. render drains the
 * login panel's pending updates before stepping and drawing the stage, and resize keeps the
 * viewport and any open agreement dialog centred.
 */
package gg.zalvonia.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.kotcrab.vis.ui.VisUI;

import gg.zalvonia.internal.LauncherSettings;
import gg.zalvonia.internal.LegalAgreement;
import gg.zalvonia.internal.MwmpAuthSession;

import lombok.Getter;

/**
 * Owns the stage and builds each screen once. Only one of login, mods and settings is visible at
 * a time, and the agreement dialog sits above them.
 */
@Getter
public class LauncherUi implements Disposable {
    private final Stage stage;

    private final ServerDetailsPanel loginPanel;
    private final OptionalModsPanel modsPanel;
    private final ClientSettingsPage settingsPage;
    private final LegalAgreementDialog agreementDialog;

    private final LauncherSettings settings;

    public LauncherUi() {
        this.stage = new Stage();

        // VisUI refuses to load a second time, so this guard lets another LauncherUi reuse the
        // skin that is already loaded.
        if (!VisUI.isLoaded()) {
            VisUI.load("ui/darkui/darkui.json");
        }

        this.settings = new LauncherSettings();

        this.loginPanel = new ServerDetailsPanel();
        this.modsPanel = new OptionalModsPanel();
        this.settingsPage = new ClientSettingsPage(settings);
        this.agreementDialog = new LegalAgreementDialog();

        this.addScreen(loginPanel);
        this.addScreen(modsPanel);
        this.addScreen(settingsPage);
        this.addScreen(agreementDialog);

        // addScreen has just made every screen visible, including the dialog, which hid itself in
        // createActor, so the dialog has to be hidden again here.
        this.agreementDialog.setVisible(false);
        this.showLogin();
    }

    public void addScreen(ActorFactory factory) {
        // The factory gets this object, so a screen can call back into the show methods and the
        // stage.
        var screen = factory.createActor(this);
        this.stage.addActor(screen);
        screen.setVisible(true);
    }

    public void render() {
        this.loginPanel.flushUiUpdates();

        // The frame time is capped at 1/30 s, so after a 0.5 s stall the actions advance only
        // about 0.033 s instead of jumping ahead.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 1f / 30f);

        this.stage.act(delta);
        this.stage.draw();
    }

    public void showLogin() {
        loginPanel.setVisible(true);
        modsPanel.setVisible(false);
        settingsPage.setVisible(false);
    }

    public void showMods() {
        loginPanel.setVisible(false);
        modsPanel.setVisible(true);
        settingsPage.setVisible(false);
    }

    public void showSettings() {
        loginPanel.setVisible(false);
        modsPanel.setVisible(false);
        settingsPage.setVisible(true);
        settingsPage.refreshIfUnchanged();
    }

    public void showAgreement(LegalAgreement agreement, MwmpAuthSession service, Runnable onAccepted) {
        this.agreementDialog.show(agreement, service, onAccepted);
    }

    public void resize(int width, int height) {
        // The true argument re-centres the camera on the new viewport.
        this.stage.getViewport().update(width, height, true);

        // A hidden dialog is skipped because show calls layoutWindow itself when the dialog next
        // opens.
        if (this.agreementDialog.isVisible()) {
            this.agreementDialog.layoutWindow();
        }
    }

    @Override
    public void dispose() {
        loginPanel.dispose();
        this.stage.dispose();
        VisUI.dispose();
    }
}
