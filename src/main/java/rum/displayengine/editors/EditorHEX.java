/*
 * Edits a hex-style string property in a masked field whose mask is always max 'X' characters,
 * built from the "max,mask,pwChar" constructor string. pwChar chooses a plain or password field,
 * each key release pushes the whole text through setAsText, and StringChoiceFormat tags, when set,
 * take over display and parsing of the text.
 */
package rum.displayengine.editors;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.StringTokenizer;

import rum.components.maskedit.MaskPasswordField;
import rum.components.maskedit.MaskTextField;
import rum.displayengine.model.PropertyEditor;
import rum.displayengine.type.NonValue;
import rum.displayengine.type.NullValue;

/**
 * An editor that works on strings and allow them to be modified using a masked edit field.
 */
public class EditorHEX
	extends EditorSupport
	implements PropertyEditor {
	
	StringChoiceFormat strChoiceFormat;
	private int max;
	private String mask = "";
	private String pwChar = "";
	
	/** Construct an EditorHEX */
	public EditorHEX() {
		this.source=this;
	}

	// Arguments: "max,mask,pwChar"; the mask is always replaced by "max" hex digits.
	public EditorHEX(String nfo) {
		this.source=this;
		// Empty tokens are skipped, so "4,,*" reads "*" as the mask and leaves pwChar empty;
		// "4,X,*" does set the echo character.
		StringTokenizer st = new StringTokenizer(nfo,",");
		if(st.hasMoreTokens()) {
			max = Integer.parseInt(st.nextToken());
		}
		if(st.hasMoreTokens()) {
			mask = st.nextToken();
		}
		if(st.hasMoreTokens()) {
			pwChar = st.nextToken();
		}
		// Any supplied mask is discarded: "4" and "4,abc" both give "XXXX", and max 0 gives an
		// empty mask.
		char[] c = new char[max];
		Arrays.fill(c,'X');
		mask = new String(c);
		
	}

	public String getAsText() {
		if(
			strChoiceFormat==null ||
			value instanceof NullValue || 
			value instanceof NonValue			
		) {
			return super.getAsText();
		} else {
			try {
				return strChoiceFormat.format((String)value);
			} catch (IllegalArgumentException iae) {
				System.out.println(
					"Exception caught in EditorHEX.getAsText(): "+
					iae.toString()
				);
				// A value the tag format rejects is logged and returned as null text.
				return null;
			}
		}
	}

	public Component getCustomEditor() {
		// The "max" value defines column size.
		// But if no "max" is defined, we'll 
		// use the length of the mask to set
		// the column size.
		int width = (max > 0 ?
			max :
			((mask.length() > 0) ? mask.length() : 10 ));
		// Because the mask length always equals max, the width is max (capped, so 32 becomes 26)
		// or 10 when max is 0.
		if (width > 26) width = 26;

		if(pwChar.equals("")) {		
			final MaskTextField field = new MaskTextField(mask);
			field.setColumns(width);
			field.addKeyListener(
				new KeyListener() {
					public void keyPressed(KeyEvent e) { }
					public void keyReleased(KeyEvent e) {
						try {
							// A rejected text is logged; setValue throws before storing, so the
							// stored value is unchanged while the field keeps what was typed.
							setAsText(field.getText());
						} catch (IllegalArgumentException iae) {
							System.out.println(
								"Exception caught in EditorHEX.getCustomEditor(): "+
								iae.toString()
							);
						}
					}
					public void keyTyped(KeyEvent e) {}				
				}
			);
			// NullValue and NonValue leave the field blank.
			if(value instanceof NullValue || value instanceof NonValue) {
			} else {
				field.setText(getValue().toString());
			}
			return field; 
		} else {
			final MaskPasswordField field = 
				new MaskPasswordField(mask);
			// Only the first character of pwChar is used as the echo character.
			field.setEchoChar(pwChar.charAt(0));			
			field.setColumns(width);
			field.addKeyListener(
				new KeyListener() {
					public void keyPressed(KeyEvent e) { }
					public void keyReleased(KeyEvent e) {
						try {
							setAsText(field.getText());
						} catch (IllegalArgumentException iae) {
							System.out.println(
								"Exception caught in EditorHEX.getCustomEditor(): "+
								iae.toString()
							);
						}
					}
					public void keyTyped(KeyEvent e) {}				
				}
			);
			if(value instanceof NullValue || value instanceof NonValue) {
			} else {
				field.setText(getValue().toString());
			}
			return field; 		
		}
	}
	
	public String[] getTags() {
		if(strChoiceFormat!=null)
			return (String[])strChoiceFormat.getFormats();
		return null;
	}

	public void setAsText(String text) throws java.lang.IllegalArgumentException {
		if(strChoiceFormat!=null) {
					// The tag parse result must be a String or a marker value for setValue to
					// accept it.
					setValue(strChoiceFormat.parse(text,new ParsePosition(0)));
			
		} else {
			setValue(text);
		}
	}


	public void setTags(String taglist) {
		strChoiceFormat = new StringChoiceFormat(taglist);
	}

	public void setValue(Object newval) {
		if (newval instanceof String ||
			newval instanceof NullValue ||
			newval instanceof NonValue) {            		
			super.setValue(newval);
		} else {
			throw new IllegalArgumentException();
		}

	}
	/**
	 * With max 0 the mask is empty too, so this is false whether or not tags are set.
	 */
	public boolean supportsCustomEditor() {
       	 	// Only supply a custom editor when no tags are defined and there is a mask to edit.
		return (max==0 && mask.length()==0)?false:getTags()==null;
	}
}
