package ru.midemex.funnyrun.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

/**
 * The player. x stays at 50; only y moves, and it rests at GROUND_Y.
 */
public class Runner {

    // Фиксированные координаты игрока на экране
    private final float x = 50;
    private float y = GROUND_Y;

    // Текущие ширина и высота спрайта
    private float w, h;

    // --- ФИЗИКА ---
    private float speedY = 0;
    private boolean isDucking = false;

    // ГРАВИТАЦИЯ: Базовая сила притяжения
    private final float GRAVITY = -2400;

    // Сила прыжка (насколько высоко мы взлетим) -> пересчитывается в reset() по высоте препятствия
    private float jumpForce = 750;

    // Hitbox (прямоугольник столкновений)
    private final com.badlogic.gdx.math.Rectangle bounds;

    private Animation<Texture> runAnimation;
    private float stateTime = 0; // Таймер для отслеживания времени анимации
    private final float FRAME_DURATION_RUNNER = 0.12f;

    /**
     * FlyingObstacle also uses this to place flyers, so changing it moves both.
     */
    public static final float GROUND_Y = 50;

    public Runner(ru.midemex.funnyrun.interfaces.GameAssetFactory factory) {
        bounds = new com.badlogic.gdx.math.Rectangle();
        // reset() below rebuilds this animation, but it is still needed to set w, h, y and
        // jumpForce.
        this.runAnimation = new Animation<>(FRAME_DURATION_RUNNER, factory.getDinoRunTextures());
        this.runAnimation.setPlayMode(Animation.PlayMode.LOOP); // Анимация будет работать циклично

        // Рассчитываем физику для прыжка
        reset(factory);
    }

    public boolean isOnGround() {
        // Динозавр находится на земле, если его координата Y отличается от исходной не более чем на 1 пиксель
        return Math.abs(y - GROUND_Y) <= 1.0f;
    }

    public void reset(ru.midemex.funnyrun.interfaces.GameAssetFactory factory) {
        speedY = 0;
        isDucking = false;

        stateTime = 0;
        this.runAnimation = new Animation<>(FRAME_DURATION_RUNNER, factory.getDinoRunTextures());
        this.runAnimation.setPlayMode(Animation.PlayMode.LOOP);

        this.w = factory.getDinoRunTextures()[0].getWidth();
        this.h = factory.getDinoRunTextures()[0].getHeight();
        y = GROUND_Y;

        float cactusHeight = factory.getObstacle().getHeight();
        // The apex is 2.2 cactus heights. Example: a 50 px cactus gives 110 px and jumpForce =
        // sqrt(2 × 2400 × 110) ≈ 726.6 px/s. The full height is reached only while the jump key is
        // held.
        float maxJumpHeight = cactusHeight * 2.2f;

        // v^2 = 2 * g * h
        // v = sqrt(2 * g * h)
        // abs нужен, потому что гравитация отрицательная
        jumpForce = (float) Math.sqrt(2 * Math.abs(GRAVITY) * maxJumpHeight);
    }

    /**
     * Команда "Прыжок".
     * Работает ТОЛЬКО если мы касаемся земли (isOnGround) и не сидим (!isDucking).
     */
    public void jump() {
        // No jump in mid-air or while ducking, so there are no double jumps.
        if (isOnGround() && !isDucking) {
            speedY = jumpForce;
        }
    }

    public void setDucking(boolean ducking) {
        this.isDucking = ducking;
    }

    /**
     * Обновление анимации бега.
     * Если мы на земле и не сидим, добавляем время (deltaTime) к таймеру.
     * Variable Time Step
     */
    public void updateAnimation(float deltaTime) {
        // This advances the same stateTime as update(). Calling both in one frame counts dt twice.
        if (isOnGround() && !isDucking) {
            // По накопленному времени анимация выбирает нужный кадр
            stateTime += deltaTime;
        }
    }

