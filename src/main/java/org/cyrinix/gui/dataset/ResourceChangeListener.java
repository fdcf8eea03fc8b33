package org.cyrinix.gui.dataset;

/**
 * Receives the new resource of a ResourceDataSet.
 */
public interface ResourceChangeListener {

	void resourceChanged(ResourceDataSet source);

}
