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
 * Главный (основной) класс игры.
 * <p>
 * Является связующим элементом (фасадом) между UI-рендерерами и логикой стейтов.
 * Отвечает за инициализацию, состояние игрового поля (спавн, очки, ускорение)
 * и делегирует отрисовку интерфейсов и отлов кликов соответствующим компонентам.
 */
public class Game extends ApplicationAdapter {
    public SpriteBatch batch;
    public BitmapFont font;

    public GameAssetFactory currentTheme;
    public Runner runner;
    public List<Obstacle> obstacles;

    public int score = 0;
    public int topHighScore = 0;
    public double spawnTimer = 0;
    public float gameSpeedMultiplier = 1.0f;

    public ParallaxBackground parallaxBackground;
    public boolean isMuted = false;
    public int lastScoreCheckpoint = 0;
    /**
     * -1 means no game-over sound is playing. restartGame stops the sound only when this holds a
     * real id, then sets it back to -1.
     */
    public long gameOverSoundId = -1;
    public boolean isScoreSaved = false;
    public final StringBuilder playerNameInput = new StringBuilder();
    /**
     * These colors are changed in place with set() and never replaced, so every holder of the same
     * instance sees each change.
     */
    public final Color dynamicBgColor = new Color(Color.WHITE);
    public final Color dynamicTextColor = new Color(Color.DARK_GRAY);
    public final Color dynamicActorColor = new Color(Color.WHITE);
    /**
     * These shared static Color instances are mutable. Changing their components would change them
     * for every user, so copy one before modifying it.
     */
    public static final Color NIGHT_BG = new Color(0.2f, 0.2f, 0.3f, 1f);
    public static final Color NIGHT_TEXT = new Color(Color.WHITE);
    public static final Color NIGHT_ACTOR = new Color(0.55f, 0.55f, 0.65f, 1f);
    public List<DustParticle> dustParticles;
    public Texture dustTexture;
    public float particleSpawnTimer = 0;

    public Texture overlayRectTexture;
    public GameStateStrategy currentHandler;
    public GameState currentState;

    // Ссылки на все рендереры интерфейса
    public MenuRenderer menuRenderer;
    public PauseOverlayRenderer pauseRenderer;
    public GameUIRenderer gameUIRenderer;
    public GameOverRenderer gameOverRenderer;

    @Override
    public void create() {

        batch = new SpriteBatch();
        font = new BitmapFont();

        font.setColor(Color.DARK_GRAY);

        // Создаем текстуру для темного оверлея
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        // The pixel is white, so the batch tint alone decides the overlay's color and alpha.
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        overlayRectTexture = new Texture(pixmap);
        // Once created, the texture holds its own copy of the pixels, so the pixmap can be
        // released here.
        pixmap.dispose();

        // 2. ЗАГРУЖАЕМ СОХРАНЕННУЮ ТЕМУ
        currentTheme = ThemeManager.getInstance().getCurrentTheme();

        // 3. Инициализируем все компоненты через фабрику
        runner = new Runner(currentTheme);
        obstacles = new ArrayList<>();
        parallaxBackground = new ParallaxBackground(currentTheme);

        List<ScoreEntry> topScores = HighScoreManager.getInstance().getScores();
        if (!topScores.isEmpty()) {
            // Only the first entry is read as the best score. An empty list leaves the record at
            // 0.
            this.topHighScore = topScores.get(0).score();
        } else {
            this.topHighScore = 0;
        }
        menuRenderer = new MenuRenderer(font, overlayRectTexture);

        pauseRenderer = new PauseOverlayRenderer(font, overlayRectTexture);

        gameUIRenderer = new GameUIRenderer(font);

        gameOverRenderer = new GameOverRenderer(font, overlayRectTexture);

        // dustParticles and dustTexture are assigned only after this call. Anything inside
        // create() that reaches them before then sees null.
        setGameState(GameState.MENU);

        // Создаем список для дыма
        this.dustParticles = new ArrayList<>();

        // Загружаем текстуру через фабрику
        this.dustTexture = currentTheme.getDustTexture();
    }

