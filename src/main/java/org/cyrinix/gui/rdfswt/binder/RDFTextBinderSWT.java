package org.cyrinix.gui.rdfswt.binder;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Binds a Text to one property of the resource: the text shows the value, and what the user
 * types replaces the value in the model. An empty text leaves no value.
 */
public class RDFTextBinderSWT extends AbstractRDFBinderSWT implements ModifyListener {

	private Text component;

	public void setComponent(Text component) {
		this.component = component;
		component.addModifyListener(this);
		refresh();
	}

	@Override
	protected void show() {
		String value = getValueAsString();
		if (component != null && !component.getText().equals(value)) {
			component.setText(value);
		}
	}

	public void modifyText(ModifyEvent e) {
		setValue(component.getText());
	}

}
