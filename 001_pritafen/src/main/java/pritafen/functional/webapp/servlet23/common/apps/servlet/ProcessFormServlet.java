/*
 * Accepts a request only when the first value of the user parameter is weblogic; GET and POST
 * print an OK line, and a mismatch or missing parameter gets a 406 error. PUT writes an HTML page
 * around the same check and prints nothing for the value itself.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ProcessFormServlet extends HttpServlet {

  public void doPost(HttpServletRequest req, HttpServletResponse res) 
       throws ServletException, IOException{

    res.setContentType("text/html");

    // The stream is obtained but never read; parameters are still read through getParameterValues
    // below.
    req.getInputStream();
    ServletOutputStream out = res.getOutputStream();

    try {
      String line;
      // getParameterValues returns null when user is absent, so indexing it throws the
      // NullPointerException caught below, which reports the exception text with 406.
      if(!(line = req.getParameterValues("user")[0]).equals("weblogic")) {
        res.sendError(res.SC_NOT_ACCEPTABLE, "Parameters didn't match");
      }  else
      out.println("Parameter POSTing: OK");
    } catch(NullPointerException npe) {
      res.sendError(res.SC_NOT_ACCEPTABLE, npe.toString());
    }
 
     out.close();
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException {

    res.setContentType("text/html");

    ServletOutputStream out = res.getOutputStream();


    try {
      String line;
      if(!(line = req.getParameterValues("user")[0]).equals("weblogic")) {
        res.sendError(res.SC_NOT_ACCEPTABLE, "Parameters didn't match");
      } else
      out.println("Parameter GETting: OK");
    } catch(NullPointerException npe) {
      res.sendError(res.SC_NOT_ACCEPTABLE, npe.toString());
    }
    
    out.close();
    
  }

  public void doPut(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException {

    res.setContentType("text/html");

    ServletOutputStream out = res.getOutputStream();

    out.println("<html>");
    out.println("<head><title>Process Form Servlet</title></head>");
    out.println("<body>");
    out.println("<h1>Processed Form " + "</h1>");
    out.println("<h3><br>Your IP Address: ");

    out.print("<h3><br><br>The parameter you passed is: ");
    try {
      String line;
      if(!(line = req.getParameterValues("user")[0]).equals("weblogic")) {
        res.sendError(res.SC_NOT_ACCEPTABLE, "parameters didn't match");
      }
    } catch(NullPointerException npe) {
      res.sendError(res.SC_NOT_ACCEPTABLE, npe.toString());
    } catch(IOException ioe) {
      res.sendError(res.SC_INTERNAL_SERVER_ERROR, "Couldn't read parameter");
    }

    out.println(" </h3>");
    out.close();
  }

  public String getServletInfo() {
    return
    "A servlet that tests for correct parameter passing";

  }
}
