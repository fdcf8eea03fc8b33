package org.cyrinix.gui.dataloader.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Syntax;

/**
 * Loads RDF files for an RDFDataLoader: asks the user for a file and reads it into a model.
 */
public class FileLoaderFactorySWT {

	/** Asks for an RDF file to open. @return its path, or null when the user cancels */
	public String askFileName(Shell shell) {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		dialog.setFilterExtensions(new String[] { "*.rdf;*.rdfs;*.owl;*.xml", "*" });
		return dialog.open();
	}

	/** Reads an RDF/XML file into a new open model, resolving relative URIs against the file. */
	public Model load(String fileName) throws IOException {
		File file = new File(fileName);
		Model model = RDF2Go.getModelFactory().createModel().open();
		try (InputStream in = new FileInputStream(file)) {
			model.readFrom(in, Syntax.RdfXml, file.toURI().toString());
		}
		return model;
	}

}
