package org.cyrinix.gui.dataset;

/**
 * A component that works on the resource of a ResourceDataSet.
 */
public interface ResourceDataSetAware {

	ResourceDataSet getResourceDataSet();

	void setResourceDataSet(ResourceDataSet dataset);

}
