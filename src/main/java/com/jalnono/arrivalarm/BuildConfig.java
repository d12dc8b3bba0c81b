package com.jalnono.arrivalarm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
