package unnamed;

/**
 * Callbacks for changed and removed keys. GameDataSync reads the player ID from these keys.
 */
public interface DataListener {
	
	public void onValueChanged(String key, xe.KeyTypes type, Object newValue);
	public void onKeyRemoved(String key);
	
}
