package weblogic.utils;

/**
 * Stand-in for the application server's assertion failure: an Error with a message.
 */
public class AssertionError extends Error {

  public AssertionError(String message) {
    super(message);
  }
}
