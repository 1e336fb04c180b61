/*
 * Checks that the response refuses a second output channel once one is taken: GET takes the writer
 * and then asks for the stream, and POST does the reverse. Each handler sets status 500 first and
 * lowers it to 200 only when the second request throws IllegalStateException, so the status code
 * alone tells a client whether the container enforced the rule.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OutputStreamExceptionServlet extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

      ServletContext context = this.getServletContext();
      res.setContentType("text/html");
      // Stays 500 unless the catch below runs.
      res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      PrintWriter out = res.getWriter();
      try {
          OutputStreamWriter osWriter = new OutputStreamWriter(res.getOutputStream());
      } catch(IllegalStateException ise) {
          // Logged through the context so the refusal is recorded in the server log; the status
          // change on the next line is what the client checks.
          context.log("Logging exception", new IllegalStateException("Caught exception for trying to create OutputStreamWriter after PrintWriter is created"));
          res.setStatus(HttpServletResponse.SC_OK);
    }
    out.println("getWriter");
    out.flush();
    out.close();
  }

  public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    res.setContentType("text/html");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    OutputStreamWriter out = new OutputStreamWriter(res.getOutputStream());
    try {
      PrintWriter pw = res.getWriter();
    } catch(IllegalStateException ise) {
      res.setStatus(HttpServletResponse.SC_OK);
    }
    out.write("getOutputStream");
    out.flush();
    out.close();
  }

  public String getServletInfo() {
    return "A servlet that checks for exception thrown by servlet at runtime";

  }

}
