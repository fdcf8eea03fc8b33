/*
 * Builds a three-column SWT window for browsing FOAF data: a loader row on top, then a list of
 * resources typed foaf:Person, a detail panel and a list of foaf:knows values. The RDF widgets are
 * wired through lazily created shared objects. One ModelDataSet backs the loader, the person query
 * and the property labels. One ResourceDataSet, built on that model, backs the detail widgets and
 * the friends list. A SelectResource listener on the person list is given that same
 * ResourceDataSet, which links a selection to the other two panes. createSShell must run before
 * main opens the shell, since sShell is null until then.
 */
package org.cyrinix.gui.examples.rdfswt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.cyrinix.gui.dataloader.file.FileLoaderFactorySWT;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.list.ListFindStatements;
import org.cyrinix.gui.list.ListResourceProperty;
import org.cyrinix.gui.list.ListStatementUse;
import org.cyrinix.gui.rdfswt.RDFDataLoader;
import org.cyrinix.gui.rdfswt.RDFListViewer;
import org.cyrinix.gui.rdfswt.RDFPropertyLabel;
import org.cyrinix.gui.rdfswt.RDFResourceRenderer;
import org.cyrinix.gui.rdfswt.RDFText;
import org.cyrinix.gui.rdfswt.RDFUriLabel;
import org.cyrinix.gui.rdfswt.SelectResource;
import org.cyrinix.gui.rdfswt.contentprovider.RDFViewerSorter;

public class SWTTutorialBasic {

	/**
	 * Top-level window, null until createSShell runs; every create method uses it as the parent,
	 * so the window must be built first.
	 */
	private Shell sShell = null;

	/**
	 * Shared model, created on first use by getModelDataSet; every component that reads RDF data
	 * gets it through that getter so all of them see one instance.
	 */
	private ModelDataSet modelDataSet = null;
	private Label labelInstructions = null;
	private RDFDataLoader rdfDataLoader = null;
	private Composite compositeList = null;
	private Composite compositeRight = null;
	private RDFListViewer rdfListViewer = null;
	private ListFindStatements listFindStatements = null;
	private ResourceDataSet resourceDataSet = null;
	private SelectResource selectResource = null;
	private RDFUriLabel rdfUriLabel = null;
	private RDFPropertyLabel labelLabel = null;
	private RDFText textLabel = null;
	private RDFPropertyLabel labelName = null;
	private RDFText textName = null;
	private RDFResourceRenderer rdfResourceRenderer = null;
	private ListResourceProperty listResourceProperty = null;
	private Composite compositeFriends = null;
	private RDFListViewer viewFriends = null;

	/**
	 * Lazy getter: the first call creates the model and each later call returns the same object,
	 * so the loader that fills it and the widgets that read it stay connected whatever order they
	 * are built in.
	 */
	private ModelDataSet getModelDataSet() {
		if (this.modelDataSet == null) {
			this.modelDataSet = new ModelDataSet();
		}
		return this.modelDataSet;
	}

