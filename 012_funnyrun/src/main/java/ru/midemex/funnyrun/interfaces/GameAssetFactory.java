/*
 * Declares the textures, sounds and text color that the models and renderers take from one
 * provider, plus calls to stop a game-over sound by its id and to release the assets.
 */
package ru.midemex.funnyrun.interfaces;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public interface GameAssetFactory {
    Texture getSkyTexture();
    Texture getGroundTexture();
    Texture[] getDinoRunTextures();
    Texture getDinoDucking();
    Texture getObstacle();
    Texture[] getBirdFlyTextures();
    Color getTextColor();
    Sound getJumpSound();
    Sound getScoreSound();
    Sound getGameOverSound();
    Texture getDustTexture();

    void stopGameOverSound(long soundId);

    void dispose();
}
