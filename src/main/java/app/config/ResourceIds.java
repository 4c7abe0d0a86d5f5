package app.config;

public final class ResourceIds {
  public static final int resourceId = 2131100430;
}
