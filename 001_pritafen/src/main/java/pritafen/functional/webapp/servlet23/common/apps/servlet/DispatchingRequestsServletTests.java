/*
 * Test holder that receives a map of parameters, pulls the current request, response and servlet
 * out of it, and checks that a dispatcher for a path with no matching resource comes back null.
 * setParams must run before init, and init before the test method, since each step reads what the
 * previous one stored.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pritafen.functional.webapp.common.apps.servlet.ServletTestAble;

public class DispatchingRequestsServletTests implements ServletTestAble
{
  protected Map params = null;
  protected HttpServletRequest req = null;
  protected HttpServletResponse res = null;
  protected HttpServlet servlet = null;

  public void setParams(Map m)
  {
     this.params = m;
  }

  public void init() throws Exception
  {
    this.req = (HttpServletRequest)params.get("NONSTR_HttpServletRequest");
    this.res = (HttpServletResponse)params.get("NONSTR_HttpServletResponse");
    this.servlet = (HttpServlet)params.get("NONSTR_HttpServlet");
  }

  public void testUnresolvedPath() throws Exception {
    RequestDispatcher att = req.getRequestDispatcher("foo/nonexistentfile");
    String msg = "RequestDispatcher is null as expected: " ;
    PrintWriter out = res.getWriter();
    out.println(msg + (att==null));
  }

}
