package psychology.utan.com;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnefen.psychology";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "K27";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "2.0.0";
  public static final String API_URL_SERVICE_PREFIX = "http://m.counsel-service.example";
  public static final String Rongyun_Key = "YOUR_RONGYUN_APP_KEY";
}
