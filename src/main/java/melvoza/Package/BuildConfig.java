package melvoza.Package;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
