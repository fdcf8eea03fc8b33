/*
 * Builds a two-column SWT window with load controls and an empty placeholder area that fills the
 * rest of the window. Loading reads an RDF/XML file into a lazily created model data set and
 * selects a resource through a resource data set tied to it. It then sets an ontology built from
 * the same file plus samples/rdfs.rdf. main shows the window with only the placeholder.
 * showExampleComposite instead instantiates a given Composite subclass inside the placeholder
 * before opening the window. Both then load the bundled FOAF schema and run the event loop.
 */
package org.cyrinix.gui.examples.rdfswt;

import java.io.FileInputStream;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.util.GnoDialog;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.openrdf.rdf2go.RepositoryModelFactory;

/**
 * example container. loads the example data and shows an example composite
 * below the load controls.
 *
 */
public class SWTExampleContainer {

	private Shell sShell = null;  //  @jve:decl-index=0:visual-constraint="10,10"
	private CLabel labelHead = null;
	private Button buttonLoadTestData = null;
	private Text textFile = null;
	private Text textResourceUri = null;
	private Button buttonLoadResource = null;
	private ModelDataSet modelDS = null;
	private ResourceDataSet resourceDS = null;
	private Composite compositePlaceholder = null;

	private ModelDataSet getModelDS(){
		if (null==modelDS){
			modelDS = new ModelDataSet();
		}
		return modelDS;
	}
	private ResourceDataSet getResourceDS(){
		if (null==resourceDS){
			resourceDS = new ResourceDataSet();
			resourceDS.setModelDataSet(getModelDS());
		}
		return resourceDS;
	}

	/**
	 * The placeholder spans both columns and grabs spare space in both directions, so it takes the
	 * window area below the two load rows. It gets its own one-column grid layout for whatever
	 * composite is placed in it.
	 */
	private void createCompositePlaceholder() {
		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		compositePlaceholder = new Composite(sShell, SWT.NONE);
		compositePlaceholder.setLayout(new GridLayout());
		compositePlaceholder.setLayoutData(gridData);
	}

	public static void main(String[] args) {
		RDF2Go.register( new RepositoryModelFactory());
		Display display = Display.getDefault();
		SWTExampleContainer thisClass = new SWTExampleContainer();
		thisClass.createSShell();
		thisClass.sShell.open();
		thisClass.loadExampleData();

		while (!thisClass.sShell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}
	/**
	 * The shell is built first because the placeholder must exist as the parent of the new
	 * composite. Reflection failures propagate to the caller before the shell is opened; this
	 * covers a class with no public (Composite, int) constructor and an exception thrown inside
	 * that constructor, which arrives wrapped in an InvocationTargetException.
	 */
	public static void showExampleComposite(Class<? extends Composite> clazz)throws Exception{
		RDF2Go.register( new RepositoryModelFactory());
		Display display = Display.getDefault();
		SWTExampleContainer thisClass = new SWTExampleContainer();
		thisClass.createSShell();
		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;

		// the composite class needs a (Composite parent, int style) constructor
		Composite composite = clazz.getConstructor(Composite.class,int.class).newInstance(thisClass.compositePlaceholder,SWT.NONE);
		// Replaces any layout the composite's constructor set and makes it fill the placeholder's
		// single cell.
		composite.setLayout(new GridLayout());
		composite.setLayoutData(gridData);
		thisClass.sShell.open();
		// Data is loaded only after the composite exists and the shell is open; load errors go to
		// a dialog rather than to the caller.
		thisClass.loadExampleData();

		while (!thisClass.sShell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}	

	private void loadExampleData(){
		try {
			loadFileAndResource("samples/foaf.rdfs", "http://xmlns.com/foaf/0.1/Person");
		} catch (Exception x) {
			GnoDialog.showException(x);
		}
	}

	/**
	 * Updates the fields, reads the file as RDF/XML into a new model and installs it, then selects
	 * the resource for the given URI. Only after that does it build the ontology from the same
	 * file in default syntax plus samples/rdfs.rdf. A read failure leaves earlier steps in effect.
	 */
	public void loadFileAndResource(String filename,String resourceUri)throws IOException, ModelException{
		textFile.setText(filename);
		textResourceUri.setText(resourceUri);
		Model load = RDF2Go.getModelFactory().createModel().open();
		try (FileInputStream in = new FileInputStream(filename)) {
			load.readFrom(in,Syntax.RdfXml);
		}
		getModelDS().setModel(load);
		Resource r = load.createURI(resourceUri);
		getResourceDS().setResource(r);
		Model ontology = RDF2Go.getModelFactory().createModel().open();
		try (FileInputStream in = new FileInputStream(filename)) {
			ontology.readFrom(in);
		}
		try (FileInputStream in = new FileInputStream("samples/rdfs.rdf")) {
			ontology.readFrom(in,Syntax.RdfXml);
		}
		getModelDS().setOntology(ontology);
	}

	/**
	 * This method initializes sShell
	 */
	private void createSShell() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		// Two columns: the header spans both, each button shares a row with its text field, and
		// the placeholder added last spans both.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		sShell = new Shell();
		sShell.setText("SWT CyriNix example");
		sShell.setLayout(gridLayout);
		sShell.setSize(new Point(610, 387));
		labelHead = new CLabel(sShell, SWT.NONE);
		labelHead.setText("Example to test how SWT works");
		labelHead.setLayoutData(gridData1);
		buttonLoadTestData = new Button(sShell, SWT.NONE);
		buttonLoadTestData.setText("load test data from");
		buttonLoadTestData.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					loadFileAndResource(textFile.getText(), textResourceUri.getText());
				} catch (Exception x) {
					GnoDialog.showException(x);
				}
			}
		});
		textFile = new Text(sShell, SWT.BORDER);
		textFile.setLayoutData(gridData2);
		buttonLoadResource = new Button(sShell, SWT.NONE);
		buttonLoadResource.setText("load resource");
		buttonLoadResource.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Reselects a resource by URI without reloading; the model and ontology stay as
				// last loaded.
				getResourceDS().setResource(new URIImpl(textResourceUri.getText()));
			}
		});
		textResourceUri = new Text(sShell, SWT.BORDER);
		textResourceUri.setLayoutData(gridData11);
		createCompositePlaceholder();
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
