/*
 * Keeps up to ten named scores in libGDX Preferences and caches them in a list sorted
 * highest-first. The singleton reads the name/score slots once, on the first getInstance, so
 * Gdx.app must already exist by then. addScore inserts an entry, re-sorts, trims the list to ten
 * and rewrites every slot. isNewHighScore lets callers check whether a score would enter the table
 * before asking for a name. getScores returns the live list itself.
 */
package ru.midemex.funnyrun.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Управляет сохранением и загрузкой списка рекордов.
 * Использует Preferences для хранения таблицы.
 */
public class HighScoreManager {
    private static HighScoreManager instance;
    private final Preferences prefs;
    private final List<ScoreEntry> scores;
    /**
     * Bounds both the preference slots read and written and the size of the cached list.
     */
    private static final int MAX_RECORDS = 10;
    private static final String PREF_NAME = "runner_named_scores";

    private HighScoreManager() {
        prefs = Gdx.app.getPreferences(PREF_NAME);
        scores = new ArrayList<>();
        loadScores();
    }

    public static HighScoreManager getInstance() {
        if (instance == null) {
            instance = new HighScoreManager();
        }
        return instance;
    }

    private void loadScores() {
        scores.clear();
        for (int i = 0; i < MAX_RECORDS; i++) {
            String name = prefs.getString("name" + i, "");
            int score = prefs.getInteger("score" + i, 0);
            // A slot with a score of 0 or less counts as empty; saveScores writes 0 into unused
            // slots, so they are skipped here.
            if (score > 0) {
                scores.add(new ScoreEntry(name, score));
            }
        }
        Collections.sort(scores);
    }

    /** Проверяет, является ли результат новым рекордом (попадет ли в таблицу). */
    public boolean isNewHighScore(int newScore) {
        if (newScore <= 0) {
            return false;
        }
        // A score qualifies if the table is not full or if it beats the lowest entry. A tie does
        // not: with the lowest at 120, 120 returns false and 121 returns true.
        return scores.size() < MAX_RECORDS || newScore > scores.get(scores.size() - 1).score();
    }

    public void addScore(String playerName, int newScore) {
        // A null or blank name is stored as "Player"; any other name is trimmed.
        String fixedName = (playerName == null || playerName.trim().isEmpty()) ? "Player" : playerName.trim();

        scores.add(new ScoreEntry(fixedName, newScore));
        Collections.sort(scores);

        // Only one entry is ever added, so removing one restores the limit. Collections.sort is
        // stable, so a new score that ties the bottom entry sorts after it and is the one dropped.
        if (scores.size() > MAX_RECORDS) {
            scores.remove(scores.size() - 1);
        }

        saveScores();
    }

    private void saveScores() {
        // Every slot is rewritten, blanking any that no longer hold an entry; flush then persists
        // the changes.
        for (int i = 0; i < MAX_RECORDS; i++) {
            if (i < scores.size()) {
                prefs.putString("name" + i, scores.get(i).name());
                prefs.putInteger("score" + i, scores.get(i).score());
            } else {
                prefs.putString("name" + i, "");
                prefs.putInteger("score" + i, 0);
            }
        }
        prefs.flush();
    }

    public List<ScoreEntry> getScores() {
        return scores;
    }
}
