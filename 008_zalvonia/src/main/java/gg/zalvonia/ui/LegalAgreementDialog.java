/*
 * Shows a modal window with an agreement's text and four acknowledgements that must all be ticked
 * before Accept is enabled. createActor lays out and wires the window once, and show can then be
 * called any number of times. Each show call rebuilds the document, clears the ticks and stores
 * the session and callback that the buttons use, so show must run before either button is pressed.
 * Accept asks the session to record acceptance and keeps the dialog open on failure. Decline
 * clears the session. Both paths hide the window and then run the same callback.
 */
package gg.zalvonia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisWindow;

import gg.zalvonia.internal.LegalAgreement;
import gg.zalvonia.internal.MwmpAuthSession;

public final class LegalAgreementDialog extends VisWindow implements ActorFactory {
    private final VisTable documentTable = new VisTable(true);
    private final RadioButton confirmAgeCheck = new RadioButton("");
    private final RadioButton confirmPiracyCheck = new RadioButton("");
    private final RadioButton confirmTermsCheck = new RadioButton("");
    private final RadioButton confirmConsentCheck = new RadioButton("");
    private final VisTextButton acceptButton = new VisTextButton("Accept agreement", "blue");
    private final VisTextButton declineButton = new VisTextButton("Decline and sign out");
    private final VisLabel statusLabel = new VisLabel("");

    /**
     * This stays null until createActor runs, and layoutWindow does nothing until then.
     */
    private LauncherUi uiManager;
    private MwmpAuthSession service;
    /**
     * This one callback runs after an acceptance is recorded and also after a decline.
     */
    private Runnable onClose;

    public LegalAgreementDialog() {
        super("MWMP Legal Agreement", "dialog");
    }

    @Override
    public Actor createActor(LauncherUi uiManager) {
        this.uiManager = uiManager;
        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);

        var scrollPane = new VisScrollPane(documentTable);
        scrollPane.setFadeScrollBars(false);
        // The scroll pane spans both button columns and takes all the spare height, so a long
        // agreement scrolls while the ticks and buttons stay in view.
        this.add(scrollPane).grow().colspan(2).pad(12).row();

        var acknowledgements = new VisTable(true);
        addCheckbox(acknowledgements, confirmAgeCheck, "I confirm that I am at least 18 years old and legally able to agree.");
        addCheckbox(acknowledgements, confirmPiracyCheck, "I understand that piracy is never allowed and that facilitating Morrowind piracy can result in immediate removal and account deletion.");
        addCheckbox(acknowledgements, confirmTermsCheck, "I have read and agree to all Terms of Use and Privacy Notice provisions, including risk, warranty, liability, conduct, and data terms.");
        addCheckbox(acknowledgements, confirmConsentCheck,
            "I consent to this electronic record and understand that Accept agreement is my electronic signature.");
        this.add(acknowledgements).growX().colspan(2).padLeft(12).padRight(12).row();
        statusLabel.setWrap(true);
        this.add(statusLabel).growX().colspan(2).pad(8).row();

        // The two buttons share the last row, with decline in the left column and accept in the
        // right.
        this.add(declineButton).left().pad(12);
        this.add(acceptButton).right().pad(12);

        var toggle = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                updateAcceptEnabled();
            }
        };
        // One listener is shared by all four ticks, so any change recomputes whether Accept can be
        // pressed.
        confirmAgeCheck.addListener(toggle);
        confirmPiracyCheck.addListener(toggle);
        confirmTermsCheck.addListener(toggle);
        confirmConsentCheck.addListener(toggle);
        acceptButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                accept();
            }
        });
        declineButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Decline works whatever the ticks show and acts on the session passed to the
                // latest show call.
                service.clearSession();
                setVisible(false);
                if (onClose != null) onClose.run();
            }
        });

        this.setVisible(false);
        return this;
    }

    public void show(
        LegalAgreement agreement,
        MwmpAuthSession service,
        Runnable onAccepted
    ) {
        this.service = service;
        this.onClose = onAccepted;
        // The title reads as the agreement title, an em dash, then "v" and the version number.
        this.getTitleLabel().setText(agreement.title + " \u2014 v" + agreement.version);
        // The table is cleared so that a repeated show replaces the earlier text instead of
        // appending below it.
        documentTable.clear();

        var header = createWrappedLabel("Effective " + agreement.effectiveDate + "  \u2022  You must accept this agreement to use the launcher.");
        documentTable.add(header).growX().padBottom(10).row();

        for (var section : agreement.sections) {
            var title = new VisLabel(section.title, "Inter-Bold-12", VisUI.getSkin().getColor("font-color-title"));
            documentTable.add(title).growX().left().padTop(10).padBottom(4).row();
            for (var paragraph : section.paragraphs) {
                documentTable.add(createWrappedLabel(paragraph)).growX().left().padBottom(8).row();
            }
        }

        confirmAgeCheck.setChecked(false);
        confirmPiracyCheck.setChecked(false);
        confirmTermsCheck.setChecked(false);
        confirmConsentCheck.setChecked(false);
        statusLabel.setText("");
        // Accept is disabled directly because all four ticks have just been cleared.
        acceptButton.setDisabled(true);
        declineButton.setDisabled(false);
        this.setVisible(true);
        // Moving to the front keeps the dialog above the three screens that share the stage.
        this.toFront();
        this.layoutWindow();
    }

    public void layoutWindow() {
        if (uiManager == null) return;
        float viewportWidth = uiManager.getStage().getViewport().getWorldWidth();
        float viewportHeight = uiManager.getStage().getViewport().getWorldHeight();
        // Size is clamped to 420–800 by 460–720. For example, a 1280×720 world gives 800×690 at
        // (240, 15). A 400-wide world still gets width 420, so x becomes −10.
        this.setSize(Math.max(420, Math.min(800, viewportWidth - 40)), Math.max(460, Math.min(720, viewportHeight - 30)));
        this.setPosition((viewportWidth - this.getWidth()) / 2f, (viewportHeight - this.getHeight()) / 2f);
    }

    private void accept() {
        // Any call while the button is disabled is dropped, and that includes the time while a
        // request is still pending.
        if (acceptButton.isDisabled()) return;

        // Both buttons are locked until the session reports back, so neither accept nor decline
        // can run twice during one request.
        acceptButton.setDisabled(true);
        declineButton.setDisabled(true);
        statusLabel.setText("Recording your acceptance...");
        // The ticks are left as they were, so on failure Accept comes back only if all four are
        // still ticked.
        service.acceptAgreement(() -> {
            setVisible(false);

            if (onClose != null) onClose.run();
        }, error -> {
            statusLabel.setText("Could not record acceptance: " + error);
            declineButton.setDisabled(false);
            updateAcceptEnabled();
        });
    }

    private void updateAcceptEnabled() {
        // Accept is enabled only when all four ticks are set.
        acceptButton.setDisabled(
            !confirmAgeCheck.isChecked()
                || !confirmPiracyCheck.isChecked()
                || !confirmTermsCheck.isChecked()
                || !confirmConsentCheck.isChecked()
        );
    }

    private static void addCheckbox(
        VisTable table,
        RadioButton checkbox,
        String text
    ) {
        // The tick is top-aligned so it lines up with the first line of a wrapped label.
        table.add(checkbox).top().padTop(2);
        table.add(createWrappedLabel(text)).growX().left().row();
    }

    private static VisLabel createWrappedLabel(String text) {
        var label = new VisLabel(text);
        label.setWrap(true);
        return label;
    }
}
