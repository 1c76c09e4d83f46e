package com.jalnenor.bbs.aila.exception;

/**
 * Cwid-used-as-cwid result error, storing its wrapped exception in a field of its own.
 */
public class AilaCwidUsedAsCwidException extends AilaResultException {
	private static final long serialVersionUID = 1L;

	/** Konstante für eine unbekannte Exception */
	private static final String UNKNOW_REASON = "unknown reason for this exception";

	/** Konstante für eine verschachtelte Exception */
	private final Exception NESTED_EXCEPTION;

	/**
	 * Default constructor.
	 */
	public AilaCwidUsedAsCwidException() {
		// With no message, the fixed text is passed up so the detail is never null.
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Konstruktor mit Detailnachricht als Parameter.
	 * 
	 * @param message
	 *            - Die Detailnachricht.
	 */
	public AilaCwidUsedAsCwidException(final String message) {
		super(message);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Konstruktor mit der Nutzung der verschachtelten Anwendungsspezifischen Exceptions
	 * 
	 * @param exception
	 *            - Die eigentliche Exception
	 */
	public AilaCwidUsedAsCwidException(final Exception exception) {
		// The cause goes to the parent as well as into the local field read by the methods below.
		super(UNKNOW_REASON, exception);
		NESTED_EXCEPTION = exception;
	}

	/**
	 * Konstruktor mit Detailnachricht und verschachtelter Exception.
	 * 
	 * @param message
	 *            - Die Detailnachricht
	 * @param exception
	 *            - Die eigentliche Exception
	 */
	public AilaCwidUsedAsCwidException(final String message, final Exception exception) {
		super(message, exception);
		NESTED_EXCEPTION = exception;
	}

	/**
	 * Gibt die verschachtelte Exception aus.
	 * 
	 * @return - die eigentliche Exception
	 */
	@Override
	public Exception getNestedException() {
		return NESTED_EXCEPTION;
	}

	/**
	 * Return the detail message and the nested exception message.
	 * 
	 * @return <p>
	 *         - The detailed message.
	 *         </p>
	 *         <p>
	 *         - The detailed message and the nested message.
	 *         </p>
	 */
	@Override
	public String getMessage() {
		final StringBuffer stringBuffer = new StringBuffer();

		// The detail message comes first, then a newline after each part.
		stringBuffer.append(getDetailMessage() + "\n");

		if (NESTED_EXCEPTION != null) {
			// A nested exception with no message adds the text "null" and a newline.
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + "\n");
		}

		return stringBuffer.toString();
	}

	/**
	 * Return the message with a detailed stacktrace.
	 * 
	 * @return The complete message with stacktrace.
	 */
	@Override
	public String getMessageWithStackTrace() {
		final StringBuffer stringBuffer = new StringBuffer();
		StackTraceElement[] stackTraceElements = getStackTrace();

		// Starts from the detail message, then lists this exception's stack one frame per
		// line.
		stringBuffer.append(getDetailMessage() + "\n");

		for (int i = 0; i < stackTraceElements.length; i++) {
			stringBuffer.append(stackTraceElements[i] + "\n");
		}

		if (NESTED_EXCEPTION != null) {
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + "\n");

			// Only the nested exception's own frames are listed; deeper causes are not.
			stackTraceElements = NESTED_EXCEPTION.getStackTrace();

			for (int i = 0; i < stackTraceElements.length; i++) {
				stringBuffer.append(stackTraceElements[i] + "\n");
			}
		}

		return stringBuffer.toString();
	}
}
