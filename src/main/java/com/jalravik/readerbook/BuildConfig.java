package com.jalravik.readerbook;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.naikan.pes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "naikan";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "2.1";
  public static final String UMENG_CHANNEL_VALUE = "naikan";
  public static final String UMENG_BASE_URL = "https://api.reader.example/";
  public static final String UMENG_STING_HOME = "耐看全本小说";
  public static final String UMENG_STING_USE = "欢迎使用耐看小说看书";
  public static final String UMENG_STING_HOME_01 = "用心挑选好书免费看，尽在耐看小说 !";
}
