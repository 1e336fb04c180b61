package pritafen.functional.webapp.common.utils;

import pritafen.functional.webapp.common.apps.servlet.ThreadSubjectServletTests;

/**
 * The RemoteWebappHelper that the server binds at its start, so that it is created as a startup class.
 */
public class RemoteWebappHelperImpl implements RemoteWebappHelper {

  private final String startupUser;
  private boolean result;
  private String stringResult;

  public RemoteWebappHelperImpl() {
    startupUser = checkUser();
  }

  public String getStartupUser() {
    return startupUser;
  }

  public String checkUser() {
    return new ThreadSubjectServletTests().checkUser();
  }

  public synchronized void reset() {
    result = false;
    stringResult = null;
  }

  public synchronized void setResult(boolean result) {
    this.result = result;
  }

  public synchronized void setStringResult(String result) {
    stringResult = result;
  }

  public synchronized String getStringResult() {
    return stringResult;
  }
}
