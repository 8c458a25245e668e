/*
 * Hosts the my-page screen: loadFragment hands the FragmentContainerActivity base a new
 * MyPageFragment, and createIntent builds the plain intent that opens it.
 */
package dstore.view.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import dstore.view.fragment.mypage.MyPageFragment

class MyPageActivity : FragmentContainerActivity() {

    override fun loadFragment(): Fragment {
        return MyPageFragment.newInstance()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyPageActivity::class.java)
        }
    }
}
