package examples.ejb20.basic.statelessSession;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import weblogic.utils.Debug;

/**
 * Stand-in for the server's example Trader bean: the bean itself, which logs each trade.
 */
public class TraderBean_Impl implements SessionBean {

  public void ejbCreate() {
  }

  public void setSessionContext(SessionContext ctx) {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void ejbRemove() {
  }

  public void buy(String stockSymbol, int shares) {
    Debug.say("Trader: bought " + shares + " shares of " + stockSymbol);
  }

  public void sell(String stockSymbol, int shares) {
    Debug.say("Trader: sold " + shares + " shares of " + stockSymbol);
  }
}
