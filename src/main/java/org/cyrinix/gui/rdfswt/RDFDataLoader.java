package org.cyrinix.gui.rdfswt;

import org.cyrinix.gui.dataloader.file.FileLoaderFactorySWT;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.util.GnoDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A load button: asks for an RDF file and sets it as the model of a ModelDataSet. A file that
 * cannot be read is shown in an error dialog.
 */
public class RDFDataLoader extends Composite {

	private FileLoaderFactorySWT dataLoaderFactory;
	private ModelDataSet modelDataSet;

	public RDFDataLoader(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		Button buttonLoad = new Button(this, SWT.PUSH);
		buttonLoad.setText("load...");
		buttonLoad.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				load();
			}
		});
	}

	public void setDataLoaderFactory(FileLoaderFactorySWT dataLoaderFactory) {
		this.dataLoaderFactory = dataLoaderFactory;
	}

	public void setModelDataSet(ModelDataSet modelDataSet) {
		this.modelDataSet = modelDataSet;
	}

	private void load() {
		String fileName = dataLoaderFactory.askFileName(getShell());
		if (fileName == null) return;
		try {
			modelDataSet.setModel(dataLoaderFactory.load(fileName));
		} catch (Exception e) {
			GnoDialog.showException(e);
		}
	}

}
