/*
 * Runs a libGDX runner game. create builds the shared batch, font, a 1x1 white texture for the
 * overlay renderers, and the theme-driven runner and background, reads the top score, and starts
 * in the menu state. Each frame, render clears to the current background colour and hands update,
 * drawing and input to the handler picked by setGameState. While playing or paused, render then
 * draws the world, dust and UI itself, and while paused it adds the pause overlay. Handlers
 * receive this instance, so its public fields are the state they share; spawnObstacle,
 * updateDustParticles, restartGame and playSound are helpers for them.
 */
package ru.midemex.funnyrun;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import ru.midemex.funnyrun.data.HighScoreManager;
import ru.midemex.funnyrun.data.ScoreEntry;
import ru.midemex.funnyrun.interfaces.GameAssetFactory;
import ru.midemex.funnyrun.interfaces.GameStateStrategy;
import ru.midemex.funnyrun.models.FlyingObstacle;
import ru.midemex.funnyrun.models.Obstacle;
import ru.midemex.funnyrun.models.ParallaxBackground;
import ru.midemex.funnyrun.models.Runner;
import ru.midemex.funnyrun.models.StationaryObstacle;
import ru.midemex.funnyrun.renderers.GameOverRenderer;
import ru.midemex.funnyrun.renderers.GameUIRenderer;
import ru.midemex.funnyrun.renderers.MenuRenderer;
import ru.midemex.funnyrun.renderers.PauseOverlayRenderer;
import ru.midemex.funnyrun.states.GameOverState;
import ru.midemex.funnyrun.states.GameState;
import ru.midemex.funnyrun.states.MenuState;
import ru.midemex.funnyrun.states.PausedState;
import ru.midemex.funnyrun.states.PlayingState;

/**
 * Главный класс игры, управляющий состоянием, логикой и рендерингом.
 * Берет на себя роль "оркестратора", делегируя конкретные задачи специализированным классам.
 */
public class Game extends ApplicationAdapter {
    // --- Основные компоненты ---
    public SpriteBatch batch;
    public BitmapFont font;
    public GameAssetFactory currentTheme;

    // --- Игровые объекты ---
    public Runner runner;
    /**
     * spawnObstacle appends to this list, restartGame empties it, and render draws every entry
     * each frame.
     */
    public List<Obstacle> obstacles;
    public int score = 0;
    public int topHighScore = 0;
    public double spawnTimer = 0;
    /**
     * Applied once, when an obstacle spawns, so obstacles already on screen keep the speed they
     * were given; restartGame sets it back to 1.
     */
    public float gameSpeedMultiplier = 1.0f;
    public ParallaxBackground parallaxBackground;
    public boolean isMuted = false;

    // --- Переменные для отслеживания состояния ---
    public int lastScoreCheckpoint = 0;
    /**
     * A value of -1 means no game-over sound id is held; restartGame stops the sound with the held
     * id and then sets it back to -1.
     */
    public long gameOverSoundId = -1;
    public boolean isScoreSaved = false;
    /**
     * Final, so restartGame empties it with setLength(0) instead of replacing it.
     */
    public final StringBuilder playerNameInput = new StringBuilder(); // Буфер для ввода имени

    // --- Поля для управления цветами ---
    public final Color dynamicBgColor = new Color(Color.WHITE);
    public final Color dynamicTextColor = new Color(Color.DARK_GRAY);
    public final Color dynamicActorColor = new Color(Color.WHITE);
    public static final Color NIGHT_BG = new Color(0.2f, 0.2f, 0.3f, 1f);
    public static final Color NIGHT_TEXT = new Color(Color.WHITE);
    // Цвет теней на темном фоне
    public static final Color NIGHT_ACTOR = new Color(0.55f, 0.55f, 0.65f, 1f);

    // --- Поля для системы частиц ---
    public List<DustParticle> dustParticles; // Список активных "пылинок"
    public Texture dustTexture; // Текстура для пылинок из темы
    public float particleSpawnTimer = 0; // Таймер для спавна новых частиц

    // --- Вспомогательные ресурсы ---
    public Texture overlayRectTexture;

    // --- Конечный автомат состояний ---
    public GameStateStrategy currentHandler;
    public GameState currentState;

