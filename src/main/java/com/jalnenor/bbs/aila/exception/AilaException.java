package com.jalnenor.bbs.aila.exception;

/**
 * Abstract base that keeps the wrapped exception in its own field as well as the standard cause,
 * so getNestedException and the message methods can reach it.
 */
public abstract class AilaException extends Exception {
	private static final long serialVersionUID = 1L;
	private static final String UNKNOW_REASON = "unknown reason for this exception";
	private final Exception NESTED_EXCEPTION;

	/**
	 * Default constructor.
	 */
	public AilaException() {
		// With no message given, the fixed text is used, so the detail part is never null.
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Constructor which uses detail message.
	 * 
	 * @param message
	 *            - The detail message.
	 */
	public AilaException(final String message) {
		super(message);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Constructor which uses nested exception.
	 * 
	 * @param exception
	 *            - The original exception.
	 */
	public AilaException(final Exception exception) {
		// The cause is passed to Exception too, so standard stack trace printing still shows it.
		super(UNKNOW_REASON, exception);
		NESTED_EXCEPTION = exception;
	}

	/**
	 * Constructor which uses detail message and nested exception.
	 * 
	 * @param message
	 *            - The detail message.
	 * @param exception
	 *            - The original exception.
	 */
	public AilaException(final String message, final Exception exception) {
		super(message, exception);
		NESTED_EXCEPTION = exception;
	}

	/**
	 * Gets the nested exception.
	 * 
	 * @return <p>
	 *         - The original exception if defined or null.
	 *         </p>
	 */
	public Exception getNestedException() {
		return NESTED_EXCEPTION;
	}

	/**
	 * Override the {@link java.lang.Exception#getMessage()} method, to return the detail message and the nested
	 * exception message.
	 * 
	 * @return <p>
	 *         - The detail message.
	 *         </p>
	 *         <p>
	 *         <p>
	 *         The detail message and the nested message.
	 *         </p>
	 */
	@Override
	public String getMessage() {
		final StringBuffer stringBuffer = new StringBuffer();

		// Each part ends with a newline; example: detail "a" with nested message "b" gives
		// "a\nb\n".
		stringBuffer.append(super.getMessage() + "\n");

		if (NESTED_EXCEPTION != null) {
			// A nested exception with no message adds the text "null" and a newline.
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + "\n");
		}

		return stringBuffer.toString();
	}

	/**
	 * Gets the detail message alone, without the nested exception's message, for the subclasses
	 * that compose their own messages.
	 * 
	 * @return The detail message.
	 */
	protected String getDetailMessage() {
		return super.getMessage();
	}

	/**
	 * Gets the message with stacktrace.
	 * 
	 * @return <p>
	 *         - The complete message with stacktrace.
	 *         </p>
	 */
	public String getMessageWithStackTrace() {
		final StringBuffer stringBuffer = new StringBuffer();
		StackTraceElement[] stackTraceElements = getStackTrace();

		// super.getMessage() gives the detail only, so the nested message is not added twice.
		stringBuffer.append(super.getMessage() + "\n");

		for (int i = 0; i < stackTraceElements.length; i++) {
			stringBuffer.append(stackTraceElements[i] + "\n");
		}

		if (NESTED_EXCEPTION != null) {
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + "\n");

			// The nested exception's own stack follows its message; a cause of that nested
			// exception is not walked.
			stackTraceElements = NESTED_EXCEPTION.getStackTrace();

			for (int i = 0; i < stackTraceElements.length; i++) {
				stringBuffer.append(stackTraceElements[i] + "\n");
			}
		}

		return stringBuffer.toString();
	}
}
