package org.cyrinix.gui.rdfswt.binder;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Binds a check box to one property of the resource: it is checked when the property holds the
 * checked value, and a click writes the checked or the unchecked value. An empty value leaves
 * none.
 */
public class RDFCheckboxBinderSWT extends AbstractRDFBinderSWT {

	private Button component;
	private String valueChecked = "";
	private String valueUnchecked = "";

	public void setValueCheckedAsString(String value) {
		valueChecked = value;
		refresh();
	}

	public void setValueUncheckedAsString(String value) {
		valueUnchecked = value;
	}

	public void setComponent(Button component) {
		this.component = component;
		component.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setValue(component.getSelection() ? valueChecked : valueUnchecked);
			}
		});
		refresh();
	}

	@Override
	protected void show() {
		if (component != null) {
			component.setSelection(getValueAsString().equals(valueChecked));
		}
	}

}
