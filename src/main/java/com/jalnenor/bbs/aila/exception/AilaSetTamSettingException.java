package com.jalnenor.bbs.aila.exception;

/**
 * Special AilaException called  by JNDI access within the logic of (re)setting a TAM setting for a user
 */
public class AilaSetTamSettingException extends AilaResultException {

	/**
	 * Id for serialization
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * placeholder if no 'standard = default'-reason passed into the exception
	 */
	private static final String UNKNOW_REASON = "unknown reason for this exception";

	/**
	 * the exception called by encrypted operations on the inner processing-side of this method
	 */
	private final Exception NESTED_EXCEPTION;
	
	
	/**
	 * contructor if no 'standard = default'-reason passed into the exception
	 */
	public AilaSetTamSettingException() {
		// The no-argument form falls back to the fixed placeholder text, so getMessage never
		// starts with a null superclass message.
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = null;
	}
	
	/**
	 * contructor with passing a string-message
	 * 
	 * @param message the message to pass into the exception
	 */
	public AilaSetTamSettingException(String message) {
		super(message);
		NESTED_EXCEPTION = null;
	}
	
	/**
	 * contructor called if immediately an encrypted-operation exception happens on the inner processing-side of this method
	 * 
	 * @param nestedException the exception to catch
	 */
	public AilaSetTamSettingException(Exception nestedException) {
		// The cause goes to the superclass and is also kept in the field, which the message
		// builders below read.
		super(UNKNOW_REASON,nestedException);
		NESTED_EXCEPTION = nestedException;
	}
	
	/**
	 * contructor with passing a string-message and catching an exception
	 * 
	 * @param message the message to pass into the exception
	 * @param nestedException the exception to catch
	 */
	public AilaSetTamSettingException(String message,Exception nestedException) {
		super(message,nestedException);
		NESTED_EXCEPTION = nestedException;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.bbs.aila.exception.AilaResultException#getNestedException()
	 */
	@Override
	public Exception getNestedException() {
		return NESTED_EXCEPTION;
	}
	
	

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		StringBuffer stringBuffer = new StringBuffer();
		
		// The own message always comes first and ends with a newline, even when no nested
		// exception is held.
		stringBuffer.append(getDetailMessage()+ "\n");
		
		// Only the nested exception's message is appended, not its stack trace;
		// getMessageWithStackTrace includes both.
		if (NESTED_EXCEPTION != null) {
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + "\n");
		}
		
		return stringBuffer.toString();
	}
	
	
	/* (non-Javadoc)
	 * @see com.jalnenor.bbs.aila.exception.AilaResultException#getMessageWithStackTrace()
	 */
	@Override
	public String getMessageWithStackTrace() {
		StringBuffer stringBuffer = new StringBuffer();
		StackTraceElement[] stackTraceElements = getStackTrace();
		
		// This reads getDetailMessage() on purpose: the overridden getMessage would add the nested
		// message a second time.
		stringBuffer.append(getDetailMessage()+ "\n");
		
		for (int i=0; i < stackTraceElements.length; i++) {
			stringBuffer.append(stackTraceElements[i] + "\n");
		}
		
		if (NESTED_EXCEPTION != null) {
			stringBuffer.append(NESTED_EXCEPTION.getMessage() + "\n");
			
			// The array is reused for the nested exception's own frames. The output is: own
			// message, own frames, nested message, nested frames.
			stackTraceElements = NESTED_EXCEPTION.getStackTrace();
			
			for (int i=0; i < stackTraceElements.length; i++) {
				stringBuffer.append(stackTraceElements[i] + "\n");
			}
		}
		
		return stringBuffer.toString();
	}

} // end class
