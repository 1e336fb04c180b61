/*
 * Reads back a Date stored in an existing session under "date" and answers "GetSession: OK" only
 * when the session exists and holds a Date there. It never creates a session, so a request without
 * one gets a 500 error.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GetSessionDataServlet extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

    // false prevents session creation, so the check depends on a session made by an earlier
    // request.
    HttpSession session = req.getSession(false);
    Date d = null;
    if (session == null) {
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Session not found");
      return;
    }

    try {
      // getValue is the older name for getAttribute; a non-Date value under "date" fails the cast
      // and is reported separately from a missing value.
      d = (Date)session.getValue("date");
    } catch (ClassCastException cce) {
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Session value not of proper class");
      return;
    }
    if (d==null) {
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Session value not found");
      return;
    }

    PrintWriter out = res.getWriter();
    out.println("GetSession: OK");
  }
}
