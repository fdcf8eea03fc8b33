package org.cyrinix.gui.list;

import java.util.Collection;

import org.cyrinix.gui.GnoRDFNode;

/** 
 * Notifies a GUI component about changes of a list,
 * modelled after javax.swing.event.ListDataListener.
 */
public interface ListGuiNotifier {

	void fireAdded(int index, GnoRDFNode value);
	void fireIntervalAdded(int startIndex, int endIndex,
			Collection<? extends GnoRDFNode> value);
	void fireIntervalChanged(final int startIndex, final int endIndex);
	/**
	 * After a reload, oldSize is the count before clearing and newSize the count after refilling.
	 */
	void fireRefresh(final int oldSize, final int newSize);
	void fireRemoved(int startIndex, GnoRDFNode value);
	void fireSet(int startIndex, GnoRDFNode oldValue, GnoRDFNode newValue);

}
