/*
 * Servlet test expecting the Cookie constructor to reject a name containing reserved characters.
 * The response starts as status 500 and switches to 200 with a success line only when that
 * IllegalArgumentException is caught.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet makes sure an IllegalArgumentException is thrown on
 * a Cookie whose name includes reserved characters.
 */

public class CookieExceptionServlet extends HttpServlet    {
  public void doGet (HttpServletRequest req, HttpServletResponse res)
           throws ServletException,IOException  {
           
    Cookie c = null;
    // Failure is the default, so if the cookie is accepted and added, the client still sees 500.
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out= res.getWriter();
    try {
      c = new Cookie("Web:<;LogicSession", "12345");
      res.addCookie(c);
    }
    catch(IllegalArgumentException iiae) {
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("Bad Cookie Test: OK");      
    }
  }

  public String getServletInfo ()  {
    return "A servlet that shows the request headers sent by the client";
  }
}
