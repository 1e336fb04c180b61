package weblogic.security.acl.internal;

/**
 * Stand-in for the application server's authenticated identity: a named identity.
 */
public final class AuthenticatedSubject {

  private final String name;

  public AuthenticatedSubject(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
