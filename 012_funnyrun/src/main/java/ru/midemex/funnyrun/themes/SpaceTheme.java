/*
 * Builds the space look by loading astronaut, crystal, UFO, background and sound assets from
 * internal paths in its constructor. It fills the same GameAssetFactory slots as the classic
 * theme: the dino getters return astronaut frames and the bird getter returns UFO frames. The
 * theme owns every asset it returns, arrays included, and dispose releases them all. Once dispose
 * has run, no getter result may be used, which is why the menu swaps in a new theme right after
 * disposing the old one.
 */
package ru.midemex.funnyrun.themes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

public class SpaceTheme implements GameAssetFactory {
    /**
     * Holds two running frames, filled in the constructor.
     */
    private final Texture[] astronautRunTextures = new Texture[2];
    private final Texture astronautDucking;
    private final Texture crystal;
    /**
     * Holds four animation frames, unlike the two bird frames of the classic theme.
     */
    private final Texture[] ufoFlyTextures;

    private final Texture dustTexture;
    private final Texture skyTexture;
    private final Texture groundTexture;

    private final Sound jumpSound;
    private final Sound scoreSound;
    private final Sound gameOverSound;

    public SpaceTheme() {
        // Texture and Sound creation needs libGDX running, so this object can only be built after
        // startup.
        astronautRunTextures[0] = new Texture(Gdx.files.internal("assets/space/sprites/astronaut_run1.png"));
        astronautRunTextures[1] = new Texture(Gdx.files.internal("assets/space/sprites/astronaut_run2.png"));

        astronautDucking = new Texture(Gdx.files.internal("assets/space/sprites/astronaut_duck.png"));
        crystal = new Texture(Gdx.files.internal("assets/space/sprites/crystal.png"));

        dustTexture = new Texture(Gdx.files.internal("assets/space/sprites/dust.png"));

        ufoFlyTextures = new Texture[4];
        ufoFlyTextures[0] = new Texture(Gdx.files.internal("assets/space/sprites/ufo_fly1.png"));
        ufoFlyTextures[1] = new Texture(Gdx.files.internal("assets/space/sprites/ufo_fly2.png"));
        ufoFlyTextures[2] = new Texture(Gdx.files.internal("assets/space/sprites/ufo_fly3.png"));
        ufoFlyTextures[3] = new Texture(Gdx.files.internal("assets/space/sprites/ufo_fly4.png"));

        jumpSound = Gdx.audio.newSound(Gdx.files.internal("assets/space/sounds/space-jump.wav"));
        scoreSound = Gdx.audio.newSound(Gdx.files.internal("assets/space/sounds/score.wav"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("assets/space/sounds/space_game_over.wav"));

        skyTexture = new Texture(Gdx.files.internal("assets/space/background/bg_sky.png"));
        groundTexture = new Texture(Gdx.files.internal("assets/space/background/bg_ground.png"));
    }

    @Override
    public Texture[] getDinoRunTextures() { return astronautRunTextures; }

    @Override
    public Texture getDinoDucking() { return astronautDucking; }

    @Override
    public Texture getObstacle() { return crystal; }

    @Override
    public Texture[] getBirdFlyTextures() { return ufoFlyTextures; }

    @Override
    public Color getTextColor() { return Color.DARK_GRAY; }

    @Override
    public Texture getDustTexture() { return dustTexture; }

    @Override
    public Sound getJumpSound() { return jumpSound; }

    @Override
    public Sound getScoreSound() { return scoreSound; }

    @Override
    public Sound getGameOverSound() { return gameOverSound; }

    @Override
    public Texture getSkyTexture() { return skyTexture; }

    @Override
    public Texture getGroundTexture() { return groundTexture; }

    @Override
    public void dispose() {
        // The null checks let dispose skip any asset that was never assigned, including entries of
        // both arrays.
        for (Texture tex : astronautRunTextures) if (tex != null) tex.dispose();
        if (astronautDucking != null) astronautDucking.dispose();
        for (Texture tex : ufoFlyTextures) if (tex != null) tex.dispose();
        if (crystal != null) crystal.dispose();
        if (dustTexture != null) dustTexture.dispose();

        if (jumpSound != null) jumpSound.dispose();
        if (scoreSound != null) scoreSound.dispose();
        if (gameOverSound != null) gameOverSound.dispose();

        if (skyTexture != null) skyTexture.dispose();
        if (groundTexture != null) groundTexture.dispose();
    }
    @Override
    public void stopGameOverSound(long soundId) {
        // A sound id of -1 means no game-over sound is held, so the call does nothing.
        if (gameOverSound != null && soundId != -1) {
            gameOverSound.stop(soundId);
        }
    }
}