    // --- Компоненты отрисовки ---
    public MenuRenderer menuRenderer;
    public PauseOverlayRenderer pauseRenderer;
    public GameUIRenderer gameUIRenderer;
    public GameOverRenderer gameOverRenderer;

    @Override
    public void create() {
        batch = new SpriteBatch();
        font = new BitmapFont();
        font.setColor(Color.DARK_GRAY);

        // A single white pixel that the renderers can stretch and tint into rectangles; the pixmap
        // is disposed once its data is in the texture.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        overlayRectTexture = new Texture(pixmap);
        pixmap.dispose();

        // The runner, the background and the dust texture all come from this one theme instance,
        // and dispose frees it.
        currentTheme = ThemeManager.getInstance().getCurrentTheme();
        runner = new Runner(currentTheme);
        obstacles = new ArrayList<>();

        parallaxBackground = new ParallaxBackground(currentTheme);

        // Для отрисовки нужен высший счет: берем первую запись из таблицы рекордов.
        // Если таблица пуста, высший счет равен нулю.
        List<ScoreEntry> topScores = HighScoreManager.getInstance().getScores();
        // HighScoreManager keeps its list sorted highest-first, so entry 0 holds the best score.
        if (!topScores.isEmpty()) {
            topHighScore = topScores.get(0).score(); // Берем счет первого в списке
        } else {
            topHighScore = 0;
        }

        menuRenderer = new MenuRenderer(font, overlayRectTexture);
        pauseRenderer = new PauseOverlayRenderer(font, overlayRectTexture);
        gameUIRenderer = new GameUIRenderer(font);
        gameOverRenderer = new GameOverRenderer(font, overlayRectTexture);

        // The particle list is created after the switch to the menu state; libGDX does not call
        // render until create returns, so it exists by the first frame.
        setGameState(GameState.MENU);
        dustParticles = new ArrayList<>();
        // Получаем текстуру частицы из созданной фабрики
        dustTexture = currentTheme.getDustTexture();
    }

    /**
     * Each call builds a fresh handler object, so nothing a handler holds survives a state change;
     * currentState is set first so the enum and the handler change together.
     */
    public void setGameState(GameState newState) {
        this.currentState = newState;
        switch (newState) {
            case MENU:      this.currentHandler = new MenuState(); break;
            case PLAYING:   this.currentHandler = new PlayingState(); break;
            case PAUSED:    this.currentHandler = new PausedState(); break;
            case GAME_OVER: this.currentHandler = new GameOverState(); break;
        }
    }

