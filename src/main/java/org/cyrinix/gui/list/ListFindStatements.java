/*
 * Lists the nodes of the statements that match a subject, predicate and object pattern, taking
 * from each match the slot that useThis names, and turns list edits back into statements built
 * from the same pattern. doReload empties the list and queries the model with the three pattern
 * fields as they are. It converts each chosen node through the ModelDataSet and fires one refresh
 * event from the old size to the new one. The setters store a field and then call checkReload,
 * which reloads only when the list and its ModelDataSet are both open. Add, remove and replace
 * rebuild the backing statement through getSourceStatement, which puts the edited node into the
 * useThis slot.
 */
package org.cyrinix.gui.list;

import java.util.Iterator;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.dataset.DataUpdateException;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * This RDFList described like a SPO-Store can be coupled with any ModelDataSet.
 * 
 * It can display the contents of a subject, a predicate or an object
 * of a statement. 
 * 
 * The defaultbehaviour of this class is to display/get/set objects.
 * 
 * You can setup your own behaviour using the fields subject, predicate or object.
 * 
 * @see ListResourceProperty which implements ResourceDataSetAware, 
 * PropertyAware and ModelDataSetAware which makes it easier to use with other
 * gno-data-source-components
 */
public class ListFindStatements extends AbstractListDataSet {

	private static final long serialVersionUID = 2210134655525059219L;

	/**
	 * The three pattern parts go to findStatements unchanged; for writes, the two parts outside
	 * the useThis slot fill the built statement.
	 */
	protected Resource subject;
	protected URI predicate;
	protected Node object;
	
	/** the field to be displayed when scanning the rdf */
	ListStatementUse useThis = ListStatementUse.OBJECT;
	
	/**
	 * Only stores the pattern; nothing is loaded until the list is opened.
	 */
	public ListFindStatements(ListGuiNotifier notifier, ModelDataSet dataset,
			Resource subject, URI predicate, Node object, ListStatementUse useThis) {
		super(notifier, dataset);
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
		this.useThis = useThis;
	}

	/**
	 * setOpen runs only after all four fields are assigned, so whatever it triggers sees the
	 * complete pattern.
	 */
	public ListFindStatements(ListGuiNotifier notifier, ModelDataSet dataset,
			Resource subject, URI predicate, Node object, ListStatementUse useThis, 
			boolean open) throws Exception {
		super(notifier, dataset);
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
		this.useThis = useThis;
		if (open) {
			setOpen(true);
		}
	}

	/** creates an unset ListFindStatements 
	 */
	public ListFindStatements() {
	}
	
	/**
	 * Both checks are needed: a setter on a closed list, or on a list whose dataset is closed,
	 * only stores its value.
	 */
	protected void checkReload() {
		if (open) {
			if (modeldataset != null && modeldataset.isOpen()) {
				reload();
			}
		}
	}
	
	@Override
	protected boolean doReload() {
		// The size is taken before clearing so the refresh event can report the old and new sizes.
		int sizebefore = size();
		if (getModel() == null) {
			// A list with no model that is already empty returns false and fires no event.
			if (sizebefore == 0) return false;
			internalRemoveAllElements(false, true); // request at least one refresh
			return true;
		}
		internalRemoveAllElements(false, false);
		try {
			// The finally block fires the refresh even when findStatements or the node conversion
			// throws, so the GUI still sees the cleared list.
			Iterator<? extends Statement> i = getModel().findStatements(subject, predicate, object);
			while (i.hasNext()) {
				Statement s = i.next();
				Node node;
				switch (useThis) {
				case SUBJECT: node = s.getSubject(); break;
				case PREDICATE: node = s.getPredicate(); break;
				case OBJECT: node = s.getObject(); break;
				// The default branch gives node a value on every path through the switch; the
				// three named constants are already covered above.
				default: node = s.getObject();
				}
				GnoRDFNode obj = getModelDataSet().toGnoRDFNode(node);
				internalAdd(obj, false, false);
			}
			return true;
		} finally {
			notifier.fireRefresh(sizebefore, size());
		}
	}

	public Node getObject() {
		return object;
	}

	public String getObjectAsLiteralString() {
		if (object == null) return null;
		return object.toString();
	}
	
	public String getObjectAsResourceString() {
		if (object == null) return null;
		return object.toString();
	}

	
	public URI getPredicate() {
		return predicate;
	}

	public String getPredicateAsString() {
		if (predicate == null) return null;
		return predicate.toString();
	}
	
