package unnamed;

/**
 * 빌드 종류: 배포 빌드이면 디버그 정보(스택, 오류 종류)를 보이지 않는다.
 */
public class BuildMode {
	public static boolean isRelease() {
		// BuildConfig.DEBUG is a constant false, so this is always true.
		return !BuildConfig.DEBUG;
	}
}
