package examples.ejb20.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Stand-in for the remote interface of the server's example Trader bean.
 */
public interface Trader extends EJBObject {

  void buy(String stockSymbol, int shares) throws RemoteException;

  void sell(String stockSymbol, int shares) throws RemoteException;
}
