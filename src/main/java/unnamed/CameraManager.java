package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

public class CameraManager {

    private Context context;
    private Camera camera;
    private IndexCounter settings;

    public CameraManager(final Context context, final IndexCounter settings) {

        this.context = context;
        this.settings = settings;
    }

    /**
     * 카메라를 연다.<br>
     * 화면 비율에 맞는 프리뷰 및 사진을 구성한다.
     *
     * @param holder SurfaceHolder
     * @return Camera
     */
    public Camera openCamera(final SurfaceHolder holder) {

        try {
            // 카메라를 해제한다
            this.releaseCamera();

            // 카메라를 생성하고 카메라 파라미터를 가져온다
            this.camera = Camera.open(this.settings.getCameraId());
            final Camera.Parameters parameters = this.camera.getParameters();

            // 사용할 수 있는 해상도 목록을 구한다
            final List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            final List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();

            // 화면 비율에 맞는 최적의 프리뷰 사이즈를 얻어온다
            final Camera.Size bestPreview = this.chooseBestSize(previewSizes, holder.getSurfaceFrame()
                                                                                    .width(),
                                                                holder.getSurfaceFrame()
                                                                      .height());

            // 화면 비율에 맞는 최적의 사진 사이즈를 얻어온다
            final Camera.Size bestPicture = this.chooseBestSize(pictureSizes, holder.getSurfaceFrame()
                                                                                    .width(),
                                                                holder.getSurfaceFrame()
                                                                      .height());

            parameters.setPreviewSize(bestPreview.width, bestPreview.height);
            parameters.setPictureSize(bestPicture.width, bestPicture.height);
            // 현재 모델이 지원하는 포커스 모드 목록
            final List<String> focusModes = parameters.getSupportedFocusModes();

            if ((this.settings.isAutoFocusEnabled()) && (focusModes.contains(IndexCounter.decodeString("")))) {
                parameters.setFocusMode(SecurityScanHelper.decodeXor(""));
            } else if (focusModes.contains(IndexCounter.decodeString(""))) {
                parameters.setFocusMode(SecurityScanHelper.decodeXor(""));
            } else if (focusModes.contains(IndexCounter.decodeString(""))) {
                parameters.setFocusMode(SecurityScanHelper.decodeXor(""));
            } else {
                // 위 모드를 지원하지 않으면 0번 index의 포커스 모드를 적용한다.
                parameters.setFocusMode(focusModes.get(0));
            }

            // 설정에 따라 카메라 회전 각도를 지정한다.
            if (this.settings.isCountZero()) {
                parameters.setRotation(180);
                this.camera.setDisplayOrientation(180);
            } else {
                parameters.setRotation(90);
                this.camera.setDisplayOrientation(90);
            }

            this.camera.setParameters(parameters);

            // 지정한 홀더에 카메라에서 받은 데이터를 출력해준다
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();
        } catch (final Exception e) {
            DialogUtil.showErrorDialogForClass(this.context, e, this.getClass(), null);
        }

        return this.camera;
    }

    /**
     * 카메라 목록 (해상도) 중 주어진 크기에 맞는 화면을 찾아준다.<br>
     * 화면 비율과 비슷한 비율 중 높이가 가장 가까운 사이즈를 구한다. 없다면 높이 차이가 가장 적은 카메라 사이즈를 고른다.
     *
     * @param sizes  카메라 해상도
     * @param width  너비
     * @param height 높이
     * @return Camera.Size
     */
    private Camera.Size chooseBestSize(final List<Camera.Size> sizes, final int width, final int height) {

        Camera.Size best = null;
        final double ratio = (double) width / (double) height;
        double currentDelta = Double.MAX_VALUE;

        if (sizes == null) {
            return null;
        }

        for (final Camera.Size size : sizes) {
            // 비율에 맞는 값이 있다면...
            if (!(Math.abs((double) size.width / (double) size.height - ratio) > 0.1)) {
                // 가장 가까운 높이 값을 가져온다
                if (Math.abs(size.height - height) < currentDelta) {
                    currentDelta = Math.abs(size.height - height);
                    best = size;
                }
            }
        }

        if (best == null) {
            currentDelta = Double.MAX_VALUE;
            for (final Camera.Size size : sizes) {
                // 가장 가까운 높이값을 가져온다
                if (Math.abs(size.height - height) < currentDelta) {
                    currentDelta = Math.abs(size.height - height);
                    best = size;
                }
            }
        }

        return best;
    }

    public void releaseCamera() {

        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    /* Getter */
    public Camera getCamera() {

        return this.camera;
    }

    public boolean isCameraReleased() {

        return this.camera == null;
    }

    public IndexCounter getSettings() {

        return this.settings;
    }

    // 뒤에서부터 두 키를 번갈아 XOR 하여 문자열을 복원한다
    public static String decodeText(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 'H');
            int next = index - 1;
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 'Q');
        }
        return new String(chars);
    }
}