	/**
	 * Puts value into the slot named by useThis, e.g. with useThis SUBJECT, predicate p and object
	 * o, value v gives the statement (v, p, o). It returns null when value can't fill that slot,
	 * such as a literal for SUBJECT or a non-URI for PREDICATE, and callers then write nothing.
	 */
	protected Statement getSourceStatement(Node value) {
		if (useThis == ListStatementUse.SUBJECT) {
			if (!(value instanceof Resource)) return null;
			return getModel().createStatement((Resource)value, predicate, object);
		} else if (useThis == ListStatementUse.PREDICATE) {
			if (!(value instanceof URI)) return null;
			return getModel().createStatement(subject, (URI)value, object);
		} else if (useThis == ListStatementUse.OBJECT) {
			return getModel().createStatement(subject, predicate, value);
		} else {
			return null;
		}
	}
	
	public Resource getSubject() {
		return subject;
	}

	public String getSubjectAsString() {
		if (subject == null) return null;
		return subject.toString();
	}

	public ListStatementUse getUseThis() {
		return useThis;
	}

	/**
	 * A value that yields no statement is skipped without error; a ModelRuntimeException is
	 * wrapped in a DataUpdateException.
	 */
	@Override
	protected void performDataAdd(int index, GnoRDFNode value)
			throws DataUpdateException {
		Node node = value.getNode();
		Statement s = getSourceStatement(node);
		if (s != null) {
			try {
				getModel().addStatement(s);
			} catch (ModelRuntimeException e) {
				throw new DataUpdateException(e);
			}
		}
	}
	
	@Override
	protected void performDataRemove(int index, GnoRDFNode value)
			throws DataUpdateException {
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
	 * Writes only if both the old and the new statement can be built, and removes before adding,
	 * so replacing a value with itself leaves the statement in the model.
	 */
	@Override
	protected void performDataReplace(int index, GnoRDFNode oldValue,
			GnoRDFNode value) throws DataUpdateException {
		Node before = oldValue.getNode();
		Statement beforeS = getSourceStatement(before);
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
	 * Removes the backing statement of each current element in turn; performDataRemove ignores the
	 * index, so 0 is passed.
	 */
	@Override
	protected void performRemoveAllElements() throws DataUpdateException {
		for (GnoRDFNode n : this) {
			performDataRemove(0, n);
		}
	}

	/** With value true, the list reloads on each change of its ModelDataSet's model. */
	@Override
	public void setListenToDataSet(boolean value) {
		super.setListenToDataSet(value);
	}

	public void setObject(Node object) {
		this.object = object;
		checkReload();
	}

	/**
	 * A non-null string becomes a plain literal, while setObjectAsResourceString turns it into a
	 * URI; both reload through setObject.
	 */
	public void setObjectAsLiteralString(String object) {
		if (object == null) { setObject(null); } else {
			setObject(new PlainLiteralImpl(object));
		}
	}

	public void setObjectAsResourceString(String object) {
		if (object == null) {
			setObject(null);
		} else {
			setObject(new URIImpl(object));
		}
	}

	public void setPredicate(URI predicate) {
		this.predicate = predicate;
		checkReload();
	}

	
	public void setPredicateAsString(String predicate) {
		if (predicate == null) {
			setPredicate(null);
		} else {
			setPredicate(new URIImpl(predicate));
		}
	}

	/**
	 * Switching on is refused unless the two slots outside useThis are set, e.g. useThis OBJECT
	 * with a subject but no predicate throws. Switching off is always passed on.
	 */
	@Override
	public void setStoreModifications(boolean value) throws Exception {
		if (value) {
			if (useThis==ListStatementUse.SUBJECT && (predicate==null||object==null)
					|| (useThis==ListStatementUse.PREDICATE && (subject==null||object==null))
					|| (useThis==ListStatementUse.OBJECT && (subject==null||predicate==null))
			) {
				throw new Exception("Cannot forward changes.");
			}
		}
		super.setStoreModifications(value);
	}

	public void setSubject(Resource subject) {
		this.subject = subject;
		checkReload();
	}
	
	public void setSubjectAsString(String subject) {
		if (subject == null) {
			setSubject(null);
		} else {
			setSubject(new URIImpl(subject));
		}
	}
	
	/**
	 * Changing the used slot changes every displayed node, so the list reloads.
	 */
	public void setUseThis(ListStatementUse useThis) {
		this.useThis = useThis;
		checkReload();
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
