/*
 * Servlet test for redirecting with a relative path that climbs out of the current directory. The
 * status starts at 500 and becomes 200, with a debug line, only if sendRedirect throws
 * IllegalArgumentException.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.utils.Debug;

/**
 * Redirects with a relative URL; an IllegalArgumentException from
 * sendRedirect is treated as the expected outcome.
 */
public class EncodeRedirectURLExceptionServlet extends HttpServlet    {
  public void doGet (HttpServletRequest req, HttpServletResponse res)
           throws ServletException,IOException  {
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    try
    {
      // If the container accepts this path, the catch block is skipped and the status is never set
      // to 200.
      res.sendRedirect("../RedirectedSessionServlet");
    } catch (IllegalArgumentException iae) 
    {
          Debug.say("Caught illegal argument exception in EncodeRedirectURLExceptionServlet as expected");
          res.setStatus(HttpServletResponse.SC_OK);
    }
  }

  public String getServletInfo ()  {
    return "This servlet simply redirects the request to servlet RedirectedServlet";
  }

}
