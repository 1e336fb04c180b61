package weblogic.utils;

/**
 * Stand-in for the application server's debug output: one line to standard output.
 */
public final class Debug {

  private Debug() {
  }

  public static void say(String message) {
    System.out.println(message);
  }
}
