/*
 * Answers GET and POST by writing the servlet name followed by "request is serviced", then
 * throwing an UnavailableException, so every request ends in that exception. init does nothing.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet throws UnavailableException from its do methods.
 *
 */

public class UnavailableExceptionInDoMethodServlet extends HttpServlet {
	
	public void init() throws UnavailableException {
	}
	
	public void doPost(HttpServletRequest req, HttpServletResponse res)
                                         throws ServletException, IOException {
       doGet(req, res);
  }
	public void doGet(HttpServletRequest req, HttpServletResponse res)
		throws UnavailableException, ServletException, IOException {
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		out.println(getServletName() + "request is serviced");
		// The single-string constructor marks the servlet permanently unavailable, unlike the
		// constructor that also takes a number of seconds.
		throw new UnavailableException("Permanent Unavailable Exception");
	}

	
	public String getServletInfo() {
		return "A servlet that throws UnavailableException in do method";
	}
}
