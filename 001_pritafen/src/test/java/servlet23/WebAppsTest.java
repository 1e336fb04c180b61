/*
 * Requests each servlet of the servlet23 web application from the server that ServerTestBase
 * starts, and checks status codes, headers and fragments of the body for every query key a servlet
 * reads. Most calls share the base client, whose cookies keep one session across calls. Tests that
 * need a separate session, or none at all, build their own client. assertEachConcurrentAnswer
 * repeats a request from many threads to show that the answers do not mix, and sendAsync lets
 * requests overlap in time. Where Jetty behaves differently from what a servlet expects, the test
 * asserts the status and text that Jetty actually produces.
 */
package servlet23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * Each servlet job of the main web application, requested over HTTP from the started server.
 */
public class WebAppsTest extends ServerTestBase {

  @Test
  public void acrossWebAppDispatcherReachesTheAuxWebAppTheRootAndAuxWebInf() throws Exception {
    // Each row pairs the query key the servlet reads with a fragment of its answer. The Default
    // rows expect this web app's own pages, and the WebInf rows expect the pages under the other
    // app's WEB-INF.
    String[][] answers = {
        {"CheckIncludeHTML", "auxwebapp web app (HTML)"}, {"CheckIncludeJSP", "auxwebapp web app (JSP)"},
        {"CheckIncludeServlet", "auxwebapp web app (JSP)"}, {"CheckForwardHTML", "auxwebapp web app (HTML)"},
        {"CheckForwardJSP", "auxwebapp web app (JSP)"}, {"CheckForwardServlet", "auxwebapp web app (JSP)"},
        {"CheckDefaultIncludeHTML", "servlet23 web app (HTML)"}, {"CheckDefaultForwardJSP", "servlet23 web app (JSP)"},
        {"CheckDefaultIncludeServlet", "servlet23 web app (JSP)"},
        {"CheckIncludeWebInfHTML", "WEB-INF of the auxwebapp web app (HTML)"},
        {"CheckForwardWebInfJSP", "WEB-INF of the auxwebapp web app (JSP)"}};
    for (String[] answer : answers) {
      assertOk(answer[1], "/AcrossWebAppDispatcherServlet?" + answer[0]);
    }
  }

  @Test
  public void bankingServletCallsTheBankManagerBoundAtStart() throws Exception {
    // Three ways to reach the same bank manager: no query, a provider URL naming this server's own
    // port, and the local flag. All of them must report the same bank name.
    for (String query : new String[] {"", "?urlprovider=t3://localhost:" + URI.create(base).getPort(), "?localurl=1"}) {
      assertOk("Bank Name: Test Bank", "/BankingServlet" + query);
    }
    // With a provider on another host, the body is exactly the lookup line and nothing follows it.
    assertEquals("looking up the bank manager...\n", get("/BankingServlet?urlprovider=t3://otherhost:7001").body());
  }

  @Test
  public void ejbServletBuysSellsAndRemovesThroughTheTraderBoundAtStart() throws Exception {
    String body = get("/EJBServlet").body();
    assertTrue(body, body.contains("Trader Home Lookup: OK\nCreating a trader\nTrader Creation: OK"));
    // Splitting on the marker gives one piece more than there are markers, as long as text follows
    // the last one; hence the minus one, which leaves nine completed steps.
    assertEquals(body, 9, body.split("\\.\\.\\. done").length - 1);
    assertTrue(body, body.contains("Selling --400 shares of HWP ... done\nRemoving the trader ... done"));
  }

  @Test
  public void contentDispositionServletSetsAttachmentOrInlineHeaders() throws Exception {
    HttpResponse<String> attachment = get("/ContentDispositionTestServlet?TestAttachmentHeader");
    assertEquals("attachment; filename=myfile.jpeg", header(attachment, "Content-Disposition"));
    assertTrue(header(attachment, "Content-Type").startsWith("image/jpeg"));
    HttpResponse<String> inline = get("/ContentDispositionTestServlet?TestInlineHeader");
    assertEquals("inline", header(inline, "Content-Disposition"));
    assertEquals("SomeInlineText", header(inline, "Content-Description"));
    // Without a query parameter the servlet sets no headers and only writes its message.
    assertOk("Missing or unknown request parameter!", "/ContentDispositionTestServlet");
  }

