/*
 * Writes a line to the servlet context log each time this object is bound to or unbound from a
 * session, giving the attribute name and session id, as in "BOUND AS name to id".
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import weblogic.utils.Debug;

public class WLBindingListener implements HttpSessionBindingListener {
  // Logs session binding and unbinding to the given ServletContext.
  
  ServletContext context;
  
  public WLBindingListener(ServletContext context) {
    this.context = context;
  }
  
  public void valueBound(HttpSessionBindingEvent event) {
    // A NullPointerException while building or writing the bound message is caught and reported
    // through Debug.say; valueUnbound has no such guard, so the same failure there propagates to
    // the caller.
    try {
      context.log("BOUND AS " + event.getName() + " to " + event.getSession().getId());
    } 
    catch ( NullPointerException npe ) {
      Debug.say("WLBindingListener caught NPE");
    }
  }
  public void valueUnbound(HttpSessionBindingEvent event) {
    context.log("UNBOUND AS " + event.getName() + " to " + event.getSession().getId());
  }
}
