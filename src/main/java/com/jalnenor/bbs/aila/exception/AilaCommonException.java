package com.jalnenor.bbs.aila.exception;

/**
 * Concrete form of AilaException that adds no behaviour, so that general errors can be thrown.
 */
public class AilaCommonException extends AilaException {
  private static final long serialVersionUID = 1L;

  /**
   * Default constructor.
   */
  public AilaCommonException() {
    // Takes the parent's fixed default text, so the message is never null.
    super();
  }

  /**
   * Constructor which uses detail message.
   * 
   * @param   message     - The detail message.
   */
  public AilaCommonException(final String message) {
    super(message);
  }

  /**
   * Constructor which uses nested exception.
   * 
   * @param   exception   - The original exception.
   */
  public AilaCommonException(final Exception exception) {
    // The parent keeps the cause and adds its message to getMessage.
    super(exception);
  }

  /**
   * Constructor which uses detail message and nested exception.
   * 
   * @param   message     - The detail message.
   * @param   exception   - The original exception.
   */
  public AilaCommonException(final String message, final Exception exception) {
    super(message, exception);
  }
}
