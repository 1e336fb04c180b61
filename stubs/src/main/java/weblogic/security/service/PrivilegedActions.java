package weblogic.security.service;

import java.security.PrivilegedAction;

/**
 * Stand-in for the application server's privileged actions.
 */
public final class PrivilegedActions {

  private PrivilegedActions() {
  }

  /**
   * An action that yields the server's kernel identity.
   */
  public static PrivilegedAction getKernelIdentityAction() {
    return () -> SecurityServiceManager.KERNEL_ID;
  }
}
