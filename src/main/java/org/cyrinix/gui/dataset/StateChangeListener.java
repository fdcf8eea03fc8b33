package org.cyrinix.gui.dataset;

/**
 * Receives the state changes of a data set, such as a new model.
 */
public interface StateChangeListener {

	void stateChanged(StateChangedEvent sce);

}