    /**
     * Every call builds a new handler, so anything a handler keeps in its own fields is lost on
     * each switch, including pause and resume.
     */
    public void setGameState(GameState newState) {
        this.currentState = newState;

        // Фабрика создает нужный стратегический класс в зависимости от состояния
        switch (newState) {
            case MENU:
                currentHandler = new MenuState();
                break;
            case PLAYING:
                currentHandler = new PlayingState();
                break;
            case PAUSED:
                currentHandler = new PausedState();
                break;
            case GAME_OVER:
                currentHandler = new GameOverState();
                break;
        }
    }

    @Override
    public void render() {
        // 1. ОЧИСТКА ЭКРАНА (Используем динамический цвет фона)
        ScreenUtils.clear(dynamicBgColor.r, dynamicBgColor.g, dynamicBgColor.b, dynamicBgColor.a);

        float dt = Gdx.graphics.getDeltaTime();

        // 2. ОБНОВЛЕНИЕ ЛОГИКИ ТЕКУЩЕГО СОСТОЯНИЯ (Меню, Игра, Пауза и т.д.)
        currentHandler.update(this, dt);
        // The handler draws before the world. In PLAYING and PAUSED its output ends up under the
        // world and UI drawn below.
        currentHandler.render(this);
        // Input is handled last. If it switches state, the checks below already use the new state
        // in this same frame.
        currentHandler.handleInput(this);

        // 3. ОТРИСОВКА МИРА (Фон и Объекты)
        // Мы рисуем это, только если мы в игре или на паузе
        if (currentState == GameState.PLAYING || currentState == GameState.PAUSED) {
            batch.begin();

            // А. Фон (Динамический паралакс)
            // Метод draw принимает цвет фона, чтобы потемнеть
            parallaxBackground.draw(batch, dynamicBgColor);

            // Б. Пыль (Анимация)
            // Рисуем полупрозрачные частицы
            batch.setColor(dynamicActorColor);
            for (DustParticle p : dustParticles) {
                // Each particle keeps the actor's RGB but uses its own fading alpha.
                batch.setColor(dynamicActorColor.r, dynamicActorColor.g, dynamicActorColor.b, p.alpha);
                batch.draw(dustTexture, p.x, p.y, p.size, p.size);
            }
            // Restores full alpha. Without this, the runner and obstacles would take the last
            // particle's transparency.
            batch.setColor(dynamicActorColor); // Возвращаем цвет для динозавра

            // В. Динозавр и Препятствия
            runner.draw(batch, currentTheme);
            for (Obstacle obs : obstacles) {
                obs.draw(batch);
            }
            batch.end();
        }

        // 4. ОТРИСОВКА ИНТЕРФЕЙСА (UI)
        // Интерфейс игры (Очки, Кнопки) поверх игрового мира
        if (currentState == GameState.PLAYING || currentState == GameState.PAUSED) {
            batch.begin();
            // Прокидываем textColor
            gameUIRenderer.render(batch, isMuted, score, topHighScore, dynamicTextColor);
            batch.end();
        }

        // 5. ПАУЗА
        if (currentState == GameState.PAUSED) {
            batch.begin();
            // Рисуем поверх всего затемнение и надпись паузы
            pauseRenderer.render(batch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), dynamicTextColor);
            batch.end();
        }
    }

    public void updateDustParticles(float dt) {
        // Проходимся по всем частицам дыма
        for (int i = dustParticles.size() - 1; i >= 0; i--) {
            DustParticle p = dustParticles.get(i);
            p.update(dt);

            // Если дым полностью исчез (alpha <= 0) — удаляем его из списка
            if (p.alpha <= 0) {
                dustParticles.remove(i);
            }
        }
    }

    public void spawnObstacle() {
        float screenRightX = Gdx.graphics.getWidth();
        // Spreads spawns up to 250 px past the right edge. With an 800 px window the start x falls
        // in [800, 1050).
        float randomXOffset = (float) (Math.random() * 250);
        float finalStartX = screenRightX + randomXOffset;

        Obstacle newObstacle;

        // 1. ЛОГИКА ЭТАПОВ СЛОЖНОСТИ
        if (score < 1000) {
            // Этап 1 (До 1000 очков): Только кактусы (наземные)
            newObstacle = new StationaryObstacle(finalStartX, currentTheme);
        } else {
            // Этап 2 (После 1000 очков): Кактусы + Летучие мыши

            // 2. ДОБАВЛЯЕМ ШАНС
            // 80% шанс заспавнить кактус (чтобы не было слишком жестко)
            if (Math.random() < 0.80) {
                newObstacle = new StationaryObstacle(finalStartX, currentTheme);
            } else {
                // 20% шанс на птицу

                // 3. РАНДОМ ДЛЯ ПТИЦ
                // 50% пролетит высоко (нужно присесть), 50% низко (нужно прыгать)
                boolean flyHigh = Math.random() < 0.5;

                newObstacle = new FlyingObstacle(finalStartX, flyHigh, currentTheme);
            }
        }

        // Применяем скорость (общую для всех)
        float finalSpeed = newObstacle.getSpeed() * gameSpeedMultiplier;
        newObstacle.setSpeed(finalSpeed);

        obstacles.add(newObstacle);
    }

    public void restartGame() {
        // 1. Гасим звук, ЕСЛИ ОН ИГРАЕТ
        if (gameOverSoundId != -1) {
            currentTheme.stopGameOverSound(gameOverSoundId);
            gameOverSoundId = -1; // Сбрасываем
        }

        // 2. ЧИСТИМ ДЫМ (Важно! Иначе старые облака улетят в новый забег)
        dustParticles.clear();
        particleSpawnTimer = 0;

        // 3. Сброс переменных
        score = 0;
        lastScoreCheckpoint = 0;
        spawnTimer = 0;
        gameSpeedMultiplier = 1.0f;

        obstacles.clear();
        runner.reset(currentTheme);

        // Lets the next run's score be saved again, and clears the typed name.
        isScoreSaved = false;
        playerNameInput.setLength(0);
        // Only the actor color is reset here. Background and text colors keep their current
        // values.
        dynamicActorColor.set(Color.WHITE);
    }

    public void playSound(Sound sound) {
        // A null sound is skipped. Muting only blocks new plays, not sounds already playing.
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

        if (overlayRectTexture != null) overlayRectTexture.dispose();
    }

    /**
     * Упрощенный класс пыли. Генерирует только базовый поток.
     */
    public static class DustParticle {

        /**
         * These fields are package-private and read directly by Game.render.
         */
        float x, y;
        float vx, vy; // Скорость (px в секунду)
        float alpha;  // Прозрачность (от 0 до 1)
        float size;

        public DustParticle(float startX, float startY) {
            this.x = startX;

            // Разброс: +/- 3 пикселя вверх/вниз от центра
            this.y = startY + (float) (Math.random() * 6 - 3);

            // Мы только летим назад
            this.vx = -150 - (float) (Math.random() * 100); // Стабильный поток влево

            // Мы только медленно парим вверх
            this.vy = 30 + (float) (Math.random() * 60); // Плавный рост облака вверх

            this.alpha = 0.6f;
            // A particle starts 10–18 px wide and grows 15 px/s, about 7.5 px over its life.
            this.size = 10 + (float) (Math.random() * 8);
        }

        public void update(float dt) {
            x += vx * dt;
            y += vy * dt;
            // Starting at 0.6 and losing 1.2 per second, a particle lives 0.5 s.
            alpha -= 1.2f * dt;
            size += 15 * dt;
        }
    }

}
