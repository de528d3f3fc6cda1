package dsx.JBarCodePro1;

/**
 * One entry of an int hash table: its key, its value and the next entry of the same bucket.
 */
class IntHashTableEntry {
	/**
	 * Entries of one bucket are chained through next.
	 */
	int key;
	Object value;
	IntHashTableEntry next;
}
