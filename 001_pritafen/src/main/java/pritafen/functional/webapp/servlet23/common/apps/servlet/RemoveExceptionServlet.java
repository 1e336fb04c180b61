/*
 * Checks that an invalidated session rejects further use: the status starts at 500 and is set to
 * 200 only if removeValue on the invalidated session throws IllegalStateException.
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

public class RemoveExceptionServlet extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res)
       throws ServletException, IOException {



    ServletOutputStream out = res.getOutputStream();
    HttpSession session = req.getSession(true);
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    // putValue and removeValue are the older names for setAttribute and removeAttribute; a value
    // is stored so the removal has something to target.
    session.putValue("date", new Date());

    //Invalidate the session and check if this exception is thrown
    try {
        session.invalidate();
        session.removeValue("date");
    } catch(IllegalStateException illse) {
        res.setStatus(HttpServletResponse.SC_OK);
    }

    res.setHeader("Session", "12345");
    out.println("RemoveExceptionServlet");

  }

}
