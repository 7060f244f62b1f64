package rum.components.maskedit;

/**
 * Exception class to flag invalid input coming
 * into the MaskTextField.
 */
public class MaskTextFieldInvalidInputException extends Exception {

    /**
     * Carries no message.
     */
    public MaskTextFieldInvalidInputException() {
        super();

    }

    /**
     * Carries a message describing the rejected input.
     */
    public MaskTextFieldInvalidInputException(String str) {
        super(str);

    }
}
