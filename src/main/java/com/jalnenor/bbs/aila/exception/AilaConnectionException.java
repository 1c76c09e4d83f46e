package com.jalnenor.bbs.aila.exception;

/**
 * Connection error; it has no constructor without arguments.
 */
public class AilaConnectionException extends AilaException {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor which uses detail message.
   * 
   * @param   message     - The detail message.
   */
  public AilaConnectionException(final String message) {
    super(message);
  }

  /**
   * Constructor which uses an error code and a detail message.
   * 
   * @param   errorCode   - The error code.
   * @param   message     - The detail message.
   */
  public AilaConnectionException(final String errorCode, final String message) {
    // Example: error code "E1" with message "timeout" gives "Code: E1, timeout"; a null code shows
    // as "null".
    super("Code: " + errorCode + ", " + message);
  }

  /**
   * Constructor which uses nested exception.
   * 
   * @param   exception   - The original exception.
   */
  public AilaConnectionException(final Exception exception) {
    // With only a cause, the parent's fixed default text becomes the detail.
    super(exception);
  }

  /**
   * Constructor which uses detail message and nested exception.
   * 
   * @param   message     - The detail message.
   * @param   exception   - The original exception.
   */
  public AilaConnectionException(final String message, final Exception exception) {
    super(message, exception);
  }
}