  @Test
  public void convenienceMethodsRedirectFailAndSetHeaders() throws Exception {
    String servlet = "/ConvenienceMethodsServlet?";
    HttpResponse<String> redirect = get(servlet + "CheckRedirect");
    assertEquals(302, redirect.statusCode());
    // The Location header is compared as sent, because the shared client does not follow
    // redirects.
    assertEquals("http://www.redirect-target.example", header(redirect, "Location"));
    assertEquals(500, get(servlet + "CheckError").statusCode());
    assertOk("IllegalStateException thrown for sendRedirect when response committed", servlet + "CheckIllegalRedirect");
    assertOk("IllegalStateException thrown for sendError when response committed", servlet + "CheckIllegalError");
    // addHeader keeps all three values in the order they were added, while setHeader below leaves
    // exactly one value.
    assertEquals(List.of("TEST PASSED", "GOOD TEST", "PASSED TEST"),
        get(servlet + "CheckAddHeader").headers().allValues("headertest"));
    assertEquals(List.of("passing header test"), get(servlet + "CheckSetHeader").headers().allValues("headertest"));
    // Only the number of int header values is checked, not the values.
    assertEquals(3, get(servlet + "CheckAddIntHeader").headers().allValues("headerinttest").size());
    assertEquals(List.of("3"), get(servlet + "CheckSetIntHeader").headers().allValues("headerinttest"));
  }

  @Test
  public void cookieExceptionServletSeesTheBadCookieNameRefused() throws Exception {
    assertOk("Bad Cookie Test: OK", "/CookieExceptionServlet");
  }

  @Test
  public void defaultSettingServletReportsJettysDefaults() throws Exception {
    assertOk("TEST PASSED", "/DefaultSettingServlet?ContentTypedefault");
    assertTrue(header(get("/DefaultSettingServlet?ContentType"), "Content-Type").startsWith("abc/def"));
    // Reports Jetty's default character encoding and, below, its 32768 byte buffer, as the servlet
    // prints them.
    assertOk("iso-8859-1", "/DefaultSettingServlet?Encoding");
    assertOk("Buffer Size:  32768", "/DefaultSettingServlet?Buffering");
    // With no query the servlet writes an empty body.
    assertEquals("", get("/DefaultSettingServlet").body());
  }

  @Test
  public void encodeRedirectUrlExceptionServletFailsSinceJettyRefusesWithAnotherException() throws Exception {
    // Jetty refuses a URL above the root with IllegalStateException, not the IllegalArgumentException caught.
    assertAnswer(500, "path cannot be above root", get("/EncodeRedirectURLExceptionServlet"));
  }

  @Test
  public void forwardExceptionServletCannotForwardACommittedResponse() throws Exception {
    assertOk("Negative Forward Exception: OK", "/ForwardExceptionServlet");
    // Jetty's deprecated HttpSession.getSessionContext refuses outside its own session lock.
    assertAnswer(500, "Session not locked", send(client, "POST", "/ForwardExceptionServlet", ""));
  }

  @Test
  public void generalFeaturesServletChecksWhatWebXmlAndTheContainerGiveIt() throws Exception {
    String[][] answers = {
        {"CheckServletContext&CheckInitParam", "getInitParameter: OK"},
        {"CheckServletContext&CheckInitParamNames", "getInitParameterNames: OK"},
        {"CheckServletContext&CheckTempDir", "Temp directory is specified"},
        {"CheckServletConfig&CheckServletName", "getServletName: OK"},
        {"CheckServletRequest&CheckRemoveAttribute", "getAttribute: OK"},
        {"CheckHttpServletRequest&CheckHeaders", "Accept languages: de:\ngetHeaders: OK"},
        {"CheckHttpServletResponse&CheckTypeHeader", "addHeader: OK addDateHeader: OK addIntHeader: OK"},
        {"CheckHttpSession&CheckGetAttributeNames", "getAtttributeNames: OK"},
        {"CheckInitMethod", "TEST PASSED"},
        {"CheckRequestContextEnv", "ContextEnvironment: Name: AppServersRanking\tType: java.lang.Integer\tValue: 1\n"
            + "Name: CodeName\tType: java.lang.String\tValue: Haleakala\n"
            + "Name: ReleaseVersion\tType: java.lang.Float\tValue: 6.1\n"
            + "Name: ServletEngine\tType: java.lang.Double\tValue: 2.2\n"
            + "Name: SuperbQuality\tType: java.lang.Boolean\tValue: true\n"}};
    for (String[] answer : answers) {
      // Every row is sent with Accept-Language de, which the CheckHeaders row reports back as
      // "de:".
      assertOk(answer[1], "/GeneralFeaturesServlet?" + answer[0], "Accept-Language", "de");
    }
    // CheckServletContext without a sub-check writes nothing.
    assertEquals("", get("/GeneralFeaturesServlet?CheckServletContext").body());
  }

