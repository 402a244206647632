package com.telnedex.library;

public final class R {
  public static final class anim {
    public static final int in_from_left = 0x7f050013;
    public static final int in_from_right = 0x7f050014;
    public static final int out_to_left = 0x7f050018;
    public static final int out_to_right = 0x7f050019;
  }
  public static final class drawable {
    public static final int ic_launcher = 0x7f0200df;
  }
  public static final class string {
    public static final int app_name = 0x7f090032;
  }
  public static final class style {
    public static final int AppBaseTheme = 0x7f0b000b;
    public static final int AppTheme = 0x7f0b009f;
  }
}
