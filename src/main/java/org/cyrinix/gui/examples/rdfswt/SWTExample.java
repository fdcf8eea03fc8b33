/*
 * Builds a four-column SWT form that loads an RDF/XML file into a shared model data set, selects
 * one resource in it, and binds form controls to properties of that resource. Three lazily created
 * binders connect the name field to rdfs label, the comment field to rdfs comment and the checkbox
 * to the term status property. All three go through one resource data set that wraps the model
 * data set. main opens the window, loads the bundled FOAF schema with Person as the selected
 * resource, then runs the event loop. The two buttons either repeat the full load or only reselect
 * a resource.
 */
package org.cyrinix.gui.examples.rdfswt;

import java.io.FileInputStream;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.rdfswt.binder.RDFCheckboxBinderSWT;
import org.cyrinix.gui.rdfswt.binder.RDFTextBinderSWT;
import org.cyrinix.gui.util.GnoDialog;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.openrdf.rdf2go.RepositoryModelFactory;

/**
 * main example. testing different features and showing their usage.
 *
 */
public class SWTExample {

	private Shell sShell = null;  //  @jve:decl-index=0:visual-constraint="10,10"
	private CLabel labelHead = null;
	private Text textName = null;
	private Label labelName = null;
	private Button buttonLoadTestData = null;
	private Text textFile = null;
	private Text textResourceUri = null;
	private Button buttonLoadResource = null;
	private ModelDataSet modelDS = null;
	private ResourceDataSet resourceDS = null;
	private RDFTextBinderSWT binderName = null;
	private Text textComment = null;
	private RDFTextBinderSWT binderComment = null;
	private Button checkBoxIsProperty = null;
	private RDFCheckboxBinderSWT binderTermStatus = null;
	private Combo comboBoxStatus = null;
	private Label labelStatusCombo = null;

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
	 * Lazily creates the binder for the name field. textName is passed as it stands at the first
	 * call, so this must run after createSShell has built the field; that is why the binder
	 * getters are called at the end of createSShell.
	 */
	private RDFTextBinderSWT getBinderName(){
		if (null==binderName){
			binderName = new RDFTextBinderSWT();
			binderName.setPropertyAsString("http://www.w3.org/2000/01/rdf-schema#label");
			
			binderName.setComponent(textName);
			binderName.setResourceDataSet(getResourceDS());
		}
		return binderName;
	}

	private RDFTextBinderSWT getBinderComment(){
		if (null==binderComment){
			binderComment = new RDFTextBinderSWT();
			binderComment.setPropertyAsString("http://www.w3.org/2000/01/rdf-schema#comment");
			
			binderComment.setResourceDataSet(getResourceDS());
			
			binderComment.setComponent(textComment);
			
		}
		return binderComment;
	}
	/**
	 * Maps the checkbox to a literal value of the term status property: checked corresponds to the
	 * string unstable and unchecked to the empty string.
	 */
	private RDFCheckboxBinderSWT getBinderTermStatus(){
		if (null==binderTermStatus){
			binderTermStatus = new RDFCheckboxBinderSWT();
			binderTermStatus.setPropertyAsString("http://www.w3.org/2003/06/sw-vocab-status/ns#term_status");
			binderTermStatus.setValueCheckedAsString("unstable");
			binderTermStatus.setValueUncheckedAsString("");
			
			binderTermStatus.setResourceDataSet(getResourceDS());
			binderTermStatus.setComponent(checkBoxIsProperty);
		}
		return binderTermStatus;
	}
	private void createComboBoxStatus() {

		comboBoxStatus = new Combo(sShell, SWT.NONE);
		
	}

	public static void main(String[] args) {
		RDF2Go.register( new RepositoryModelFactory());
		Display display = Display.getDefault();
		SWTExample thisClass = new SWTExample();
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
	 * Any failure during the initial load is shown in a dialog instead of escaping main, so the
	 * event loop still runs with the window open.
	 */
	private void loadExampleData(){
		try {
			loadFileAndResource("samples/foaf.rdfs", "http://xmlns.com/foaf/0.1/Person");
		} catch (Exception x) {
			GnoDialog.showException(x);
		}
	}

	/**
	 * Reads the file twice: first as RDF/XML into the data model, then again with the default
	 * syntax into a separate ontology model that also receives samples/rdfs.rdf. The model is
	 * installed and the resource selected before the ontology is set, and a read that throws
	 * leaves earlier steps in effect. For example, a missing samples/rdfs.rdf keeps the new model
	 * and resource while the ontology stays as before. The text fields are set first, so they show
	 * the requested file even when loading fails.
	 */
	public void loadFileAndResource(String filename,String resourceUri)throws IOException, ModelException{
		textFile.setText(filename);
		textResourceUri.setText(resourceUri);
		Model load = RDF2Go.getModelFactory().createModel().open();
		// try-with-resources closes each stream even when parsing throws.
		try (FileInputStream in = new FileInputStream(filename)) {
			load.readFrom(in,Syntax.RdfXml);
		}
		getModelDS().setModel(load);
		// The URI is only created through the loaded model; it need not occur in the file.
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
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 4;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		// Four columns: blank labels pad each row to four cells so that the next control starts a
		// new row, and the header spans all four via gridData1.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		sShell = new Shell();
		sShell.setText("Shell");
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
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		buttonLoadResource = new Button(sShell, SWT.NONE);
		buttonLoadResource.setText("load resource");
		buttonLoadResource.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only changes the selected resource; the model and ontology stay as last loaded.
				getResourceDS().setResource(new URIImpl(textResourceUri.getText()));
			}
		});
		textResourceUri = new Text(sShell, SWT.BORDER);
		textResourceUri.setLayoutData(gridData11);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		labelName = new Label(sShell, SWT.NONE);
		labelName.setText("Label");
		textComment = new Text(sShell, SWT.BORDER);
		textComment.setLayoutData(gridData21);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		// Row five is blank, name field, blank, blank; row six holds the checkbox in column two,
		// and row seven the Status caption with the combo.
		textName = new Text(sShell, SWT.BORDER);
		textName.setLayoutData(gridData);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		checkBoxIsProperty = new Button(sShell, SWT.CHECK);
		checkBoxIsProperty.setText("");
		new Label(sShell, SWT.NONE);
		new Label(sShell, SWT.NONE);
		labelStatusCombo = new Label(sShell, SWT.NONE);
		labelStatusCombo.setText("Status");
		createComboBoxStatus();
		textComment.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                System.out.println("modifyText()");
            }
		});
		// SWT sends the verify event before the text changes and the modify event after it, so
		// each edit prints verifyText() and then modifyText().
		textComment.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                System.out.println("verifyText()");
            }
		});
		// Binders are created last, after every bound widget exists; the return values are dropped
		// because each getter stores its binder in a field.
		getBinderName();
		getBinderComment();
		getBinderTermStatus();
	}

}
