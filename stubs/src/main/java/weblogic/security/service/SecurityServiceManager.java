package weblogic.security.service;

import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Stand-in for the application server's security service. No sign-in service is here, so every
 * thread runs as the anonymous user; the kernel identity is the server's own, distinct from it.
 */
public final class SecurityServiceManager {

  static final AuthenticatedSubject KERNEL_ID = new AuthenticatedSubject("<kernel>");

  private SecurityServiceManager() {
  }

  /**
   * The identity the current thread runs as.
   */
  public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelId) {
    return SubjectUtils.ANONYMOUS;
  }

  public static boolean isKernelIdentity(AuthenticatedSubject subject) {
    return subject == KERNEL_ID;
  }
}
