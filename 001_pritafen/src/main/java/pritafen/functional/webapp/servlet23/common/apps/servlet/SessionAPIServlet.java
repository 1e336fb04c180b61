/*
 * Runs one HttpSession API check per request and prints a plain-text report that begins with the
 * query string; the check is named by the value of the single request parameter and mapped through
 * a table to a constant. The checks rely on state kept in the client's session across requests:
 * checkSession must come first to create the session, and every other check refuses to run without
 * one. A value stored under "HugeObj" links the getValueBefore, putValue and getValueAfter checks,
 * so they are meant to run in that order. Lines beginning with "^" mark an unexpected result.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * This servlet get a session associated with the user request. A series of
 * tests are then performed on that session.
 * The <code>test</code> parameter is used to determine which test to perform.
 */

public class SessionAPIServlet extends HttpServlet {
	/**
	 * Codes that the test-name table maps to; they only need to be distinct, since the switch
	 * below matches on them.
	 */
	public static final int CREATION_TIME                 = 0;
    public static final int ID                  		  = 1;
    public static final int LAST_ACCESSED_TIME            = 2;
    public static final int SESSION_CONTEXT 			  = 3;
    public static final int GET_VALUE_AFTER	  			  = 4; 	// after putValue
    public static final int VALUE_NAMES		  			  = 5;
    public static final int INVALIDATE		  			  = 6;
    public static final int PUT_VALUE		  			  = 8;
    public static final int REMOVE_VALUE		  		  = 9;
    public static final int CHECK_SESSION                 = 10; // check for a session, create if non exist
    public static final int GET_VALUE_BEFORE	  		  = 11;	// before putValue
    
    HttpSession session;
    ServletOutputStream out;

