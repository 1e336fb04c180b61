package weblogic.servlet.internal;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the application server's web service: the HTTP servers running in this JVM.
 */
public final class WebService {

  private static final Collection<HttpServer> SERVERS = new CopyOnWriteArrayList<HttpServer>();

  private WebService() {
  }

  public static Collection getHttpServers() {
    return SERVERS;
  }

  public static void addHttpServer(HttpServer server) {
    SERVERS.add(server);
  }

  public static void removeHttpServer(HttpServer server) {
    SERVERS.remove(server);
  }
}
