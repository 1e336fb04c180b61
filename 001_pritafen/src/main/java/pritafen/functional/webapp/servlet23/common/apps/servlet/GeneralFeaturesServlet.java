/*
 * Probes servlet container features: each GET or POST is routed by the names of its query
 * parameters to one check, which writes a plain-text verdict. Most checks preset status 500 and
 * switch to 200 only when the check succeeds. The init method records state that later requests
 * read back: how many times init ran, a sorted listing of the java:comp/env naming context, and
 * the security-subject verdict seen during init. The destroy method reports the environment
 * listing and the current subject to a remote helper that init looks up in JNDI, so that report
 * depends on the lookup having succeeded.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.utils.Debug;

import pritafen.functional.webapp.common.utils.RemoteWebappHelper;

public class GeneralFeaturesServlet extends HttpServlet {

  /**
   * Incremented once per init call on this instance; checkInitMethod passes only when it equals
   * exactly 1.
   */
  int inittracker =0;
  /**
   * Stays null when the JNDI lookup in init fails, in which case the first call in destroy throws
   * and is caught and logged there.
   */
  RemoteWebappHelper remoteHelper = null;
  /**
   * Snapshot of the java:comp/env listing taken during init; checkInitMethodContextEnv treats any
   * non-empty value, including appended error text, as proof that init could reach the naming
   * context.
   */
  String theContext = "";
  /**
   * Verdict string from checkUser captured while init runs, separate from the per-request verdict
   * that checkInitUser prints.
   */
  String theUser= "";

  public void init() {
    Debug.say("\n\n\n Init method called for GeneralFeatures2Servlet \n\n\n");

    try {
        InitialContext ctx = new InitialContext();
        // narrow casts the looked-up reference to the remote interface; a NamingException is only
        // logged, so init still completes with remoteHelper left null.
        remoteHelper  = (RemoteWebappHelper)PortableRemoteObject.narrow(ctx.lookup("RemoteWebappHelper"), RemoteWebappHelper.class);
    }
    catch(NamingException ne) {
        Debug.say("\n\n\nError looking up RemoteWebappHelper\n"+ne);
    }

    // checkUser runs here for the log message and again below for the stored value, so the subject
    // is examined twice during init.
    Debug.say("\n\nServlet Interface init()\n\n"+checkUser());
    inittracker++;
    theContext = checkContextEnv();
    theUser = checkUser();
  }


  public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    doGet(req,res);

  }

  public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

    // Only the first parameter name found in this order is handled; a request carrying none of
    // them gets an empty body with the container's default status. For example,
    // ?CheckServletRequest&CheckGetAttribute runs checkGetAttribute, while
    // ?CheckHttpSession&CheckGetAttribute runs checkSessionGetAttribute, because the same inner
    // name is reused under two outer switches.
    if(req.getParameter("CheckServletContext")!=null)
      checkServletContext(req,res);
    else if (req.getParameter("CheckServletConfig")!=null)
      checkServletConfig(req,res);
    else if (req.getParameter("CheckServletRequest")!=null)
      checkServletRequest(req,res);
    else if (req.getParameter("CheckHttpServletRequest")!=null)
      checkHttpServletRequest(req,res);
    else if(req.getParameter("CheckHttpServletResponse")!=null)
      checkHttpServletResponse(req,res);
    else if(req.getParameter("CheckHttpSession")!=null)
      checkHttpSession(req,res);
    else if(req.getParameter("CheckInitMethod")!=null)
      checkInitMethod(req,res);
    else if(req.getParameter("CheckInitMethodContextEnv")!=null)
      checkInitMethodContextEnv(req,res);
    else if(req.getParameter("CheckRequestContextEnv")!=null)
      checkRequestContextEnv(req,res);
    else if(req.getParameter("CheckUser")!=null)
      checkInitUser(req,res);

  }


  public String getServletInfo() {
    return "A servlet that calls the various new 2.2 servlet API";
  }

  /**
   * Second-level dispatch; as in doGet, only the first matching name runs, and an unmatched
   * request writes nothing.
   */
  public void checkServletContext(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    if(req.getParameter("CheckInitParam")!=null)
      checkInitParam(req,res);
    else if (req.getParameter("CheckInitParamNames")!=null)
      checkInitParamNames(req,res);
    else if(req.getParameter("CheckTempDir")!=null)
      checkTempDir(req,res);
  }

  public void checkServletConfig(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    if(req.getParameter("CheckServletName")!=null)
      checkServletName(req,res);
  }

  public void checkServletRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    if(req.getParameter("CheckGetAttribute")!=null)
      checkGetAttribute(req,res);
     else if(req.getParameter("CheckRemoveAttribute")!=null)
        checkRemoveAttribute(req, res);
      else if(req.getParameter("CheckSetAttributeWithNullKey")!=null)
        checkSetAttributeWithNullKey(req, res);
  }

  public void checkHttpServletRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    if(req.getParameter("CheckHeaders")!= null)
      checkHeaders(req,res);
  }

  public void checkHttpServletResponse(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    if(req.getParameter("CheckTypeHeader")!=null)
      checkTypeHeader(req,res);
  }

  public void checkHttpSession(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    if(req.getParameter("CheckGetAttribute")!=null)
      checkSessionGetAttribute(req,res);
    else
    if(req.getParameter("CheckGetAttributeNames")!=null)
      checkSessionGetAttributeNames(req, res);
    else
      if(req.getParameter("CheckRemoveAttribute")!=null)
      checkSessionRemoveAttribute(req, res);


  }

  public void checkInitParam(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

    res.setContentType("text/plain");
    // Status starts at 500 and only a passing check turns it to 200, so a check that falls through
    // still reports failure without writing a body line.
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    // getInitParameter returns null for a missing context parameter, which makes equals throw
    // NullPointerException rather than leave the 500 status in place.
    if(ctx.getInitParameter("AppServerName").equals("Weblogic") && ctx.getInitParameter("AppServerVersion").equals("Denali")){
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("getInitParameter: OK");
    }
  }

  public void checkInitParamNames(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    Enumeration paramNames = ctx.getInitParameterNames();
    StringBuffer initParameterValues = new StringBuffer();
    if(paramNames!=null){
      while(paramNames.hasMoreElements()){
        String name = (String)paramNames.nextElement();
        String value = ctx.getInitParameter(name);
        // Pairs are joined without a separator, e.g. AppServerName=Weblogic and
        // AppServerVersion=Denali give "AppServerName:WeblogicAppServerVersion:Denali".
        initParameterValues.append(name+":"+value);
      }
      // Substring search, so other parameters in any order around the two expected pairs do not
      // affect the result.
      if(initParameterValues.toString().indexOf("AppServerName:Weblogic") > -1
         && initParameterValues.toString().indexOf("AppServerVersion:Denali") > -1){
        res.setStatus(HttpServletResponse.SC_OK);
        out.println("getInitParameterNames: OK");
      }
    }
  }

  public void checkTempDir(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    // The container supplies this context attribute as a File for the web application's private
    // temporary directory; only its presence is tested.
    File dir = (File)ctx.getAttribute("javax.servlet.context.tempdir");
    if(dir!=null){
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("Temp directory is specified");
    }
  }

  public void checkServletName(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    // getServletName returns the servlet-name from the deployment descriptor, so this passes only
    // under that mapping; otherwise the actual name is printed and the status stays 500.
    if(getServletName().equals("GeneralFeaturesServlet")){
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("getServletName: OK");
    } else
        out.println("\n\n servlet name is not equal to GeneralFeaturesServlet.  it is "+getServletName());

  }

