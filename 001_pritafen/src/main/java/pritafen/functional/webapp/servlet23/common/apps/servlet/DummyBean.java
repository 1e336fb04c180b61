/*
 * Serializable bean holding two strings, a server name and a release version, that get fixed
 * values in the no-argument constructor and can be read and replaced through plain getters and
 * setters.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.Serializable;

public class DummyBean  implements Serializable {

  String serverName;
  String releaseVersion;

 public DummyBean() {
   this.serverName = "WebLogic";
   this.releaseVersion = "6.x";
 }

 public String getServerName()  {
   return serverName;
 }

 public String getReleaseVersion()  {
   return releaseVersion;
 }

 public void setServerName( String serverName ) {
   this.serverName = serverName;
 }

 public void setReleaseVersion( String releaseVersion ) {
   this.releaseVersion = releaseVersion;
 }

}
