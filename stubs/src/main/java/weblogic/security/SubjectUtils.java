package weblogic.security;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Stand-in for the application server's identity helpers.
 */
public final class SubjectUtils {

  /**
   * The identity of a caller that has not signed in.
   */
  public static final AuthenticatedSubject ANONYMOUS = new AuthenticatedSubject("<anonymous>");

  private SubjectUtils() {
  }

  public static boolean isUserAnonymous(AuthenticatedSubject subject) {
    return subject == ANONYMOUS;
  }
}
