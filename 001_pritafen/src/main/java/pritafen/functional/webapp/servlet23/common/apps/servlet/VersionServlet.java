/*
 * Stores the current date in the servlet context under "myDate". It sets status 200 only when the
 * container reports Servlet API major version 2 and minor version 1, and 500 otherwise. It then
 * writes the reported version as "major.minor", for example "2.1".
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet simply checks the versions and returns the version to
 * the caller.
 *
 */

public class VersionServlet extends HttpServlet {

  public static final int MAJOR_VERSION = 2;
  public static final int MINOR_VERSION = 1;

  public void doGet(HttpServletRequest req, HttpServletResponse res) 
      throws ServletException, IOException {

    PrintWriter out = res.getWriter();
    ServletContext servletContext = getServletContext();
    servletContext.setAttribute("myDate", new Date());
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR); // Status set to 200 after a successful version check
  
    // Both numbers must match exactly; a container reporting 2.3 keeps the 500 status while still
    // printing "2.3".
    if(servletContext.getMajorVersion() == MAJOR_VERSION && 
          servletContext.getMinorVersion() == MINOR_VERSION) {
       res.setStatus(HttpServletResponse.SC_OK, "Version checked");
    }
    out.println(servletContext.getMajorVersion() + "." + servletContext.getMinorVersion());
    out.flush();
    out.close();
  }

  public String getServletInfo() {
    return "This servlet simply checks the versions ";
  }
}
