/*
 * Listens to a JFace viewer's selection and, when the first selected element is a GnoRDFNode
 * wrapping a Resource, sets that resource on the data set given by setResourceDataset. Any other
 * selection, an empty one included, leaves the data set as it is.
 */
package org.cyrinix.gui.rdfswt;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.ontoware.rdf2go.model.node.Resource;

/**
 * Makes the resource selected in a viewer the resource of a ResourceDataSet.
 */
public class SelectResource implements ISelectionChangedListener {

	private ResourceDataSet dataset;

	public void setResourceDataset(ResourceDataSet dataset) {
		this.dataset = dataset;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
		// A literal node is skipped, since only a Resource can become the data set's resource.
		if (selected instanceof GnoRDFNode && ((GnoRDFNode) selected).getNode() instanceof Resource) {
			dataset.setResource((Resource) ((GnoRDFNode) selected).getNode());
		}
	}

}
