package org.cyrinix.gui.dataset;

import org.ontoware.rdf2go.model.node.URI;

/**
 * A component that shows or edits one property.
 */
public interface PropertyAware {

	URI getProperty();

	void setProperty(URI property);

}
