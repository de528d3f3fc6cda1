/*
 * Walks an int hash table from the last bucket down to bucket 0, following each bucket's chain
 * through next, and returns either boxed keys or values. entry holds the pending entry between
 * calls, so hasMoreElements and nextElement can be mixed freely.
 */
package dsx.JBarCodePro1;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the keys or the values of an int hash table.
 */
class IntHashTableEnumerator implements Enumeration {
	boolean keys;
	int index;
	IntHashTableEntry table[];
	IntHashTableEntry entry;

	IntHashTableEnumerator (IntHashTableEntry table[], boolean keys) {
		this.table = table;
		this.keys = keys;
		this.index = table.length;
	}

	public boolean hasMoreElements() {
		if (entry!=null) 
			return true;

		do {
			if (index--<=0) 
				return false;
		}
		while ((entry = table[index])==null);

		return true;
	}

	public Object nextElement() {
		if (entry==null)
			while ((index-- >0) && ((entry = table[index])==null));

		if (entry!=null) {
			IntHashTableEntry e = entry; 
			entry = e.next;
			return keys ? (new Integer(e.key)) : e.value;
		}
		throw new NoSuchElementException ("IntHashTableEnumerator");
	}

}
