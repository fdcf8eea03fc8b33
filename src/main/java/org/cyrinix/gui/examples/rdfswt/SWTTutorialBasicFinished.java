/*
 * Builds a two-column SWT window: instructions on top, an RDF loader, then a list of foaf:Person
 * resources beside a detail panel for the selected one. One lazily created ModelDataSet is shared
 * by the loader, the person query and the property labels. One ResourceDataSet built on that model
 * feeds the URI label, the text fields and the renderer. The list's selection listener is given
 * that same ResourceDataSet, which links a pick in the list to the detail panel. createSShell must
 * run before main opens the shell, as sShell stays null until then.
 */
package org.cyrinix.gui.examples.rdfswt;

import org.eclipse.jface.viewers.ListViewer;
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
import org.cyrinix.gui.list.ListStatementUse;
import org.cyrinix.gui.rdfswt.RDFDataLoader;
import org.cyrinix.gui.rdfswt.RDFListViewer;
import org.cyrinix.gui.rdfswt.RDFPropertyLabel;
import org.cyrinix.gui.rdfswt.RDFResourceRenderer;
import org.cyrinix.gui.rdfswt.RDFText;
import org.cyrinix.gui.rdfswt.RDFUriLabel;
import org.cyrinix.gui.rdfswt.SelectResource;
import org.cyrinix.gui.rdfswt.contentprovider.RDFViewerSorter;

public class SWTTutorialBasicFinished {

	/**
	 * Parent of every top-level widget; the create methods all assume createSShell has already
	 * assigned it.
	 */
	private Shell sShell = null;
	private Label labelInstructions = null;
	private ModelDataSet modelDataSet = null;
	private ResourceDataSet resourceDataSet = null;
	private RDFDataLoader rdfDataLoader = null;
	private ListFindStatements listFindStatements = null;
	private Composite compositeList = null;
	private RDFListViewer rdfListViewer = null;
	private ListViewer listViewer = null;
	private Composite compositeDetails = null;
	private RDFPropertyLabel labelLabel = null;
	private RDFText textLabel = null;
	private RDFPropertyLabel labelName = null;
	private RDFText textName = null;
	private RDFUriLabel uriLabel = null;
	private SelectResource selectResource = null;
	private RDFResourceRenderer resourceRenderer = null;

	/**
	 * The first call creates the model and later calls return it, so the loader and the readers
	 * share one instance whatever the build order.
	 */
	private ModelDataSet getModelDataSet() {
		if (this.modelDataSet == null) {
			this.modelDataSet = new ModelDataSet();
		}
		return this.modelDataSet;
	}

	/**
	 * Lazily created data set for the displayed resource, layered on the shared model; every
	 * detail widget and the selection listener get this same object.
	 */
	private ResourceDataSet getResourceDataSet() {
		if (this.resourceDataSet == null) {
			this.resourceDataSet = new ResourceDataSet();
			this.resourceDataSet.setModelDataSet(getModelDataSet());
		}
		return this.resourceDataSet;
	}

	/**
	 * No layout data is set, so the loader takes the default GridData in the first column of the
	 * second row; the filler label created right after it in createSShell fills the second column.
	 */
	private void createRdfDataLoader() {
		this.rdfDataLoader = new RDFDataLoader(this.sShell, SWT.NONE);
		this.rdfDataLoader.setDataLoaderFactory(new FileLoaderFactorySWT());
		this.rdfDataLoader.setModelDataSet(getModelDataSet());
	}

