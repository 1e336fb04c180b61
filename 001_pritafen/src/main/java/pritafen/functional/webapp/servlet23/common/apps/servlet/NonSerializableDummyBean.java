/*
 * Plain holder of two string properties with fixed defaults set in the constructor; it does not
 * implement Serializable, so the session tests use it as the non-serializable attribute.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

public class NonSerializableDummyBean
{
  String serverName;    // attribute
  String releaseVersion;  // attribute

  public NonSerializableDummyBean ()
  {
    this.serverName = "WebLogic";
    this.releaseVersion = "6.x";
  }

  public String getServerName ()
  {
    return this.serverName;
  }

  public String getReleaseVersion ()
  {
    return this.releaseVersion;
  }

  public void setServerName (String serverName)
  {
    this.serverName = serverName;
  }

  public void setReleaseVersion (String releaseVersion)
  {
    this.releaseVersion = releaseVersion;
  }
}
