/*
 * Shows, in a read-only multi-line text, one line for each statement whose subject is the bound
 * resource, in the form predicate label, colon, object label. An anonymous AbstractRDFBinderSWT
 * does the listening: setResourceDataSet hands it the data set, and the binder refreshes, calling
 * show to rebuild the whole text, on each resource, state or triple change.
 */
package org.cyrinix.gui.rdfswt;

import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.rdfswt.binder.AbstractRDFBinderSWT;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.Variable;

/**
 * Shows every statement of a ResourceDataSet's resource, the labels of a property and its value
 * a line, and follows the changes of resource and model.
 */
public class RDFResourceRenderer extends Composite {

	private final Text text;

	/**
	 * Field initialisers run before the constructor body, so text is still null here; show runs
	 * only later, through setResourceDataSet or a listener, after the constructor has assigned
	 * text.
	 */
	private final AbstractRDFBinderSWT binder = new AbstractRDFBinderSWT() {
		@Override
		protected void show() {
			StringBuilder lines = new StringBuilder();
			Resource resource = getResource();
			// With no resource, or with a closed data set, the text is cleared.
			if (resource != null) {
				ModelDataSet modelDataSet = getResourceDataSet().getModelDataSet();
				// Variable.ANY for predicate and object matches every statement with this subject;
				// the iterator is closed after the loop.
				ClosableIterator<Statement> i = modelDataSet.getModel().findStatements(resource, Variable.ANY, Variable.ANY);
				while (i.hasNext()) {
					Statement s = i.next();
					lines.append(modelDataSet.toGnoRDFNode(s.getPredicate()).getLabel()).append(": ")
							.append(modelDataSet.toGnoRDFNode(s.getObject()).getLabel()).append('\n');
				}
				i.close();
			}
			text.setText(lines.toString());
		}
	};

	public RDFResourceRenderer(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		text = new Text(this, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
	}

	public void setResourceDataSet(ResourceDataSet dataset) {
		binder.setResourceDataSet(dataset);
	}

}
