package pritafen.functional.webapp.common.utils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pritafen.functional.webapp.common.apps.servlet.ServletTestAble;

/**
 * Base of the test classes that TestDeployServlet runs and that give their verdict through success
 * or fail.
 */
public abstract class AbstractServletTest implements ServletTestAble {

  protected Map params = null;
  protected HttpServletRequest request = null;
  protected HttpServletResponse response = null;
  protected HttpServlet servlet = null;

  public void setParams(Map m) {
    this.params = m;
  }

  public void init() throws Exception {
    request = (HttpServletRequest) params.get("NONSTR_HttpServletRequest");
    response = (HttpServletResponse) params.get("NONSTR_HttpServletResponse");
    servlet = (HttpServlet) params.get("NONSTR_HttpServlet");
  }

  /**
   * Writes the message to the response.
   */
  protected void success(String msg) throws IOException {
    response.setContentType("text/plain");
    response.getWriter().println(msg);
  }

  /**
   * Sets an error status and writes the message to the response.
   */
  protected void fail(String msg) throws IOException {
    response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    success(msg);
  }
}
