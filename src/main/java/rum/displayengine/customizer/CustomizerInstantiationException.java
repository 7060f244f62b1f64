/*
 * Checked exception raised when a created customizer does not implement CustomizerInterface.
 */
package rum.displayengine.customizer;

public class CustomizerInstantiationException
    extends Exception
{
    public CustomizerInstantiationException()
    {
    }

    public CustomizerInstantiationException(String i_strString)
    {
	super(i_strString);
    }
}
