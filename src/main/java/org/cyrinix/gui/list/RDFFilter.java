package org.cyrinix.gui.list;

import org.cyrinix.gui.GnoRDFNode;

/**
 * Filters nodes of a list
 */
public interface RDFFilter {

	/** decides if a node should be accepted or not. */
	public boolean accept(GnoRDFNode nodeArg);
	
}
