package unnamed;

/**
 * 업데이트 정보 요청의 표시 객체. AppUpdateManager.requestUpdateInfo가 만들고 쓰지 않는다.
 */
public class UpdateRequest {
	/**
	 * Holds no state; instances differ only by identity.
	 */
	public UpdateRequest() {
	}
}