    /**
     * Overrides service, so GET, POST and any other method take the same path.
     */
    public void service(HttpServletRequest req, HttpServletResponse res)
    		throws ServletException, IOException {
    	res.setContentType("text/plain");
        // Rebuilt on every request; the keys are the accepted parameter values, for example
        // "getId" maps to ID (1).
        Hashtable testTypes = new Hashtable();
        testTypes.put("checkSession", new Integer(SessionAPIServlet.CHECK_SESSION));
        testTypes.put("getCreationTime", new Integer(SessionAPIServlet.CREATION_TIME));
        testTypes.put("getId", new Integer(SessionAPIServlet.ID));
        testTypes.put("getLastAccessedTime", new Integer(SessionAPIServlet.LAST_ACCESSED_TIME));
        testTypes.put("getSessionContext", new Integer(SessionAPIServlet.SESSION_CONTEXT));
        testTypes.put("getValueBefore", new Integer(SessionAPIServlet.GET_VALUE_BEFORE));
        testTypes.put("getValueAfter", new Integer(SessionAPIServlet.GET_VALUE_AFTER));
        testTypes.put("getValueNames", new Integer(SessionAPIServlet.VALUE_NAMES));
        testTypes.put("invalidate", new Integer(SessionAPIServlet.INVALIDATE));
        testTypes.put("putValue", new Integer(SessionAPIServlet.PUT_VALUE));
        testTypes.put("removeValue", new Integer(SessionAPIServlet.REMOVE_VALUE));
        Enumeration parameters = req.getParameterNames();
        // With false, a request without a session yields null, which lets checkSession report that
        // no session existed before it creates one.
        HttpSession session = req.getSession(false);  // this is important; don't create a new session here
        ServletOutputStream out = res.getOutputStream();
        // With no query string this prints "Query String: null".
        out.println("Query String: " + req.getQueryString());
        
    	String paramName;
    	// A request with no parameters at all is not an error; it only gets a greeting line.
    	try {
          paramName = (String) parameters.nextElement();
    	} catch (NoSuchElementException nsee) {
    	  out.println("You connected with this servlet");
    	  return;
    	}
    		
        // Exactly one parameter name is accepted; the name itself is never checked, only its value
        // is looked up.
        if (parameters.hasMoreElements())
            throw new ServletException(
            	"Only one parameter, \"test\", should be specified");
		
     	String[] paramVals = req.getParameterValues(paramName);

        // A repeated parameter, such as ?test=getId&test=getId, gives two values and is rejected
        // here.
        if (paramVals.length != 1)
            throw new ServletException(
            	"Exactly one value must be specified per parameter");

        String paramValue = paramVals[0];

        Integer testType = (Integer)testTypes.get(paramValue);
        if (testType == null)
            throw new ServletException(
            	"Unsupported test: add it or try something else");
        int whichTest = testType.intValue();

        // Every check other than checkSession needs an existing session, so a client that skipped
        // checkSession gets a "^" failure line and the switch is never reached.
        if (session == null && whichTest != SessionAPIServlet.CHECK_SESSION) {
            out.println("^");
            out.println("Session should exist: run checkSession first");
            return;
        }

        // The first four cases close the output stream after printing; the others just return and
        // leave the stream open.
        switch (whichTest) {
            case SessionAPIServlet.CREATION_TIME:
          	try {
		    out.println("Get Creation Time: " + session.getCreationTime());
		} catch (IllegalStateException ise) {
		    // An IllegalStateException, which these accessors throw on an invalidated session, is
		    // turned into a ServletException that names the method tested.
		    throw new ServletException(
		    	"IllegalStateException in testing "
			+ "\"getCreationTime\"");
		}
		out.close();
	        return;
	        
            case SessionAPIServlet.ID:
		try {
		  String id = session.getId();
          out.println("Get ID: " + id);
            } catch (IllegalStateException ise) {
		    throw new ServletException(
		    	"IllegalStateException in testing "
			+ "\"getId\"");
		}
		out.close();
		return;
		    
            case SessionAPIServlet.LAST_ACCESSED_TIME:
        	try {
		    out.println("Get Last Accessed Time: " + session.getLastAccessedTime());
		} catch (IllegalStateException ise) {
		    throw new ServletException(
		    	"IllegalStateException in testing "
			+ "\"getLastAccessedTime\"");
		}
		out.close();
        	return;

            case SessionAPIServlet.SESSION_CONTEXT:
          	try {
          	HttpSessionContext hsc = session.getSessionContext();
		    out.println("Get Session Context: " + hsc.toString());
		} catch (IllegalStateException ise) {
		    throw new ServletException(
		    	"IllegalStateException in testing "
			+ "\"getSessionContext\"");
		}
		out.close();
		return;

	    case SessionAPIServlet.PUT_VALUE:
	    	// The object is stored under "HugeObj", the same key that both getValue checks read.
	    	WeirdTestType wtt = new WeirdTestType(5);
		try {
		    session.putValue("HugeObj", wtt);
		} catch (IllegalStateException ise) {
		    throw new ServletException(
		    	"IllegalStateException in testing "
			+ "\"putValue\"");
		}
		
        out.println("Put Value: " + wtt.toString());
		return;

	    case SessionAPIServlet.GET_VALUE_BEFORE:
	    	Object value;
		try {
		    // Before putValue has run in this session the key should be absent, so a non-null
		    // value counts as a failure.
		    value = session.getValue("HugeObj");
		} catch (IllegalStateException ise) {
		    throw new ServletException(
		    	"IllegalStateException in testing "
			+ "\"getValue\"");
		}
		
		if ( value != null) {
            out.println("^");
            out.println("Value should be null");
    	} else {
            out.println("No Value set, value is null");
        }
		return;

	    case SessionAPIServlet.GET_VALUE_AFTER:
		try {
		    value = session.getValue("HugeObj");
		} catch (IllegalStateException ise) {
		    throw new ServletException(
		    	"IllegalStateException in testing "
			+ "\"getValue\"");
		}
		
		if (value != null) {
			// The cast assumes the value was stored by the putValue check.
			out.println("Value set by putValue(): " + ((WeirdTestType)value).toString());
    	} else {    		
            out.println("^");
            out.println("Value should not be null");
        }
		return;

	    // These three checks are accepted by the table but produce no output beyond the
	    // query-string line.
	    case SessionAPIServlet.VALUE_NAMES:
			return;
	    case SessionAPIServlet.INVALIDATE:
			return;
	    case SessionAPIServlet.REMOVE_VALUE:
			return;
        case SessionAPIServlet.CHECK_SESSION:
        	// Succeeds only on the first request of a session. A client that already holds a
        	// session gets a "^" line, because this check expects to start from no session.
        	if(session == null) {
        		out.println("Session initially does not exist");
        	    // getSession(true) creates the session here, and isNew should then be true because
        	    // the client has not yet joined it.
        	    session = req.getSession(true);
        	    if (session.isNew()) {
        		  out.println("New session initiated");      	
        	    } else {
            	  out.println("^");
            	  out.println("New session not initiated");
        	    }
        	} else {
        	   out.println("^");
        	   out.println("Session should not have an initial state");
        	}      
        	return;      	

	default:
	    throw new ServletException(
		"Unsupported test: add it or try something else");
        }
    }
}
