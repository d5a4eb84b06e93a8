package unnamed;

/**
 * 앱의 빌드 설정 (배포 빌드)
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.selrora.bizzeropay.chuncheon";
	public static final String BUILD_TYPE = "release";
}
