/*
 * Listens to context and session lifecycle and attribute events and stores, on the context or the
 * session, the identity string that ThreadSubjectServletTests.checkUser returns on the event's
 * thread. Context start and session creation store their result directly. Context and session
 * attribute events go through the two record overloads, which skip names starting with the
 * userThread prefix. Session destruction stores nothing locally: it looks up the remote helper by
 * name and hands it the session id together with the identity.
 */
package pritafen.functional.webapp.common.apps.servlet;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import weblogic.utils.Debug;

import pritafen.functional.webapp.common.utils.RemoteWebappHelper;

/**
 * Records the identity that each context and session event runs as, in the attributes that
 * ThreadSubjectServletTests reads, and reports a session's destruction to the RemoteWebappHelper.
 * Its own attributes all begin with userThread and cause no further records.
 */
public class ThreadSubjectListener implements ServletContextListener, ServletContextAttributeListener,
    HttpSessionListener, HttpSessionAttributeListener {

  /**
   * Every event name is compared with this prefix through startsWith, so any attribute named like
   * userThreadAdded or userThreadReplaced is passed over by both record overloads.
   */
  private static final String OWN_ATTRIBUTES = "userThread";

  public void contextInitialized(ServletContextEvent sce) {
    // Storing this attribute itself fires attributeAdded on this listener, with a name that record
    // then skips.
    sce.getServletContext().setAttribute("userThreadInitialized", checkUser());
  }

  public void contextDestroyed(ServletContextEvent sce) {
  }

  public void attributeAdded(ServletContextAttributeEvent scae) {
    record(scae, "userThreadAdded");
  }

  public void attributeRemoved(ServletContextAttributeEvent scae) {
    record(scae, "userThreadRemoved");
  }

  public void attributeReplaced(ServletContextAttributeEvent scae) {
    record(scae, "userThreadReplaced");
  }

  public void sessionCreated(HttpSessionEvent se) {
    se.getSession().setAttribute("userThreadCreated", checkUser());
  }

  public void sessionDestroyed(HttpSessionEvent se) {
    // Any failure in the lookup or the remote call is only logged through Debug.say, so session
    // invalidation goes on regardless.
    try {
      InitialContext ctx = new InitialContext();
      // The object bound under the name RemoteWebappHelper is cast to the remote interface through
      // narrow before it is called.
      RemoteWebappHelper remoteHelper = (RemoteWebappHelper) PortableRemoteObject.narrow(
          ctx.lookup("RemoteWebappHelper"), RemoteWebappHelper.class);
      remoteHelper.setStringResult("SessionListener reporting Session Destroyed: " + se.getSession().getId()
          + "\n" + checkUser());
    } catch (Exception e) {
      Debug.say("Error reporting to the RemoteWebappHelper\n" + e);
    }
  }

  public void attributeAdded(HttpSessionBindingEvent se) {
  }

  public void attributeRemoved(HttpSessionBindingEvent se) {
    record(se, "userThreadRemoved");
  }

  public void attributeReplaced(HttpSessionBindingEvent se) {
    record(se, "userThreadReplaced");
  }

  private void record(ServletContextAttributeEvent scae, String attribute) {
    // Writing the result fires a further attribute event on the same context, but its name has the
    // prefix, so the chain stops after one write; removing "foo", for example, stores
    // userThreadRemoved once and no more.
    if (!scae.getName().startsWith(OWN_ATTRIBUTES)) {
      scae.getServletContext().setAttribute(attribute, checkUser());
    }
  }

  private void record(HttpSessionBindingEvent se, String attribute) {
    if (!se.getName().startsWith(OWN_ATTRIBUTES)) {
      se.getSession().setAttribute(attribute, checkUser());
    }
  }

  private static String checkUser() {
    // Each call builds a new ThreadSubjectServletTests instance and returns its checkUser string
    // for the current thread.
    return new ThreadSubjectServletTests().checkUser();
  }
}