public void checkGetAttribute(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
  res.setContentType("text/plain");
  res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
  PrintWriter out = res.getWriter();
  ServletContext ctx = getServletContext();
  // Attributes are set and read back within the same request, so the check covers only the
  // request's own attribute map.
  req.setAttribute("AppServerName","Weblogic");
  req.setAttribute("AppServerVersion","Denali");

      if(req.getAttribute("AppServerName").equals("Weblogic") &&
         req.getAttribute("AppServerVersion").equals("Denali")) {
        res.setStatus(HttpServletResponse.SC_OK);
        out.println("getAttribute: OK");
        }
}

  public void checkRemoveAttribute(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    req.setAttribute("AppServerName", "Weblogic");
    req.setAttribute("AppServerVersion", "Denali");

    req.removeAttribute("AppServerName");
    req.removeAttribute("AppServerVersion");

    if (req.getAttribute("AppServerName") == null &&
        req.getAttribute("AppServerVersion") == null) {
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("getAttribute: OK");
    }
  }

  public void checkSetAttributeWithNullKey(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    res.setContentType("text/plain");
    // Status is set to 200 before the null-key call, so the 200 stands only if setAttribute
    // returns normally; an exception from it propagates out of doGet to the container.
    res.setStatus(HttpServletResponse.SC_OK);
    PrintWriter out = res.getWriter();
    req.setAttribute(null, "Weblogic");
  }

  public void checkHeaders(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    // Header names are matched case-insensitively by the servlet API, so "Accept-language" finds
    // an Accept-Language header.
    Enumeration headers = req.getHeaders("Accept-language");
    StringBuffer acceptLanguages = new StringBuffer();
    // The servlet API allows getHeaders to return null when the container denies header access; in
    // that case the status stays 500.
    if(headers!=null){
      while(headers.hasMoreElements()){
        String value = (String)headers.nextElement();
        // Each value is followed by a colon, e.g. headers "en" and "fr" print "en:fr:"; with no
        // such header the loop is skipped and the check still passes with an empty list.
        acceptLanguages.append(value+":");
      }
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("Accept languages: "+acceptLanguages.toString());
      out.println("getHeaders: OK");
    }

  }

  public void checkTypeHeader(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();

    res.addHeader("AppServerName", "Weblogic");
    // The date header takes milliseconds since the epoch and the container formats it as an HTTP
    // date.
    res.addDateHeader("AppServerReleaseDate", new Date().getTime());
    res.addIntHeader("AppServerVersion", 5);


    // containsHeader sees headers added earlier on this response, so this confirms that all three
    // add methods registered their names.
    if (res.containsHeader("AppServerName") && res.containsHeader("AppServerReleaseDate") && res.containsHeader("AppServerVersion")) {
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("addHeader: OK addDateHeader: OK addIntHeader: OK");
    }
  }

  public void checkSessionGetAttribute(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    // Creates a session when the request has none, so each session check stores into a fresh or
    // existing session.
    HttpSession session = req.getSession(true);
    session.setAttribute("AppServerName", "Weblogic");
    session.setAttribute("AppServerVersion", "Denali");

    if (session.getAttribute("AppServerName").equals("Weblogic") &&
        session.getAttribute("AppServerVersion").equals("Denali")) {
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("setAttribute: OK getAttribute: OK");
    }

  }

  public void checkSessionGetAttributeNames(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    HttpSession session = req.getSession(true);
    session.setAttribute("AppServerName", "Weblogic");
    session.setAttribute("AppServerVersion", "Denali");

    // The enumeration includes any other attributes already in the session, which is why the pairs
    // are matched by substring below.
    Enumeration attributeNames = session.getAttributeNames();
    StringBuffer sb = new StringBuffer();
    if (attributeNames != null) {
      while (attributeNames.hasMoreElements()) {
        String name = (String) attributeNames.nextElement();
        // toString is called on each value, so the "name:value" text matches the expected pairs
        // only because both values are strings here.
        String value = session.getAttribute(name).toString();
        sb.append(name + ":" + value);
      }
      if (sb.toString().indexOf("AppServerName:Weblogic") > -1 &&
          sb.toString().indexOf("AppServerVersion:Denali") > -1) {
        res.setStatus(HttpServletResponse.SC_OK);
        out.println("getAtttributeNames: OK");
      }
    }

  }

  public void checkSessionRemoveAttribute(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    ServletContext ctx = getServletContext();
    HttpSession session = req.getSession(true);
    session.setAttribute("AppServerName", "Weblogic");
    session.setAttribute("AppServerVersion", "Denali");
    // Removal immediately follows the sets, so a passing check shows that getAttribute returns
    // null for a removed name.
    session.removeAttribute("AppServerName");
    session.removeAttribute("AppServerVersion");

    if (session.getAttribute("AppServerName") == null &&
        session.getAttribute("AppServerVersion") == null) {
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("removeAttribute: OK");
    }
  }



  public void checkInitMethod(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
     res.setContentType("text/plain");
     PrintWriter out = res.getWriter();
     // A value other than 1 means init ran zero or several times on this instance; the field is
     // never reset.
     if(inittracker==1)
        out.println("TEST PASSED");
     else
        out.println("TEST FAILED\nvariable was supposed to be equal to 1, but it was "+inittracker);
  }

  public void checkInitMethodContextEnv(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
     res.setContentType("text/plain");
     PrintWriter out = res.getWriter();

     // The comparison uses the init-time snapshot, not a fresh listing, so this shows whether the
     // naming context was usable during init.
     if(!theContext.equals(""))
        out.println("TEST PASSED\n"+theContext);
     else
        out.println("TEST FAILED\nThe context was supposed to be set during the init method, instead it is "+theContext);
  }

  public void checkRequestContextEnv(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
     res.setContentType("text/plain");
     PrintWriter out = res.getWriter();
     // Unlike checkInitMethodContextEnv, this lists the environment again during the current
     // request.
     out.println("ContextEnvironment: "+checkContextEnv());
  }

  public void checkInitUser(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
     res.setContentType("text/plain");
     PrintWriter out = res.getWriter();
     out.println("User: "+checkUser());
  }

  public String checkContextEnv() {

    String thelist = "";

    try {
       Context initCtx = new InitialContext();

       // Lists every binding directly under java:comp/env; an empty environment yields an empty
       // string.
       NamingEnumeration bindings = initCtx.listBindings("java:comp/env");

       ArrayList array = new ArrayList();

       while (bindings.hasMore()) {

          Binding binding = (Binding)bindings.next();
          array.add("Name: " + binding.getName() +
             "\tType: " + binding.getClassName() + "\tValue: " + binding.getObject());
       }
        // Entries all begin with "Name: ", so the string sort orders them by binding name.
        Collections.sort(array);
        Iterator itr = array.iterator();

        while ( itr.hasNext() ) {
            String s = (String)itr.next();
            thelist = thelist + s + "\n";
        }


    //  catch the naming exception
    } catch (NamingException e) {

       e.printStackTrace(System.out);
       // On a NamingException the entries gathered so far are discarded and only the exception
       // text is returned, because the list is built only after the loop.
       return thelist+e;
    }

    return thelist;
  }


    public void destroy() {
      Debug.say("\n Destroy method called for GeneralFeatures2Servlet \n");

      try {
         // Both results go to the remote helper; any failure, including the null helper left by a
         // failed lookup, is caught and logged.
         remoteHelper.setResult(true);
         remoteHelper.setStringResult("ContextEnvironment: "+checkContextEnv()+"\nUser: "+checkUser());
      }
      catch(Exception e) {
         Debug.say("Error accessing the remote helper object to set the result to true\n"+e+"\n\n\n");
      }
    }

    public String checkUser() {

        // The kernel identity is fetched inside a privileged action and then passed as the
        // credential needed to read the current thread's subject.
        AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        AuthenticatedSubject sub = SecurityServiceManager.getCurrentSubject(kernelId);

        // Only an anonymous subject yields a passing verdict; a kernel identity, a named user or
        // no subject at all each return a failure string.
        if (SecurityServiceManager.isKernelIdentity(sub)) {
           return "TEST FAILED!!!! - VERY BAD - current subject user identity is KernalId: "+sub;
        }
        else {
            if (sub != null) {
                 if (SubjectUtils.isUserAnonymous(sub) == true)
                    return "TEST PASSED  - current subject user identity is Anonymous User";
                 else
                    return "TEST FAILED - current subject user identity is "+ sub;
            }
            else
                return "TEST FAILED - current subject user identity is null";
        }
    }
}
