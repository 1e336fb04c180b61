package test.certapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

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
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    System.setProperty("certapay.provider.url", "t3://localhost:7001");
  }

  @Test
  public void homeCreatesABankManagerThatAnswersThroughPooledBeans() throws Exception {
    BankManager manager = new BankManagerEJB_obuez3_HomeImpl().create();
    assertEquals("Test Bank", manager.getBankName());
    assertEquals("Test Bank", manager.getBankName());
  }

  @Test
  public void beanCallbacksRestoreTheMethodStateTheyFound() throws Exception {
    BankManagerEJB_obuez3_Impl bean = new BankManagerEJB_obuez3_Impl();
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

    ctx.rebind("ejb.BankManager", new BankManagerEJB_obuez3_HomeImpl());
    assertSame(found, EJBUtils.getEJBHome("test.certapay.ejb.BankManagerHome"));
  }

  @Test(expected = NameNotFoundException.class)
  public void ejbUtilsReportsAHomeThatIsNotBound() throws Exception {
    // javax.ejb.EJBHome is looked up as ejb.EJB, which nothing binds.
    EJBUtils.getEJBHome(EJBHome.class);
  }

  @Test
  public void exampleDeploysTheBeanAndPrintsItsBankName() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      BankNameExample.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString(), printed.toString().contains("Test Bank"));
  }
}