	/**
	 * The loader spans two of the shell's three columns; the filler label added right after it in
	 * createSShell takes the third and ends that row.
	 */
	private void createRdfDataLoader() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.CENTER;
		this.rdfDataLoader = new RDFDataLoader(this.sShell, SWT.NONE);
		this.rdfDataLoader.setDataLoaderFactory(new FileLoaderFactorySWT());
		this.rdfDataLoader.setLayoutData(gridData);
		// Binding the loader to the shared model is what makes loaded data reach the person query
		// and the property labels, which hold the same model.
		this.rdfDataLoader.setModelDataSet(getModelDataSet());
	}

	/**
	 * Left column of the shell's bottom row. widthHint 150 with grabExcessHorizontalSpace false
	 * keeps this column near 150 pixels while the detail and friends columns absorb extra width;
	 * it still grabs vertical space to fill the window height.
	 */
	private void createCompositeList() {
		GridData listGridData = new GridData();
		listGridData.horizontalAlignment = GridData.FILL;
		listGridData.grabExcessHorizontalSpace = true;
		listGridData.grabExcessVerticalSpace = true;
		listGridData.verticalAlignment = GridData.FILL;
		GridData compositeListGridData = new GridData();
		compositeListGridData.widthHint = 150;
		compositeListGridData.grabExcessVerticalSpace = true;
		compositeListGridData.horizontalAlignment = GridData.FILL;
		compositeListGridData.verticalAlignment = GridData.FILL;
		compositeListGridData.grabExcessHorizontalSpace = false;
		this.compositeList = new Composite(this.sShell, SWT.NONE);
		this.compositeList.setLayout(new GridLayout());
		this.compositeList.setLayoutData(compositeListGridData);
		// V_SCROLL gives the list a vertical scroll bar for long results; the list grabs all space
		// in its one-column composite.
		this.rdfListViewer = new RDFListViewer(this.compositeList, SWT.V_SCROLL);
		this.rdfListViewer.setSorter(new RDFViewerSorter());
		this.rdfListViewer.setListDataSet(getListFindStatements());
		this.rdfListViewer.getList().setLayoutData(listGridData);
		// Selection changes go to the shared SelectResource, whose ResourceDataSet is the one the
		// detail and friends widgets read.
		this.rdfListViewer.addSelectionChangedListener(getSelectResource());
	}

	/**
	 * Middle column: a two-column grid filled row by row. The URI label spans both columns, then
	 * the rdfs:label and foaf:name rows each pair a property caption with a text field. The
	 * resource renderer added last spans both columns below them. Reordering the creation calls
	 * moves widgets into different cells.
	 */
	private void createCompositeRight() {
		GridData labelNameGridData = new GridData();
		labelNameGridData.horizontalAlignment = GridData.FILL;
		labelNameGridData.verticalAlignment = GridData.CENTER;
		GridData labelLabelGridData = new GridData();
		labelLabelGridData.horizontalAlignment = GridData.FILL;
		labelLabelGridData.verticalAlignment = GridData.CENTER;
		GridData textNameGridData = new GridData();
		textNameGridData.horizontalAlignment = GridData.FILL;
		textNameGridData.verticalAlignment = GridData.CENTER;
		GridData textLabelGridData = new GridData();
		textLabelGridData.horizontalAlignment = GridData.FILL;
		textLabelGridData.verticalAlignment = GridData.CENTER;
		GridLayout rightLayout = new GridLayout();
		rightLayout.numColumns = 2;
		GridData uriLabelGridData = new GridData();
		uriLabelGridData.horizontalAlignment = GridData.FILL;
		uriLabelGridData.grabExcessHorizontalSpace = true;
		uriLabelGridData.horizontalSpan = 2;
		uriLabelGridData.verticalAlignment = GridData.CENTER;
		GridData compositeRightGridData = new GridData();
		compositeRightGridData.horizontalAlignment = GridData.FILL;
		compositeRightGridData.grabExcessHorizontalSpace = true;
		compositeRightGridData.grabExcessVerticalSpace = true;
		compositeRightGridData.verticalAlignment = GridData.FILL;
		this.compositeRight = new Composite(this.sShell, SWT.NONE);
		this.compositeRight.setLayoutData(compositeRightGridData);
		this.compositeRight.setLayout(rightLayout);
		this.rdfUriLabel = new RDFUriLabel(this.compositeRight, SWT.NONE);
		this.rdfUriLabel.setText("Label");
		this.rdfUriLabel.setLayoutData(uriLabelGridData);
		this.rdfUriLabel.setResourceDataSet(getResourceDataSet());
		this.labelLabel = new RDFPropertyLabel(this.compositeRight, SWT.NONE);
		this.labelLabel.setText("Label");
		// The caption and the text field next to it must name the same property URI so the caption
		// describes that field.
		this.labelLabel.setPropertyAsString("http://www.w3.org/2000/01/rdf-schema#label");
		this.labelLabel.setLayoutData(labelLabelGridData);
		this.labelLabel.setModelDataSet(getModelDataSet());
		this.textLabel = new RDFText(this.compositeRight, SWT.NONE);
		this.textLabel.setPropertyAsString("http://www.w3.org/2000/01/rdf-schema#label");
		this.textLabel.setLayoutData(textLabelGridData);
		this.textLabel.setResourceDataSet(getResourceDataSet());
		this.labelName = new RDFPropertyLabel(this.compositeRight, SWT.NONE);
		this.labelName.setText("Label");
		this.labelName.setLayoutData(labelNameGridData);
		this.labelName.setModelDataSet(getModelDataSet());
		this.labelName.setPropertyAsString("http://xmlns.com/foaf/0.1/name");
		this.textName = new RDFText(this.compositeRight, SWT.NONE);
		this.textName.setPropertyAsString("http://xmlns.com/foaf/0.1/name");
		this.textName.setResourceDataSet(getResourceDataSet());
		this.textName.setLayoutData(textNameGridData);
		// Called last so the renderer lands in the final row of this grid, under the name row.
		createRdfResourceRenderer();
	}

	/**
	 * Lazily builds the query behind the person list: statements with predicate rdf:type and
	 * object foaf:Person, using each statement's SUBJECT as the entry, read from the shared model.
	 * All settings are applied before setOpen(true), so the query opens fully configured.
	 */
	private ListFindStatements getListFindStatements() {
		if (this.listFindStatements == null) {
			this.listFindStatements = new ListFindStatements();
			this.listFindStatements.setPredicateAsString("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");
			this.listFindStatements.setObjectAsResourceString("http://xmlns.com/foaf/0.1/Person");
			this.listFindStatements.setUseThis(ListStatementUse.SUBJECT);
			this.listFindStatements.setModelDataSet(getModelDataSet());
			// If opening throws, the trace is only printed; the instance is still cached and
			// returned, and later calls skip this block, so the open is not retried.
			try {
				this.listFindStatements.setOpen(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this.listFindStatements;
	}

	/**
	 * Lazily creates the data set for the shown resource on top of the shared model; the URI
	 * label, both text fields, the renderer, the selection listener and the friends list all use
	 * this one instance.
	 */
	private ResourceDataSet getResourceDataSet() {
		if (this.resourceDataSet == null) {
			this.resourceDataSet = new ResourceDataSet();
			this.resourceDataSet.setModelDataSet(getModelDataSet());
		}
		return this.resourceDataSet;
	}

	/**
	 * One listener is created and reused, so calling the getter again never yields a second object
	 * holding a different data set.
	 */
	private SelectResource getSelectResource() {
		if (this.selectResource == null) {
			this.selectResource = new SelectResource();
			this.selectResource.setResourceDataset(getResourceDataSet());
		}
		return this.selectResource;
	}

	/**
	 * Spans both columns of compositeRight and grabs space both ways, taking the height left under
	 * the label rows.
	 */
	private void createRdfResourceRenderer() {
		GridData resourceRendererGridData = new GridData();
		resourceRendererGridData.horizontalAlignment = GridData.FILL;
		resourceRendererGridData.grabExcessHorizontalSpace = true;
		resourceRendererGridData.grabExcessVerticalSpace = true;
		resourceRendererGridData.horizontalSpan = 2;
		resourceRendererGridData.verticalAlignment = GridData.FILL;
		this.rdfResourceRenderer = new RDFResourceRenderer(this.compositeRight, SWT.NONE);
		this.rdfResourceRenderer.setResourceDataSet(getResourceDataSet());
		this.rdfResourceRenderer.setLayoutData(resourceRendererGridData);
	}

	/**
	 * Lazily builds the friends list from foaf:knows values of the resource in the shared
	 * ResourceDataSet, so its contents follow the resource picked in the person list.
	 */
	private ListResourceProperty getListResourceProperty() {
		if (this.listResourceProperty == null) {
			this.listResourceProperty = new ListResourceProperty();
			this.listResourceProperty.setPropertyAsString("http://xmlns.com/foaf/0.1/knows");
			this.listResourceProperty.setResourceDataSet(getResourceDataSet());
		}
		return this.listResourceProperty;
	}

	/**
	 * Third column of the bottom row; the composite and its list both grab excess space in both
	 * directions, sharing extra width with compositeRight.
	 */
	private void createCompositeFriends() {
		GridData viewGridData = new GridData();
		viewGridData.horizontalAlignment = GridData.FILL;
		viewGridData.grabExcessHorizontalSpace = true;
		viewGridData.grabExcessVerticalSpace = true;
		viewGridData.verticalAlignment = GridData.FILL;
		GridData compositeGridData = new GridData();
		compositeGridData.horizontalAlignment = GridData.FILL;
		compositeGridData.grabExcessHorizontalSpace = true;
		compositeGridData.grabExcessVerticalSpace = true;
		compositeGridData.verticalAlignment = GridData.FILL;
		this.compositeFriends = new Composite(this.sShell, SWT.NONE);
		this.compositeFriends.setLayout(new GridLayout());
		this.compositeFriends.setLayoutData(compositeGridData);
		this.viewFriends = new RDFListViewer(this.compositeFriends, SWT.NONE);
		this.viewFriends.setListDataSet(getListResourceProperty());
		this.viewFriends.getList().setLayoutData(viewGridData);
	}

	/**
	 * Builds the window, then runs the SWT event loop: readAndDispatch handles one pending event
	 * and returns false when none is queued, and sleep then blocks until the next one. The loop
	 * ends once the shell is disposed, for example when the user closes it, and the display is
	 * then released.
	 */
	public static void main(String[] args) {
		Display display = Display.getDefault();
		SWTTutorialBasic thisClass = new SWTTutorialBasic();
		thisClass.createSShell();
		thisClass.sShell.open();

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
		// Three columns so the bottom row holds the list, detail and friends composites side by
		// side. Cells fill left to right: the instructions span two and a filler label takes the
		// third; the loader spans two and another filler takes the third; then the three
		// composites make the last row. Removing a filler shifts every later widget by one cell.
		GridLayout shellLayout = new GridLayout();
		shellLayout.numColumns = 3;
		GridData instructionsGridData = new GridData();
		instructionsGridData.horizontalAlignment = GridData.FILL;
		instructionsGridData.grabExcessHorizontalSpace = true;
		instructionsGridData.horizontalSpan = 2;
		instructionsGridData.verticalAlignment = GridData.CENTER;
		this.sShell = new Shell();
		this.sShell.setText("Foaf Editor");
		this.sShell.setLayout(shellLayout);
		this.sShell.setSize(new Point(341, 313));
		this.labelInstructions = new Label(this.sShell, SWT.NONE);
		this.labelInstructions.setText("Load a foaf file using the load button");
		this.labelInstructions.setLayoutData(instructionsGridData);
		new Label(this.sShell, SWT.NONE);
		createRdfDataLoader();
		new Label(this.sShell, SWT.NONE);
		createCompositeList();
		createCompositeRight();
		createCompositeFriends();
	}

}
