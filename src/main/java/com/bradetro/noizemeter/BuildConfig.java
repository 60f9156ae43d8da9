package com.bradetro.noizemeter;

/**
 * Build flags; written by hand, since this build has no Android Gradle plugin to generate it.
 */
public final class BuildConfig {
  /** When true, Home and Settings keep the orientation fixed whatever the auto-rotate setting. */
  public static final boolean BLOCK_ORIENTATION = false;
}
