/*
 * Abstract Swing panel that holds a spinner's orientation and text-column count and hands minimum,
 * preferred and maximum sizing to the SpinnerGUI from getGUI; subclasses supply getGUI and the
 * scroll steps.
 */
package rum.components.spinner;

import java.awt.Dimension;

import javax.swing.JPanel;

public abstract class Spinner extends JPanel {

	public static final int SPIN_VERTICAL = 0;
	public static final int SPIN_HORIZONTAL = 1;

	private static final int DEFAULT_COL = 15;

	private int fOrientation = SPIN_VERTICAL;
	private int fcolNum = DEFAULT_COL;

	/**
	 * Accepts only the two SPIN_ constants; any other value throws IllegalArgumentException before
	 * any state changes.
	 */
	private void checkOrientation(int orientation) {
		switch (orientation) {
			case Spinner.SPIN_VERTICAL:
			case Spinner.SPIN_HORIZONTAL:
				return;

			default:
				throw new IllegalArgumentException("orientation must be one of: SPIN_VERTICAL, SPIN_HORIZONTAL");
		}
	}

	public int getColumns() {
		return fcolNum;
	}

	abstract SpinnerGUI getGUI();

	public Dimension getMaximumSize() {
		return getGUI().getMaximumSize(this);
	}

	public Dimension getMinimumSize() {
		return getGUI().getMinimumSize(this);
	}

	public int getOrientation() {
		return fOrientation;
	}

	public Dimension getPreferredSize() {
		return getGUI().getPreferredSize(this);
	}

	public abstract void scrollDown();

	public abstract void scrollUp();

	/**
	 * Stores the count here and pushes it to the GUI so its text field's width follows.
	 */
	public void setColumns(int newVal) {
		fcolNum = newVal;

		getGUI().setColumns(newVal);
	}

	public void setOrientation(int newVal) {
		checkOrientation(newVal);

		int oldVal = fOrientation;
		fOrientation = newVal;
		// No event fires when old and new orientation are equal.
		firePropertyChange("orientation", oldVal, fOrientation);
	}
}
