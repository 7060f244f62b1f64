/*
 * Edits an integer property, optionally mapping numbers to ChoiceFormat tags and offering a
 * bounded spinner. The "min,max" constructor string sets the bounds, and both setAsText and the
 * spinner route values through the bounds-checking setValue(Integer); a bound of 0 means no bound.
 */
package rum.displayengine.editors;

import java.awt.Component;
import java.text.ChoiceFormat;
import java.text.ParsePosition;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rum.components.spinner.NumericSpinner;
import rum.displayengine.model.PropertyEditor;
import rum.displayengine.type.NonValue;
import rum.displayengine.type.NullValue;

/**
 * An editor that works on Integers mainly by using a
 * ChoiceFormat.
 * It has to be a customized formatter.
 */
public class EditorASN_INTEGER
	extends EditorSupport
	implements PropertyEditor {
	
	ChoiceFormat tagChoiceFormat;
	int min;
	int max;
	
	NumericSpinner ns = new NumericSpinner(5,1,10,1);
	

	/** Construct an EditorASN_INTEGER */
	public EditorASN_INTEGER() {
		this.source=this;
	}

	/**
	 * E.g. "1,100" gives min 1 and max 100, while "5" sets only min, so max stays 0 and no spinner
	 * is offered.
	 */
	public EditorASN_INTEGER(String nfo) {
		this.source=this;
		StringTokenizer st = new StringTokenizer(nfo,",");
		if(st.hasMoreTokens()) {
			min = Integer.parseInt(st.nextToken());
		}
		if(st.hasMoreTokens()) {
			max = Integer.parseInt(st.nextToken());
		}
		
	}

	public String getAsText() {
		if(
			tagChoiceFormat==null ||
			value instanceof NullValue || 
			value instanceof NonValue			
		) {
			return value.toString();
		} 
		// ChoiceFormat uses the last limit not above the value: with tags "0#off|1#on", 5 shows
		// "on" and -3 shows "off".
		return
			tagChoiceFormat.format((Integer)value); 
	}

	/**
	 * Returns null unless max is nonzero and the value is an Integer, the same test
	 * supportsCustomEditor makes.
	 */
	public Component getCustomEditor() {		
		NumericSpinner ns = null;
		if (max!=0) {
			if (getValue() instanceof java.lang.Integer) {
				ns = new NumericSpinner(((Integer)getValue()),
									min,
									max,
									1);
				ns.setColumns(10);
				ns.addChangeListener(new CustomEditorChangeListener());
			}
		}
		return ns;
	}
	
	public String[] getTags() {
		if(tagChoiceFormat!=null)
			return (String[])tagChoiceFormat.getFormats();
		return null;
	}

	public void setAsText(String text) throws java.lang.IllegalArgumentException {
		if(tagChoiceFormat!=null) {
			// Yields NaN when no tag matches the text; with "0#off|1#on", "on" yields 1.0, which
			// is stored as 1.
			Number n = tagChoiceFormat.parse(text,new ParsePosition(0));
			// No tag matched; fall back to parsing a plain number.
			if(Double.isNaN(n.doubleValue())) {
				try {
					setValue(new Integer(text));
				} catch(NumberFormatException nfe) {
					throw new IllegalArgumentException();
				}
			} else {
				setValue(new Integer(n.intValue()));
			}
			
		} else {
			try {
				setValue(new Integer(text));
			} catch(NumberFormatException nfe) {
				throw new IllegalArgumentException();
			}
		}
	}


	public void setTags(String taglist) {
		tagChoiceFormat = new ChoiceFormat(taglist);
	}

	/**
	 * Chosen by calls whose argument has static type Integer, such as setAsText and the spinner
	 * listener; with min 1 and max 10, both 0 and 11 are rejected.
	 */
	public void setValue(Integer newval) {
		if (min!=0 && newval.intValue() < min) {
			throw new IllegalArgumentException();
		} else if (max!=0 && newval.intValue() > max) {
			throw new IllegalArgumentException();
		} else {		
			super.setValue(newval);
		}
	}
	/**
	 * Stores any Integer without bound checks, plus the NullValue and NonValue markers.
	 */
	public void setValue(Object newval) {
		if (newval instanceof Integer ||
			newval instanceof NullValue ||
			newval instanceof NonValue) {            		
			super.setValue(newval);
		} else {
			throw new IllegalArgumentException();
		}

	}

    public boolean supportsCustomEditor() {
        return max!=0 && getValue() instanceof java.lang.Integer;
    }

	class CustomEditorChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent cle) {
			setValue(new Integer(
				((NumericSpinner)cle.getSource()).getValue())
			);
		}
	}
}