  @Test
  public void sessiontest1StoresTheDateThatGetSessionDataReadsAndLogsTheBinding() throws Exception {
    // System.err is swapped for a capturing stream while the JSP runs, so the binding listener's
    // log line can be searched afterwards.
    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setErr(new PrintStream(log, true));
    try {
      assertOk("Session data stored in session", "/Sessiontest1.jsp");
    } finally {
      // Restored in finally, so a failed assertion does not leave later tests printing into the
      // buffer.
      System.setErr(err);
    }
    assertTrue(log.toString(), log.toString().contains("BOUND AS bindingListener to "));
    // The shared client's session still holds the date that the JSP stored.
    assertOk("GetSession: OK", "/GetSessionDataServlet");

    // A fresh client gets a new session created by checkSession, which has no date in it, so
    // GetSessionDataServlet answers 500.
    HttpClient withoutDate = newClient();
    send(withoutDate, "GET", "/SessionAPIServlet?test=checkSession", null);
    assertEquals(500, send(withoutDate, "GET", "/GetSessionDataServlet", null).statusCode());
  }

  @Test
  public void sessionMethodsRefuseAnInvalidatedSession() throws Exception {
    assertOk("OK", "/GetValueSessionExceptionServlet");
    get("/Sessiontest1.jsp");
    assertOk("OK", "/GetValueNamesSessionExceptionServlet");
    HttpResponse<String> remove = get("/RemoveExceptionServlet");
    assertAnswer(200, "RemoveExceptionServlet", remove);
    // The servlet also reports through a response header named Session.
    assertEquals("12345", header(remove, "Session"));
  }

  @Test
  public void nsObjectSessionServletStoresAnyObject() throws Exception {
    assertOk("non-serializable objects allowed in session:WebLogic", "/NSObjectSessionServlet?TestNegSession");
    assertOk("non-serializable objects allowed in request:WebLogic\nserializable objects allowed in request:WebLogic",
        "/NSObjectSessionServlet?TestNegRequest&TestRequest");
  }

  @Test
  public void sessionApiServletCreatesAndReadsOneSession() throws Exception {
    // A client of its own, so that the first checkSession finds no session yet and creates one.
    // The second checkSession then finds that same session already in place.
    HttpClient browser = newClient();
    String servlet = "/SessionAPIServlet?test=";
    assertAnswer(200, "Session initially does not exist\r\nNew session initiated", send(browser, "GET", servlet + "checkSession", null));
    assertAnswer(200, "Get ID: ", send(browser, "GET", servlet + "getId", null));
    assertAnswer(200, "Put Value: HASHTABLE[ 1  2  Z ]", send(browser, "GET", servlet + "putValue", null));
    assertAnswer(200, "Value set by putValue(): HASHTABLE[ 1  2  Z ]", send(browser, "GET", servlet + "getValueAfter", null));
    assertAnswer(200, "Session should not have an initial state", send(browser, "GET", servlet + "checkSession", null));
    // A second parameter beside test is refused with 500, and so is an unknown test name.
    assertAnswer(500, "Only one parameter", send(browser, "GET", servlet + "getId&other=1", null));
    assertAnswer(500, "Unsupported test", send(browser, "GET", servlet + "noSuchTest", null));
    assertOk("You connected with this servlet", "/SessionAPIServlet");
  }

  @Test
  public void issuesServletCountsAndReportsTheSessionTimeout() throws Exception {
    assertOk("servlet reload!", "/IssuesServlet");
    // Even with inactiveInterval=1 in the query, the reported default is 1800 seconds.
    assertOk("Default session timeout interval:1800", "/IssuesServlet?inactiveInterval=1");
  }

