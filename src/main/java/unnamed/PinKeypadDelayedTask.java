package unnamed;

import android.view.View;

/**
 * 키패드를 띄우고 조금 뒤 (키패드 높이가 정해진 뒤) 화면을 키패드 아래쪽까지 보이게 한다.
 */
public class PinKeypadDelayedTask implements Runnable {
	public final PinKeypadRunnable owner;

	public PinKeypadDelayedTask(PinKeypadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Nothing happens if the content view is gone; otherwise it lays out again.
		View content = owner.activity.findViewById(android.R.id.content);
		if (content != null) {
			content.requestLayout();
		}
	}
}