    @Override
    public void render() {
        // The clear uses the background colour as it stands before this frame's update.
        ScreenUtils.clear(dynamicBgColor.r, dynamicBgColor.g, dynamicBgColor.b, dynamicBgColor.a);
        float deltaTime = Gdx.graphics.getDeltaTime();

        // Order matters: input read in handleInput only takes effect in the next frame's update,
        // and everything Game draws below lands on top of what the handler rendered.
        currentHandler.update(this, deltaTime);
        currentHandler.render(this);
        currentHandler.handleInput(this);

        // While paused the scene is still drawn each frame, so it stays visible under the overlay.
        if (currentState == GameState.PLAYING || currentState == GameState.PAUSED) {
            batch.begin();
            parallaxBackground.draw(batch, dynamicBgColor);

            batch.setColor(dynamicActorColor); // для пыли

            // Рисуем все пылинки
            for (DustParticle p : dustParticles) {
                // Устанавливаем цвет с учетом прозрачности частицы
                batch.setColor(dynamicActorColor.r, dynamicActorColor.g, dynamicActorColor.b, p.alpha);
                batch.draw(dustTexture, p.x, p.y, p.size, p.size);
            }
            // Restores the full actor tint so the runner and obstacles are not drawn with the last
            // particle's alpha.
            batch.setColor(dynamicActorColor); // Возвращаем цвет, если нужно для других

            runner.draw(batch, currentTheme);
            for (Obstacle obs : obstacles) {
                obs.draw(batch);
            }
            batch.end();
        }

        if (currentState == GameState.PLAYING || currentState == GameState.PAUSED) {
            batch.begin();
            gameUIRenderer.render(batch, isMuted, score, topHighScore, dynamicTextColor);
            batch.end();
        }

        // Drawn last so it covers the scene and the UI, sized to the current window.
        if (currentState == GameState.PAUSED) {
            batch.begin();
            pauseRenderer.render(batch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), dynamicTextColor);
            batch.end();
        }
    }

    /** Обновляет физику пылинок */
    public void updateDustParticles(float deltaTime) {
        // Walking backwards lets remove(i) shift only elements that were already visited. With
        // alpha starting at 0.6 and losing 1.2 per second, a particle is removed after about 0.5
        // s.
        for (int i = dustParticles.size() - 1; i >= 0; i--) {
            DustParticle p = dustParticles.get(i);
            p.update(deltaTime);
            if (p.alpha <= 0) {
                dustParticles.remove(i);
            }
        }
    }

    public void spawnObstacle() {
        float screenRightX = Gdx.graphics.getWidth();
        // New obstacles start past the right edge: on an 800-wide window, x falls between 800 and
        // 1050.
        float randomXOffset = (float) (Math.random() * 250);
        float finalStartX = screenRightX + randomXOffset;

        Obstacle newObstacle;

        // Below 1000 points only stationary obstacles appear. From 1000 on, 80% are stationary and
        // 20% fly, split evenly between high and low, so each kind of flyer is 10%.
        if (score < 1000) {
            newObstacle = new StationaryObstacle(finalStartX, currentTheme);
        } else {
            if (Math.random() < 0.8) {
                newObstacle = new StationaryObstacle(finalStartX, currentTheme);
            } else {
                boolean flyHigh = Math.random() < 0.5;
                newObstacle = new FlyingObstacle(finalStartX, flyHigh, currentTheme);
            }
        }
        // For example, a base speed of 300 at multiplier 1.5 becomes 450.
        newObstacle.setSpeed(newObstacle.getSpeed() * gameSpeedMultiplier);
        obstacles.add(newObstacle);
    }

    public void restartGame() {
        // The sound must be stopped while its id is still known; the id is cleared only
        // afterwards.
        if (gameOverSoundId != -1) {
            currentTheme.stopGameOverSound(gameOverSoundId);
            gameOverSoundId = -1;
        }

        // Очистка списка пыли
        dustParticles.clear();
        particleSpawnTimer = 0;

        score = 0;
        lastScoreCheckpoint = 0;
        spawnTimer = 0;
        gameSpeedMultiplier = 1.0f;
        obstacles.clear();

        runner.reset(currentTheme);

        this.isScoreSaved = false;
        this.playerNameInput.setLength(0);
        // Only the actor colour goes back to white here; the background and text colours keep
        // their current values.
        this.dynamicActorColor.set(Color.WHITE);
    }

    public void playSound(Sound sound) {
        // When muted, or when the theme supplies no sound, nothing plays.
        if (!isMuted && sound != null) {
            sound.play();
        }
    }

    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        currentTheme.dispose();
        parallaxBackground.dispose();
        // Only this field is null-checked; the other disposals assume create has run.
        if (overlayRectTexture != null) {
            overlayRectTexture.dispose();
        }
    }

    // --- ВНУТРЕННИЙ КЛАСС для частиц ---
    public static class DustParticle {
        /**
         * Package-private, so render reads them directly without getters.
         */
        float x, y;        // Позиция
        float vx, vy;      // Скорость по X и Y
        float alpha;       // Прозрачность
        float size;        // Размер

        /**
         * Spawns drifting left at 150 to 250 px/s and rising at 30 to 90 px/s, with a size of 10
         * to 18 and alpha 0.6; y is jittered by up to ±3.
         */
        public DustParticle(float startX, float startY) {
            this.x = startX;
            this.y = startY + (float) (Math.random() * 6 - 3); // Небольшой разброс по вертикали
            // Частица летит НАЗАД (влево) относительно экрана
            this.vx = -150 - (float) (Math.random() * 100);
            // И ВВЕРХ
            this.vy = 30 + (float) (Math.random() * 60);
            this.alpha = 0.6f;
            this.size = 10 + (float) (Math.random() * 8);
        }

        /**
         * A plain Euler step. At 60 fps alpha drops 0.02 per frame, so a particle lasts about 30
         * frames and grows about 7.5 px in that time.
         */
        public void update(float deltaTime) {
            this.x += this.vx * deltaTime;
            this.y += this.vy * deltaTime;
            // Медленно исчезаем
            this.alpha -= 1.2f * deltaTime;
            // Немного растем
            this.size += 15 * deltaTime;
        }
    }
}
