/*
 * Hosts the settings fragment inside the container activity and titles the toolbar with the menu
 * title string.
 */
package dstore.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seldedex.ma2.R
import dstore.view.fragment.setting.SettingFragment

class SettingActivity : FragmentContainerActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingActivity::class.java)
        }
    }

    override fun loadFragment(): SettingFragment {
        return SettingFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set only after `super.onCreate` has returned, so the base class's `binding`
        // is in place.
        binding.toolBar.setTitle(R.string.menu_title)
    }
}
