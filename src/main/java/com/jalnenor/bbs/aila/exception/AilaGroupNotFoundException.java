/*
 * Exception under AilaResultException that may wrap a cause. Its message is its detail text plus
 * the cause's message, and getMessageWithStackTrace adds its own frames and then the cause's.
 */
package com.jalnenor.bbs.aila.exception;

public class AilaGroupNotFoundException extends AilaResultException {

	private static final long serialVersionUID = 1L;
	private final static String UNKNOW_REASON = "unknown reason for this exception";

	/**
	 * Null unless a constructor given an Exception set it; a null here drops the nested parts from
	 * both message methods.
	 */
	private final Exception NESTED_EXCEPTION;

	public AilaGroupNotFoundException() {
		super(UNKNOW_REASON);
		this.NESTED_EXCEPTION = null;
	}

	public AilaGroupNotFoundException(String msg) {
		super(msg);
		this.NESTED_EXCEPTION = null;
	}

	public AilaGroupNotFoundException(Exception e) {
		super(UNKNOW_REASON, e);
		this.NESTED_EXCEPTION = e;
	}

	public AilaGroupNotFoundException(String msg, Exception e) {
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
		// With detail "not found" and a cause whose message is "timeout", this yields "not
		// found\ntimeout\n".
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
		StackTraceElement[] trace = getStackTrace();
		sb.append(getDetailMessage() + "\n");
		for (int i = 0; i < trace.length; i++) {
			sb.append(trace[i] + "\n");
		}
		// Only the direct cause is appended; causes nested inside it are not walked.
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
