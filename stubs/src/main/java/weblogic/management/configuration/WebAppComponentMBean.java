package weblogic.management.configuration;

/**
 * Stand-in for the configuration of one web application, known by its context path.
 */
public class WebAppComponentMBean {

  private final String contextPath;

  public WebAppComponentMBean(String contextPath) {
    this.contextPath = contextPath;
  }

  public String toString() {
    return contextPath;
  }
}
