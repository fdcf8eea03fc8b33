/*
 * Receives the same six kinds of list change as ListGuiNotifier, each with an extra internal flag;
 * the interval methods take a start and an end index, and onSet carries both the old and the new
 * value.
 */
package org.cyrinix.gui.list;

import java.util.Collection;

import org.cyrinix.gui.GnoRDFNode;

/** 
 * Receives modifications of a list,
 * modelled after javax.swing.event.ListDataListener.
 */
public interface ListModificationListener {

	void onAdded(int index, GnoRDFNode value, boolean internal);
	void onIntervalAdded(int startIndex, int endIndex, 
			Collection<? extends GnoRDFNode> value, boolean internal);
	void onIntervalChanged(final int startIndex, final int endIndex, boolean internal);
	void onRefresh(final int oldSize, final int newSize, boolean internal);
	void onRemoved(int startIndex, GnoRDFNode value, boolean internal);
	void onSet(int startIndex, GnoRDFNode oldValue, GnoRDFNode newValue, boolean internal);

}
