/*
 * Registers itself on the data set and sets its text at once, so the current resource shows before
 * any change; each later resourceChanged shows the resource's toString, or empty text when there
 * is none.
 */
package org.cyrinix.gui.rdfswt;

import org.cyrinix.gui.dataset.ResourceChangeListener;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the URI of a ResourceDataSet's resource.
 */
public class RDFUriLabel extends CLabel implements ResourceChangeListener {

	public RDFUriLabel(Composite parent, int style) {
		super(parent, style);
	}

	public void setResourceDataSet(ResourceDataSet dataset) {
		dataset.addResourceChangeListener(this);
		resourceChanged(dataset);
	}

	public void resourceChanged(ResourceDataSet source) {
		setText(source.getResource() == null ? "" : source.getResource().toString());
	}

}
