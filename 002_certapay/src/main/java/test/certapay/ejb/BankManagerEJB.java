/*
 * Session bean implementation whose single business method returns a constant bank name.
 */
package test.certapay.ejb;

import java.rmi.RemoteException;

public class BankManagerEJB extends SessionAdapter {
  
  public BankManagerEJB() {
  }
  public String getBankName() throws RemoteException {

    return "Test Bank";
  }
}
