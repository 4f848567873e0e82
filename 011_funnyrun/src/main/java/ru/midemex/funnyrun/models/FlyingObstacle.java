package ru.midemex.funnyrun.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

/**
 * Летучая мышь или другая летающая аномалия.
 * <p>
 * Летит навстречу игроку и вынуждает его либо прыгать (если летит низко),
 * либо приседать (если летит высоко) для уклонения.
 */
public class FlyingObstacle extends Obstacle {
    private final Animation<Texture> flyAnimation;
    private float stateTime = 0;
    private final float FRAME_DURATION_FLY = 0.15f; // Скорость взмаха крыльев

    public FlyingObstacle(float startX, boolean flyHigh, GameAssetFactory factory) {
        // Передаем стартовую текстуру из фабрики
        super(startX, 0, -380, factory.getBirdFlyTextures()[0]);

        // Инициализируем анимацию
        this.flyAnimation = new Animation<>(FRAME_DURATION_FLY, factory.getBirdFlyTextures());
        this.flyAnimation.setPlayMode(Animation.PlayMode.LOOP); // Бесконечный цикл

        // Получаем фактические размеры Y земли из Константы класса Runner
        float groundLineY = Runner.GROUND_Y;

        if (flyHigh) {
            // Полет ПОВЕРХ присевшего динозавра
            float duckHeight = factory.getDinoDucking().getHeight();
            // Flies 15 px above the top of the ducking sprite. With a 40 px ducking sprite, y = 50
            // + 40 + 15 = 105.
            this.y = groundLineY + duckHeight + 15;
        } else {
            // Полет НИЗКО (пролетает под прыгающим динозавром, но бьет сидящего)
            this.y = groundLineY + 10;
        }
    }

    /**
     * Метод обновления состояния летучей мыши.
     * Сначала обрабатывает передвижение по оси X внутри базового класса Obstacle,
     * затем вручную циклически меняет текстуру в зависимости от состояния полета.
     *
     * @param deltaTime Время, прошедшее с предыдущего кадра.
     */
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime); // Двигаем объект влево по оси X

        stateTime += deltaTime;
        // Автоматически берем правильный кадр полета
        this.texture = flyAnimation.getKeyFrame(stateTime, true);

        // Обновляем габариты под текущий кадр анимации
        this.width = texture.getWidth();
        this.height = texture.getHeight();
    }

}
