package org.cyrinix.gui.rdfswt.contentprovider;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.list.SortValue;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders the GnoRDFNodes of a viewer: by the value that a SortValue extracts when one is given,
 * else by their natural order.
 */
@SuppressWarnings("deprecation")
public class RDFViewerSorter extends ViewerSorter {

	private final SortValue sortValue;

	public RDFViewerSorter() {
		this(null);
	}

	public RDFViewerSorter(SortValue sortValue) {
		this.sortValue = sortValue;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		GnoRDFNode n1 = (GnoRDFNode) e1;
		GnoRDFNode n2 = (GnoRDFNode) e2;
		if (sortValue == null) return n1.compareTo(n2);
		return sortValue.getSortValue(n1).compareTo(sortValue.getSortValue(n2));
	}

}
