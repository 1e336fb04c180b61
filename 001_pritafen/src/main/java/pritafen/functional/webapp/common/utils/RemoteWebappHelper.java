package pritafen.functional.webapp.common.utils;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote helper bound in naming as RemoteWebappHelper: it checks the caller's identity and holds what
 * listeners and servlets of the web application report to it.
 */
public interface RemoteWebappHelper extends Remote {

  /**
   * Clears the reported results.
   */
  public void reset() throws RemoteException;

  public String getStringResult() throws RemoteException;

  /**
   * The identity check made when the helper was created at the server's start.
   */
  public String getStartupUser() throws RemoteException;

  /**
   * The identity check for the current caller.
   */
  public String checkUser() throws RemoteException;

  public void setResult(boolean result) throws RemoteException;

  public void setStringResult(String result) throws RemoteException;
}
