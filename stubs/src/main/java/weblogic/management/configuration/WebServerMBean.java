package weblogic.management.configuration;

import weblogic.utils.Debug;

/**
 * Stand-in for the configuration of one web server: its name and its default web application.
 */
public class WebServerMBean {

  private final String name;
  private volatile WebAppComponentMBean defaultWebApp;

  public WebServerMBean(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setDefaultWebApp(WebAppComponentMBean webApp) {
    defaultWebApp = webApp;
    Debug.say("Default web app of " + name + ": " + webApp);
  }
}
