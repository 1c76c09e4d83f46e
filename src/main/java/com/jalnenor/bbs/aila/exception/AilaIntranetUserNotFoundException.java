/*
 * Exception under AilaResultException that may wrap a cause, folding the cause's message and stack
 * trace into the text this class produces.
 */
package com.jalnenor.bbs.aila.exception;

public class AilaIntranetUserNotFoundException extends AilaResultException {

	private static final long serialVersionUID = 1L;
	private final static String UNKNOW_REASON = "unknown reason for this exception";

	/**
	 * Left null by the message-only and no-argument constructors.
	 */
	private final Exception NESTED_EXCEPTION;

	public AilaIntranetUserNotFoundException() {
		super(UNKNOW_REASON);
		this.NESTED_EXCEPTION = null;
	}

	public AilaIntranetUserNotFoundException(String msg) {
		super(msg);
		this.NESTED_EXCEPTION = null;
	}

	public AilaIntranetUserNotFoundException(Exception e) {
		// The cause is also handed to AilaResultException, which stores it in its own field too.
		super(UNKNOW_REASON, e);
		this.NESTED_EXCEPTION = e;
	}

	public AilaIntranetUserNotFoundException(String msg, Exception e) {
		super(msg, e);
		this.NESTED_EXCEPTION = e;
	}

	@Override
	public Exception getNestedException() {
		return NESTED_EXCEPTION;
	}

	/**
	 * Returns the message of this exception followed by the message of the
	 * nested exception, if any.
	 * 
	 * @return The composite message
	 */
	@Override
	public String getMessage() {
		// Rebuilt on every call from the detail message and the cause; nothing is cached.
		StringBuffer sb = new StringBuffer();
		sb.append(getDetailMessage() + "\n");
		if (NESTED_EXCEPTION != null) {
			sb.append(NESTED_EXCEPTION.getMessage() + "\n");
		}
		return sb.toString();
	}

	@Override
	public String getMessageWithStackTrace() {
		StringBuffer sb = new StringBuffer();
		// For two own frames and three cause frames, the output has 1+2+1+3 = 7 lines, each ending
		// in a newline.
		StackTraceElement[] trace = getStackTrace();
		sb.append(getDetailMessage() + "\n");
		for (int i = 0; i < trace.length; i++) {
			sb.append(trace[i] + "\n");
		}
		if (NESTED_EXCEPTION != null) {
			sb.append(NESTED_EXCEPTION.getMessage() + "\n");
			trace = NESTED_EXCEPTION.getStackTrace();
			for (int i = 0; i < trace.length; i++) {
				sb.append(trace[i] + "\n");
			}
		}
		return sb.toString();

	}

}
