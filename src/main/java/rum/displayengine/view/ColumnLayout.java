package rum.displayengine.view;

import rum.components.rootselection.ListLayout;

/**
 * Components in one column at their preferred size. The arguments are the margin height, the
 * margin width, the spacing between components and the alignment, 0 being left.
 */
public class ColumnLayout extends ListLayout {

	/**
	 * Adds nothing to ListLayout; it is the same layout under this package's name.
	 */
	public ColumnLayout(int marginHeight, int marginWidth, int spacing, int alignment) {
		super(marginHeight, marginWidth, spacing, alignment);
	}
}
