package org.cyrinix.gui.list;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.dataset.DataUpdateException;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.StateChangeListener;
import org.cyrinix.gui.dataset.StateChangedEvent;
import org.cyrinix.gui.dataset.TripleChangeEvent;
import org.cyrinix.gui.dataset.TripleChangeListener;
import org.ontoware.rdf2go.model.Model;

/**
 * The base of all lists: a list of GnoRDFNodes that fills itself from a ModelDataSet and, with
 * store modifications on, writes a caller's edits back to the model.
 * 
 * Every change is told to the notifier, which a viewer sets, and to the
 * ListModificationListeners.
 */
public abstract class AbstractListDataSet extends AbstractList<GnoRDFNode> implements Serializable {

	private static final long serialVersionUID = -3480164520567711937L;

	/** a write to the data, which may fail */
	private interface DataUpdate {
		void run() throws DataUpdateException;
	}

	/** Tells each change to the viewer's notifier, if any, and to the modification listeners. */
	private class Notifier implements ListGuiNotifier, Serializable {

		private static final long serialVersionUID = 2829171622713813536L;

		public void fireAdded(int index, GnoRDFNode value) {
			if (guiNotifier != null) guiNotifier.fireAdded(index, value);
			for (ListModificationListener l : modificationListeners) l.onAdded(index, value, reloading);
		}

		public void fireIntervalAdded(int startIndex, int endIndex, Collection<? extends GnoRDFNode> value) {
			if (guiNotifier != null) guiNotifier.fireIntervalAdded(startIndex, endIndex, value);
			for (ListModificationListener l : modificationListeners) l.onIntervalAdded(startIndex, endIndex, value, reloading);
		}

		public void fireIntervalChanged(int startIndex, int endIndex) {
			if (guiNotifier != null) guiNotifier.fireIntervalChanged(startIndex, endIndex);
			for (ListModificationListener l : modificationListeners) l.onIntervalChanged(startIndex, endIndex, reloading);
		}

		public void fireRefresh(int oldSize, int newSize) {
			if (guiNotifier != null) guiNotifier.fireRefresh(oldSize, newSize);
			for (ListModificationListener l : modificationListeners) l.onRefresh(oldSize, newSize, reloading);
		}

		public void fireRemoved(int startIndex, GnoRDFNode value) {
			if (guiNotifier != null) guiNotifier.fireRemoved(startIndex, value);
			for (ListModificationListener l : modificationListeners) l.onRemoved(startIndex, value, reloading);
		}

		public void fireSet(int startIndex, GnoRDFNode oldValue, GnoRDFNode newValue) {
			if (guiNotifier != null) guiNotifier.fireSet(startIndex, oldValue, newValue);
			for (ListModificationListener l : modificationListeners) l.onSet(startIndex, oldValue, newValue, reloading);
		}

	}

	/** Reloads when the ModelDataSet gets a new model, and on its changes while listening to it. */
	private class DataSetListener implements StateChangeListener, TripleChangeListener, Serializable {

		private static final long serialVersionUID = -1254093893398498337L;

		public void stateChanged(StateChangedEvent sce) {
			reload();
		}

		public void triplesChanged(TripleChangeEvent e) {
			if (listenToDataSet && !performingDataModification) reload();
		}

		public void massiveTripleAttack(ModelDataSet dataset) {
			if (listenToDataSet) reload();
		}

	}

	private final List<GnoRDFNode> values = new ArrayList<GnoRDFNode>();
	private final List<ListModificationListener> modificationListeners = new CopyOnWriteArrayList<ListModificationListener>();
	private final DataSetListener dataSetListener = new DataSetListener();
	private ListGuiNotifier guiNotifier;
	private RDFFilter filter;
	private boolean listenToDataSet;
	private boolean performingDataModification;
	/** true while the list fills itself, so its changes are internal */
	private boolean reloading;

	protected boolean open;
	protected ModelDataSet modeldataset;
	/** tells the viewer and the modification listeners; never null */
	protected ListGuiNotifier notifier = new Notifier();
	protected boolean storeModifications;

	public AbstractListDataSet() {
	}

	public AbstractListDataSet(ListGuiNotifier notifier) {
		this.guiNotifier = notifier;
	}

	public AbstractListDataSet(ListGuiNotifier notifier, ModelDataSet dataset) {
		this(notifier);
		setModelDataSet(dataset);
	}

	/** Fills the list from its source. @return true if the content may have changed */
	protected abstract boolean doReload();

	protected abstract void performDataAdd(int index, GnoRDFNode value) throws DataUpdateException;

	protected abstract void performDataRemove(int index, GnoRDFNode value) throws DataUpdateException;

	protected abstract void performDataReplace(int index, GnoRDFNode oldValue, GnoRDFNode value)
			throws DataUpdateException;

	protected abstract void performRemoveAllElements() throws DataUpdateException;

	public abstract boolean supportsStoreModifications();

	public abstract boolean supportsListenToDataSet();

	/** Fills the list anew from its source while it is open. */
	public void reload() {
		if (!isOpen()) return;
		reloading = true;
		try {
			doReload();
		} finally {
			reloading = false;
		}
	}

	public boolean isOpen() {
		return open;
	}

