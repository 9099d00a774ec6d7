package me.dm7.barcodescanner.core;

public final class R {

  public static final class color {

    public static final int viewfinder_border = 2131427411;
    public static final int viewfinder_laser = 2131427412;
    public static final int viewfinder_mask = 2131427413;
  }

  public static final class integer {

    public static final int viewfinder_border_length = 2131165184;
    public static final int viewfinder_border_width = 2131165185;
  }
}