  @Test
  public void redirectedSessionServletFindsTheSessionInTheUrlOrTheCookie() throws Exception {
    // Without a cookie handler the session id can only travel in the URL, so the redirect target
    // must carry it as a jsessionid path parameter.
    HttpClient noCookies = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();
    HttpResponse<String> redirect = send(noCookies, "GET", "/RedirectSessionServlet?EncodeURL", null);
    assertEquals(302, redirect.statusCode());
    String target = header(redirect, "Location");
    assertTrue(target, target.contains("/servlet/RedirectedSessionServlet;jsessionid="));
    assertAnswer(200, "session test: OK", send(noCookies, "GET", target, null));

    HttpClient browser = newClient();
    // The cookie-keeping client reads the encoded link from the body, then finds its session
    // through the cookie on the plain link. The cookieless client with no id in its URL has no
    // session to find.
    assertAnswer(200, "/servlet/RedirectedSessionServlet;jsessionid=", send(browser, "GET", "/RedirectSessionServlet?EncodeURLLink", null));
    assertAnswer(200, "session test: OK", send(browser, "GET", "/servlet/RedirectedSessionServlet?link=1", null));
    assertAnswer(200, "session should not be null", send(noCookies, "GET", "/RedirectedSessionServlet", null));
  }

  @Test
  public void urlSessionServlet2FindsTheSessionOfServlet1InTheUrl() throws Exception {
    HttpClient noCookies = HttpClient.newBuilder().build();
    HttpResponse<String> first = send(noCookies, "GET", "/URLSessionServlet1", null);
    assertAnswer(200, "URLSession: OK", first);
    // Takes the id out of a header such as "JSESSIONID=abc;Path=/", giving "abc", and sends it
    // only in the path. The same request without the id answers 500.
    String id = header(first, "Set-Cookie").replaceAll("JSESSIONID=([^;]*);.*", "$1");
    assertAnswer(200, id, send(noCookies, "GET", "/URLSessionServlet2;jsessionid=" + id, null));
    assertEquals(500, send(noCookies, "GET", "/URLSessionServlet2", null).statusCode());
  }

  @Test
  public void streamAndWriterServletsSeeTheOtherRefused() throws Exception {
    // Each servlet is called once by GET and once by POST with a body, and each call must report
    // the stream that was refused.
    assertOk("OK", "/InputStreamExceptionServlet");
    assertAnswer(200, "getInputStream", send(client, "POST", "/InputStreamExceptionServlet", "a=b"));
    assertOk("getWriter", "/OutputStreamExceptionServlet");
    assertAnswer(200, "getOutputStream", send(client, "POST", "/OutputStreamExceptionServlet", "a=b"));
  }

  @Test
  public void intHeaderServletReadsANumberAndFallsBackOnANonNumber() throws Exception {
    // A numeric header prints 42, a non-numeric one prints 0, which is the servlet's fallback, and
    // a missing header prints getIntHeader's -1.
    assertEquals("42", get("/IntHeaderExceptionServlet", "integerHeader", "42").body().trim());
    assertEquals("0", get("/IntHeaderExceptionServlet", "integerHeader", "forty-two").body().trim());
    assertEquals("-1", get("/IntHeaderExceptionServlet").body().trim());
  }

  @Test
  public void lastModifiedServletHasNoModificationTime() throws Exception {
    assertOk("TEST PASSED", "/LastModifiedServlet");
  }

  @Test
  public void multiFunctionalServletRunsTheMethodNamedByItsParameter() throws Exception {
    String servlet = "/MultiFunctionalServlet?test=";
    // The charset inside the contentType parameter is what the servlet prints between its before
    // and after markers.
    assertOk("-- Before the calls --\nShift_JIS\n-- After the calls --",
        servlet + "setAndPrintCharEncodingAndContentType&contentType=text/html;charset=Shift_JIS");
    assertAnswer(500, "No request parameter defined for test", get("/MultiFunctionalServlet"));
    assertAnswer(500, "NoSuchMethodException", get(servlet + "noSuchMethod"));
    // Jetty's output stream refuses println(null).
    assertEquals(500, get(servlet + "sosPrintNull").statusCode());
    // initparam1 names unavailexcperm: init fails, and the permanently unavailable servlet is not found.
    assertEquals(404, get("/MultiFunctionalInitServlet").statusCode());
    assertEquals(404, get(servlet + "unavailexcperm").statusCode());
    // This comes last on purpose. Once unavailexcperm has made the servlet permanently
    // unavailable, even a valid test answers 404, so the checks above would fail if they ran after
    // it.
    assertEquals(404, get(servlet + "setAndPrintCharEncodingAndContentType&contentType=text/plain").statusCode());
  }

