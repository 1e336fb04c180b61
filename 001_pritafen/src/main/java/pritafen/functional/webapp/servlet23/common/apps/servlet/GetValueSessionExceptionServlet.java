/*
 * Checks that reading a value from an invalidated session raises IllegalStateException. It creates
 * or reuses a session, stores a Date, invalidates the session and then reads the value back; only
 * the expected exception turns the preset 500 into 200, and a wrong value type produces an
 * explicit error.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.utils.Debug;

public class GetValueSessionExceptionServlet extends HttpServlet {

  public void doGet (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {

    ServletOutputStream out = res.getOutputStream();

    HttpSession session = req.getSession(true);
    // Stores the value first so that any failure from the later read comes from the invalidated
    // state, not from a missing entry.
    session.putValue("date", new Date());
    Date d = null;

    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

    try {
      session.invalidate();
      d = (Date)session.getValue("date");
    } catch (ClassCastException cce) {
      System.err.println(this.getClass().getName() + "> session data wrong type: param 'date'");
      System.err.println(this.getClass().getName() + "> URI='" + req.getRequestURI() + "'");
      cce.printStackTrace();
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Session value not of proper class");
    } catch (IllegalStateException illse) {
      Debug.say("Caught IllegalStateException as expected");
      res.setStatus(HttpServletResponse.SC_OK);
    }

    // Written after sendError in the cast-failure path too; the status is already fixed by then.
    out.println("OK");
  }

}
