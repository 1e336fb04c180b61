package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.utils.Debug;

public class LastModifiedServlet extends HttpServlet {

    boolean debug = false;

    /**
    * Service the GET request
    *
    * @param req the HttpServletRequest object
    * @param res the HttpServletResponse object
    * @exception ServletException when a servlet exception occurs
    * @exception IOException when an IO exception occurs
    */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();

        long modified = getLastModified(req);
        if (debug) {
            long time = System.currentTimeMillis();
            Debug.say("The current time is: " + time +
                      "\nThe modified time of this servlet is: " + modified);
        }
        if (modified == -1) {
            out.println("TEST PASSED");
        } else {
            out.println("TEST FAILED:  modified time is: " + modified);
        }
    }
}
