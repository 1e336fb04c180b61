/*
 * Exercises several response and session behaviours chosen by request parameters in one pass: it
 * may redirect, report whether the session has attribute names, flush, redirect to a given URL
 * catching IllegalArgumentException, or invalidate an existing session and print the timeout of a
 * fresh one. HEAD requests return before any output or session work. The first redirect returns
 * immediately, and later steps run only when no redirect target is given.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class IssuesServlet extends HttpServlet {

  /**
   * Instance field shared by every request this servlet instance serves, so its value carries
   * across requests.
   */
  private int counter = 0;

  public void doPost (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    doGet(req,res);
  }

  public void doGet (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {

    res.setContentType("text/html");


    // Returns before the output stream is obtained, so a HEAD request gets only the content type.
    if (req.getMethod().equals("HEAD")) return;

    ServletOutputStream out = res.getOutputStream();
    String value;

    // count requests served by this instance
    counter++;
    if (counter >= 1) {
      out.print("servlet reload!");
    }

    // redirect
    String RedirectServletURL = req.getParameter("RedirectServletURL");
    // An empty parameter counts as absent; a non-empty one ends processing here, before any
    // session is created.
    if(RedirectServletURL != null && (!RedirectServletURL.equals(""))) {
      res.sendRedirect(RedirectServletURL);
      return;
    }

    HttpSession session = req.getSession(true);
    // The array is printed as "null" or "empty string" depending on what the container returns for
    // a session without attributes; nothing is printed when names exist.
    if (session.getValueNames()==null) out.println("null");
    else if (session.getValueNames().length == 0) out.println("empty string");


    // flush
    value = req.getParameter("flush");
    // Flushing commits the response, so the redirect in the next step runs after the response is
    // already committed.
    if (value != null && (!value.equals(""))) { out.flush(); }


    // exception
    String bogusURL = req.getParameter("exception");
    if(bogusURL != null && (!bogusURL.equals(""))) {
      try {
        res.sendRedirect(bogusURL);
      }catch(IllegalArgumentException iae){
        out.println("IllegalArgumentException raised");
      }
    }


    // inactiveInterval
    String inactiveInterval = req.getParameter("inactiveInterval");
    if(inactiveInterval != null && (!inactiveInterval.equals(""))) {
      // A session from an earlier request is replaced by a fresh one, so the timeout printed is
      // the default for a newly created session.
      if (!session.isNew()) {
        session.invalidate();
        session = req.getSession(true);
      }
      out.println("Default session timeout interval:"+session.getMaxInactiveInterval());
    }

  }

}
