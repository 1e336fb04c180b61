package weblogic.utils;

/**
 * Stand-in for the application server's platform constants.
 */
public interface PlatformConstants {

  String EOL = System.lineSeparator();
}
