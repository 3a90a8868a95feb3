package com.ixnevia.anapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Regenerated from the app manifest; change the permission name there.
     */
    public static final String C2D_MESSAGE="com.ixnevia.anapp.permission.C2D_MESSAGE";
  }
}
