/*
 * Echoes the game request parameter, escaped for HTML, before and after a ten-second sleep, then
 * prints TEST FAILED if the value read from the field afterwards is basketball. Because param and
 * statInt are instance fields, every concurrent request on the single servlet instance writes the
 * same fields, so a request sent during another's sleep can change what the sleeping one prints
 * second.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.utils.Debug;

public class NonSingleThreadModelServlet extends HttpServlet {

  private int statInt;
  private String param;

  public void doGet(HttpServletRequest req, HttpServletResponse res)
       throws IOException {
    Random rand = new Random();
    statInt = rand.nextInt();

    param = req.getParameter("game");

    res.setContentType("text/html");
    PrintWriter out = res.getWriter();

    out.println(escapeHtml(param));
    try {
      Thread.sleep(10000);
    } catch (InterruptedException e) {
      Debug.say("Thread interrupted");
    }
    out.println(escapeHtml(param));
    if ("basketball".equals(param)) {
      out.println("TEST FAILED");
    } else
      out.println("TEST PASSED");

    out.close();
  }

  /**
   * Returns null for null input; otherwise replaces the five HTML-special characters, so a<b
   * becomes a&lt;b.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
