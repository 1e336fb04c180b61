package weblogic.servlet.internal;

import org.eclipse.jetty.webapp.WebAppContext;

import weblogic.management.configuration.WebAppComponentMBean;

/**
 * Stand-in for the application server's servlet context: Jetty's own, which also knows its web
 * application's configuration.
 */
public class WebAppServletContext extends WebAppContext.Context {

  private final WebAppComponentMBean mbean;

  public WebAppServletContext(WebAppContext webApp) {
    webApp.super();
    mbean = new WebAppComponentMBean(webApp.getContextPath());
  }

  public WebAppComponentMBean getMBean() {
    return mbean;
  }
}