    /**
     * Обновление физики (вызывается каждый кадр).
     *
     * @param deltaTime    — время кадра (чтобы движение было плавным)
     * @param factory      - фабрика для получения текстуры Runner'а
     * @param isSpaceHeld  это boolean, который говорит, нажата ли клавиша прыжка прямо сейчас.
     */
    public void update(float deltaTime, ru.midemex.funnyrun.interfaces.GameAssetFactory factory, boolean isSpaceHeld) {

        // Физика применяется, только если мы в воздухе или летим вверх
        if (y > GROUND_Y || speedY > 0) {

            // 1. ВЫБОР ГРАВИТАЦИИ (Логика "Прыга-Скока")
            // По умолчанию гравитация нормальная
            float appliedGravity = GRAVITY;

            // Но если мы летим вверх И при этом НЕ зажали пробел...
            if (speedY > 0 && !isSpaceHeld) {
                // ... то включаем "Тяжелую гравитацию" (умножаем на 2.5)
                // Чем больше число, тем короче будет прыжок
                appliedGravity = GRAVITY * 2.5f;
            }

            // 2. ПРИМЕНЕНИЕ ФИЗИКИ
            float speedIncreaseY = appliedGravity * deltaTime;
            // Speed is updated before position, so the new speed moves y in this frame. Releasing
            // the key while rising gives -6000 px/s².
            speedY += speedIncreaseY;

            float positionIncreaseY = speedY * deltaTime;
            y += positionIncreaseY;
        }

        // 3. ПРИЗЕМЛЕНИЕ
        // Если текущая позиция оказалась ниже или на уровне земли и больше нет инерции
        if (y <= GROUND_Y && speedY <= 0) {
            // Мы коснулись земли
            y = GROUND_Y;
            // One frame's fall can dip below GROUND_Y; it is clamped back here.
            speedY = 0;
        }

        // 2. ОБНОВЛЕНИЕ ТАЙМЕРА АНИМАЦИИ
        // stateTime нужен в getCurrentTexture, чтобы метод runAnimation.getKeyFrame
        // знал, какой именно кадр бега сейчас нужно вернуть как текстуру.
        // Динозаврик бежит, только если он на земле и не пригнулся
        if (y == GROUND_Y && !isDucking) {
            // Exact equality works because landing assigns GROUND_Y directly. stateTime is reset
            // in the air, so the run cycle restarts from the first frame on landing.
            stateTime += deltaTime;
        } else {
            // Обнуляем время, если в воздухе или пригнулись
            stateTime = 0;
        }

        // 3. ОБНОВЛЕНИЕ ТЕКУЩЕЙ ТЕКСТУРЫ
        Texture currentTex = getCurrentTexture(factory);

        // 4. ПЕРЕСЧЕТ РАЗМЕРОВ под текущий кадр, чтобы коллизии считались верно
        this.w = currentTex.getWidth();
        // The ducking sprite changes w and h, and so the hitbox, in the same frame.
        this.h = currentTex.getHeight();
    }

    /**
     * Конкретно какой кадр отображать в эту миллисекунду
     */
    private Texture getCurrentTexture(GameAssetFactory factory) {
        // Ducking takes priority even in mid-air.
        if (isDucking) {
            // Если пригнулись — текстура приседания
            return factory.getDinoDucking();
        }
        // Получаем актуальный кадр из анимации, если не пригнулись
        return runAnimation.getKeyFrame(stateTime, true);
    }

    /**
     * ЕДИНЫЙ ИСТОЧНИК ПРАВДЫ (Single Source of Truth).
     * Возвращает финальный хитбокс, автоматически подстраиваясь под текущий кадр анимации.
     */
    public com.badlogic.gdx.math.Rectangle getBounds() {
        // --- НАСТРОЙКИ ПРОПОРЦИЙ ХИТБОКСА ---
        // Запас (отступ) по бокам, чтобы хвост не засчитывался (удалить отступ = увеличить сложность)
        float paddingX = 20;
        // Запас (отступ) сверху и снизу
        // Удалить отступ = увеличить сложность
        float paddingY = 6f;

        // Прямоугольник: x, y, ширина, высота
        // ВАЖНО: мы используем x (50) и текущий Y
        bounds.set(
                x + paddingX,             // Левая граница
                y + paddingY,             // Нижняя граница прямоугольника
                w - (paddingX * 2),       // Отступ 2 раза: как слева, так и справа
                h - (paddingY * 2)        // Отступ 2 раза: как снизу, так и сверху
        );

        // The same Rectangle is reused and overwritten on every call, so copy it to keep it.
        // Example: a 90×94 sprite at y=50 gives (70, 56, 50, 82). A sprite under 40 px wide yields
        // a negative width.
        return bounds;
    }

    /**
     * Рендеринг объекта Player
     */
    public void draw(SpriteBatch batch, GameAssetFactory factory) {
        // 1. Узнаем, какую картинку рисовать исходя из текущего состояния
        Texture t = getCurrentTexture(factory);

        // 2. Рисуем спрайт на позиции Player'а
        batch.draw(t, x, y);
    }

}
