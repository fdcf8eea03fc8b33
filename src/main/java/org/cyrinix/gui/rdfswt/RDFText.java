/*
 * Puts a bordered SWT Text in a FillLayout composite and lets an RDFTextBinderSWT keep it in step,
 * both ways, with one property of the data set's resource. The two setters only forward to the
 * binder, and each of them refreshes, so they can be called in either order.
 */
package org.cyrinix.gui.rdfswt;

import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.rdfswt.binder.RDFTextBinderSWT;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field that shows and edits one property of the resource, through an RDFTextBinderSWT.
 */
public class RDFText extends Composite {

	private final RDFTextBinderSWT binder = new RDFTextBinderSWT();

	public RDFText(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		binder.setComponent(new Text(this, SWT.BORDER));
	}

	public void setPropertyAsString(String property) {
		binder.setPropertyAsString(property);
	}

	public void setResourceDataSet(ResourceDataSet dataset) {
		binder.setResourceDataSet(dataset);
	}

}