  @Test
  public void parameterMapServletFindsStringArrays() throws Exception {
    for (String test : new String[] {"testGet", "testStringArrayReturned", "testNotString", "arrayReturnedOnCopy",
        "arrayList", "arrayListJean"}) {
      assertOk("TEST PASSED", "/ParameterMapServlet?name=weblogic&" + test);
    }
    assertOk("No test being run.", "/ParameterMapServlet");
    // The same parameter map test, repeated concurrently, must give the identical body every time.
    assertEachConcurrentAnswer("Calling get() on the parameter map\nTEST PASSED\n", "/ParameterMapServlet?name=weblogic&testGet");
  }

  @Test
  public void processFormServletAcceptsOnlyTheWeblogicUser() throws Exception {
    assertOk("Parameter GETting: OK", "/ProcessFormServlet?user=weblogic");
    // Any user other than weblogic, or no user at all, is answered with 406.
    assertEquals(406, get("/ProcessFormServlet?user=someone").statusCode());
    assertEquals(406, get("/ProcessFormServlet").statusCode());
    // A POST with the user in the query and an empty body is accepted.
    assertAnswer(200, "Parameter POSTing: OK", send(client, "POST", "/ProcessFormServlet?user=weblogic", ""));
    // It takes the input stream first, so the body's parameters are no longer read.
    assertEquals(406, send(client, "POST", "/ProcessFormServlet", "user=weblogic").statusCode());
    assertAnswer(200, "<h1>Processed Form </h1>", send(client, "PUT", "/ProcessFormServlet?user=weblogic", ""));
  }

  @Test
  public void requestDispatcherServletIncludesAndForwards() throws Exception {
    for (String item : new String[] {"CheckRequestDispatcher", "CheckNamedDispatcher", "CheckRelativeDispatcher",
        "CheckQueryDispatcher"}) {
      String included = get("/RequestDispatcherServlet?" + item + "&CheckInclude").body();
      // (?s) lets the dot match line breaks, so the included JSP's text must lie between the two
      // markers printed around the include.
      assertTrue(included, included.matches("(?s)Before doing rd.include...\n.*servlet23 web app \\(JSP\\).*After doing rd.include...\n"));
      String forwarded = get("/RequestDispatcherServlet?" + item + "&CheckForward").body();
      // A forward must discard whatever the servlet wrote before it.
      assertTrue(forwarded, forwarded.contains("servlet23 web app (JSP)") && !forwarded.contains("Should not see"));
    }
    assertOk("company=bea", "/RequestDispatcherServlet?IncludedRequestParams&CheckInclude");
    assertOk("company=bea", "/RequestDispatcherServlet?IncludedRequestParams&CheckForward");
    assertOk("unable to include requested servlet", "/RequestDispatcherServlet?CheckNamedDispatcher&CheckInclude&page=None");
    // The expected fragment is empty, so only the 200 status is really checked.
    assertOk("", "/RequestDispatcherServlet?CR112545_GetRequestDispatcherOnUnsafeURLReturnsNull");
  }

  @Test
  public void requestUriServletSplitsThePath() throws Exception {
    assertOk("/extra/path", "/RequestURIServlet/extra/path?CheckPathInfo");
    assertOk("/RequestURIServlet", "/RequestURIServlet/extra?CheckServletPath");
    // The body "CheckContentLength=1" is 20 bytes long, which is the length the servlet reports.
    assertAnswer(200, "Content length: 20", send(client, "POST", "/RequestURIServlet", "CheckContentLength=1"));
  }

