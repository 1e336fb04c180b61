/*
 * Creates a session for the client, then checks that the response's encodeURL and encodeUrl
 * produce the same string for a relative path. It answers 200 with "URLSession: OK" when they
 * agree and 500 with no body when they do not, and it also logs two encoded URLs through
 * Debug.say.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.utils.Debug;

/**
 * This servlet tests checks for url rewriting for session tracking
 */
public class URLSessionServlet1 extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    // The session must exist before encoding, since URL rewriting only adds a session id when
    // there is a session to track.
    req.getSession(true);
    res.setContentType("text/html");
    PrintWriter out = res.getWriter();
    if (res.encodeURL("/URLSessionServlet2").equals(res.encodeUrl("/URLSessionServlet2"))) {
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("URLSession: OK");
    } else {
      res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    Debug.say("URLSessionServlet1: "
        + res.encodeURL("http://localhost:7001/wlservlet-tests/URLSessionServlet2"));
    Debug.say("URLSessionServlet1: " + res.encodeURL("/urlSession2"));
    String url = "http://localhost:" + req.getServerPort() + "/wlservlet-tests/URLSessionServlet2";
  }

  /**
   * Returns a short description of this servlet.
   *
   * @return String information about this servlet
   */
  public String getServletInfo() {
    return "A servlet that tests checks for url rewriting for session tracking";
  }
}
