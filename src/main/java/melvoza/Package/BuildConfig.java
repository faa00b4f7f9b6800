package melvoza.Package;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  /** Base address of the company's web service: here, the stand-in in stubs/ on this machine. */
  public final static String SERVICE_URL = "http://127.0.0.1:18080/";
}