	/**
	 * Lazily builds the person query: rdf:type statements whose object is foaf:Person, listing
	 * each statement's SUBJECT. All settings are applied before setOpen(true).
	 */
	private ListFindStatements getListFindStatements() {
		if (this.listFindStatements == null) {
			this.listFindStatements = new ListFindStatements();
			this.listFindStatements.setPredicateAsString("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");
			this.listFindStatements.setObjectAsResourceString("http://xmlns.com/foaf/0.1/Person");
			this
					.listFindStatements
							.setModelDataSet(getModelDataSet());
			this.listFindStatements.setUseThis(ListStatementUse.SUBJECT);
			// A failure while opening is printed and swallowed; the instance stays cached, so
			// later calls return it without retrying the open.
			try {
				this.listFindStatements.setOpen(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this.listFindStatements;
	}

	/**
	 * Left cell of the bottom row. widthHint 200 without horizontal grab keeps this column near
	 * 200 pixels while the details column takes any extra width.
	 */
	private void createCompositeList() {
		GridLayout listLayout = new GridLayout();
		listLayout.numColumns = 1;
		GridData listGridData = new GridData();
		listGridData.horizontalAlignment = GridData.FILL;
		listGridData.grabExcessHorizontalSpace = true;
		listGridData.grabExcessVerticalSpace = true;
		listGridData.verticalAlignment = GridData.FILL;
		GridData compositeGridData = new GridData();
		compositeGridData.horizontalAlignment = GridData.FILL;
		compositeGridData.grabExcessHorizontalSpace = false;
		compositeGridData.grabExcessVerticalSpace = false;
		compositeGridData.widthHint = 200;
		compositeGridData.verticalAlignment = GridData.FILL;
		this.compositeList = new Composite(this.sShell, SWT.NONE);
		this.compositeList.setLayoutData(compositeGridData);
		this.compositeList.setLayout(listLayout);
		this.rdfListViewer = new RDFListViewer(this.compositeList,
				SWT.V_SCROLL);
		this.rdfListViewer.setSorter(new RDFViewerSorter());
		this.rdfListViewer.setListDataSet(getListFindStatements());
		this.rdfListViewer.getList().setLayoutData(listGridData);
		// Selections go to the shared SelectResource, which holds the same ResourceDataSet the
		// detail widgets read.
		this.rdfListViewer.addSelectionChangedListener(getSelectResource());
	}

	/**
	 * Two-column grid filled in creation order: the URI label spans both columns, the rdfs:label
	 * caption and text share the next row, the foaf:name caption and text the row after, and the
	 * renderer added last spans both columns at the bottom.
	 */
	private void createCompositeDetails() {
		GridData uriLabelGridData = new GridData();
		uriLabelGridData.horizontalSpan = 2;
		uriLabelGridData.verticalAlignment = GridData.CENTER;
		uriLabelGridData.horizontalAlignment = GridData.FILL;
		GridData textNameGridData = new GridData();
		textNameGridData.horizontalAlignment = GridData.FILL;
		textNameGridData.verticalAlignment = GridData.CENTER;
		GridData textLabelGridData = new GridData();
		textLabelGridData.horizontalAlignment = GridData.FILL;
		// Only the label text field grabs horizontal space, which makes the second column widen;
		// the name field below it fills that same column.
		textLabelGridData.grabExcessHorizontalSpace = true;
		textLabelGridData.grabExcessVerticalSpace = false;
		textLabelGridData.verticalAlignment = GridData.FILL;
		GridLayout detailsLayout = new GridLayout();
		detailsLayout.numColumns = 2;
		GridData compositeGridData = new GridData();
		compositeGridData.horizontalAlignment = GridData.FILL;
		compositeGridData.grabExcessHorizontalSpace = true;
		compositeGridData.grabExcessVerticalSpace = true;
		compositeGridData.widthHint = 2;
		compositeGridData.verticalAlignment = GridData.FILL;
		this.compositeDetails = new Composite(this.sShell, SWT.NONE);
		this.compositeDetails.setLayoutData(compositeGridData);
		this.compositeDetails.setLayout(detailsLayout);
		this.uriLabel = new RDFUriLabel(this.compositeDetails, SWT.NONE);
		this.uriLabel.setText("Label");
		this.uriLabel.setResourceDataSet(getResourceDataSet());
		this.uriLabel.setLayoutData(uriLabelGridData);
		this.labelLabel = new RDFPropertyLabel(this.compositeDetails,
				SWT.NONE);
		this.labelLabel.setText("Label");
		this.labelLabel.setModelDataSet(getModelDataSet());
		// The caption and the text field beside it must name the same property URI so the caption
		// describes that field.
		this.labelLabel
				.setPropertyAsString("http://www.w3.org/2000/01/rdf-schema#label");
		this.textLabel = new RDFText(this.compositeDetails, SWT.NONE);
		this.textLabel
				.setPropertyAsString("http://www.w3.org/2000/01/rdf-schema#label");
		this.textLabel.setResourceDataSet(getResourceDataSet());
		this.textLabel.setLayoutData(textLabelGridData);
		this.labelName = new RDFPropertyLabel(this.compositeDetails,
				SWT.NONE);
		this.labelName.setText("Label");
		this.labelName.setModelDataSet(getModelDataSet());
		this.labelName.setPropertyAsString("http://xmlns.com/foaf/0.1/name");
		this.textName = new RDFText(this.compositeDetails, SWT.NONE);
		this.textName.setPropertyAsString("http://xmlns.com/foaf/0.1/name");
		this.textName.setResourceDataSet(getResourceDataSet());
		this.textName.setLayoutData(textNameGridData);
		// Called last so the renderer takes the final row, below the name row.
		createResourceRenderer();
	}

	private SelectResource getSelectResource() {
		if (this.selectResource == null) {
			this.selectResource = new SelectResource();
			this.selectResource.setResourceDataset(getResourceDataSet());
		}
		return this.selectResource;
	}

	/**
	 * Spans both detail columns and grabs space both ways, taking whatever height the label rows
	 * leave.
	 */
	private void createResourceRenderer() {
		GridData resourceRendererGridData = new GridData();
		resourceRendererGridData.horizontalAlignment = GridData.FILL;
		resourceRendererGridData.grabExcessHorizontalSpace = true;
		resourceRendererGridData.grabExcessVerticalSpace = true;
		resourceRendererGridData.horizontalSpan = 2;
		resourceRendererGridData.verticalAlignment = GridData.FILL;
		this.resourceRenderer = new RDFResourceRenderer(
				this.compositeDetails, SWT.NONE);
		this.resourceRenderer.setResourceDataSet(getResourceDataSet());
		this.resourceRenderer.setLayoutData(resourceRendererGridData);
	}

	/**
	 * readAndDispatch handles one pending event and returns false when none is queued, and sleep
	 * then waits for the next; the loop ends when the shell is disposed, after which the display
	 * is released.
	 */
	public static void main(String[] args) {
		Display display = Display.getDefault();
		SWTTutorialBasicFinished thisClass = new SWTTutorialBasicFinished();
		thisClass.createSShell();
		thisClass.sShell.open();

		while (!thisClass.sShell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * Two columns: the instructions span both, the loader and a filler label make the second row,
	 * and the list and details composites form the last row. Without the filler, the list would
	 * move up into the loader's row.
	 */
	private void createSShell() {
		GridData instructionsGridData = new GridData();
		instructionsGridData.horizontalSpan = 2;
		instructionsGridData.verticalAlignment = GridData.CENTER;
		instructionsGridData.grabExcessHorizontalSpace = true;
		instructionsGridData.horizontalAlignment = GridData.FILL;
		GridLayout shellLayout = new GridLayout();
		shellLayout.numColumns = 2;
		this.sShell = new Shell();
		this.sShell.setText("Shell");
		this.sShell.setLayout(shellLayout);
		this.sShell.setSize(new Point(447, 326));
		this.labelInstructions = new Label(this.sShell, SWT.NONE);
		this.labelInstructions
				.setText("Load a file, select a resource from the list");
		this.labelInstructions.setLayoutData(instructionsGridData);
		createRdfDataLoader();
		new Label(this.sShell, SWT.NONE);
		createCompositeList();
		createCompositeDetails();
	}

}
