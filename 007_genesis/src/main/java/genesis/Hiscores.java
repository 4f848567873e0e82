package genesis;

import com.shavenpuppy.jglib.util.CheckOnline;

import java.io.Serializable;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hiscore table.
 */
public class Hiscores implements Serializable {

	private static final long serialVersionUID = 2L;

	public static final int MAX_SCORES = 10;

	/** The list of all scores */
	private final List scores = new ArrayList(MAX_SCORES);

	/** Default values */
	public void defaultValues() {
		// Appends to the list, so this should only be called on an empty table. Installation -1
		// marks these entries, and submit skips them.
		scores.add(new Score("Smudge", -1L, 1200f));
		scores.add(new Score("Teazle", -1L, 1320f));
		scores.add(new Score("Nettle", -1L, 1440f));
		scores.add(new Score("Chips", -1L, 1560f));
		scores.add(new Score("Bramble", -1L, 1680f));
		scores.add(new Score("Juniper", -1L, 1800f));
		scores.add(new Score("Pip", -1L, 1860f));
		scores.add(new Score("Icky", -1L, 1920f));
		scores.add(new Score("Indie", -1L, 1980f));
		scores.add(new Score("Fizgig", -1L, 2040f));
	}

	/**
	 * Get all scores
	 * @return Iterator over scores
	 */
	public synchronized Iterator getScores() {
		// Iterates over the live list, not a copy.
		return scores.listIterator();
	}

	/**
	 * Update the name
	 * @param idx the index of the score to edit
	 * @param name the new name
	 */
	public synchronized void updateName(int idx, String name) {
		Score score = (Score) scores.get(idx);
		score.setName(name);
	}

	/**
	 * Check if a new score is a hiscore
	 * @param newScore - new score
	 * @return -1 if it isn't a hiscore, or the index if it is
	 */
	public synchronized int checkHiscore(Score newScore) {
		for (int count = 0; count < scores.size(); count ++) {
			Score score = (Score) scores.get(count);
			// The new score goes before the first entry it beats, so ties rank after existing
			// scores. A score that beats no entry is not added, even when the table holds fewer
			// than MAX_SCORES.
			if (newScore.compareTo(score) == -1) {
				scores.add(count, newScore);
				while (scores.size() > MAX_SCORES) {
					scores.remove(scores.size() - 1);
				}
				return count;
			}
		}
		return -1;
	}

	/**
	 * Submit to the server
	 */
	public void submit() {

		if (!CheckOnline.isOnline()) {
			return;
		}

		// Bung on another thread
		new Thread() {
			public void run() {
				try {
					SuperDudesterHiscoreServerRemote server = (SuperDudesterHiscoreServerRemote) Naming.lookup(System.getProperty("genesis.hiscores.url", "//hiscores.example/super_elvis_hiscore_server"));
					// Holds the table lock through the server call, so synchronized edits wait
					// until it returns.
					synchronized (Hiscores.this) {
						ArrayList submitted = new ArrayList(scores.size());
						for (Iterator i = scores.iterator(); i.hasNext(); ) {
							Score score = (Score) i.next();
							if (score.getInstallation() != -1L) {
								submitted.add(score);
							}
						}
						server.submit(submitted);
					}
				} catch (Exception e) {
					// Failures are only printed, and the table is left as it was.
					e.printStackTrace(System.err);
				}
			}
		}.start();
	}

}
