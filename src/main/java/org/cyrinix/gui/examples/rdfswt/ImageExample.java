/*
 * Builds a small SWT window in which a data-loader control and two RDF-aware widgets share one
 * resource data set. One widget is a label showing the current resource's URI, and the other is an
 * image widget that reads the foaf img property of that resource. The resource data set is created
 * lazily and tied to a lazily created model data set, so every widget attached through
 * getResourceDataSet sees the same model and the same selected resource. main registers the RDF2Go
 * model factory, builds and opens the shell, calls loadEmpty on the loader, then runs the SWT
 * event loop until the shell is disposed.
 */
package org.cyrinix.gui.examples.rdfswt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.rdfswt.RDFImageProperty;
import org.cyrinix.gui.rdfswt.RDFImageResource;
import org.cyrinix.gui.rdfswt.RDFUriLabel;
import org.ontoware.rdf2go.RDF2Go;
import org.openrdf.rdf2go.RepositoryModelFactory;

/**
 * simple example. A foaf image is shown.
 *
 */
public class ImageExample {

	private Shell sShell = null;  //  @jve:decl-index=0:visual-constraint="10,10"
	private ExampleDataLoader exampleDataLoader = null;
	private RDFImageResource imageResource = null;
	private Label imageResourceLabel = null;
	private RDFUriLabel uriLabel = null;
	
	private ModelDataSet modelDataSet;
	private ResourceDataSet resourceDataSet;
	private RDFImageProperty imageProperty = null;
	private CLabel labelImg = null;
	

	
	/**
	 * Creates the loader as a child of sShell, so it can only run after the shell exists;
	 * createSShell calls it right after constructing the shell. The loader receives both shared
	 * data sets, which is how data it loads reaches the URI label and the image widget.
	 */
	private void createExampleDataLoader() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		exampleDataLoader = new ExampleDataLoader(sShell, SWT.NONE);
		exampleDataLoader.setLayoutData(gridData);
		exampleDataLoader.setResourceDS(getResourceDataSet());
		exampleDataLoader.setModelDS(getModelDataSet());
	}
	private ModelDataSet getModelDataSet(){
		if (null==modelDataSet) {
			modelDataSet = new ModelDataSet();
		}
		return modelDataSet;
	}
	
	/**
	 * Builds the resource data set on first use and links it to the model data set; later calls
	 * return the same instance, so each widget given it follows one selected resource.
	 */
	private ResourceDataSet getResourceDataSet(){
		if (null==resourceDataSet) {
			resourceDataSet = new ResourceDataSet();
			resourceDataSet.setModelDataSet(getModelDataSet());
		}
		return resourceDataSet;
	}

	public static void main(String[] args) {
		RDF2Go.register( new RepositoryModelFactory());
		Display display = Display.getDefault();
		ImageExample thisClass = new ImageExample();
		thisClass.createSShell();
		thisClass.sShell.open();
		thisClass.exampleDataLoader.loadEmpty();

		// Standard SWT loop: dispatch pending events, sleep when none are queued, and stop once
		// the user closes the shell.
		while (!thisClass.sShell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * This method initializes sShell
	 */
	private void createSShell() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		GridData gridData3 = new GridData();
		gridData3.grabExcessVerticalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		sShell = new Shell();
		sShell.setText("Image Example");
		createExampleDataLoader();
		sShell.setSize(new Point(560, 401));
		sShell.setLayout(new GridLayout());
		imageResourceLabel = new Label(sShell, SWT.NONE);
		imageResourceLabel.setText("image Resource");
		uriLabel = new RDFUriLabel(sShell, SWT.NONE);
		uriLabel.setText("Label");
		uriLabel.setLayoutData(gridData2);
		uriLabel.setResourceDataSet(getResourceDataSet());
		labelImg = new CLabel(sShell, SWT.NONE);
		labelImg.setText("foaf-image property of resource");
		imageProperty = new RDFImageProperty(sShell, SWT.NONE);
		imageProperty.setText("Label");
		// http://xmlns.com/foaf/0.1/img
		imageProperty.setPropertyAsString("http://xmlns.com/foaf/0.1/img");
		imageProperty.setResourceDataSet(getResourceDataSet());
		imageProperty.setLayoutData(gridData3);
	}

}
