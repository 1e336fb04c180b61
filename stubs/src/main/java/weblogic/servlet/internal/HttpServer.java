package weblogic.servlet.internal;

import weblogic.management.configuration.WebServerMBean;

/**
 * Stand-in for one running HTTP server of the application server.
 */
public class HttpServer {

  private final WebServerMBean mbean;

  public HttpServer(WebServerMBean mbean) {
    this.mbean = mbean;
  }

  public WebServerMBean getMBean() {
    return mbean;
  }
}
