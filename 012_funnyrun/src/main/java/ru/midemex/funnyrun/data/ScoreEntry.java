package ru.midemex.funnyrun.data;

/**
 * Представляет одну строку в таблице рекордов.
 * Record для удобного хранения пар "Имя-Счет".
 */
public record ScoreEntry(String name, int score) implements Comparable<ScoreEntry> {
    // Сортировка по убыванию очков
    @Override
    public int compareTo(ScoreEntry o) {
        // The operands are reversed so higher scores sort first.
        return Integer.compare(o.score, this.score);
    }
}
