/*
 * Writes a random number and the "game" parameter, sleeps ten seconds, then writes the parameter
 * again from the same instance field. Because the servlet implements SingleThreadModel, the
 * container must not run two requests through one instance at once. The second value printed
 * should therefore equal the first, even under concurrent requests.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.utils.Debug;

public class SingleThreadModelServlet extends HttpServlet implements SingleThreadModel {

  private int statInt;
  private String param;

  public void doGet(HttpServletRequest req, HttpServletResponse res)
                            throws IOException {

    Random rand = new Random();
    statInt = rand.nextInt();
    param = req.getParameter("game");

    res.setContentType("text/html");
    PrintWriter out = res.getWriter();
    out.println(statInt);
    out.println(param);

    try {
      // Keeps the request inside doGet long enough for other requests to overlap with it.
      Thread.sleep(10000);
    } catch ( InterruptedException e ) {
      Debug.say("Thread interrupted");
    }
    out.println(param);
    out.close();
  }
}
