package org.cyrinix.gui.dataset;

/**
 * A component that works on a ModelDataSet.
 */
public interface ModelDataSetAware {

	ModelDataSet getModelDataSet();

	void setModelDataSet(ModelDataSet value);

}
