/*
 * Starts one server per test class from the domain properties file, then holds the base URL and a
 * shared client for the helpers that subclasses call. startServer must have run before get,
 * assertOk or a relative send, since they depend on base and client; stopServer ends the server
 * after the class. send accepts either a path, which it appends to base, or a full URL, so a test
 * can also reach a second server it starts itself.
 */
package servlet23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import launcher.ServerLauncher;

/**
 * Starts the launcher with the shipped domain configuration on a free port, and sends real HTTP
 * requests to it: cookies kept, redirects not followed.
 */
public abstract class ServerTestBase {

  /**
   * A relative path, resolved against the working directory in which the tests run.
   */
  static final File DOMAIN = new File("src/main/domain/servlet23Domain.properties");

  /**
   * Static and shared by every test of a class: the client's cookie store carries one session from
   * request to request until the class ends.
   */
  static Server server;
  static String base;
  static HttpClient client;

  @BeforeClass
  public static void startServer() throws Exception {
    // Port 0 lets the launcher bind a free port; getPort then reads the port actually bound, which
    // the base URL uses.
    server = ServerLauncher.start(DOMAIN, 0);
    base = "http://localhost:" + ServerLauncher.getPort(server);
    client = newClient();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  static HttpClient newClient() {
    // Each client gets its own cookie store, so separate clients hold separate sessions; redirects
    // are not followed, so a 302 and its Location header reach the test.
    return HttpClient.newBuilder().cookieHandler(new CookieManager())
        .followRedirects(HttpClient.Redirect.NEVER).build();
  }

  static HttpResponse<String> get(String path, String... headers) throws Exception {
    return send(client, "GET", path, null, headers);
  }

  static HttpResponse<String> send(HttpClient with, String method, String path, String body, String... headers)
      throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : base + path))
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
    // Only a request with a body is marked as a form post, so the servlet can read the body's
    // fields as parameters.
    if (body != null) {
      request.header("Content-Type", "application/x-www-form-urlencoded");
    }
    // headers takes name and value pairs and rejects an empty array, so it is called only when
    // pairs were given.
    if (headers.length > 0) {
      request.headers(headers);
    }
    return with.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  static String header(HttpResponse<String> response, String name) {
    // Returns the first value of the named header, or null when the response has none.
    return response.headers().firstValue(name).orElse(null);
  }

  /**
   * The TestDeployServlet request that runs one test method, written as "class#method" below
   * pritafen.functional.webapp.
   */
  static String deployed(String pathInfo, String testMethod) {
    // Each "#" becomes the testMethod parameter: ("/extra",
    // "common.apps.servlet.ServletRequestServletTests#testRequestURI") gives
    // "/TestDeployServlet/extra?testClass=pritafen.functional.webapp.common.apps.servlet.ServletRequestServletTests&testMethod=testRequestURI".
    // Text after the method, such as "&a=b", stays as further parameters.
    return "/TestDeployServlet" + pathInfo + "?testClass=pritafen.functional.webapp." + testMethod.replace("#", "&testMethod=");
  }

  static void assertAnswer(int status, String expected, HttpResponse<String> response) {
    // The status must match exactly, but the body only has to contain the expected text. Both
    // failure messages carry the URI and the body.
    assertEquals(response.uri() + ": " + response.body(), status, response.statusCode());
    assertTrue(response.uri() + " answered: " + response.body(), response.body().contains(expected));
  }

  static void assertOk(String expected, String path, String... headers) throws Exception {
    // Always sends through the shared client, so the request runs in that class's session.
    assertAnswer(200, expected, get(path, headers));
  }
}
