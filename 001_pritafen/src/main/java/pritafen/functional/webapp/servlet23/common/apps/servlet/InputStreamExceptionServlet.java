/*
 * Checks the servlet rule that a request body may be read through either the reader or the input
 * stream, but not both. GET obtains the reader first and then asks for the stream; POST does the
 * reverse. In each handler only the resulting IllegalStateException changes the preset 500 to 200.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InputStreamExceptionServlet extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {

    res.setContentType("text/html");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

    // Obtaining the reader first means the getInputStream call below should be refused with
    // IllegalStateException.
    BufferedReader br = new BufferedReader(req.getReader());
    InputStreamReader isr;
    try
    {
      isr = new InputStreamReader(req.getInputStream());
    }
    catch (IllegalStateException ise) {
      res.setStatus(HttpServletResponse.SC_OK);
    }
    PrintWriter out = res.getWriter();
    out.println("OK");
    out.close();
  }

  public void doPost(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {

    res.setContentType("text/html");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

    // Reverse order from doGet: taking the stream first means getReader should then throw
    // IllegalStateException.
    InputStreamReader isr = new InputStreamReader(req.getInputStream());
    BufferedReader br;
    try
    {
      br = new BufferedReader(req.getReader());
    }
    catch (IllegalStateException ise) {
      res.setStatus(HttpServletResponse.SC_OK);
    }

    PrintWriter out = res.getWriter();
    // The body text is the same whether or not the exception occurred; only the status tells the
    // outcome.
    out.println("getInputStream");

    out.flush();
    out.close();
  }

  public String getServletInfo() {
    return "A servlet that shows the request headers sent by the client";
  }

}
