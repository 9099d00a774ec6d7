package com.welsavel.saguaro.android;

public final class R {

  public static final class array {

      /** Open source projects using the Apache 2.0 license. */
    public static final int apache_2_0_licensed_projects = 2131296263;

      /** Open source projects using the MIT license. */
    public static final int mit_licensed_projects = 2131296267;

    public static final int saguaro__base_licenses = 2131296269;

    public static final int saguaro_licenses = 2131296270;
  }

  public static final class string {

    public static final int apache2_name = 2131099693;
    public static final int bsd2_name = 2131099719;
    public static final int ccpl3_name = 2131099739;
    public static final int default_version_text_dynamic = 2131099748;
    public static final int mit_name = 2131099932;
    public static final int prepend_acknowledgments_text = 2131099955;
    public static final int saguaro__acknowledgments = 2131099982;
    public static final int saguaro__close = 2131099983;
    public static final int saguaro__feedback_subject = 2131099984;
    public static final int saguaro__full_version_text_dynamic = 2131099985;
    public static final int saguaro__license_subheader = 2131099986;
    public static final int saguaro__licenses_header = 2131099987;
    public static final int saguaro__send_feedback = 2131099988;
    public static final int saguaro__this_application = 2131099989;
    public static final int send_feedback_email = 2131100018;
    public static final int send_feedback_optional_body = 2131100019;
    public static final int send_feedback_optional_subject = 2131100020;
  }

  public static final class styleable {

    /** Attributes that can be used with a VersionTextView.
      @see #VersionTextView_saguaro__isFullVersionText
     */
    public static final int[] VersionTextView = { 2130771970 };

    public static final int VersionTextView_saguaro__isFullVersionText = 0;
  }
}
