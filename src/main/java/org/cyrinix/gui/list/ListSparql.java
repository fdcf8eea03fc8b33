/*
 * Fills the list from a SPARQL SELECT whose rows bind node and, if wanted, label. It forwards
 * edits by running a CONSTRUCT query with the edited node put in place of ?node and adding or
 * removing the statements it yields. doReload opens the model for the query if it was closed and
 * closes it again afterwards. Only setQuerySelect triggers a reload, through checkReload; the add
 * and remove queries are used only when edits are written.
 */
package org.cyrinix.gui.list;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.dataset.DataUpdateException;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Node;

/** 
 * This RDFList displays a sparql-select. Filtering/sorting can be done using any
 * possibilities of the SparqlEngine.
 * 
 * The nodes have to be results with the names "node" and "label"
 */
public class ListSparql extends AbstractListDataSet {

	private static final Logger log = Logger.getLogger(ListSparql.class.getName());
	
	private static final long serialVersionUID = 9050069447544809951L;

	/**
	 * The select query must bind node; a row without it is logged and skipped. The add and remove
	 * queries are CONSTRUCT templates that use ?node.
	 */
	String querySelect;
	String queryAdd;
	String queryRemove;
	
	protected void checkReload() {
		if (open) {
			if (modeldataset != null && modeldataset.isOpen()) {
				reload();
			}
		}
	}
	
	@Override
	public boolean doReload() {
		int sizebefore = size();
		if (getModel() == null) {
			if (sizebefore == 0) return false;
			internalRemoveAllElements(false, true);
			return true;
		}
		internalRemoveAllElements(false, false);

		try {
			// Records whether this call opened the model, so the finally block closes only a model
			// it opened and leaves an open one open.
			boolean haveToOpen = !getModel().isOpen();
			if (haveToOpen) {
				getModel().open();
			}
			try {
				QueryResultTable rt = getModel().sparqlSelect(querySelect);
				// Checked once per query. A label is used only when it is bound and non-empty,
				// e.g. a row with an empty label falls back to the dataset's default conversion.
				boolean withLabels = rt.getVariables().contains("label");
				for (QueryRow row : rt) {
					GnoRDFNode gn;
					Node n = row.getValue("node");
					if (n == null) {
						log.warning("Component misconfigured by programmer: query does not return nodes for list. query-string: "+querySelect);
						continue;
					}
					if (withLabels) {
						Node v = row.getValue("label");
						if (v != null) {
							String label = row.getLiteralValue("label");
							if (label != null && label.length() > 0) {
								gn = getModelDataSet().getGnoFactory().toGnoRDFNode(n, getModelDataSet(), label);
							} else {
								gn = getModelDataSet().toGnoRDFNode(n);
							}
						} else {
							gn = getModelDataSet().toGnoRDFNode(n);
						}
					} else {
						gn = getModelDataSet().toGnoRDFNode(n);
					}
					internalAdd(gn, false, false);	
				}
			} finally {
				if (haveToOpen) {
					getModel().close();
				}
			}
		} finally {
			// Fires even if the query throws, so the GUI always sees the cleared or refilled list.
			notifier.fireRefresh(sizebefore, size());
		}
		return true;
	}

	public ListSparql(ListGuiNotifier notifier) {
		super(notifier);
	}
	
	/** creates an unset list
	 */
	public ListSparql() {
		super();
	}

	public String getQueryAdd() {
		return queryAdd;
	}
	
	public String getQueryRemove() {
		return queryRemove;
	}

	public String getQuerySelect() {
		return querySelect;
	}

	@Override
	protected void performDataAdd(int index, GnoRDFNode value)
			throws DataUpdateException {
		update(queryAdd, value, true);
	}

	@Override
	protected void performDataRemove(int index, GnoRDFNode value)
			throws DataUpdateException {
		update(queryRemove, value, false);
	}

	/**
	 * Runs the construct query with the value standing for ?node, and adds or removes the
	 * statements that it yields. They are all found before the first is written.
	 */
	private void update(String query, GnoRDFNode value, boolean add) throws DataUpdateException {
		// The word boundary replaces ?node but not ?nodeLabel, and quoteReplacement keeps any $ or
		// backslash in the node's SPARQL form literal. All results are collected before writing,
		// so the model isn't changed while the construct result is being read.
		String q = query.replaceAll("\\?node\\b", Matcher.quoteReplacement(value.getNode().toSPARQL()));
		try {
			List<Statement> statements = new ArrayList<Statement>();
			for (Statement s : getModel().sparqlConstruct(q)) {
				statements.add(s);
			}
			if (add) {
				getModel().addAll(statements.iterator());
			} else {
				getModel().removeAll(statements.iterator());
			}
		} catch (ModelRuntimeException e) {
			throw new DataUpdateException(e);
		}
	}

	@Override
	protected void performDataReplace(int index, GnoRDFNode oldValue,
			GnoRDFNode value) throws DataUpdateException {
		// Replace is a remove followed by an add.
		if (storeModifications) {
			// Removal comes first, so the old value's statements are gone before the new value's
			// statements are added.
			performDataRemove(index, oldValue);
			performDataAdd(index, value);
		}
	}

	/**
	 * Runs the remove query once for each current element.
	 */
	@Override
	protected void performRemoveAllElements() throws DataUpdateException {
		if (!storeModifications) return;
		for (GnoRDFNode n : this) {
			performDataRemove(0, n);
		}
	}

	public void setQueryAdd(String queryAdd) {
		this.queryAdd = queryAdd;
	}
	
	public void setQueryRemove(String queryRemove) {
		this.queryRemove = queryRemove;
	}
	
	public void setQuerySelect(String querySelect) {
		this.querySelect = querySelect;
		checkReload();
	}
	
	/**
	 * Switching on needs both queries, since edits can both add and remove.
	 */
	@Override
	public void setStoreModifications(boolean value) throws Exception {
		if (value) {
			if (queryRemove == null || queryAdd == null) {
				throw new Exception("Cannot forward changes, both queryAdd and queryRemove need to be set.");
			}
		}
		super.setStoreModifications(value);
	}
	
	/** false 
	 * @see ListResourceProperty, ResourceDataSetAware if you need this*/
	public boolean supportsListenToDataSet() {
		return false;
	}
	
	/** true */
	public boolean supportsStoreModifications() {
		return true;
	}

}
