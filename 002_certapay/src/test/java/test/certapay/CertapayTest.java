package test.certapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import test.certapay.ejb.BankManager;
import test.certapay.ejb.BankManagerEJB_obuez3_HomeImpl;
import test.certapay.ejb.BankManagerEJB_obuez3_Impl;
import test.certapay.example.BankNameExample;
import test.certapay.util.EJBUtils;

// EJBUtils caches for the whole JVM: its lookup test runs before the example fills the cache.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CertapayTest {

  @BeforeClass
  public static void pointEJBUtilsAtThisJVM() {
    // Set here as well as in the example because the EJBUtils tests run first and need a t3 URL,
    // the only kind the stub naming factory accepts.
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    System.setProperty("certapay.provider.url", "t3://localhost:7001");
  }

  @Test
  public void homeCreatesABankManagerThatAnswersThroughPooledBeans() throws Exception {
    BankManager manager = new BankManagerEJB_obuez3_HomeImpl().create();
    // The second call borrows the bean that the first call returned to the home's pool, so the
    // answer must hold across reuse.
    assertEquals("Test Bank", manager.getBankName());
    assertEquals("Test Bank", manager.getBankName());
  }

  @Test
  public void beanCallbacksRestoreTheMethodStateTheyFound() throws Exception {
    BankManagerEJB_obuez3_Impl bean = new BankManagerEJB_obuez3_Impl();
    // Any value serves; the test only checks that the callbacks leave it as they found it.
    bean.__WL_setMethodState(128);
    bean.setSessionContext(null);
    bean.ejbCreate();
    bean.ejbRemove();
    assertEquals(128, bean.__WL_getMethodState());
  }

  @Test
  public void ejbUtilsLooksUpTheHomeUnderItsEjbNameOnceAndThenAnswersFromItsCache() throws Exception {
    InitialContext ctx = new InitialContext();
    BankManagerEJB_obuez3_HomeImpl deployed = new BankManagerEJB_obuez3_HomeImpl();
    ctx.rebind("ejb.BankManager", deployed);
    EJBHome found = EJBUtils.getEJBHome("test.certapay.ejb.BankManagerHome");
    assertSame(deployed, found);

    // Replacing the binding leaves the answer unchanged, which shows that the second lookup came
    // from the cache and not from naming.
    ctx.rebind("ejb.BankManager", new BankManagerEJB_obuez3_HomeImpl());
    assertSame(found, EJBUtils.getEJBHome("test.certapay.ejb.BankManagerHome"));
  }

  @Test(expected = NameNotFoundException.class)
  public void ejbUtilsReportsAHomeThatIsNotBound() throws Exception {
    // javax.ejb.EJBHome is looked up as ejb.EJB, which nothing binds.
    EJBUtils.getEJBHome(EJBHome.class);
  }

  @Test
  public void ejbUtilsReportsTheNamingErrorOfAProviderTheReaderCannotUse() throws Exception {
    // A fresh EJBUtils, whose reader is made with a provider URL that is not t3.
    System.setProperty("certapay.provider.url", "http://localhost:7001");
    // With the platform loader as parent, the application's EJBUtils is out of reach, so this copy
    // starts with an empty cache and builds its reader from the http URL.
    try (URLClassLoader fresh = new URLClassLoader(new URL[] {location(EJBUtils.class), location(EJBHome.class),
        location(PortableRemoteObject.class)}, ClassLoader.getPlatformClassLoader())) {
      fresh.loadClass(EJBUtils.class.getName()).getMethod("getEJBHome", String.class)
          .invoke(null, "test.certapay.ejb.BankManagerHome");
      fail("no naming error");
    } catch (InvocationTargetException e) {
      assertTrue(e.getCause().toString(), e.getCause() instanceof NamingException);
    } finally {
      System.setProperty("certapay.provider.url", "t3://localhost:7001");
    }
  }

  private static URL location(Class type) {
    return type.getProtectionDomain().getCodeSource().getLocation();
  }

  @Test
  public void exampleDeploysTheBeanAndPrintsItsBankName() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      // Because it runs after the lookup test, the example gets the home cached there rather than
      // the one it rebinds; both answer Test Bank.
      BankNameExample.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString(), printed.toString().contains("Test Bank"));
  }
}
