package com.jalnenor.bbs.aila.common.exception;

/**
 * Base exception that keeps the wrapped exception in its own field as well as the standard cause,
 * so getNestedException and the message methods can reach it.
 */
public abstract class AbstractAilaException extends Exception {

	private static final String UNKNOW_REASON = "Unknown reason for this exception";
	/**
	 * Line separator for every built message, always a plain newline whatever the platform.
	 */
	private final String NEW_LINE = "\n";
	private final Exception NESTED_EXCEPTION;

	/**
	 * Default constructor.
	 */
	public AbstractAilaException() {
		// With no message given, the fixed text is used, so getMessage never starts with null
		// here.
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Constructor which uses detail message.
	 * 
	 * @param message
	 *            - The detail message.
	 */
	public AbstractAilaException(final String message) {
		super(message);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Constructor which uses nested exception.
	 * 
	 * @param exception
	 *            - The original exception.
	 */
	public AbstractAilaException(final Exception exception) {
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
	public AbstractAilaException(final String message, final Exception exception) {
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
	 * Override the {@link java.lang.Exception#getMessage()} method, to return the detail message and the
	 * nested exception message.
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

		// Each part ends with a newline, so even a message with no nested exception ends in one.
		stringBuffer.append(super.getMessage() + NEW_LINE);

		if (NESTED_EXCEPTION != null) {
			// A nested exception with no message adds the text "null" and a newline.
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + NEW_LINE);
		}

		return stringBuffer.toString();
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
		stringBuffer.append(super.getMessage() + NEW_LINE);

		for (int i = 0; i < stackTraceElements.length; i++) {
			stringBuffer.append(stackTraceElements[i] + NEW_LINE);
		}

		if (NESTED_EXCEPTION != null) {
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + NEW_LINE);

			// The nested exception's own stack follows its message; a cause of that nested
			// exception is not walked.
			stackTraceElements = NESTED_EXCEPTION.getStackTrace();

			for (int i = 0; i < stackTraceElements.length; i++) {
				stringBuffer.append(stackTraceElements[i] + NEW_LINE);
			}
		}

		return stringBuffer.toString();
	}
}
