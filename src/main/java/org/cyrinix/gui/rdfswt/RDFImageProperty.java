package org.cyrinix.gui.rdfswt;

import org.eclipse.swt.widgets.Composite;

/**
 * Shows the image that a property of a ResourceDataSet's resource points to.
 */
public class RDFImageProperty extends RDFImageResource {

	public RDFImageProperty(Composite parent, int style) {
		super(parent, style);
	}

	public void setPropertyAsString(String property) {
		binder.setPropertyAsString(property);
	}

	/** the value of the property */
	@Override
	protected String getImageUri() {
		return binder.getValueAsString();
	}

}
