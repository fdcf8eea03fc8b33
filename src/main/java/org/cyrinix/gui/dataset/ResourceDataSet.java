package org.cyrinix.gui.dataset;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;

/**
 * One resource of a ModelDataSet that widgets show and edit. Tells its listeners of a new
 * resource, and passes on the state and triple changes of its ModelDataSet.
 */
public class ResourceDataSet implements StateChangeListener, TripleChangeListener {

	private ModelDataSet modelDataSet;
	private Resource resource;
	private final List<ResourceChangeListener> resourceListeners = new CopyOnWriteArrayList<ResourceChangeListener>();
	private final List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<StateChangeListener>();
	private final List<TripleChangeListener> tripleListeners = new CopyOnWriteArrayList<TripleChangeListener>();

	public ModelDataSet getModelDataSet() {
		return modelDataSet;
	}

	/** Watches value instead of the former ModelDataSet and tells the state listeners. */
	public void setModelDataSet(ModelDataSet value) {
		if (modelDataSet != null) {
			modelDataSet.removeStateChangeListener(this);
			modelDataSet.removeTripleChangeListener(this);
		}
		modelDataSet = value;
		if (modelDataSet != null) {
			modelDataSet.addStateChangeListener(this);
			modelDataSet.addTripleChangeListener(this);
		}
		stateChanged(new StateChangedEvent(this));
	}

	public Resource getResource() {
		return resource;
	}

	/** Sets the resource and tells the resource listeners. */
	public void setResource(Resource resource) {
		this.resource = resource;
		for (ResourceChangeListener l : resourceListeners) {
			l.resourceChanged(this);
		}
	}

	/** true when the ModelDataSet is open */
	public boolean isOpen() {
		return modelDataSet != null && modelDataSet.isOpen();
	}

	/** the model of the ModelDataSet, or null */
	public Model getModel() {
		return modelDataSet == null ? null : modelDataSet.getModel();
	}

	public void addResourceChangeListener(ResourceChangeListener l) {
		resourceListeners.add(l);
	}

	public void removeResourceChangeListener(ResourceChangeListener l) {
		resourceListeners.remove(l);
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

	/** passes the ModelDataSet's state change on */
	public void stateChanged(StateChangedEvent sce) {
		for (StateChangeListener l : stateListeners) {
			l.stateChanged(sce);
		}
	}

	/** passes the ModelDataSet's triple change on */
	public void triplesChanged(TripleChangeEvent e) {
		for (TripleChangeListener l : tripleListeners) {
			l.triplesChanged(e);
		}
	}

	/** passes the ModelDataSet's massive change on */
	public void massiveTripleAttack(ModelDataSet dataset) {
		for (TripleChangeListener l : tripleListeners) {
			l.massiveTripleAttack(dataset);
		}
	}

}
