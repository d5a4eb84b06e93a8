/*
 * Click handler that sends taps on the title bar's back button to the owning fragment's activity
 * back-press handling.
 */
package unnamed;

import android.view.View;

import com.selrora.bizzeropay.chuncheon.R;

public class BackClickListener implements View.OnClickListener {

	public final BaseFragment owner;

	public BackClickListener(BaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_back) {
			this.owner.getActivity().onBackPressed();
		}
	}
}
