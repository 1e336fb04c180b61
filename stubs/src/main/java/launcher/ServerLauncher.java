package launcher;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TreeSet;

import javax.naming.InitialContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.session.DefaultSessionIdManager;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

import weblogic.management.configuration.WebServerMBean;
import weblogic.servlet.internal.HttpServer;
import weblogic.servlet.internal.WebAppServletContext;
import weblogic.servlet.internal.WebService;

/**
 * Stand-in for the application server's own start. It reads one domain configuration file (the server's
 * name, the names to bind in naming, the web applications) and runs that domain on Jetty.
 * Usage: ServerLauncher CONFIG-FILE, with the port in the system property server.port (7001 when none is
 * given).
 */
public final class ServerLauncher {

  private static final String BIND = "bind.";
  private static final String WEBAPP = "webapp.";

  private ServerLauncher() {
  }

  public static void main(String[] args) throws Exception {
    Server server = start(new File(args[0]), Integer.getInteger("server.port", 7001));
    server.setStopAtShutdown(true);
    System.out.println("Listening on http://localhost:" + getPort(server) + "/");
    server.join();
  }

  /**
   * Binds the configured names, deploys the configured web applications and starts the server.
   */
  public static Server start(File config, int port) throws Exception {
    // Unlike the application server's XML domain configuration, this file is a Java properties
    // file: a name, bind.NAME=CLASS entries whose classes are built with their no-argument
    // constructors, and webapp.CONTEXT-PATH=FOLDER entries with the folder taken from the config
    // file's own folder.
    Properties domain = new Properties();
    try (Reader in = Files.newBufferedReader(config.toPath(), StandardCharsets.UTF_8)) {
      domain.load(in);
    }
    File base = config.getAbsoluteFile().getParentFile();
    Server server = new Server(port);
    // One server, not a cluster node: session ids carry no worker name.
    DefaultSessionIdManager sessionIds = new DefaultSessionIdManager(server);
    sessionIds.setWorkerName("");
    server.setSessionIdManager(sessionIds);
    Configuration.ClassList configurations = Configuration.ClassList.setServerDefault(server);
    configurations.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
        "org.eclipse.jetty.plus.webapp.EnvConfiguration", "org.eclipse.jetty.plus.webapp.PlusConfiguration");
    configurations.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
        "org.eclipse.jetty.annotations.AnnotationConfiguration");

    InitialContext naming = new InitialContext();
    ContextHandlerCollection webApps = new ContextHandlerCollection();
    for (String key : new TreeSet<String>(domain.stringPropertyNames())) {
      String value = domain.getProperty(key);
      if (key.startsWith(BIND)) {
        naming.rebind(key.substring(BIND.length()), Class.forName(value).getDeclaredConstructor().newInstance());
      } else if (key.startsWith(WEBAPP)) {
        webApps.addHandler(webApp(key.substring(WEBAPP.length()), new File(base, value)));
      }
    }
    server.setHandler(webApps);

    HttpServer httpServer = new HttpServer(new WebServerMBean(domain.getProperty("name")));
    server.addLifeCycleListener(new AbstractLifeCycle.AbstractLifeCycleListener() {
      public void lifeCycleStarted(LifeCycle event) {
        WebService.addHttpServer(httpServer);
      }

      public void lifeCycleStopping(LifeCycle event) {
        WebService.removeHttpServer(httpServer);
      }
    });
    server.start();
    return server;
  }

  public static int getPort(Server server) {
    return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  private static WebAppContext webApp(String contextPath, File folder) {
    WebAppContext webApp = new WebAppContext(folder.getPath(), contextPath) {
      {
        _scontext = new WebAppServletContext(this);
      }
    };
    webApp.setParentLoaderPriority(true);
    webApp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
    return webApp;
  }
}
