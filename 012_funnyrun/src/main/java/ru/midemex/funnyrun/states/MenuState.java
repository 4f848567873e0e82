/*
 * Runs the title screen, where the background scrolls and the runner animates in place under the
 * menu text. Space starts a run, T cycles to the next theme and Escape quits. A theme switch
 * disposes the current assets first, then refreshes every game field that held them.
 */
package ru.midemex.funnyrun.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;

import ru.midemex.funnyrun.Game;
import ru.midemex.funnyrun.ThemeManager;
import ru.midemex.funnyrun.interfaces.GameStateStrategy;

public class MenuState implements GameStateStrategy {

    @Override
    public void update(Game game, float dt) {
        game.parallaxBackground.update(dt, -150.0f);
        game.runner.updateAnimation(dt);
    }

    @Override
    public void render(Game game) {
        game.batch.begin();
        game.parallaxBackground.draw(game.batch, game.dynamicBgColor);
        game.batch.setColor(game.dynamicActorColor);
        game.runner.draw(game.batch, game.currentTheme);

        // The theme's class name gives the label: ClassicTheme becomes "CLASSIC" and SpaceTheme
        // becomes "SPACE".
        String themeName = game.currentTheme.getClass().getSimpleName().replace("Theme", "").toUpperCase();
        game.menuRenderer.render(game.batch, themeName, Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), game.dynamicTextColor);

        game.batch.end();
    }

    @Override
    public void handleInput(Game game) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
            // The jump comes before the state change, so the run begins with the runner already in
            // the air.
            game.runner.jump();
            game.playSound(game.currentTheme.getJumpSound());
            game.setGameState(GameState.PLAYING);
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.T)) handleThemeSwitch(game);
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) Gdx.app.exit();
    }

    private void handleThemeSwitch(Game game) {
        int totalThemes = ThemeManager.getInstance().getAvailableThemes().size();
        // With only one theme there is nothing to switch to, so the loaded assets are kept rather
        // than disposed.
        if (totalThemes == 1) return;

        // A value of -1 means no game-over sound id is held. A playing sound is stopped before its
        // theme's Sound is disposed.
        if (game.gameOverSoundId != -1) {
            game.currentTheme.stopGameOverSound(game.gameOverSoundId);
            game.gameOverSoundId = -1;
        }

        // From here on the old textures are invalid, so the background, runner and dust texture
        // below must be refreshed before the next render.
        game.currentTheme.dispose();

        game.currentTheme = ThemeManager.getInstance().switchToNextTheme();

        game.parallaxBackground.loadTextures(game.currentTheme);
        game.runner.reset(game.currentTheme);
        game.dustTexture = game.currentTheme.getDustTexture();

        // Old particles are cleared along with the timer when the dust texture changes.
        game.dustParticles.clear();
        game.particleSpawnTimer = 0;

        // set copies the theme colour into the game's own Color, so the shared constant is never
        // mutated.
        game.dynamicTextColor.set(game.currentTheme.getTextColor());
        game.dynamicActorColor.set(Color.WHITE);
    }
}
