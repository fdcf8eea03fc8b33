/*
 * A label that shows the image read from a URI. Whenever the binder calls show, the image is read
 * again from getImageUri, which RDFImageProperty overrides to use a property value instead of the
 * resource. Each new image replaces the previous one, and the previous one is then disposed.
 */
package org.cyrinix.gui.rdfswt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.rdfswt.binder.AbstractRDFBinderSWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.ontoware.rdf2go.model.node.Resource;

/**
 * Shows the image at the URI of a ResourceDataSet's resource. An image that cannot be read
 * leaves the label without image.
 */
public class RDFImageResource extends CLabel {

	private static final Logger log = Logger.getLogger(RDFImageResource.class.getName());

	protected final AbstractRDFBinderSWT binder = new AbstractRDFBinderSWT() {
		@Override
		protected void show() {
			showImage(getImageUri());
		}
	};

	public RDFImageResource(Composite parent, int style) {
		super(parent, style);
		// SWT images hold system resources that are not freed with the widget, so the image still
		// shown is disposed here.
		addDisposeListener(e -> {
			if (getImage() != null) getImage().dispose();
		});
	}

	public void setResourceDataSet(ResourceDataSet dataset) {
		binder.setResourceDataSet(dataset);
	}

	/** the URI of the image to show: the resource's own */
	protected String getImageUri() {
		Resource resource = binder.getResource();
		// The empty string makes showImage clear the image when there is no resource.
		return resource == null ? "" : resource.toString();
	}

	private void showImage(String uri) {
		Image old = getImage();
		Image image = null;
		if (uri.length() > 0) {
			try (InputStream in = new URL(uri).openStream()) {
				image = new Image(getDisplay(), in);
			} catch (IOException | SWTException e) {
				// A failed read is only logged, and the label is left without an image.
				log.log(Level.FINE, "cannot show the image " + uri, e);
			}
		}
		setImage(image);
		// The old image is disposed only after setImage, so the label never holds a disposed
		// image.
		if (old != null) old.dispose();
	}

}
