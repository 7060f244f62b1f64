package rum.components.spinner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Builds a text field in the centre and two arrow buttons on the east of the spinner, and repeats
 * scrollUp or scrollDown while a button is held.
 */
class SpinnerGUI implements SwingConstants, Serializable {

	protected Spinner spinner;
	protected JTextField textField;
	protected int caretPos;

	/**
	 * Sub components that control the UI
	 */
	protected JButton incrButton, decrButton;

	/**
	 * Used to delay the button spinning
	 */
	protected transient Timer spinTimer;

	/**
	 * Listeners required to handle user interaction
	 */
	protected transient ArrowButtonListener buttonListener;
	protected transient SpinListener spinListener;

	private JPanel buttonPanel = new JPanel();

	/**
	 * The component must be a Spinner, or the cast throws ClassCastException.
	 */
	public SpinnerGUI(JComponent c) {
		spinner = (Spinner) c;

		initializeGUI();
	}

	public void addButtons() {
		// Vertical stacks the buttons in two rows; horizontal puts them side by side.
		if (spinner.getOrientation() == Spinner.SPIN_VERTICAL)
			buttonPanel.setLayout(new GridLayout(2, 1, 0, 0));
		else
			buttonPanel.setLayout(new GridLayout(1, 2, 0, 0));

		buttonPanel.add(incrButton);
		buttonPanel.add(decrButton);

		spinner.add(buttonPanel, BorderLayout.EAST);
	}

	protected void addSubComponents() {
		addTextField();
		addButtons();
	}

	public void addTextField() {
		spinner.add(textField, BorderLayout.CENTER);
	}

	protected SpinListener createSpinListener() {
		return new SpinListener();
	}

	public int getColumns() {
		return textField.getColumns();
	}

	public Dimension getMaximumSize(JComponent c) {
		Dimension d = getPreferredSize(c);
		d.width = Short.MAX_VALUE;
		return d;
	}

	/**
	 * Each button is taken as square with the text field's height as its side, so vertical adds
	 * one such width and horizontal adds two. With a 20 pixel field and zero insets, horizontal
	 * adds 40 to the width.
	 */
	public Dimension getMinimumSize(JComponent c) {
		Insets insets = spinner.getInsets();
		Dimension d = textField.getPreferredSize();
		int buttonSide = d.height;

		d.height += insets.top + insets.bottom;
		if (spinner.getOrientation() == Spinner.SPIN_VERTICAL)
			d.width += buttonSide + insets.left + insets.right;
		else
			d.width += 2 * buttonSide + insets.left + insets.right;

		return d;
	}

	/**
	 * Preferred size is the minimum grown by 4 pixels each way.
	 */
	public Dimension getPreferredSize(JComponent c) {
		Dimension d = getMinimumSize(c);
		d.width += 4;
		d.height += 4;
		return d;
	}

	/**
	 * The spinner's column count is read when the text field is created, so it must be set before
	 * this runs.
	 */
	protected void initializeGUI() {
		incrButton = new BasicArrowButton(BasicArrowButton.NORTH);
		decrButton = new BasicArrowButton(BasicArrowButton.SOUTH);
		textField = new JTextField(spinner.getColumns());

		spinner.setLayout(new BorderLayout());

		addSubComponents();

		buttonListener = new ArrowButtonListener(this);
		if (incrButton != null) incrButton.addMouseListener(buttonListener);
		if (decrButton != null) decrButton.addMouseListener(buttonListener);

		spinListener = createSpinListener();

		// A press scrolls once at once; held past 300 ms, the button scrolls again about every
		// 100 ms until release, so a click of ordinary length moves one step.
		spinTimer = new Timer(100, spinListener);
		spinTimer.setInitialDelay(300);
	}

	public void removeButtons() {
		spinner.remove(incrButton);
		spinner.remove(decrButton);
	}

	public void setColumns(int newVal) {
		textField.setColumns(newVal);
	}

	/**
	 * Mouse listener that scrolls once and starts the spin timer in the direction
	 * of the pressed arrow button, and stops it when the button is released.
	 */
	static class ArrowButtonListener
			extends MouseAdapter
			implements Serializable {

		private final SpinnerGUI gui;

		ArrowButtonListener(SpinnerGUI gui) {
			this.gui = gui;
		}

		/**
		 * Any source other than incrButton counts as decrement.
		 */
		public void mousePressed(MouseEvent e) {
			int direction = (e.getSource() == gui.incrButton ? 1 : -1);
			gui.spinListener.setDirection(direction);
			// One step at once, so a short click moves the value too.
			gui.spinListener.actionPerformed(null);
			gui.spinTimer.start();
		}

		public void mouseReleased(MouseEvent e) {
			gui.spinTimer.stop();
		}
	}

	/**
	 * The ActionListener that remembers the caret position and scrolls
	 * the spinner up or down on each timer tick.
	 */
	class SpinListener
			implements ActionListener, Serializable {

		int fDirection = 1;

		public void actionPerformed(ActionEvent e) {
			// The caret position is saved before scrolling, as scrolling may replace the field
			// text.
			caretPos = textField.getCaretPosition();

			if (fDirection > 0)
				spinner.scrollUp();
			else
				spinner.scrollDown();
		}

		public void setDirection(int direction) {
			fDirection = direction;
		}
	}
}
