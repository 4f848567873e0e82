package ru.midemex.funnyrun;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Главный класс для запуска игры на десктопе (Windows, macOS, Linux).
 * <p>
 * Отвечает за инициализацию нативного окна, настройку параметров рендеринга
 * (таких как VSync и FPS) и связывание LibGDX с LWJGL3.
 */
public class GameLauncher {

    // Базовые размеры игрового окна
    private static final int WINDOW_WIDTH = 800;
    /**
     * The size is fixed and not resizable. Game reads the window width to place new obstacles just
     * past the right edge.
     */
    private static final int WINDOW_HEIGHT = 400;

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();

        // 1. Базовые настройки окна
        config.setTitle("Funny Run Game");
        config.setWindowedMode(WINDOW_WIDTH, WINDOW_HEIGHT);
        config.setResizable(false);       // Запрещаем менять размер окна
        config.setWindowPosition(-1, -1); // Центрируем окно на мониторе

        // 2. Настройки графики
        config.useVsync(true);

        // 3. Настройки FPS
        // Узнаем реальную частоту обновления активного экрана
        int monitorRefreshRate = Lwjgl3ApplicationConfiguration.getDisplayMode().refreshRate;
        // Caps the frame rate at the current display mode's refresh rate, matching vsync.
        config.setForegroundFPS(monitorRefreshRate);

        // 4. Загружаем иконку

        config.setWindowIcon(Files.FileType.Internal, "assets/logo.png");

        // Запускаем саму игру
        new Lwjgl3Application(new Game(), config);
    }
}
