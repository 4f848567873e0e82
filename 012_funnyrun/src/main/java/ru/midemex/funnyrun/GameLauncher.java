package ru.midemex.funnyrun;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class GameLauncher {

    /**
     * The window size is fixed. Spawning and overlays read the current width and height.
     */
    private static final int WINDOW_WIDTH = 800;
    private static final int WINDOW_HEIGHT = 400;

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();

        config.setTitle("Funny Run Game");

        // Устанавливаем размер окна
        config.setWindowedMode(WINDOW_WIDTH, WINDOW_HEIGHT);

        // Запрещаем изменение размера окна пользователем
        config.setResizable(false);

        // Центрируем окно при запуске
        config.setWindowPosition(-1, -1);

        config.useVsync(true); // Включаем VSync для плавной отрисовки

        // Получаем текущую частоту монитора и устанавливаем ее как лимит FPS
        int monitorRefreshRate = Lwjgl3ApplicationConfiguration.getDisplayMode().refreshRate;
        config.setForegroundFPS(monitorRefreshRate); // Устанавливаем лимит FPS

        config.setWindowIcon(Files.FileType.Internal, "assets/logo.png");

        // Запускаем игру с конфигурацией
        new Lwjgl3Application(new Game(), config);
    }
}
