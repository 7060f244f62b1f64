/*
 * Edits a string property through a masked text or password field, or through StringChoiceFormat
 * tags once setTags has been called. The "max,mask,pwChar" constructor string fixes the field's
 * mask, width and echo character, and every key release in the field feeds the whole text back
 * through setAsText and the type-checking setValue.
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
 * An editor that works on strings mainly by using a
 * ChoiceFormat.
 */
public class EditorASN_OCTETSTRING
	extends EditorSupport
	implements PropertyEditor {
	
	StringChoiceFormat strChoiceFormat;
	private int max;
	private String mask = "";
	private String pwChar = "";
	
	/** Construct an EditorASN_OCTETSTRING */
	public EditorASN_OCTETSTRING() {
		this.source=this;
	}

	// Arguments: "max,mask,pwChar"
	public EditorASN_OCTETSTRING(String nfo) {
		this.source=this;
		// StringTokenizer skips empty tokens, so "8,,*" puts "*" into mask and leaves pwChar
		// empty; an echo character needs a mask token before it, as in "8,NO_MASK,*".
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
		// With no usable mask, max '&' characters are used: "8" gives "&&&&&&&&", and max 0 gives
		// an empty mask.
		if(mask.equals("") || mask.equals("NO_MASK")) {
			char[] c = new char[max];
			Arrays.fill(c,'&');
			mask = new String(c);
		}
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
				// A value the tag format rejects is logged and shown as null text.
				System.out.println(
					"Exception caught in EditorOCTETSTRING.getAsText(): "+
					iae.toString()
				);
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
		// E.g. max 40 gives width 40, capped to 26; with max 0 and mask "##", the width is 2.
		if (width > 26) width = 26;

		// Empty pwChar selects a plain field; otherwise the first character of pwChar becomes the
		// echo character.
		if(pwChar.equals("")) {		
			final MaskTextField field = new MaskTextField(mask);
			field.setColumns(width);
			field.addKeyListener(
				new KeyListener() {
					public void keyPressed(KeyEvent e) { }
					public void keyReleased(KeyEvent e) {
						try {
							// A rejected text leaves the stored value unchanged, since setValue
							// throws before storing; the field keeps what was typed.
							setAsText(field.getText());
						} catch (IllegalArgumentException iae) {
							System.out.println(
								"Exception caught in EditorOCTETSTRING.getCustomEditor(): "+
								iae.toString()
							);
						}
					}
					public void keyTyped(KeyEvent e) {}				
				}
			);
			// Marker values leave the field empty; any other value prefills it.
			if(value instanceof NullValue || value instanceof NonValue) {
			} else {
				field.setText(getValue().toString());
			}
			return field; 
		} else {
			final MaskPasswordField field = 
				new MaskPasswordField(mask);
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
								"Exception caught in EditorOCTETSTRING.getCustomEditor(): "+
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
					// The parse result must be a String or a marker value, or setValue throws
					// IllegalArgumentException.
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
	 * The default constructor leaves max 0 and an empty mask, so it returns false.
	 */
	public boolean supportsCustomEditor() {
       	 	// Only supply a custom editor when no tags are defined and there is a mask to edit.
		return (max==0 && mask.length()==0)?false:getTags()==null;
	}
}
