/*
 * Shows the objects of every statement whose subject is the current resource of a ResourceDataSet
 * and whose predicate is property, sorted, and writes edits back as (resource, property, value)
 * statements when storeModifications is on. The model is reached through the resource dataset's
 * ModelDataSet, and setting a ModelDataSet directly is refused. An inner UpdateListener is
 * registered on the resource dataset. It reloads on state changes, resource changes and bulk
 * triple changes, and on a single triple change that touches the current resource and property.
 * setResourceDataSet moves the listener from the old dataset to the new one, and both it and
 * setProperty apply the open flag again.
 */
package org.cyrinix.gui.list;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.cyrinix.gui.GnoFactory;
import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.dataset.DataUpdateException;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ModelDataSetAware;
import org.cyrinix.gui.dataset.PropertyAware;
import org.cyrinix.gui.dataset.ResourceChangeListener;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.dataset.ResourceDataSetAware;
import org.cyrinix.gui.dataset.StateChangeListener;
import org.cyrinix.gui.dataset.StateChangedEvent;
import org.cyrinix.gui.dataset.TripleChangeEvent;
import org.cyrinix.gui.dataset.TripleChangeListener;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/** 
 * The property of a Resource can be displayed with this list.
 */
public class ListResourceProperty extends AbstractListDataSet 
implements ResourceDataSetAware, PropertyAware, ModelDataSetAware {

	/**
	 * One instance serves as all three listener types, so a single object is added to and removed
	 * from the dataset.
	 */
	protected class UpdateListener implements StateChangeListener, 
	TripleChangeListener, ResourceChangeListener {

		@Override
		public void massiveTripleAttack(ModelDataSet dataset) {
			reload();
		}

		@Override
		public void resourceChanged(ResourceDataSet source) {
			reload();
		}

		@Override
		public void stateChanged(StateChangedEvent sce) {
			reload();
		}

		/**
		 * Single-triple events are ignored while the list is closed or while it is itself writing
		 * to the model. Otherwise only a statement with the current resource as subject and
		 * property as predicate triggers a reload; all other triples leave the list as it is.
		 */
		@Override
		public void triplesChanged(TripleChangeEvent e) {
			if (!isOpen()) return;
			if (isPerformingDataModification()) return; 
			Statement s = e.getStatement();
			if (!s.getSubject().equals(dataset.getResource())) return;
			if (!s.getPredicate().equals(property)) return;
			reload();
		}
		
	}
	
	protected static Logger log = Logger.getLogger(ListResourceProperty.class.getName());
	
	private static final long serialVersionUID = -7586878868935617889L;
	
	public ListResourceProperty() {
		super();
	}

	public ListResourceProperty(ListGuiNotifier notifier) {
		super(notifier);
	}

	public ListResourceProperty(ListGuiNotifier notifier, ResourceDataSet resourceDs, URI property) {
		super(notifier);
		setResourceDataSet(resourceDs);
		setProperty(property);
	}

	/** specifies the focus: finds and replaces objects of property in resource.
	 * eg. resource: the laptop, property: owner, objects: persons
	 */
	private URI property;
	
	/** The dataset to look for the property */
	private ResourceDataSet dataset;
	
	/**
	 * The same object is used to register and unregister, so removal matches the earlier add.
	 */
	protected UpdateListener updateListener = new UpdateListener();
	
	/**
	 * Unregisters from the dataset and drops it before the superclass disposes, so the dataset
	 * stops calling reload on this list.
	 */
	@Override
	public void dispose() {
		if (dataset != null) {
			dataset.removeResourceChangeListener(updateListener);
			dataset.removeStateChangeListener(updateListener);
			dataset.removeTripleChangeListener(updateListener);
			dataset = null;
		}
		super.dispose();
	}
	
	/**
	 * When not ready, the list is cleared with a refresh requested and true is returned, even if
	 * it was already empty. A dataset that is open but has no resource gives an empty list through
	 * the res check below.
	 */
	@Override
	protected boolean doReload() {
		if (getResourceDataSet()==null||!getResourceDataSet().isOpen() || getProperty() == null) {
			internalRemoveAllElements(false, true); // request event on one empty list
			return true;
		}
		int sizebefore = size();
		internalRemoveAllElements(false, false);
		Resource res = getResourceDataSet().getResource();
		// Matches are gathered, sorted in GnoRDFNode's natural order and added in one call, so the
		// list is in that order whatever order the model returns.
		Vector<GnoRDFNode> temp = new Vector<GnoRDFNode>();
		if (res != null && getProperty() != null) {
			Iterator<? extends Statement> i = getResourceDataSet().getModel()
			.findStatements(res, getProperty(), Variable.ANY);
			while (i.hasNext()) {
				Statement s = i.next();
				Node node = s.getObject();
				GnoRDFNode obj = getModelDataSet().toGnoRDFNode(node);
				temp.add(obj);
			}
		}
		Collections.sort(temp);
		internalAddAll(0, temp, false, false);
		// This runs only if the loop finished; an exception from the query skips the refresh
		// event.
		notifier.fireRefresh(sizebefore, size());
		return true;
	}

	public GnoFactory getGnofactory() {
		return getModelDataSet().getGnoFactory();
	}
	
	@Override
	public Model getModel() {
		if (getModelDataSet() != null) return getModelDataSet().getModel();
		return null;
	}

	/**
	 * Derived from the resource dataset each time; null while none is set.
	 */
	@Override
	public ModelDataSet getModelDataSet() {
		if (dataset == null) return null;
		return dataset.getModelDataSet();
	}

	public URI getProperty() {
		return property;
	}
	
	public String getPropertyAsString() {
		if (property == null) return null;
		return property.toString();
	}

	public Resource getResource() {
		if (getResourceDataSet() != null) {
			return getResourceDataSet().getResource();
		} else {
			return null;
		}
	}

	/** the ResourceDataSet that is currently watched 
	 */
	public ResourceDataSet getResourceDataSet() {
		return dataset;
	}

	/**
	 * Builds (current resource, property, value), reading the resource at call time, so writes go
	 * to whatever resource the dataset points to now. It returns null when there is no dataset,
	 * resource or property, and the callers then write nothing.
	 */
	private Statement getSourceStatement(Node value) {
		if (getResourceDataSet() == null) return null;
		Resource s = getResourceDataSet().getResource();
		URI p = getProperty();
		if (s != null && p != null) {
			return getModelDataSet().getModel().createStatement(s, p, value);
		} else {
			return null;
		}
	}

	/**
	 * Computed from the current state instead of the open flag: it needs a property and a dataset,
	 * and that dataset must be open.
	 */
	@Override
	public boolean isOpen() {
		if (property == null) return false;
		if (dataset == null) return false;
		if (!dataset.isOpen()) return false;
		return true;
	}

	/**
	 * Does nothing unless storeModifications is on.
	 */
	@Override
	protected void performDataAdd(int index, GnoRDFNode value) throws DataUpdateException {
		if (!storeModifications) return;
		Statement s = getSourceStatement(value.getNode());
		if (s != null) {
			try {
				getModel().addStatement(s);
			} catch (ModelRuntimeException e) {
				throw new DataUpdateException(e);
			}
		}
	}
	
	@Override
	protected void performDataRemove(int index, GnoRDFNode value) throws DataUpdateException {
		if (!storeModifications) return;
		Node node = value.getNode();
		Statement s = getSourceStatement(node);
		if (s != null) {
			try {
				getModel().removeStatement(s);
			} catch (ModelRuntimeException e) {
				throw new DataUpdateException(e);
			}
		}
	}

	/**
	 * Builds both statements first, then removes the old one before adding the new one, and only
	 * if both could be built.
	 */
	@Override
	protected void performDataReplace(int index, GnoRDFNode oldValue,
			GnoRDFNode value) throws DataUpdateException {
		if (!storeModifications) return;
		Statement beforeS = getSourceStatement(oldValue.getNode());
		Statement afterS = getSourceStatement(value.getNode());
		if (beforeS != null && afterS != null) {
			try {
				getModel().removeStatement(beforeS);
				getModel().addStatement(afterS);
			} catch (ModelRuntimeException e) {
				throw new DataUpdateException(e);
			}
		}
	}

	/**
	 * Clears the model with one (resource, property, any) pattern instead of per element, so it
	 * removes every matching object in the model. Unlike single edits, a missing resource or
	 * property throws here.
	 */
	@Override
	protected void performRemoveAllElements() throws DataUpdateException {
		if (!storeModifications) return;
		Resource s = getResourceDataSet().getResource();
		URI p = getProperty();
		if (s != null && p != null) {
			try {
				getModel().removeStatements(s, p, Variable.ANY);
			} catch (ModelRuntimeException e) {
				throw new DataUpdateException(e);
			}
		} else {
			throw new DataUpdateException("cannot perform update, resource or predicate missing. ");
		}
	}
		
	/** not supported, always throws an UnsupportedOperationException.
	 * Use setResourceDataSet() instead.
	 */
	@Override
	public void setModelDataSet(ModelDataSet value) {
		throw new UnsupportedOperationException("cannot set the ModelDataSet on a ResourcePropertyRDFList, use setResourceDataSet()");
	}
	
	/**
	 * The current open flag is applied again so the list adjusts to the new property; a failure is
	 * logged at FINE and not passed on.
	 */
	public void setProperty(URI property) {
		this.property = property;
		try {
			setOpen(open);
		} catch (Exception e) {
			log.log(Level.FINE, "cannot open list after setting dataset: "+e , e);
		}
	}
	
	public void setPropertyAsString(String value) {
		if (value == null) {
			setProperty(null);
		} else {
			setProperty(new URIImpl(value));
		}
	}
	
	/** If you reuse this component for another resource, call this.
	 * The resource is dynamically fetched from the resourcedataset.
	 * 
	 * dont forget to set the property first and dispose this component
	 * when finished.
	 * 
	 * @param dataset The resource dataset to be searched for the property.
	 */
	public void setResourceDataSet(ResourceDataSet dataset) {
		// Unregisters from the old dataset before switching, so the old one no longer triggers
		// reloads; the resource is then read from the new dataset as needed.
		if (this.dataset != null) {
			this.dataset.removeResourceChangeListener(updateListener);
			this.dataset.removeStateChangeListener(updateListener);
			this.dataset.removeTripleChangeListener(updateListener);
		}
		this.dataset = dataset;
		if (this.dataset != null) {
			this.dataset.addResourceChangeListener(updateListener);
			this.dataset.addStateChangeListener(updateListener);
			this.dataset.addTripleChangeListener(updateListener);
		}
		try {
			setOpen(open);
		} catch (Exception e) {
			log.log(Level.FINE, "cannot open list after setting dataset: "+e , e);
		}
	}

	/**
	 * Needs a property and a dataset before writes can be switched on; the dataset's resource may
	 * still be null at this point.
	 */
	@Override
	public void setStoreModifications(boolean value) throws Exception {
		if (value && (getProperty() == null || getResourceDataSet() == null)) {
			throw new DataUpdateException("cannot store modifications, resourcedataset or predicate missing. ");
		}
		super.setStoreModifications(value);
	}
	
	/** true */
	public boolean supportsListenToDataSet() {
		return true;
	}
	
	/** true */
	public boolean supportsStoreModifications() {
		return true;
	}
	
}
