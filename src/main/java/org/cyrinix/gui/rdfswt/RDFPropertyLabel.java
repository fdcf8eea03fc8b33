package org.cyrinix.gui.rdfswt;

import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.StateChangeListener;
import org.cyrinix.gui.dataset.StateChangedEvent;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Shows the label of a property, from the model or the ontology of a ModelDataSet, else its URI.
 */
public class RDFPropertyLabel extends CLabel implements StateChangeListener {

	private URI property;
	private ModelDataSet dataset;

	public RDFPropertyLabel(Composite parent, int style) {
		super(parent, style);
	}

	public void setPropertyAsString(String value) {
		property = new URIImpl(value);
		stateChanged(null);
	}

	public void setModelDataSet(ModelDataSet dataset) {
		this.dataset = dataset;
		dataset.addStateChangeListener(this);
		stateChanged(null);
	}

	/** shows the label anew */
	public void stateChanged(StateChangedEvent sce) {
		if (property != null && dataset != null) {
			setText(dataset.toGnoRDFNode(property).getLabel());
		}
	}

}
