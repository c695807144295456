package com.android.billingclient;

/** Stub to access the billing client's {@code raw} and {@code xml} resource ids. */
public final class R {

  private R() {}

  public static final class raw {
    private raw() {}

    public static int com_android_billingclient_heterodyne_info = 0x7f100004;
    public static int com_android_billingclient_registration_info = 0x7f100005;
  }

  public static final class xml {
    private xml() {}

    public static int com_android_billingclient_phenotype = 0x7f140003;
  }
}
