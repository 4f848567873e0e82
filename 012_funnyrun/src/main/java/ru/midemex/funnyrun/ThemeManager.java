package ru.midemex.funnyrun;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;
import ru.midemex.funnyrun.themes.ClassicTheme;

public class ThemeManager {
    /**
     * Created lazily without synchronization, so first access has to come from a single thread.
     */
    private static ThemeManager instance;
    private final List<Class<? extends GameAssetFactory>> themeClasses;
    private int currentThemeIndex = 0;

    private ThemeManager() {
        themeClasses = new ArrayList<>();
        loadAvailableThemeClasses();
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Загружает классы доступных тем через ServiceLoader.
     */
    private void loadAvailableThemeClasses() {
        // Only the provider classes are kept. Instances are created again in getCurrentTheme, so
        // every theme needs a public no-argument constructor.
        themeClasses.clear();

        // 1. Получаем загрузчик сервисов
        ServiceLoader<GameAssetFactory> loader = ServiceLoader.load(GameAssetFactory.class);

        // 2. Итерируем по всем найденным реализациям
        for (GameAssetFactory theme : loader) {
            // 3. Добавляем класс найденной темы в наш список
            themeClasses.add(theme.getClass());
        }

        // Если вдруг файл services пустой или не найден, добавим классическую тему по умолчанию
        if (themeClasses.isEmpty()) {
            // This fallback keeps the list non-empty, so the modulo in switchToNextTheme never
            // divides by zero.
            themeClasses.add(ClassicTheme.class);
        }
    }

    /**
     * Возвращает новый экземпляр текущей загруженной темы.
     * Использует рефлексию для создания объекта по классу.
     * @return ГОТОВЫЙ к использованию экземпляр GameAssetFactory.
     */
    public GameAssetFactory getCurrentTheme() {
        // Every call returns a new instance, and the caller is responsible for disposing it. Any
        // failure falls back to ClassicTheme.
        try {
            // 1. Получаем класс текущей темы
            Class<? extends GameAssetFactory> clazz = themeClasses.get(currentThemeIndex);
            // 2. Создаем новый экземпляр класса с помощью конструктора по умолчанию
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Если что-то пошло не так, возвращаем тему по умолчанию
            e.printStackTrace();
            return new ClassicTheme();
        }
    }

    public GameAssetFactory switchToNextTheme() {
        currentThemeIndex = (currentThemeIndex + 1) % themeClasses.size();
        return getCurrentTheme();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Class<? extends GameAssetFactory>> getAvailableThemes() {
        return themeClasses;
    }
}
