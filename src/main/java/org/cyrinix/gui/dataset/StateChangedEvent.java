package org.cyrinix.gui.dataset;

import java.util.EventObject;

/**
 * Tells that a data set got a new model or a new ModelDataSet.
 */
public class StateChangedEvent extends EventObject {

	private static final long serialVersionUID = 6150187935950512378L;

	public StateChangedEvent(Object source) {
		super(source);
	}

}
