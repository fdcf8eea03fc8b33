package org.cyrinix.gui.list;

import org.cyrinix.gui.GnoRDFNode;

/**
 * extracts the value to be used in a rdfnodecomparator for sorting
 */
public interface SortValue {

	/** extracts a comparable from an RDFNode. This is used to sort a list. */
	public Comparable getSortValue(GnoRDFNode nodeArg);
	
}
