package com.ex.feedmilltest;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
