package org.cyrinix.gui.list;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.dataset.DataUpdateException;

/** 
 * a list component that doesn't try to 
 * fetch values from the rdf or anywhere. just add & move around.
 * 
 * useful if you want gui components to display other values than
 * just nodes.
 * 
 * does not support storemodifications, listentodataset.
 */
public class SimpleList extends AbstractListDataSet {
	
	private static final long serialVersionUID = -7023710949821394783L;

	/**
	 * The open field is set directly rather than through setOpen, so no reload runs.
	 */
	public SimpleList() {
		super();
		// set open = true;
		super.open = true;
	}
	
	public SimpleList(ListGuiNotifier notifier) {
		super(notifier);
		// set open = true;
		super.open = true;
	}

	/** duplicates a list -> creates a simplelist containing the same entries.
	 * 
	 * Use this to copy entries from another list to a list 
	 * that can be manipulated without storing the changes.
	 */
	public SimpleList(ListGuiNotifier notifier, AbstractListDataSet copyFrom) {
		// The perform methods are empty, so copying writes nothing to any model.
		this(notifier);
		addAll(copyFrom);
	}
	
	@Override
	protected boolean doReload() {
		// There is no source to fetch from, so a reload never changes the content.
		return false;
	}

	/**
	 * Left empty so changes stay in the list only.
	 */
	@Override
	protected void performDataAdd(int index, GnoRDFNode value)
			throws DataUpdateException {
		
	}

	@Override
	protected void performDataRemove(int index, GnoRDFNode value)
			throws DataUpdateException {
		
	}

	@Override
	protected void performDataReplace(int index, GnoRDFNode oldValue,
			GnoRDFNode value) throws DataUpdateException {
		
	}

	@Override
	protected void performRemoveAllElements() throws DataUpdateException {
		
	}

	/** @return false */
	public boolean supportsListenToDataSet() {
		return false;
	}

	/** @return false */
	public boolean supportsStoreModifications() {
		return false;
	}

}
