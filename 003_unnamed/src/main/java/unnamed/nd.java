package unnamed;

/** Priority of a room or session listener: listeners are notified in the order of the values. */
public enum nd {
	for_, void_, if_
}
