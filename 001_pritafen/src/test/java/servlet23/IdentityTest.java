package servlet23;

import static org.junit.Assert.assertTrue;

import javax.naming.InitialContext;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

import launcher.ServerLauncher;
import pritafen.functional.webapp.common.utils.RemoteWebappHelper;

/**
 * ThreadSubjectServletTests through TestDeployServlet, the listener behind it, the remote helper bound at
 * start and GeneralFeaturesServlet's identity checks. No sign-in service is here: every request runs as
 * the anonymous user, also where a test method expects another identity, and its verdict then fails.
 */
public class IdentityTest extends ServerTestBase {

  private static final String ANONYMOUS = "TEST PASSED  - current subject user identity is Anonymous User";

  private static String thread(String testMethod) {
    return deployed("", "common.apps.servlet.ThreadSubjectServletTests#" + testMethod);
  }

  @Test
  public void requestsRunAsTheAnonymousUser() throws Exception {
    assertOk(ANONYMOUS, thread("testLoadedClassThreadSubject"));
    assertOk("User: " + ANONYMOUS, "/GeneralFeaturesServlet?CheckUser");
  }

  @Test
  public void listenerRecordsTheContextStart() throws Exception {
    assertOk(ANONYMOUS, thread("testContextCreatedEvent"));
  }

  @Test
  public void listenerRecordsEachContextAttributeEvent() throws Exception {
    // The test methods expect these events to run as another identity than the anonymous user.
    for (String event : new String[] {"Added", "Removed", "Replaced"}) {
      assertAnswer(500, ANONYMOUS, get(thread("testContextAttribute" + event + "Event")));
    }
  }

  @Test
  public void listenerRecordsTheSessionsCreationAndAttributeEvents() throws Exception {
    for (String event : new String[] {"Added", "AttributeAdded", "AttributeRemoved", "AttributeReplaced"}) {
      assertOk(ANONYMOUS, thread("testSession" + event + "Event"));
    }
  }

  @Test
  public void listenerReportsTheSessionsDestructionToTheHelper() throws Exception {
    assertOk("SessionListener reporting Session Destroyed: ", thread("testSessionInvalidated"));
  }

  @Test
  public void helperCheckedTheIdentityWhenTheServerStarted() throws Exception {
    // The test method expects the startup class to run as the kernel identity.
    assertAnswer(500, "StartUser (For acadia the startup user should be kernelid CR69846): " + ANONYMOUS
        + "\nCurrentUser: " + ANONYMOUS, get(thread("testStartupClass")));
  }

  @Test
  public void generalFeaturesServletListsItsEnvironmentInInit() throws Exception {
    assertOk("TEST PASSED\nName: AppServersRanking\tType: java.lang.Integer\tValue: 1\n", "/GeneralFeaturesServlet?CheckInitMethodContextEnv");
  }

  @Test
  public void generalFeaturesServletReportsToTheHelperWhenTheServerStops() throws Exception {
    Server own = ServerLauncher.start(DOMAIN, 0);
    RemoteWebappHelper helper = (RemoteWebappHelper) new InitialContext().lookup("RemoteWebappHelper");
    send(newClient(), "GET", "http://localhost:" + ServerLauncher.getPort(own) + "/GeneralFeaturesServlet?CheckInitMethod", null);
    own.stop();
    String report = helper.getStringResult();
    assertTrue(report, report.startsWith("ContextEnvironment: Name: AppServersRanking") && report.endsWith("\nUser: " + ANONYMOUS));
  }
}