  @Test
  public void responseBufferingServletResetsFlushesAndRefusesLateChanges() throws Exception {
    String servlet = "/ResponseBufferingServlet?";
    assertOk("Allocated Buffer Size: OK", servlet + "CheckBufferSize");
    // Output written before the reset is dropped, leaving only this line in the body.
    assertEquals("Client should see this line\n", get(servlet + "CheckReset").body());
    // Only the end of the Location header is compared, so a prefix of scheme and host does not
    // matter.
    assertTrue(header(get(servlet + "CheckRedirect"), "Location").endsWith("/servlet/RedirectedServlet"));
    HttpResponse<String> error = get(servlet + "CheckSendError");
    assertEquals(500, error.statusCode());
    assertEquals("TEST PASSED", header(error, "specialheader"));
    assertOk("Client should see this line\ntrue", servlet + "CheckCommitted");
    // The 500 it set was committed by flushBuffer before the refused setBufferSize.
    assertAnswer(500, "IllegalStateException for setBufferSize is thrown",
        get(servlet + "CheckIllegalStateException&CheckIllegalSetBufferSize"));
    assertOk("IllegalStateException for reset is thrown", servlet + "CheckIllegalStateException&CheckIllegalReset");
    assertOk("Exceeded buffer size, contents flushed: ", servlet + "CheckFlushBuffer");
  }

  @Test
  public void servletContextServletFindsIndexHtml() throws Exception {
    // Only the end of the resource URL is fixed; its start depends on where the web app lies on
    // disk.
    assertTrue(get("/ServletContextServlet?GetResource").body().trim().endsWith("/webapp/servlet23/index.html"));
    assertOk("<body>A Simple Web Application for servlet testing</body>", "/ServletContextServlet?GetResourceAsStream");
    assertOk("GetMimeTypetext/html", "/ServletContextServlet?GetMimeType");
    // The expected text comes from one request on its own; the concurrent answers must all match
    // it.
    assertEachConcurrentAnswer(get("/ServletContextServlet?GetResourceAsStream").body(), "/ServletContextServlet?GetResourceAsStream");
  }

  @Test
  public void servletExceptionServletBuildsEachKind() throws Exception {
    assertOk("ServletException: OK\n", "/ServletExceptionServlet?Test1");
    assertOk("ServletException: OKServletException msg\n", "/ServletExceptionServlet?Test2");
    assertOk("ServletException: OKServletException msgjava.lang.Throwable: Error found", "/ServletExceptionServlet?Test3");
    assertOk("ServletException: OKjava.lang.Throwable: Error found", "/ServletExceptionServlet?Test4");
  }

  @Test
  public void snoopServletShowsAndAnalyzesTheRequest() throws Exception {
    assertOk("Snoop: OK", "/SnoopServlet?analyze=true");
    assertAnswer(200, "Snoop: OK", send(client, "POST", "/SnoopServlet?analyze=true", "a=b"));
    assertOk(" Request URI: /SnoopServlet", "/SnoopServlet");
  }

  @Test
  public void singleThreadModelServletGivesEachConcurrentRequestItsOwnInstance() throws Exception {
    // Two requests to the single-thread-model servlet run at the same time, each on its own
    // instance. A third request goes to the shared instance of the other servlet.
    CompletableFuture<HttpResponse<String>> chess = sendAsync("/SingleThreadModelServlet?game=chess");
    CompletableFuture<HttpResponse<String>> go = sendAsync("/SingleThreadModelServlet?game=go");
    CompletableFuture<HttpResponse<String>> shared = sendAsync("/NonSingleThreadModelServlet?game=football");
    // The pause lets the football request get inside the shared instance before basketball is
    // sent, so the two requests overlap there.
    Thread.sleep(2000);
    sendAsync("/NonSingleThreadModelServlet?game=basketball");
    // Each single-thread-model answer ends with its own game twice, so no other request changed
    // that instance's value.
    assertTrue(chess.get().body(), chess.get().body().endsWith("\nchess\nchess\n"));
    assertTrue(go.get().body(), go.get().body().endsWith("\ngo\ngo\n"));
    // The second request's game replaced the first's during its sleep.
    assertEquals("football\nbasketball\nTEST FAILED\n", shared.get().body());
  }

