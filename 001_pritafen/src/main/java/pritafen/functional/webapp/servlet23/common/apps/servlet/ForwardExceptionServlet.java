/*
 * Servlet running negative tests on the servlet context and on dispatching. GET commits the
 * response by flushing output, then forwards to /HelloWorldServlet, printing a success line only
 * if the forward throws IllegalStateException. POST removes and re-reads a context attribute,
 * failing with IOException if it is still there. It then logs the servlets the context enumerates,
 * looks for the current session id among the session context's ids, and finally includes
 * /HelloWorldServlet into the response.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

import weblogic.utils.Debug;

/**
 * WEB-APP Types of Servlet Tests
 */
public class ForwardExceptionServlet extends HttpServlet    {
  public void doGet (HttpServletRequest req, HttpServletResponse res)
           throws ServletException,IOException  {

    ServletContext servletContext = getServletContext();
    RequestDispatcher dispatcher =
    servletContext.getRequestDispatcher("/HelloWorldServlet");
    
    PrintWriter out = res.getWriter();
    out.println("");    
    // Flushing commits the response, which is what makes the following forward illegal.
    out.flush();
    try {
      dispatcher.forward(req, res);
    }
    catch(IllegalStateException iise)    {
      out.println("Negative Forward Exception: OK");
    }
    out.println("");
  }

  public void doPost (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException    {

    ServletContext servletContext = getServletContext();

    // Scenario 1 of 3 Negative ServletContext Tests
    HttpSession session = req.getSession(true);
    // Removing first means any value found afterwards shows the removal did not take effect.
    servletContext.removeAttribute("myDate");
    Date d = (Date) servletContext.getAttribute("myDate");
    if (d!=null)
    {
      Debug.say("The ServletContext found attribute that was removed");
        throw new IOException("ServletContent found attributed that was removed");
    }
    Debug.say("Servlet Context didn't find attribute myDate as expected");

    // Scenario 2 of 3 Negative ServletContext Tests
    Enumeration names = servletContext.getServletNames();
    // Logs each name and class yielded by the deprecated getServletNames; the servlet API defines
    // it to return an empty enumeration, so normally nothing is logged.
    while (names.hasMoreElements())
    {
      String name = (String) names.nextElement();
      Servlet servlet = servletContext.getServlet(name);
      Debug.say("Servlet name: " + name);
      Debug.say("Servlet class: " + servlet.getClass().getName());
    }

    // Scenario 3 of 3 Negative ServletContext Tests
    HttpSessionContext sessionContext = session.getSessionContext();
    String sessionId = session.getId();
    Enumeration e = sessionContext.getIds();
    // The deprecated session context is defined to return no ids, so a match is only logged if the
    // container still lists them.
    while (e.hasMoreElements())
    {
      String temp = e.nextElement().toString();
      if (temp.equals(sessionId))
      {
          res.setStatus(HttpServletResponse.SC_OK);
          Debug.say("Session id from session.getId() " + sessionId);
          Debug.say("Session id from sessionContext " + temp);
      }
    }

    res.setStatus(HttpServletResponse.SC_OK);
    RequestDispatcher dispatcher = servletContext.getRequestDispatcher("/HelloWorldServlet");
    dispatcher.include(req, res);
  }

  public String getServletInfo ()  {
    return "This servlet simply redirects the request to servlet RedirectedServlet";
  }

}
