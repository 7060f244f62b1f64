/*
 * Models a fixed-width numeric record whose layout string gives a field count and then one width
 * per field, such as "3,2,4,1". The constructor builds a zero-padding MessageFormat from the
 * widths. fromString slices text by those same widths into Integers, and toString formats them
 * back. value stays null until fromString runs.
 */
package rum.displayengine.type;

import java.text.MessageFormat;
import java.util.StringTokenizer;

public class ReaderCommand implements CompositeType {


	Integer[] value;
	String cmdFormat;
	MessageFormat messageFormat;

  public ReaderCommand(String cf) {
    super();
		cmdFormat = cf;
		StringBuffer temp = new StringBuffer();
		StringTokenizer st = new StringTokenizer(cf, ",");
		int index = 0;
		Object[] tempMessageFormat = new Object[Integer.parseInt(st.nextToken())];
		StringBuffer zeros;
		int zeroslength;
		while (st.hasMoreTokens()) {
			zeros = new StringBuffer();
			zeroslength = Integer.parseInt(st.nextToken());
			for (int i=0;i<zeroslength;i++)
				zeros.append("0");
			// For "3,2,4,1" the pattern is "{0,number,00}{1,number,0000}{2,number,0}", so
			// fromString("1200345") gives 12, 34 and 5, and toString prints "1200345" again.
			temp.append("{").append(index).append(",number,").append(zeros).append("}");
			index++;
 		}
		messageFormat=new MessageFormat(temp.toString());
		messageFormat.applyPattern(temp.toString());
	}

	public ReaderCommand(String cmd, String v) {
		this(cmd);
		fromString(v);
	}

	public Object copy () {
		Object retValue = null;
		try {
			// The shallow clone shares value until fromString gives it its own array, parsed from
			// this object's text.
			retValue = super.clone();
			((ReaderCommand)retValue).fromString(this.toString());
		}
		catch (
			CloneNotSupportedException e)
		{
			System.err.println( new StringBuffer("Error: ").append(e).toString());
		}
		return retValue;
	}
	
	public void fromString(String s) {
		StringTokenizer st = new StringTokenizer(cmdFormat, ",");
		Integer[] valset = new Integer[Integer.parseInt(st.nextToken())];
		int index = 0;
		int trackerval = 0;
		int fieldwidth = 0;
		try {
			while (st.hasMoreTokens()) {
				fieldwidth = Integer.parseInt(st.nextToken());
				valset[index] = new Integer(s.substring(trackerval, trackerval+fieldwidth));
				trackerval = trackerval + fieldwidth;
				index++;
			}
			value = valset;
		}
		catch (
			Exception e)
		{
			// Text that is too short, a slice that will not parse, or more widths than the
			// declared count all end here.
			throw new IllegalArgumentException();
		}
	}

  public String getCmdFormat() {
    return cmdFormat;
  }

	public Object getValueAt(int i) {
		// Indexes are one-based: index 1 is the first field.
		if (i==0) throw new IllegalArgumentException();
		return value[i-1];
	}

	public void setValueAt(int i, Object v) {
		if (i==0) throw new IllegalArgumentException();
		if (!(v instanceof Integer)) throw new IllegalArgumentException();
		value[i-1] = (Integer)v;
	}

  public String toString() {
		return messageFormat.format(value);
  }


}
