package org.cyrinix.gui.rdfswt.binder;

import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceChangeListener;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.dataset.StateChangeListener;
import org.cyrinix.gui.dataset.StateChangedEvent;
import org.cyrinix.gui.dataset.TripleChangeEvent;
import org.cyrinix.gui.dataset.TripleChangeListener;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * The base of the binders: binds one property of a ResourceDataSet's resource to an SWT
 * component, shows the value anew on each change of resource or model, and writes the
 * component's value to the model.
 */
public abstract class AbstractRDFBinderSWT implements ResourceChangeListener, StateChangeListener,
		TripleChangeListener {

	private URI property;
	private ResourceDataSet dataset;
	/** true while the binder writes to the model or to its component, so it skips its own changes */
	private boolean updating;

	public void setPropertyAsString(String value) {
		property = value == null ? null : new URIImpl(value);
		refresh();
	}

	public void setResourceDataSet(ResourceDataSet dataset) {
		this.dataset = dataset;
		dataset.addResourceChangeListener(this);
		dataset.addStateChangeListener(this);
		dataset.addTripleChangeListener(this);
		refresh();
	}

	public ResourceDataSet getResourceDataSet() {
		return dataset;
	}

	/** the resource while the data set is open, else null */
	public Resource getResource() {
		return dataset == null || !dataset.isOpen() ? null : dataset.getResource();
	}

	/** the first value of the property, or null */
	public Node getValue() {
		Resource resource = getResource();
		if (resource == null || property == null) return null;
		ClosableIterator<Statement> i = dataset.getModel().findStatements(resource, property, Variable.ANY);
		try {
			return i.hasNext() ? i.next().getObject() : null;
		} finally {
			i.close();
		}
	}

	/** the value as text: a literal's value, else the node's URI; "" when there is none */
	public String getValueAsString() {
		Node value = getValue();
		if (value == null) return "";
		return value instanceof Literal ? ((Literal) value).getValue() : value.toString();
	}

	/** Replaces the values of the property with value; an empty value leaves none. */
	protected void setValue(String value) {
		Resource resource = getResource();
		if (updating || resource == null || property == null) return;
		updating = true;
		try {
			Model model = dataset.getModel();
			model.removeStatements(resource, property, Variable.ANY);
			if (value.length() > 0) {
				model.addStatement(resource, property, value);
			}
		} finally {
			updating = false;
		}
	}

	/** Shows the value anew, unless the binder itself is writing. */
	protected void refresh() {
		if (updating) return;
		updating = true;
		try {
			show();
		} finally {
			updating = false;
		}
	}

	/** shows the current value in the component */
	protected abstract void show();

	public void resourceChanged(ResourceDataSet source) {
		refresh();
	}

	public void stateChanged(StateChangedEvent sce) {
		refresh();
	}

	public void triplesChanged(TripleChangeEvent e) {
		refresh();
	}

	public void massiveTripleAttack(ModelDataSet dataset) {
		refresh();
	}

}
