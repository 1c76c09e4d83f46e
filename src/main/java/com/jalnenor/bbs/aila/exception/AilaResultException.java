/*
 * Base for the result exceptions here. It extends AilaException, stores an optional nested
 * exception and overrides the message methods. The text lists its own detail, then the nested
 * exception's message and, in getMessageWithStackTrace, each exception's frames.
 */
package com.jalnenor.bbs.aila.exception;

public class AilaResultException extends AilaException {

    private static final long serialVersionUID = 1L;

    private final static String UNKNOW_REASON = "unknown reason for this exception";

    /**
     * Private, so subclasses keep their own copy of the same cause and override the accessor and
     * message methods to read it.
     */
    private final Exception NESTED_EXCEPTION;

    public AilaResultException() {
        super(UNKNOW_REASON);
        this.NESTED_EXCEPTION = null;
    }

    public AilaResultException(String msg) {
        super(msg);
        this.NESTED_EXCEPTION = null;
    }

    public AilaResultException(Exception e) {
        // The cause is also passed to AilaException, so the parent receives it as well.
        super(UNKNOW_REASON, e);
        this.NESTED_EXCEPTION = e;
    }

    public AilaResultException(String msg, Exception e) {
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
            // For one own frame and no cause, the output has two lines: the detail and that frame.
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
