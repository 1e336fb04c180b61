/*
 * Checks that a session rejects getValueNames after being invalidated. An existing session is
 * required; the status is preset to 500 and becomes 200 only when an IllegalStateException is
 * caught, and the body reads "OK" in both outcomes.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.utils.Debug;

public class GetValueNamesSessionExceptionServlet extends HttpServlet {

  public void doGet (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {

    ServletOutputStream out = res.getOutputStream();

    HttpSession session = req.getSession(false);
    if (session == null) {
      Debug.say("Session is null and is wrong in GetValueNamesSessionExceptionServlet");
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }
    // Preset failure status: if getValueNames returns normally, the response stays 500 and only
    // the array length is logged.
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    String[] s = null;

    try {
      // invalidate sits inside the try, so an IllegalStateException from invalidate itself, as on
      // an already invalidated session, also yields 200.
      session.invalidate();
      s = session.getValueNames();
    }
    catch (IllegalStateException illse) {
      res.setStatus(HttpServletResponse.SC_OK);
    }

    if (s != null)
      Debug.say("Length of the array: " + s.length);

    out.println("OK");
  }
}
