package org.cyrinix.gui;

import java.io.Serializable;

import org.ontoware.rdf2go.model.node.Node;

/**
 * An RDF node together with the label a GUI shows for it. This is what every list holds.
 */
public class GnoRDFNode implements Comparable<GnoRDFNode>, Serializable {

	private static final long serialVersionUID = 4180311893946307262L;

	private final Node node;
	private final String label;

	public GnoRDFNode(Node node, String label) {
		this.node = node;
		this.label = label;
	}

	public Node getNode() {
		return node;
	}

	public String getLabel() {
		return label;
	}

	/** Orders by label, ignoring case, then by node. */
	public int compareTo(GnoRDFNode o) {
		int result = label.compareToIgnoreCase(o.label);
		return result != 0 ? result : node.compareTo(o.node);
	}

	/** the label, which viewers show */
	@Override
	public String toString() {
		return label;
	}

}
