/*
 * Prints the value of the "integerHeader" request header as an integer, or 0 when the header is
 * present but not numeric.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IntHeaderExceptionServlet extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {

    int integerHeader = 799;

    res.setContentType("text/html");
    PrintWriter out = res.getWriter();

    try
    {
      // getIntHeader returns -1 when the header is absent and throws NumberFormatException for a
      // non-numeric value, e.g. "abc" prints 0 and a missing header prints -1.
      integerHeader = req.getIntHeader("integerHeader");
    }
    catch (NumberFormatException nfe)
    {
      integerHeader = 0;
    }

    out.println (integerHeader);

    out.flush();
    out.close();
  }

  public String getServletInfo() {
    return "A servlet that shows the request headers sent by the client";
  }

}
