/*
 * A two-column composite for the examples, with two rows. The first row is a button that loads the
 * file named in the first text field into the ModelDataSet and then selects the resource named in
 * the second. The second row is a button that only selects the resource in the second field. Both
 * data sets must be given through the setters before a button is pressed or loadEmpty or
 * loadFileAndResource is called, because those use the fields without a null check.
 */
package org.cyrinix.gui.examples.rdfswt;

import java.io.IOException;

import org.cyrinix.gui.dataloader.file.FileLoaderFactorySWT;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.util.GnoDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * The load controls of the examples in one composite: a file to load with a resource of it, and
 * a resource to show.
 */
public class ExampleDataLoader extends Composite {

	private ModelDataSet modelDS = null;
	private ResourceDataSet resourceDS = null;
	private Text textFile = null;
	private Text textResourceUri = null;

	public ExampleDataLoader(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		setLayout(gridLayout);
		Button buttonLoadTestData = new Button(this, SWT.NONE);
		buttonLoadTestData.setText("load test data from");
		buttonLoadTestData.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// Any failure, such as an IOException from an unreadable file, is shown in a
					// dialog instead of leaving the SWT event handler.
					loadFileAndResource(textFile.getText(), textResourceUri.getText());
				} catch (Exception x) {
					GnoDialog.showException(x);
				}
			}
		});
		// GridLayout fills rows in the order children are created: button, text, then button,
		// text.
		textFile = new Text(this, SWT.BORDER);
		textFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button buttonLoadResource = new Button(this, SWT.NONE);
		buttonLoadResource.setText("load resource");
		buttonLoadResource.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only the resource changes, and the model stays as loaded; the URI is taken
				// exactly as typed.
				resourceDS.setResource(new URIImpl(textResourceUri.getText()));
			}
		});
		textResourceUri = new Text(this, SWT.BORDER);
		textResourceUri.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	public void setModelDS(ModelDataSet modelDS) {
		this.modelDS = modelDS;
	}

	public void setResourceDS(ResourceDataSet resourceDS) {
		this.resourceDS = resourceDS;
	}

	/** Gives the data sets an empty open model. */
	public void loadEmpty() {
		modelDS.setModel(RDF2Go.getModelFactory().createModel().open());
	}

	/** Loads the RDF/XML file, resolving relative URIs against it, and shows the resource. */
	public void loadFileAndResource(String filename, String resourceUri) throws IOException {
		// Filling the fields lets a later press of the load button repeat this same load.
		textFile.setText(filename);
		textResourceUri.setText(resourceUri);
		Model load = new FileLoaderFactorySWT().load(filename);
		// The model is set before the resource, so resource listeners that react to setResource
		// already find the new model in modelDS.
		modelDS.setModel(load);
		resourceDS.setResource(load.createURI(resourceUri));
	}

}
