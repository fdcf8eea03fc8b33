package org.cyrinix.gui;

import org.cyrinix.gui.dataset.ModelDataSet;
import org.ontoware.rdf2go.model.node.Node;

/**
 * Creates the GnoRDFNodes of a ModelDataSet.
 */
public class GnoFactory {

	/** wraps node with the label to be shown for it */
	public GnoRDFNode toGnoRDFNode(Node node, ModelDataSet dataset, String label) {
		return new GnoRDFNode(node, label);
	}

}
