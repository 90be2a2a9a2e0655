package belnenia.system;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
