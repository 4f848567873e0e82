/*
 * Builds the classic look by loading every sprite, background and sound from internal asset paths
 * in its constructor, then hands them out through the GameAssetFactory getters. The getters return
 * the held objects themselves, arrays included, so the theme owns them and callers must not
 * dispose them. dispose releases all of them, after which none may be used.
 */
package ru.midemex.funnyrun.themes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

public class ClassicTheme implements GameAssetFactory {
    /**
     * Holds two running frames, filled in the constructor.
     */
    private final Texture[] dinoRunTextures = new Texture[2];
    private final Texture dinoDucking;
    private final Texture cactus;
    private final Texture[] birdFlyTextures;

    private final Texture dustTexture;
    private final Texture skyTexture;
    private final Texture groundTexture;

    private final Sound jumpSound;
    private final Sound scoreSound;
    private final Sound gameOverSound;

    public ClassicTheme() {
        // libGDX must be running before Texture and Sound objects can be created, so this
        // constructor cannot run earlier.
        dinoRunTextures[0] = new Texture(Gdx.files.internal("assets/classic/sprites/dino_run1.png"));
        dinoRunTextures[1] = new Texture(Gdx.files.internal("assets/classic/sprites/dino_run2.png"));
        dinoDucking = new Texture(Gdx.files.internal("assets/classic/sprites/dino_duck.png"));
        cactus = new Texture(Gdx.files.internal("assets/classic/sprites/cactus.png"));

        birdFlyTextures = new Texture[2];
        birdFlyTextures[0] = new Texture(Gdx.files.internal("assets/classic/sprites/bird_fly1.png"));
        birdFlyTextures[1] = new Texture(Gdx.files.internal("assets/classic/sprites/bird_fly2.png"));

        jumpSound = Gdx.audio.newSound(Gdx.files.internal("assets/classic/sounds/jump.wav"));
        scoreSound = Gdx.audio.newSound(Gdx.files.internal("assets/classic/sounds/score.wav"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("assets/classic/sounds/gameover.wav"));

        dustTexture = new Texture(Gdx.files.internal("assets/classic/sprites/dust.png"));

        skyTexture = new Texture(Gdx.files.internal("assets/classic/background/bg_sky.png"));
        groundTexture = new Texture(Gdx.files.internal("assets/classic/background/bg_ground.png"));
    }

    @Override
    public Texture[] getDinoRunTextures() { return dinoRunTextures; }

    @Override
    public Texture getDinoDucking() { return dinoDucking; }

    @Override
    public Texture getObstacle() { return cactus; }

    @Override
    public Texture[] getBirdFlyTextures() { return birdFlyTextures; }

    /**
     * This is a shared library constant, which callers copy with set rather than modify.
     */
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
        // The null checks let dispose skip any asset that was never assigned.
        for (Texture tex : dinoRunTextures) if (tex != null) tex.dispose();
        if (dinoDucking != null) dinoDucking.dispose();
        for (Texture tex : birdFlyTextures) if (tex != null) tex.dispose();
        if (cactus != null) cactus.dispose();
        if (dustTexture != null) dustTexture.dispose();

        if (jumpSound != null) jumpSound.dispose();
        if (scoreSound != null) scoreSound.dispose();
        if (gameOverSound != null) gameOverSound.dispose();

        if (skyTexture != null) skyTexture.dispose();
        if (groundTexture != null) groundTexture.dispose();
    }
    @Override
    public void stopGameOverSound(long soundId) {
        // A sound id of -1 means no game-over sound is held to stop, so such calls are ignored.
        if (gameOverSound != null && soundId != -1) {
            gameOverSound.stop(soundId);
        }
    }

}