	/** An open list fills itself, a closed one is emptied. */
	public void setOpen(boolean value) throws Exception {
		open = value;
		if (isOpen()) {
			reload();
		} else if (!isEmpty()) {
			internalRemoveAllElements(false, true);
		}
	}

	/** the model of the ModelDataSet, or null */
	public Model getModel() {
		return modeldataset == null ? null : modeldataset.getModel();
	}

	public ModelDataSet getModelDataSet() {
		return modeldataset;
	}

	/** Watches value instead of the former ModelDataSet, and reloads from it. */
	public void setModelDataSet(ModelDataSet value) {
		if (modeldataset != null) {
			modeldataset.removeStateChangeListener(dataSetListener);
			modeldataset.removeTripleChangeListener(dataSetListener);
		}
		modeldataset = value;
		if (modeldataset != null) {
			modeldataset.addStateChangeListener(dataSetListener);
			modeldataset.addTripleChangeListener(dataSetListener);
		}
		reload();
	}

	/** the notifier of the viewer that shows this list */
	public void setNotifier(ListGuiNotifier notifier) {
		this.guiNotifier = notifier;
	}

	public void addModificationListener(ListModificationListener l) {
		modificationListeners.add(l);
	}

	public void removeModificationListener(ListModificationListener l) {
		modificationListeners.remove(l);
	}

	/** Leaves out the nodes that filter does not accept, from the next fill on. */
	public void setFilter(RDFFilter filter) {
		this.filter = filter;
		reload();
	}

	/** With value true, the changes a caller makes to the list are written to the model. */
	public void setStoreModifications(boolean value) throws Exception {
		if (value && !supportsStoreModifications()) {
			throw new UnsupportedOperationException("this list cannot store modifications");
		}
		storeModifications = value;
	}

	/** With value true, the list reloads on each change of its ModelDataSet's model. */
	public void setListenToDataSet(boolean value) {
		if (value && !supportsListenToDataSet()) {
			throw new UnsupportedOperationException("this list cannot listen to its data set");
		}
		listenToDataSet = value;
	}

	/** true while the list itself writes to the model */
	public boolean isPerformingDataModification() {
		return performingDataModification;
	}

	/** Stops watching the ModelDataSet. */
	public void dispose() {
		if (modeldataset != null) {
			modeldataset.removeStateChangeListener(dataSetListener);
			modeldataset.removeTripleChangeListener(dataSetListener);
		}
		guiNotifier = null;
	}

	/** Runs a write to the data; a failure reaches the caller and leaves the list as it was. */
	private void perform(DataUpdate update) {
		performingDataModification = true;
		try {
			update.run();
		} catch (DataUpdateException e) {
			throw new IllegalStateException(e.getMessage(), e);
		} finally {
			performingDataModification = false;
		}
	}

	/** Adds value at the end; perform passes it to performDataAdd, notify tells the notifier. */
	protected void internalAdd(GnoRDFNode value, boolean perform, boolean notify) {
		internalAdd(size(), value, perform, notify);
	}

	private void internalAdd(int index, GnoRDFNode value, boolean perform, boolean notify) {
		if (reloading && filter != null && !filter.accept(value)) return;
		if (perform) perform(() -> performDataAdd(index, value));
		values.add(index, value);
		if (notify) notifier.fireAdded(index, value);
	}

	/** Inserts values at index; perform and notify as in internalAdd. */
	protected void internalAddAll(int index, Collection<? extends GnoRDFNode> newValues, boolean perform,
			boolean notify) {
		List<GnoRDFNode> accepted = new ArrayList<GnoRDFNode>();
		for (GnoRDFNode value : newValues) {
			if (!reloading || filter == null || filter.accept(value)) accepted.add(value);
		}
		if (perform) {
			for (int i = 0; i < accepted.size(); i++) {
				int at = index + i;
				GnoRDFNode value = accepted.get(i);
				perform(() -> performDataAdd(at, value));
			}
		}
		values.addAll(index, accepted);
		if (notify && !accepted.isEmpty()) notifier.fireIntervalAdded(index, index + accepted.size() - 1, accepted);
	}

	/** Empties the list; perform passes it to performRemoveAllElements, notify tells the notifier. */
	protected void internalRemoveAllElements(boolean perform, boolean notify) {
		if (perform) perform(() -> performRemoveAllElements());
		int oldSize = size();
		values.clear();
		if (notify) notifier.fireRefresh(oldSize, 0);
	}

	@Override
	public GnoRDFNode get(int index) {
		return values.get(index);
	}

	@Override
	public int size() {
		return values.size();
	}

	@Override
	public void add(int index, GnoRDFNode value) {
		internalAdd(index, value, storeModifications, true);
	}

	@Override
	public GnoRDFNode set(int index, GnoRDFNode value) {
		GnoRDFNode old = values.get(index);
		if (storeModifications) perform(() -> performDataReplace(index, old, value));
		values.set(index, value);
		notifier.fireSet(index, old, value);
		return old;
	}

	@Override
	public GnoRDFNode remove(int index) {
		GnoRDFNode old = values.get(index);
		if (storeModifications) perform(() -> performDataRemove(index, old));
		values.remove(index);
		notifier.fireRemoved(index, old);
		return old;
	}

	@Override
	public void clear() {
		internalRemoveAllElements(storeModifications, true);
	}

}