  /** Sends the request 1280 times from 32 threads at once; each answer must be the one expected. */
  private static void assertEachConcurrentAnswer(String expected, String path) throws Exception {
    // 32 threads send 1280 requests, forty per thread, all through the shared client.
    ExecutorService threads = Executors.newFixedThreadPool(32);
    try {
      List<Future<HttpResponse<String>>> answers = new ArrayList<>();
      for (int i = 0; i < 1280; i++) {
        // The futures are checked in the order they were submitted; the first wrong body, or an
        // exception raised by get, fails the test.
        answers.add(threads.submit(() -> get(path)));
      }
      for (Future<HttpResponse<String>> answer : answers) {
        assertEquals(expected, answer.get().body());
      }
    } finally {
      // shutdown runs even after a failed assertion, but it does not wait for requests still in
      // flight.
      threads.shutdown();
    }
  }

  private static CompletableFuture<HttpResponse<String>> sendAsync(String path) {
    // Sends through the shared client without waiting for the answer, so the caller can start
    // further requests first.
    return client.sendAsync(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void unavailableExceptionInDoMethodMakesTheServletUnavailable() throws Exception {
    assertEquals(404, get("/UnavailableExceptionInDoMethodServlet").statusCode());
  }

  @Test
  public void versionServletFailsOnJettysServletVersion() throws Exception {
    // The servlet's version check fails on Jetty's version 3.1, which appears in the 500 answer.
    assertAnswer(500, "3.1", get("/VersionServlet"));
  }

  @Test
  public void setupDefaultWebAppServletMakesDefaultTestsTheDefaultWebApp() throws Exception {
    assertOk("Setup Default WebApp: OK", "/SetupDefaultWebAppServlet");
  }

  @Test
  public void testDeployServletRunsTheNamedTestMethod() throws Exception {
    String request = "common.apps.servlet.ServletRequestServletTests#";
    // The trailing "&a=b" becomes a request parameter that the test method compares.
    assertOk("The values are equal: true", deployed("", request + "testRequestParamsandValues&a=b"));
    assertOk("The RequestURI is formulated correctly: true", deployed("/extra", request + "testRequestURI"));
    assertOk("The path translated is correct: true", deployed("/misctests", request + "testGetPathTranslatedAPI"));
    // The test method reads the header jHeaderName, sent here with a non-numeric value.
    assertOk("The correct exception was thrown: true", deployed("", request + "testIntHeaderException"), "jHeaderName", "x");
    // The locale comes from the Accept-Language header sent with this request.
    assertOk("The locale is correct: true", deployed("", request + "testSettingLocales"), "Accept-Language", "fantasia");
    String session = "common.apps.servlet.SessionServletTests#";
    assertOk("Attribute and session set: true", deployed("", session + "testSettingSession"));
    assertOk("Session has required saved info: true", deployed("", session + "testGettingSessionAttributes"));
    assertOk("auxwebapp web app (JSP)", deployed("", session + "testSessionScope&includecontext=/auxwebapp&includeurl=/HelloWorld.jsp"));
    String context = "servlet23.common.apps.servlet.ServletContextServletTests#";
    assertOk("The context name is correct: true", deployed("", context + "testServletContextName"));
    assertOk("The paths match the correct set of paths: true", deployed("", context + "testResourcePaths"));
    assertOk("The paths match the correct set of paths: true", deployed("", context + "testResourcePathsParam"));
    assertOk("ThisAttribute=HiFromTheTest", deployed("", context + "testContextAttributes"));
    assertOk("RequestDispatcher is null as expected: ",
        deployed("", "servlet23.common.apps.servlet.DispatchingRequestsServletTests#testUnresolvedPath"));
    assertOk("Integer Lookup: OK\nFloat Lookup: OK\nDouble Lookup: OK\nString Lookup: OK\nBoolean Lookup: OK",
        deployed("", "servlet23.common.apps.servlet.WebAppEnvEntryServletTests#testEnvEntry"));
    String multibyte = "servlet23.common.apps.servlet.multibyteServletTests#";
    HttpResponse<String> sjis = get(deployed("", multibyte + "basicPrintSJIS"));
    assertEquals("text/html; charset=SJIS", header(sjis, "Content-Type"));
    // The SJIS body has to be decoded for these characters to match.
    assertTrue(sjis.body(), sjis.body().contains("Dont use a \u65e5 to \u6535 a \u672c"));
    assertOk("\u65e5\n\u65e5", deployed("", multibyte + "ddparamSJIS"));
    // Naming a class that is not a test class answers 500 with this message.
    assertAnswer(500, "Not a test class", get(deployed("", "servlet23.common.apps.servlet.DummyBean#getServerName")));
  }
}
