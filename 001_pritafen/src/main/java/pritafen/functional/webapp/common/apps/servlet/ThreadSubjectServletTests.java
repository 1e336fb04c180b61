/*
 * Runs servlet-side checks that the security subject on the current thread, as seen from
 * listeners, startup code and the servlet itself, is the anonymous user rather than the server's
 * kernel identity. Most tests read a status string from one of three places: an attribute a
 * listener left in the context or session, a value a remote helper returns, or the result of
 * checkUser. A test passes when that string begins with an expected prefix, usually "TEST PASSED",
 * but the context attribute tests expect "TEST FAILED". Each test records its message in the
 * shared testResult and reports through success or fail from AbstractServletTest.
 */
package pritafen.functional.webapp.common.apps.servlet;

import java.io.IOException;
import java.security.AccessController;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

import pritafen.functional.webapp.common.utils.AbstractServletTest;
import pritafen.functional.webapp.common.utils.RemoteWebappHelper;

public class ThreadSubjectServletTests extends AbstractServletTest {
    /**
     * Status stored in testResult after each test; no code here assigns it any value other than
     * zero.
     */
    private static int SUCCESS_LEVEL_INT = 0;

    /**
     * Holds the last test's message and status; one instance is shared by every test method of
     * this object, so each test overwrites what the previous one stored.
     */
    private static class TestResult {
        public int status;
        public String output;
    }

    TestResult testResult = new TestResult();

    /**
     * Sends a boolean outcome to success or fail with the same message, so the message shows in
     * the report either way.
     */
    private void assertion(String msg, boolean b) throws IOException {
        if (b) {
            success(msg);
        } else {
            fail(msg);
        }
    }

