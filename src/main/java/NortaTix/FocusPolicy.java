/*
 * Focus traversal in the order of the given list: Tab moves to the next component and wraps round
 * to the first, Shift+Tab to the one before; the first component is also the default.
 */
package NortaTix;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

public class FocusPolicy extends FocusTraversalPolicy {

	private Vector<Component> order;

	public FocusPolicy(Vector<? extends Component> order) {
		this.order = new Vector<Component>(order);
	}

	// A component outside the list moves on to the first one.
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
		return order.get((order.indexOf(aComponent) + 1) % order.size());
	}

	// A component outside the list moves back to the last one.
	public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
		int index = order.indexOf(aComponent);
		return order.get(index <= 0 ? order.size() - 1 : index - 1);
	}

	public Component getDefaultComponent(Container focusCycleRoot) {
		return order.firstElement();
	}

	public Component getFirstComponent(Container focusCycleRoot) {
		return order.firstElement();
	}

	public Component getLastComponent(Container focusCycleRoot) {
		return order.lastElement();
	}

}
