/*
 * Session checks that TestDeployServlet runs in the same order as the request tests: setParams,
 * then init, then one method picked by name. Some checks only pass across consecutive requests
 * from one client. testSettingSession, testSettingSessionTimeout or testSettingInterval store att,
 * and testGettingSessionAttributes then expects to find it on a session that is no longer new.
 * testGetAttributeNull and testGettingSessionNULL expect a fresh session instead. Each method
 * writes one text/html line, mostly a message plus true or false.
 */
package pritafen.functional.webapp.common.apps.servlet;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SessionServletTests implements ServletTestAble{

        /**
         * Set by setParams and read by init; the three fields below are null until init runs.
         */
        protected Map params = null;
        protected HttpServletRequest req = null;
        protected HttpServletResponse res = null;
        protected HttpServlet servlet = null;

        public void setParams(Map m){
                this.params = m;
        }

        public void init() throws Exception{
                req = (HttpServletRequest)params.get("NONSTR_HttpServletRequest");
                res = (HttpServletResponse)params.get("NONSTR_HttpServletResponse");
                servlet = (HttpServlet)params.get("NONSTR_HttpServlet");
        }

        public void testSetAttribute() throws Exception {
                        // getSession() creates a session when none exists, so the set and the get
                        // act on the same object within one request and print true.
                        HttpSession session = req.getSession();
                String att = "attribute thing";
                session.setAttribute("one",att);
                String att2 = (String) session.getAttribute("one");
                String msg = "The attributes were equal as expected: ";
                res.setContentType("text/html");
                PrintWriter out = res.getWriter();
                out.println(msg+(att.equals(att2)));
                                        }
                                                                                                                                                                                              

	public void testGetAttributeNull() throws Exception {
			HttpSession session = req.getSession();
                        // Prints true only on a session with no attribute "one", such as a fresh
                        // or expired one; after testSetAttribute in the same session it prints
                        // false.
                        String att = (String) session.getAttribute("one");
                        String msg = "The attribute is null as expected: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att == null));
                                                                       }
        
	 public void testSettingSession() throws Exception {
                        // With true, it returns the current session or creates one, just like
                        // getSession().
                        HttpSession session = req.getSession(true);
                        session.setAttribute("att","value");
                        String msg = "Attribute and session set: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(session.getAttribute("att").equals("value")));
                                                                        }
 
         public void testSettingSessionTimeout() throws Exception {
                        HttpSession session = req.getSession();
                        session.setAttribute("att","value");
                        // The value is in seconds: a session left idle for more than 3 seconds
                        // becomes invalid, so a request made after that wait gets a new session
                        // without att.
                        session.setMaxInactiveInterval(3);
                        String msg = "Attribute and session timeout set: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(session.getMaxInactiveInterval() == 3));
                                                                                }
                                                                                        
                                                                                                                                                                                              
        public void testGettingSessionAttributes() throws Exception {
                        HttpSession session = req.getSession();
                        String names = "";
                        Enumeration n = session.getAttributeNames();
                        while(n.hasMoreElements()){
                        names += " "+ n.nextElement();
                                        }
                       String att = (String) session.getAttribute("att");
                       // Replaces a missing attribute with the text null so equals cannot throw;
                       // passing then needs both the stored value and isNew false, meaning the
                       // client returned the session cookie from an earlier request.
                       if(att == null){ att = "null"; }
                        String msg = "Session has required saved info: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+((att.equals("value")) && !(session.isNew())));
                                        }
                                                                                                                                                                                              
        public void testGettingSessionNULL() throws Exception{
                        HttpSession session = req.getSession();
                        long fourhoursago = session.getLastAccessedTime();
                        long now = System.currentTimeMillis();
                        String att = (String) session.getAttribute("att");
                        long timesinceservice = session.getLastAccessedTime();
                        String msg = "Session is new as expected: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        // True only when this request created the session and it holds no att, as
                        // on a first request or one after a timeout.
                        out.println(msg+((att == null) &&session.isNew() ));
                                        }
                                                                                                                                                                                              
        public void testSettingInterval() throws Exception{
                        HttpSession session = req.getSession(true);
                        // A value of -1 means the session never times out and stays until it is
                        // invalidated; the session id is printed as well.
                        session.setMaxInactiveInterval(-1);
                        session.setAttribute("att","value");
                        String msg = "Inactive interval set to -1 for session:\n"+ session.getId();
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+((session.getMaxInactiveInterval() == -1)&& session.getAttribute("att").equals("value")));
                                        }
                                       
	public void testSessionScope() throws Exception{
                       HttpSession session = req.getSession(); 
                       String att = "attribute thing";
                       session.setAttribute("one",att);
                       PrintWriter out = res.getWriter();
                       res.setContentType("text/html");
		       // The target context path and URL come from request parameters; getContext returns
		       // null if that context doesn't exist or the container refuses cross-context access,
		       // and the next line then throws NullPointerException.
		       String context = req.getParameter("includecontext");
		       String url = req.getParameter("includeurl");
		       ServletContext sc1 = servlet.getServletContext();
		       ServletContext sc = sc1.getContext(context);
		       // Adds att=one to the URL, so the included resource sees parameter att with the
		       // value one, the name under which this method stored its attribute.
		       RequestDispatcher rd = sc.getRequestDispatcher(url+"?att=one");
		       rd.include(req,res);
		       // Printed after the include, so the output holds the included resource's text
		       // followed by this session's value of "one".
		       out.println("The session attribute is: "+ session.getAttribute("one"));
		       }       

	public void testLastAccessedTimes() throws Exception{
                     // Places getSession between two clock readings; the check holds when
                     // getSession creates the session here, because its times are then set between
                     // first and third.
                     long first = System.currentTimeMillis();
		     HttpSession session = req.getSession();
                     long second = session.getLastAccessedTime();
		     long third = System.currentTimeMillis();
		     String msg = "The last accessed time fits with the other times";
		     res.setContentType("text/html");
                     PrintWriter out = res.getWriter();
                     out.println(msg+((first <= second) && second <= third));
		     }
}
