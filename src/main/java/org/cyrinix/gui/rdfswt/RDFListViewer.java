/*
 * A ListViewer that shows an AbstractListDataSet. ArrayContentProvider reads the list as a
 * collection, and each node is shown through toString, which is its label. Every ListGuiNotifier
 * callback redraws the whole list with refresh and ignores the indexes and values it is given.
 */
package org.cyrinix.gui.rdfswt;

import java.util.Collection;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.list.AbstractListDataSet;
import org.cyrinix.gui.list.ListGuiNotifier;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the labels of a list data set and follows each change of the list.
 */
public class RDFListViewer extends ListViewer implements ListGuiNotifier {

	public RDFListViewer(Composite parent, int style) {
		super(parent, style);
		setContentProvider(ArrayContentProvider.getInstance());
	}

	/** Shows list and becomes its notifier. */
	public void setListDataSet(AbstractListDataSet list) {
		// The list keeps a single notifier, so this replaces the viewer that followed the list
		// before.
		list.setNotifier(this);
		setInput(list);
	}

	public void fireAdded(int index, GnoRDFNode value) {
		// refresh reads the whole input again, so the index and value are not needed.
		refresh();
	}

	public void fireIntervalAdded(int startIndex, int endIndex, Collection<? extends GnoRDFNode> value) {
		refresh();
	}

	public void fireIntervalChanged(int startIndex, int endIndex) {
		refresh();
	}

	public void fireRefresh(int oldSize, int newSize) {
		refresh();
	}

	public void fireRemoved(int startIndex, GnoRDFNode value) {
		refresh();
	}

	public void fireSet(int startIndex, GnoRDFNode oldValue, GnoRDFNode newValue) {
		refresh();
	}

}
