/*
 * Receives the servlet's request, response and servlet through a parameter map, then checks five
 * environment entries read from JNDI under java:comp/env, one each of type Integer, Float, Double,
 * String and Boolean. setParams must be called before init, which pulls the three objects out of
 * the map. init must in turn run before testEnvEntry, which writes to the stored response. Each
 * entry yields one line, "<Type> Lookup: OK" or "<Type> Lookup: FAIL".
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.PrintWriter;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pritafen.functional.webapp.common.apps.servlet.ServletTestAble;

public class WebAppEnvEntryServletTests implements ServletTestAble {

  /**
   * Holds the map given to setParams; init reads the request, response and servlet from it under
   * keys beginning "NONSTR_".
   */
  protected Map params = null;
  protected HttpServletRequest req = null;
  protected HttpServletResponse res = null;
  protected HttpServlet servlet = null;
  
  public WebAppEnvEntryServletTests() {
  }
  
  @Override
  public void setParams(Map m) {
    this.params = m;
  }
  
  @Override
  public void init() throws Exception {
    this.req = (HttpServletRequest)this.params.get("NONSTR_HttpServletRequest");
    this.res = (HttpServletResponse)this.params.get("NONSTR_HttpServletResponse");
    this.servlet = (HttpServlet)this.params.get("NONSTR_HttpServlet");
  }
  
  public void testEnvEntry() throws Exception {
    InitialContext ctx = new InitialContext();
    ctx.lookup("java:comp/env/");
    // Each cast assumes the entry was declared with that exact wrapper type; any other type throws
    // ClassCastException before any line is written.
    int appServerRanking =
       ((Integer)ctx.lookup("java:comp/env/AppServersRanking")).intValue();
    float releaseVersion =
       ((Float)ctx.lookup("java:comp/env/ReleaseVersion")).floatValue();
    double servletEngine =
       ((Double)ctx.lookup("java:comp/env/ServletEngine")).doubleValue();
    String codeName = (String)ctx.lookup("java:comp/env/CodeName");
    boolean superbQuality =
       ((Boolean)ctx.lookup("java:comp/env/SuperbQuality")).booleanValue();

      // The float is compared through its string form
      String releaseVersionStr = releaseVersion + "";
      PrintWriter out = this.res.getWriter();
      if (appServerRanking == 1) {
        out.println("Integer Lookup: OK");
      } else {
        out.println("Integer Lookup: FAIL");
      }
      // Comparing the float directly with the literal 6.1 would widen it to double and fail, since
      // 6.1f widens to about 6.099999904632568; its string form is "6.1".
      if (releaseVersionStr.equals("6.1")) {
        out.println("Float Lookup: OK");
      } else {
        out.println("Float Lookup: FAIL");
      }
      // A Double holding the value written as 2.2 equals this literal exactly, so no rounding step
      // is needed.
      if (servletEngine == 2.2) {
        out.println("Double Lookup: OK");
      } else {
        out.println("Double Lookup: FAIL");
      }
      if (codeName.equals("Haleakala")) {
        out.println("String Lookup: OK");
      } else {
        out.println("String Lookup: FAIL");
      }
      if (superbQuality) {
        out.println("Boolean Lookup: OK");
      } else {
        out.println("Boolean Lookup: FAIL");
      }
    }

}
