/*
 * Implements the libGDX lifecycle. create builds the UI, then the account session, and hands the
 * session to the login panel. It then builds the update pipeline from both and starts the first
 * update. render clears to black and draws the UI each frame, and dispose stops things in the
 * reverse order of creation.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import gg.zalvonia.ui.LauncherUi;

/**
 * The libGDX application: builds the UI, the account session and the update pipeline, joins them
 * and starts the first update run.
 */
public class LauncherApplication extends ApplicationAdapter {
    private final CallbackServer callbackServer;
    private final LoginStore loginStore;
    private LauncherUi ui;
    private MwmpAuthSession session;
    private UpdatePipeline pipeline;

    public LauncherApplication(CallbackServer callbackServer, LoginStore loginStore) {
        this.callbackServer = callbackServer;
        this.loginStore = loginStore;
    }

    @Override
    public void create() {
        ui = new LauncherUi();
        // Routes mouse and keyboard events to the UI stage; without it no widget receives input.
        Gdx.input.setInputProcessor(ui.getStage());
        session = new MwmpAuthSession(AppContext.current(), callbackServer, loginStore);
        ui.getLoginPanel().setAccount(session);
        // The pipeline needs both the UI and the session, so it is built only after both exist.
        pipeline = new UpdatePipeline(ui, session);
        pipeline.retryUpdate();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        ui.render();
    }

    @Override
    public void resize(int width, int height) {
        ui.resize(width, height);
    }

    @Override
    public void dispose() {
        // The pipeline was built from the session and the UI, so it is shut down before either is
        // closed or disposed.
        pipeline.shutdown();
        session.close();
        ui.dispose();
    }
}
