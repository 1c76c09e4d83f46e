package com.jalnenor.bbs.aila.exception;

/**
 * Alias-used-as-alias result error, storing its wrapped exception in a field of its own.
 */
public class AilaAliasUsedAsAliasException extends AilaResultException {
	private static final long serialVersionUID = 1L;
	private static final String UNKNOW_REASON = "unknown reason for this exception";

	private final Exception NESTED_EXCEPTION;

	/**
	 * Default constructor.
	 */
	public AilaAliasUsedAsAliasException() {
		// With no message, the fixed text is passed up so the detail is never null.
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Constructor which uses detail message.
	 * 
	 * @param message
	 *            - The detail message.
	 */
	public AilaAliasUsedAsAliasException(final String message) {
		super(message);
		NESTED_EXCEPTION = null;
	}

	/**
	 * Constructor which uses nested exception.
	 * 
	 * @param exception
	 *            - The original exception.
	 */
	public AilaAliasUsedAsAliasException(final Exception exception) {
		// The cause goes to the parent as well as into the local field read by the methods below.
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
	public AilaAliasUsedAsAliasException(final String message, final Exception exception) {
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
	@Override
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

		// The detail message comes first, then a newline after each part.
		stringBuffer.append(getDetailMessage() + "\n");

		if (NESTED_EXCEPTION != null) {
			// A nested exception with no message adds the text "null" and a newline.
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + "\n");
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