    /**
     * Checks the subject of the thread running this test method itself; passes only when checkUser
     * reports the anonymous user.
     */
    public void testLoadedClassThreadSubject() throws Exception {
        String att = checkUser();
        testResult.output = att;
        assertion(att, (att.startsWith("TEST PASSED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    /**
     * Relies on a context listener having stored "userThreadInitialized" when the web app started;
     * a null attribute means no listener wrote it, and the test fails with a fixed message.
     */
    public void testContextCreatedEvent() throws Exception {
        ServletContext sc = servlet.getServletContext();
        String att = (String) sc.getAttribute("userThreadInitialized");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output = "Listener did not set an attribute";
        }
        assertion(testResult.output, (att != null && att.startsWith("TEST PASSED")));
        testResult.output = att;
        testResult.status = SUCCESS_LEVEL_INT;
    }

    /**
     * Setting "attributeCreated" fires a context attribute listener, which is expected to write
     * "userThreadAdded" before the next line reads it. This test passes when that value starts
     * with "TEST FAILED", the reverse of the session tests.
     */
    public void testContextAttributeAddedEvent() throws Exception {
        ServletContext sc = servlet.getServletContext();
        sc.setAttribute("attributeCreated", "added");
        String att = (String) sc.getAttribute("userThreadAdded");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Listener did not report a context attribute has been added";
        }
        assertion(testResult.output, (att != null && att.startsWith("TEST FAILED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    /**
     * The removal event has something to report only if "attributeCreated" is present, as
     * testContextAttributeAddedEvent leaves it on the shared context.
     */
    public void testContextAttributeRemovedEvent() throws Exception {
        ServletContext sc = servlet.getServletContext();
        sc.removeAttribute("attributeCreated");
        String att = (String) sc.getAttribute("userThreadRemoved");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Listener did not report a context attribute has been added";
        }
        assertion(testResult.output, (att != null && att.startsWith("TEST FAILED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    public void testContextAttributeReplacedEvent() throws Exception {
        ServletContext sc = servlet.getServletContext();
        // Two set calls on one name: the first adds the attribute and the second replaces it, so a
        // replaced event fires on the second call.
        sc.setAttribute("attributeReplaced", "will be replaced");
        sc.setAttribute("attributeReplaced", "replaced");
        String att = (String) sc.getAttribute("userThreadReplaced");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Listener did not report a context attribute has been added";
        }
        assertion(testResult.output, (att != null && att.startsWith("TEST FAILED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    /**
     * getSession creates a session when none exists, which is when a session listener can store
     * "userThreadCreated"; an existing session keeps whatever value was set when it was created.
     */
    public void testSessionAddedEvent() throws Exception {
        HttpSession s = request.getSession();
        String att = (String) s.getAttribute("userThreadCreated");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Listener did not report a context attribute has been added";
        }
        assertion(testResult.output, (att != null && att.startsWith("TEST PASSED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    public void testSessionAttributeAddedEvent() throws Exception {
        HttpSession s = request.getSession();
        // The value checked is still "userThreadCreated", written at session creation, not a value
        // keyed to this added event.
        s.setAttribute("attributeCreated", "added");
        String att = (String) s.getAttribute("userThreadCreated");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Listener did not report a context attribute has been added";
        }

        assertion(testResult.output, (att != null && att.startsWith("TEST PASSED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    public void testSessionAttributeRemovedEvent() throws Exception {
        HttpSession s = request.getSession();
        // Adds and then removes within the same session, so a removal event fires before
        // "userThreadRemoved" is read.
        s.setAttribute("attributeCreated", "add");
        s.removeAttribute("attributeCreated");
        String att = (String) s.getAttribute("userThreadRemoved");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Listener did not report a context attribute has been added";
        }
        assertion(testResult.output, (att != null && att.startsWith("TEST PASSED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    public void testSessionAttributeReplacedEvent() throws Exception {
        HttpSession s = request.getSession();
        s.setAttribute("attributeReplaced", "will be replaced");
        s.setAttribute("attributeReplaced", "replaced");
        String att = (String) s.getAttribute("userThreadReplaced");
        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Listener did not report a context attribute has been added";
        }
        assertion(testResult.output, (att != null && att.startsWith("TEST PASSED")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    public void testSessionInvalidated() throws Exception {
        RemoteWebappHelper remoteHelper = null;

        try {
            // The helper is a remote object bound under "RemoteWebappHelper"; narrow turns the
            // looked-up stub into the helper interface. A lookup failure is reported as a failed
            // test, and the method returns before the session is touched.
            InitialContext ctx = new InitialContext();
            remoteHelper = (RemoteWebappHelper) PortableRemoteObject.narrow(ctx
                    .lookup("RemoteWebappHelper"), RemoteWebappHelper.class);
        } catch (NamingException ne) {
            System.out.println("Error looking up RemoteWebappHelper\n" + ne);
            assertion("Error looking up RemoteWebappHelper\n" + ne, false);
            return;
        }

        // Clears the helper's stored string so the value read below can only come from the
        // invalidation that follows.
        remoteHelper.reset(); // resets string

        HttpSession s = request.getSession();

        s.setMaxInactiveInterval(3);

        // Invalidation fires the session destroyed listener, which is expected to push its message
        // to the remote helper before getStringResult is called.
        s.invalidate(); // invalidate session 
        String att = remoteHelper.getStringResult();

        if (att != null) {
            testResult.output = att;
        } else {
            testResult.output =
                "Remote object did not recieve the notification of the event";
        }

        assertion(testResult.output, (att != null && att.startsWith(
                "SessionListener reporting Session Destroyed")));
        testResult.status = SUCCESS_LEVEL_INT;
    }

    public void testStartupClass() throws Exception {
        RemoteWebappHelper remoteHelper = null;

        try {
            InitialContext ctx = new InitialContext();
            remoteHelper = (RemoteWebappHelper) PortableRemoteObject.narrow(ctx
                    .lookup("RemoteWebappHelper"), RemoteWebappHelper.class);
        } catch (NamingException ne) {
            testResult.output = "Error looking up RemoteWebappHelper\n" + ne;
            assertion(testResult.output, false);
            return;
        }

        // Startup code captured the startup user and is expected to have run as the kernel
        // identity, so its expected prefix is checkUser's kernel failure text; the current user
        // must be anonymous.
        String startUser = remoteHelper.getStartupUser();
        String currentUser = remoteHelper.checkUser();

        // The message built here describes a failure; after the assertion, output is replaced by
        // both strings joined by a blank line.
        if ((startUser == null) || (currentUser == null)) {
            testResult.output =
                "Something went wrong and some user is null\n\nStartUser: " +
                startUser + "\nCurrentUser: " + currentUser;
        } else {
            testResult.output =
                "Some user is incorrect\n\n StartUser (For acadia the startup user should be kernelid CR69846): " +
                startUser + "\nCurrentUser: " + currentUser;
        }

        assertion(testResult.output,
            (startUser != null && currentUser != null && startUser
            .startsWith("TEST FAILED!!!! - VERY BAD - current subject user identity is KernalId") &&
            currentUser.startsWith("TEST PASSED")));

        testResult.output = startUser + "\n\n" + currentUser;
        testResult.status = SUCCESS_LEVEL_INT;
    }

    /**
     * Reads the thread's current subject, passing the kernel identity obtained through a
     * privileged action, and classifies it in order: kernel identity, anonymous, any other user,
     * or null. Only the anonymous case begins with "TEST PASSED"; the kernel case text is the
     * prefix testStartupClass expects for its startup user.
     */
    public String checkUser() {
        AuthenticatedSubject kernelId = (AuthenticatedSubject) 
                                            AccessController.doPrivileged(
                                                                  PrivilegedActions
                                                                          .getKernelIdentityAction());

        AuthenticatedSubject sub = 
            SecurityServiceManager.getCurrentSubject(kernelId);

        if (SecurityServiceManager.isKernelIdentity(sub)) {
            return "TEST FAILED!!!! - VERY BAD - current subject user identity is KernalId: " +
            sub;
        } else if (sub != null) {
            if (SubjectUtils.isUserAnonymous(sub)) {
                return "TEST PASSED " +
                " - current subject user identity is Anonymous User";
            } else {
                return "TEST FAILED - current subject user identity is " + sub;
            }
        } else {
            return "TEST FAILED - current subject user identity is null";
        }
    }
}
