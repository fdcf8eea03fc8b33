package org.cyrinix.gui.dataset;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cyrinix.gui.GnoFactory;
import org.cyrinix.gui.GnoRDFNode;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.DiffReader;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelChangedListener;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.impl.NotifyingModelLayer;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.vocabulary.RDFS;

/**
 * Holds the model that the widgets and lists work on, and an optional ontology that labels its
 * resources. Tells its listeners when the model is set and when a statement is added to or
 * removed from the model through getModel(), so that every component sees the edits of another.
 */
public class ModelDataSet implements ModelChangedListener {

	private NotifyingModelLayer model;
	private Model ontology;
	private final GnoFactory gnoFactory = new GnoFactory();
	private final List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<StateChangeListener>();
	private final List<TripleChangeListener> tripleListeners = new CopyOnWriteArrayList<TripleChangeListener>();

	/** the model, watched for changes; null until one is set */
	public Model getModel() {
		return model;
	}

	/** Sets the model to work on, which must be open to be read, and tells the state listeners. */
	public void setModel(Model value) {
		if (model != null) {
			model.removeModelChangedListener(this);
		}
		model = null;
		if (value != null) {
			model = new NotifyingModelLayer(value);
			model.addModelChangedListener(this);
		}
		StateChangedEvent e = new StateChangedEvent(this);
		for (StateChangeListener l : stateListeners) {
			l.stateChanged(e);
		}
	}

	/** the model that labels resources the model itself does not label */
	public void setOntology(Model ontology) {
		this.ontology = ontology;
	}

	/** true when there is a model and it is open */
	public boolean isOpen() {
		return model != null && model.isOpen();
	}

	public GnoFactory getGnoFactory() {
		return gnoFactory;
	}

	/**
	 * Wraps a node with its label: a literal's value; a resource's rdfs:label found in the model or
	 * the ontology, else its URI.
	 */
	public GnoRDFNode toGnoRDFNode(Node node) {
		Node label = node;
		if (node instanceof Resource) {
			for (Model m : new Model[] { model, ontology }) {
				if (label == node && m != null && m.isOpen()) {
					ClosableIterator<Statement> i = m.findStatements((Resource) node, RDFS.label, Variable.ANY);
					if (i.hasNext()) {
						label = i.next().getObject();
					}
					i.close();
				}
			}
		}
		String text = label instanceof Literal ? ((Literal) label).getValue() : label.toString();
		return gnoFactory.toGnoRDFNode(node, this, text);
	}

	public void addStateChangeListener(StateChangeListener l) {
		stateListeners.add(l);
	}

	public void removeStateChangeListener(StateChangeListener l) {
		stateListeners.remove(l);
	}

	public void addTripleChangeListener(TripleChangeListener l) {
		tripleListeners.add(l);
	}

	public void removeTripleChangeListener(TripleChangeListener l) {
		tripleListeners.remove(l);
	}

	/*
	 * NotifyingModelLayer tells of a change before it makes it. The change is made here first, so
	 * that the listeners read the model as it is after the change; the layer's own write then
	 * changes nothing more.
	 */

	public void addedStatement(Statement statement) {
		model.getDelegatedModel().addStatement(statement);
		fireTriplesChanged(statement);
	}

	public void removedStatement(Statement statement) {
		model.getDelegatedModel().removeStatement(statement);
		fireTriplesChanged(statement);
	}

	public void addedStatements(Iterator<? extends Statement> statements) {
		fireMassiveTripleAttack();
	}

	public void removedStatements(Iterator<? extends Statement> statements) {
		fireMassiveTripleAttack();
	}

	public void performedUpdate(DiffReader diff) {
		model.getDelegatedModel().update(diff);
		fireMassiveTripleAttack();
	}

	private void fireTriplesChanged(Statement statement) {
		TripleChangeEvent e = new TripleChangeEvent(this, statement);
		for (TripleChangeListener l : tripleListeners) {
			l.triplesChanged(e);
		}
	}

	private void fireMassiveTripleAttack() {
		for (TripleChangeListener l : tripleListeners) {
			l.massiveTripleAttack(this);
		}
	}

}
