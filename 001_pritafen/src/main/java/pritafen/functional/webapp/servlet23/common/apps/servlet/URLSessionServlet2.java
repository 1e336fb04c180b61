/*
 * Verifies step by step that the request carries an existing, non-new session whose id arrived in
 * the URL, is valid and equals the session's own id; each failed step sends an error and stops. A
 * missing or new session, or an id mismatch, gives 500, while an id not taken from the URL or not
 * valid gives 400. On success the body is just the session id.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.utils.Debug;

/**
 * This servlet tests for correct parameter passing
 */

public class URLSessionServlet2 extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {

    Debug.say("I am in the URLSessionServlet2");

    HttpSession session = req.getSession(false);
    if (session == null) {
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    } else {
      Debug.say("Session is not null as expected");
    }

    // A session created by an earlier request is no longer new once the client comes back with its
    // id.
    if (session.isNew()) {
      Debug.say("Session is new and it can't be ");
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    } else {
      Debug.say("Session is not new as expected in URLSessionServlet2");
    }

    res.setContentType("text/html");
    PrintWriter out = res.getWriter();
    String sessionIdFromRequest = session.getId();

    Debug.say("URLSessionServlet2: " + sessionIdFromRequest);

    // This check fails when the id came from a cookie, so the client must send the id through URL
    // rewriting.
    if (!req.isRequestedSessionIdFromUrl()) {
      res.sendError(HttpServletResponse.SC_BAD_REQUEST);
      return;
    } else {
      Debug.say("This session id is result of encodeUrl in URLSessionServlet2");
    }

    if (!req.isRequestedSessionIdValid()) {
      res.sendError(HttpServletResponse.SC_BAD_REQUEST);
      return;
    } else {
      Debug.say("Requested Session Id is valid in URLSessionServlet2");
    }

    // getRequestedSessionId is the id the client sent; it must name the very session returned
    // above.
    if (session.getId().equals(req.getRequestedSessionId())) {
      Debug
          .say("getRequestedSessionId() matches with getId() in URLSessionServlet2");
      Debug.say("URLSessionServlet2: " + session.getId());
      Debug.say("URLSessionServlet2: " + req.getRequestedSessionId());
    } else {
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }

    if (session != null) {
      Debug.say("Session value: " + session.getId());
      out.println(session.getId());

    }
    
     out.flush();

  }

  public String getServletInfo() {
    return "A servlet that tests for correct parameter passing";
  }
}
